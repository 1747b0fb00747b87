/*
 * Wires a CourseEndDialog's views into its fields and routes taps on the cancel view to its
 * onViewClicked method, and unbind() undoes that wiring. The constructor needs an inflated view
 * tree that holds both ids. unbind() may be called only once, and afterwards the binding holds no
 * references.
 */
package com.zaldarel.android.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldarel.android.R;

public class CourseEndDialog_ViewBinding<T extends CourseEndDialog> implements Unbinder {
    protected T target;

    /**
     * Kept so that unbind() can detach the click listener the constructor installed.
     */
    private View cancelView;

    public CourseEndDialog_ViewBinding(final T target, View source) {
        this.target = target;

        // The description string appears only in the exception that is thrown when the id is
        // absent from source.
        View cancelView = Utils.findRequiredView(source, R.id.Tv_cancel, "field 'mTvCancel' and method 'onViewClicked'");
        target.mTvCancel = Utils.castView(cancelView, R.id.Tv_cancel, "field 'mTvCancel'", TextView.class);
        this.cancelView = cancelView;
        cancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.Tv_time, "field 'mTvTime'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind() finds target already null and throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvCancel = null;
        target.mTvTime = null;

        cancelView.setOnClickListener(null);
        cancelView = null;

        this.target = null;
    }
}
