package com.zaldarel.android.ui.popupwindows;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldarel.android.R;

/**
 * 软件故障的细分类型：点一行回调该行文字（可多选，勾选状态由页面维护），确定/取消各有回调，取消时关闭
 */
public class PopupSoftwareProblem extends BaseDimPopup {
    private OnMyClickListener onMyClickListener;
    private ImageView iv_feedback_0;
    private ImageView iv_feedback_1;
    private ImageView iv_feedback_2;
    private ImageView iv_feedback_3;
    private ImageView iv_feedback_4;
    private ImageView iv_feedback_5;
    private ImageView iv_feedback_6;
    private ImageView iv_feedback_7;
    private ImageView iv_feedback_8;
    private ImageView iv_feedback_9;
    private ImageView iv_feedback_10;

    public PopupSoftwareProblem(Activity context) {
        super(context, R.layout.popup_software_problem, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = popupWindow.getContentView();
        iv_feedback_0 = view.findViewById(R.id.iv_feedback_0);
        final TextView tv_feedback_0 = view.findViewById(R.id.tv_feedback_0);
        ((LinearLayout) view.findViewById(R.id.ll_feedback_0)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMyClickListener.onMyClick0(tv_feedback_0.getText().toString());
            }
        });
        iv_feedback_1 = view.findViewById(R.id.iv_feedback_1);
        final TextView tv_feedback_1 = view.findViewById(R.id.tv_feedback_1);
        ((LinearLayout) view.findViewById(R.id.ll_feedback_1)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMyClickListener.onMyClick1(tv_feedback_1.getText().toString());
            }
        });
        iv_feedback_2 = view.findViewById(R.id.iv_feedback_2);
        final TextView tv_feedback_2 = view.findViewById(R.id.tv_feedback_2);
        ((LinearLayout) view.findViewById(R.id.ll_feedback_2)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMyClickListener.onMyClick2(tv_feedback_2.getText().toString());
            }
        });
        iv_feedback_3 = view.findViewById(R.id.iv_feedback_3);
        final TextView tv_feedback_3 = view.findViewById(R.id.tv_feedback_3);
        ((LinearLayout) view.findViewById(R.id.ll_feedback_3)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMyClickListener.onMyClick3(tv_feedback_3.getText().toString());
            }
        });
        iv_feedback_4 = view.findViewById(R.id.iv_feedback_4);
        final TextView tv_feedback_4 = view.findViewById(R.id.tv_feedback_4);
        ((LinearLayout) view.findViewById(R.id.ll_feedback_4)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMyClickListener.onMyClick4(tv_feedback_4.getText().toString());
            }
        });
        iv_feedback_5 = view.findViewById(R.id.iv_feedback_5);
        final TextView tv_feedback_5 = view.findViewById(R.id.tv_feedback_5);
        ((LinearLayout) view.findViewById(R.id.ll_feedback_5)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMyClickListener.onMyClick5(tv_feedback_5.getText().toString());
            }
        });
        iv_feedback_6 = view.findViewById(R.id.iv_feedback_6);
        final TextView tv_feedback_6 = view.findViewById(R.id.tv_feedback_6);
        ((LinearLayout) view.findViewById(R.id.ll_feedback_6)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMyClickListener.onMyClick6(tv_feedback_6.getText().toString());
            }
        });
        iv_feedback_7 = view.findViewById(R.id.iv_feedback_7);
        final TextView tv_feedback_7 = view.findViewById(R.id.tv_feedback_7);
        ((LinearLayout) view.findViewById(R.id.ll_feedback_7)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMyClickListener.onMyClick7(tv_feedback_7.getText().toString());
            }
        });
        iv_feedback_8 = view.findViewById(R.id.iv_feedback_8);
        final TextView tv_feedback_8 = view.findViewById(R.id.tv_feedback_8);
        ((LinearLayout) view.findViewById(R.id.ll_feedback_8)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMyClickListener.onMyClick8(tv_feedback_8.getText().toString());
            }
        });
        iv_feedback_9 = view.findViewById(R.id.iv_feedback_9);
        final TextView tv_feedback_9 = view.findViewById(R.id.tv_feedback_9);
        ((LinearLayout) view.findViewById(R.id.ll_feedback_9)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMyClickListener.onMyClick9(tv_feedback_9.getText().toString());
            }
        });
        iv_feedback_10 = view.findViewById(R.id.iv_feedback_10);
        final TextView tv_feedback_10 = view.findViewById(R.id.tv_feedback_10);
        ((LinearLayout) view.findViewById(R.id.ll_feedback_10)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMyClickListener.onMyClick10(tv_feedback_10.getText().toString());
            }
        });
        view.findViewById(R.id.tv_ensure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMyClickListener.onMyEnsureClick();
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

    public ImageView getIv_feedback_4() {
        return iv_feedback_4;
    }

    public ImageView getIv_feedback_5() {
        return iv_feedback_5;
    }

    public ImageView getIv_feedback_6() {
        return iv_feedback_6;
    }

    public ImageView getIv_feedback_7() {
        return iv_feedback_7;
    }

    public ImageView getIv_feedback_8() {
        return iv_feedback_8;
    }

    public ImageView getIv_feedback_9() {
        return iv_feedback_9;
    }

    public ImageView getIv_feedback_10() {
        return iv_feedback_10;
    }

    public interface OnMyClickListener {
        void onMyClick0(String content);

        void onMyClick1(String content);

        void onMyClick2(String content);

        void onMyClick3(String content);

        void onMyClick4(String content);

        void onMyClick5(String content);

        void onMyClick6(String content);

        void onMyClick7(String content);

        void onMyClick8(String content);

        void onMyClick9(String content);

        void onMyClick10(String content);

        void onMyEnsureClick();

        void onMyCanelClick();
    }
}
