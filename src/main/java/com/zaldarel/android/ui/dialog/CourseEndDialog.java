/*
 * A centered, full-width dialog telling the user that a course has ended, with a single cancel
 * button. The constructor inflates the layout, binds the annotated fields and the click method
 * with ButterKnife and sizes the window, so setTime works before show; onCreate then sets the
 * inflated view as the content. Cancel dismisses the dialog and then calls the caller's listener,
 * if one is set.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldarel.android.R;

public class CourseEndDialog extends Dialog {

    @BindView(R.id.Tv_time)
    TextView mTvTime;
    @BindView(R.id.Tv_cancel)
    TextView mTvCancel;

    private View customView;
    Context context;

    public CourseEndDialog(Context context) {
        super(context, R.style.MyDialog);
        this.context = context;
        customView = LayoutInflater.from(context).inflate(R.layout.dialog_course_end, null);
        // Touches outside the window do not close the dialog.
        setCanceledOnTouchOutside(false);
        ButterKnife.bind(this, customView);
        setView();
    }

    private View.OnClickListener mCancelClickListener;

    /**
     * Replaces any earlier listener; null means cancel only dismisses.
     */
    public void setCancelClickListener(View.OnClickListener mCancelClickListener) {
        this.mCancelClickListener = mCancelClickListener;
    }

    //设置提醒文字
    public void setTime(final String time) {
        // Puts the given text into the fixed sentence; "18:30" shows 本课程已于18:30结束, and
        // String.format turns null into "null".
        mTvTime.setText(String.format("本课程已于%s结束", time));
    }

    private void setView() {
        Window window = this.getWindow();
        window.setWindowAnimations(R.style.AnimBottomDialog);
        View v = window.getDecorView();
        // Clearing the decor padding lets the MATCH_PARENT width reach both screen edges.
        v.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(customView);
    }

    /**
     * Only Tv_cancel is bound, so the switch has one case; the dialog is dismissed before the
     * listener runs.
     */
    @OnClick(R.id.Tv_cancel)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.Tv_cancel:
                dismiss();
                if (mCancelClickListener != null) {
                        mCancelClickListener.onClick(view);
                }
                break;
        }
    }

}
