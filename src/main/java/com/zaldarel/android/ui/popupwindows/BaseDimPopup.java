package com.zaldarel.android.ui.popupwindows;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.zaldarel.android.R;

/**
 * 页面弹窗共用部分：点外面可关，弹出时页面变暗、关闭后恢复，默认从底部滑出
 */
public abstract class BaseDimPopup {
    private final Activity context;
    protected PopupWindow popupWindow;

    public BaseDimPopup(Activity context, int layoutId, int width, int height) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        popupWindow = new PopupWindow(view, width, height);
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
        show(rootView, Gravity.BOTTOM);
    }

    protected void show(View rootView, int gravity) {
        popupWindow.showAtLocation(rootView, gravity, 0, 0);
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
}
