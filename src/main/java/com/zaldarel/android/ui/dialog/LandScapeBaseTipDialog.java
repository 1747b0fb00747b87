/*
 * Builds a centered, full-width tip dialog from the dialog_landscape_basetip layout with a title,
 * a tip text and cancel and done buttons. The constructor inflates the layout, binds the views and
 * click handling through ButterKnife and configures the window; onCreate installs the layout as
 * content. Callers set texts, colors and listeners. A tap on either button dismisses the dialog
 * and then runs the stored listener.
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

public class LandScapeBaseTipDialog extends Dialog {
    Context context;
    private View customView;
    /**
     * ButterKnife.bind fills these in the constructor, so they are non-null once construction
     * succeeds.
     */
    TextView mTvTip;
    TextView mTvCancel;
    TextView mTvDone;
    TextView mTvTitle;
    /**
     * Null until setDone or setCancel supplies a listener; while null, the button only dismisses
     * the dialog.
     */
    private View.OnClickListener mDoneClickListener;
    private View.OnClickListener mCanceClickListener;

    public LandScapeBaseTipDialog(Context context) {
        super(context, R.style.MyDialog);
        this.context = context;
        customView = LayoutInflater.from(context).inflate(R.layout.dialog_landscape_basetip, null);
        // bind fills the view fields through LandScapeBaseTipDialog_ViewBinding and attaches the
        // click listeners. It must run before any setter uses those fields.
        ButterKnife.bind(this, customView);
        setView();
    }

    /**
     * Makes the tip view visible, whatever visibility the layout gave it.
     */
    public void setTip(String tip) {
        mTvTip.setText(tip);
        mTvTip.setVisibility(View.VISIBLE);
    }

    /**
     * Overloads Dialog.setTitle(CharSequence) for String arguments and writes to the layout's
     * title view instead of the window title.
     */
    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    /**
     * A null cancel keeps the layout's text, and a color of 0 keeps the current color. The
     * listener is always replaced, so passing null removes an earlier one.
     */
    public void setCancel(String cancel, int cancelColor, View.OnClickListener cancelListener) {
        if (cancel != null) {
            mTvCancel.setText(cancel);
        }
        if (cancelColor != 0) {
            mTvCancel.setTextColor(cancelColor);
        }
        mCanceClickListener = cancelListener;
    }

    public void setDone(String done, int doneColor, View.OnClickListener doneListener) {
        // Unlike setCancel, this also ignores an empty string.
        if (done != null && !"".equals(done)) {
            mTvDone.setText(done);
        }
        if (doneColor != 0) {
            mTvDone.setTextColor(doneColor);
        }
        mDoneClickListener = doneListener;
    }

    private void setView() {
        Window win = getWindow();
        win.setWindowAnimations(R.style.AnimBottomDialog);
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        win.setAttributes(lp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Content is set here, not in the constructor, so it is attached when the dialog is first
        // created, normally on the first show().
        super.onCreate(savedInstanceState);
        setContentView(customView);
    }

    // Click handler for the cancel and done buttons, wired up in the view binding
    public void onViewClicked(View view) {
        // dismiss() runs before the listener, so the listener sees this dialog already dismissed.
        // Ids other than the two buttons fall through and do nothing.
        switch (view.getId()) {
            case R.id.Tv_cancel:
                dismiss();
                if (mCanceClickListener != null) {
                    mCanceClickListener.onClick(view);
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
