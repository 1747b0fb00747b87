/*
 * Shows a centred, full-width dialog with a cancel button and a done button; tapping either closes
 * the dialog and then calls the listener registered for that button. The constructor inflates the
 * layout, binds both buttons through the matching _ViewBinding class and configures the window.
 * onCreate only attaches the view inflated earlier, so setDone can restyle the done button before
 * the dialog is shown.
 */
package com.zaldarel.android.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zaldarel.android.R;

public class DelBaiduFaceDialog extends Dialog {

    Context context;
    private View customView;

    TextView mTvCancel;

    TextView mTvDone;
    private View.OnClickListener mCancelClickListener;
    private View.OnClickListener mDoneClickListener;

    public DelBaiduFaceDialog(Context context) {
        super(context, R.style.MyDialog);
        this.context = context;
        customView = LayoutInflater.from(context).inflate(R.layout.dialog_del_baiduface, null);
        // A tap outside the window leaves the dialog open.
        this.setCanceledOnTouchOutside(false);
        // Fills mTvCancel and mTvDone and sends their clicks to onViewClicked; throws if either id
        // is missing from the layout.
        ButterKnife.bind(this, customView);
        setView();
    }

    public void setCancelClickListener(View.OnClickListener mCancelClickListener) {
        this.mCancelClickListener = mCancelClickListener;
    }

    public void setDone(String doneText, int color, View.OnClickListener listener) {
        // Null or empty text keeps the label defined in the layout.
        if (doneText != null && !"".equals(doneText)) {
            mTvDone.setText(doneText);
        }
        // Zero means keep the current color, so a fully transparent color cannot be applied
        // through this method.
        if (color != 0) {
            mTvDone.setTextColor(color);
        }
        mDoneClickListener = listener;
    }

    private void setView() {
        Window window = getWindow();
        window.setWindowAnimations(R.style.AnimBottomDialog);
        // Removing the decor padding lets the MATCH_PARENT width reach the edges of the screen.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wmParams = window.getAttributes();
        wmParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmParams.gravity = Gravity.CENTER;
        window.setAttributes(wmParams);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(customView);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.Tv_cancel:
                // Both buttons close the dialog whether or not a listener is set, and the listener
                // runs only after the dismiss; ids other than these two are ignored.
                dismiss();
                if (mCancelClickListener != null) {
                    mCancelClickListener.onClick(view);
                }
                break;
            case R.id.Tv_done:
                dismiss();
                if (mDoneClickListener != null) {
                    mDoneClickListener.onClick(view);
                }
                break;
        }
    }
}
