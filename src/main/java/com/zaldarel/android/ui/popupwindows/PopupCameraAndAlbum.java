package com.zaldarel.android.ui.popupwindows;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zaldarel.android.R;

/**
 * 底部弹出的拍照/相册选择，点击事件由页面设置
 */
public class PopupCameraAndAlbum {
    private final Activity context;
    private PopupWindow popupWindow;
    private TextView tv_camera;
    private TextView tv_album;
    private TextView tv_cancel;

    public PopupCameraAndAlbum(Activity context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.popup_camera_and_album, null);
        tv_camera = view.findViewById(R.id.tv_camera);
        tv_album = view.findViewById(R.id.tv_album);
        tv_cancel = view.findViewById(R.id.tv_cancel);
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

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public TextView getTv_camera() {
        return tv_camera;
    }

    public TextView getTv_album() {
        return tv_album;
    }

    public TextView getTv_cancel() {
        return tv_cancel;
    }
}
