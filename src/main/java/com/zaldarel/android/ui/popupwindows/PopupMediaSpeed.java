package com.zaldarel.android.ui.popupwindows;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.zaldarel.android.R;

/**
 * 音频播放倍速选择：五档倍速，点一档即回调并关闭
 */
public class PopupMediaSpeed {
    private final Activity context;
    private PopupWindow popupWindow;
    private OnMyClickListener onMyClickListener;

    public PopupMediaSpeed(Activity context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.popup_media_speed, null);
        view.findViewById(R.id.tv_speed_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                onMyClickListener.onMyClick1(0.75f);
            }
        });
        view.findViewById(R.id.tv_speed_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                onMyClickListener.onMyClick2(1.0f);
            }
        });
        view.findViewById(R.id.tv_speed_3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                onMyClickListener.onMyClick3(1.25f);
            }
        });
        view.findViewById(R.id.tv_speed_4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                onMyClickListener.onMyClick4(1.5f);
            }
        });
        view.findViewById(R.id.tv_speed_5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                onMyClickListener.onMyClick5(2.0f);
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.AnimBottom);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
    }

    public void show(View rootView) {
        popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        setBackgroundAlpha(0.5f);
    }

    private void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().setAttributes(lp);
    }

    public void setOnMyClickListener(OnMyClickListener onMyClickListener) {
        this.onMyClickListener = onMyClickListener;
    }

    public interface OnMyClickListener {
        void onMyClick1(float speed);

        void onMyClick2(float speed);

        void onMyClick3(float speed);

        void onMyClick4(float speed);

        void onMyClick5(float speed);
    }
}
