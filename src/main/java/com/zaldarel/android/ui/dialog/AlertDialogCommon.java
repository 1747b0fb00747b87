package com.zaldarel.android.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.zaldarel.android.R;

/**
 * 以调用方给出的布局为内容的通用弹框，位置由调用方通过 getWindow() 调整
 */
public class AlertDialogCommon extends Dialog {

    private final View mView;

    public AlertDialogCommon(Context context, int layoutResId) {
        super(context, R.style.Dialog);
        mView = LayoutInflater.from(context).inflate(layoutResId, null);
        setContentView(mView);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    public View getView() {
        return mView;
    }

    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }
}
