package com.zaldarel.android.ui.popupwindows;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.zaldarel.android.R;

/**
 * 音频播放倍速选择：五档倍速，点一档即回调并关闭
 */
public class PopupMediaSpeed extends BaseDimPopup {
    private OnMyClickListener onMyClickListener;

    public PopupMediaSpeed(Activity context) {
        super(context, R.layout.popup_media_speed, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = popupWindow.getContentView();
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
