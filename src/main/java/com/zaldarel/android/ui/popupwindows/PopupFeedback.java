package com.zaldarel.android.ui.popupwindows;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldarel.android.R;

/**
 * 意见反馈类型选择：点一行即回调该行文字并关闭，第 4 行（软件故障）没有勾选图标
 */
public class PopupFeedback extends BaseDimPopup {
    private OnMyClickListener onMyClickListener;
    private ImageView iv_feedback_0;
    private ImageView iv_feedback_1;
    private ImageView iv_feedback_2;
    private ImageView iv_feedback_3;
    private ImageView iv_feedback_5;
    private ImageView iv_feedback_6;

    public PopupFeedback(Activity context) {
        super(context, R.layout.popup_feedback, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = popupWindow.getContentView();
        iv_feedback_0 = view.findViewById(R.id.iv_feedback_0);
        iv_feedback_1 = view.findViewById(R.id.iv_feedback_1);
        iv_feedback_2 = view.findViewById(R.id.iv_feedback_2);
        iv_feedback_3 = view.findViewById(R.id.iv_feedback_3);
        iv_feedback_5 = view.findViewById(R.id.iv_feedback_5);
        iv_feedback_6 = view.findViewById(R.id.iv_feedback_6);
        final TextView tv_feedback_0 = view.findViewById(R.id.tv_feedback_0);
        ((LinearLayout) view.findViewById(R.id.ll_feedback_0)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                onMyClickListener.onMyClick0(tv_feedback_0.getText().toString());
            }
        });
        final TextView tv_feedback_1 = view.findViewById(R.id.tv_feedback_1);
        ((LinearLayout) view.findViewById(R.id.ll_feedback_1)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                onMyClickListener.onMyClick1(tv_feedback_1.getText().toString());
            }
        });
        final TextView tv_feedback_2 = view.findViewById(R.id.tv_feedback_2);
        ((LinearLayout) view.findViewById(R.id.ll_feedback_2)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                onMyClickListener.onMyClick2(tv_feedback_2.getText().toString());
            }
        });
        final TextView tv_feedback_3 = view.findViewById(R.id.tv_feedback_3);
        ((LinearLayout) view.findViewById(R.id.ll_feedback_3)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                onMyClickListener.onMyClick3(tv_feedback_3.getText().toString());
            }
        });
        final TextView tv_feedback_4 = view.findViewById(R.id.tv_feedback_4);
        ((LinearLayout) view.findViewById(R.id.ll_feedback_4)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                onMyClickListener.onMyClick4(tv_feedback_4.getText().toString());
            }
        });
        final TextView tv_feedback_5 = view.findViewById(R.id.tv_feedback_5);
        ((LinearLayout) view.findViewById(R.id.ll_feedback_5)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                onMyClickListener.onMyClick5(tv_feedback_5.getText().toString());
            }
        });
        final TextView tv_feedback_6 = view.findViewById(R.id.tv_feedback_6);
        ((LinearLayout) view.findViewById(R.id.ll_feedback_6)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                onMyClickListener.onMyClick6(tv_feedback_6.getText().toString());
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                onMyClickListener.onMyCanelClick();
            }
        });
    }

    public void setOnMyClickListener(OnMyClickListener onMyClickListener) {
        this.onMyClickListener = onMyClickListener;
    }

    public ImageView getIv_feedback_0() {
        return iv_feedback_0;
    }

    public ImageView getIv_feedback_1() {
        return iv_feedback_1;
    }

    public ImageView getIv_feedback_2() {
        return iv_feedback_2;
    }

    public ImageView getIv_feedback_3() {
        return iv_feedback_3;
    }

    public ImageView getIv_feedback_5() {
        return iv_feedback_5;
    }

    public ImageView getIv_feedback_6() {
        return iv_feedback_6;
    }

    public interface OnMyClickListener {
        void onMyClick0(String content);

        void onMyClick1(String content);

        void onMyClick2(String content);

        void onMyClick3(String content);

        void onMyClick4(String content);

        void onMyClick5(String content);

        void onMyClick6(String content);

        void onMyCanelClick();
    }
}
