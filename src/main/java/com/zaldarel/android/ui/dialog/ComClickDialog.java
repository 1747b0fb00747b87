/*
 * Base class for dialogs built from a layout resource. Each constructor inflates the layout and
 * then calls the subclass's initView and initEvent, which reach the views through getContentView.
 * The two flags are only stored until onCreate, which runs on the first show and applies them
 * together with the content view, so the chained setters must be called before that.
 */
package com.zaldarel.android.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.zaldarel.android.R;

/**
 * Description: 基础dialog
 */

public abstract class ComClickDialog extends Dialog {

    //内容视图
    private View contentView;
    //是否可以点击外部消除窗口
    private boolean isCanDismissOnOut = true;
    //是否可以点击返回键取消窗口
    private boolean isCanCLickBackOut = true;

    /**
     * Uses the MyDialog style and leaves both flags at true.
     */
    public ComClickDialog(Context context, int layoutResId) {
        super(context, R.style.MyDialog);
        this.contentView = LayoutInflater.from(context).inflate(layoutResId, null, false);
        // These run inside the constructor, before the subclass's own field initializers and
        // constructor body, so implementations must not rely on values set there.
        initView();
        initEvent();
    }

    public ComClickDialog(Context context, int layoutResId, int style) {
        super(context, style);
        this.contentView = LayoutInflater.from(context).inflate(layoutResId, null, false);
        initView();
        initEvent();
    }

    /**
     * Sets only the outside-touch flag; cancelling with the back key stays enabled.
     */
    public ComClickDialog(Context context, int layoutResId, boolean isCanDismissOnOut) {
        super(context, R.style.MyDialog);
        this.contentView = LayoutInflater.from(context).inflate(layoutResId, null, false);
        this.isCanDismissOnOut = isCanDismissOnOut;
        initView();
        initEvent();
    }

    public abstract void initView();

    public abstract void initEvent();

    /**
     * Returns this so calls can be chained, as in
     * setCanDismissOnOut(false).setCanCLickBackOut(false).
     */
    public ComClickDialog setCanDismissOnOut(boolean canDismissOnOut) {
        isCanDismissOnOut = canDismissOnOut;
        return this;
    }

    public ComClickDialog setCanCLickBackOut(boolean canCLickBackOut) {
        isCanCLickBackOut = canCLickBackOut;
        return this;
    }

    public View getContentView() {
        return contentView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);
        // Applied here rather than in the constructors, so the setters take effect as long as they
        // are called before the first show.
        setCanceledOnTouchOutside(isCanDismissOnOut);
        setCancelable(isCanCLickBackOut);
        Window window = this.getWindow();
        int mode = window.getAttributes().softInputMode;
        window.setSoftInputMode(mode);
    }
}
