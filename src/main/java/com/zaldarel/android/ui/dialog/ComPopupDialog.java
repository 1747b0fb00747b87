/*
 * Base class for bottom-anchored dialogs. It builds its view the same way as ComClickDialog: the
 * layout is inflated and initView and initEvent are called from the constructor. onCreate also
 * pins the window to the bottom at full width with the AnimBottom animation. Back-key cancelling
 * is always on; only the outside-touch flag can be changed, and only before the first show.
 */
package com.zaldarel.android.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.zaldarel.android.R;

/**
 * Description: 基础dialog
 */

public abstract class ComPopupDialog extends Dialog {

    //内容视图
    private View contentView;
    //是否可以点击外部消除窗口
    private boolean isCanDismissOnOut = true;

    /**
     * Defaults to the MyPopupDialog style; the second constructor lets a subclass pick another
     * one.
     */
    public ComPopupDialog(Context context, int layoutResId) {
        super(context, R.style.MyPopupDialog);
        this.contentView = LayoutInflater.from(context).inflate(layoutResId, null, false);
        // These run before the subclass's field initializers, so implementations should reach
        // views through getContentView.
        initView();
        initEvent();
    }

    public ComPopupDialog(Context context, int layoutResId, int style) {
        super(context, style);
        this.contentView = LayoutInflater.from(context).inflate(layoutResId, null, false);
        initView();
        initEvent();
    }

    public abstract void initView();

    public abstract void initEvent();

    public ComPopupDialog setCanDismissOnOut(boolean canDismissOnOut) {
        isCanDismissOnOut = canDismissOnOut;
        return this;
    }

    public View getContentView() {
        return contentView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);
        setCanceledOnTouchOutside(isCanDismissOnOut);
        // Always true, so unlike ComClickDialog there is no setter for back-key cancelling.
        setCancelable(true);
        Window window = this.getWindow();
        window.setWindowAnimations(R.style.AnimBottom);
        View v = window.getDecorView();
        // Removing the decor padding lets the MATCH_PARENT width reach both screen edges, and the
        // gravity keeps the window centered along the bottom.
        v.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        window.setAttributes(params);
    }
}
