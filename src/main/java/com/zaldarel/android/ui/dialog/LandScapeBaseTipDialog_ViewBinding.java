/*
 * Binds LandScapeBaseTipDialog's four text views from the inflated layout and routes clicks on the
 * cancel and done views to the dialog's onViewClicked. The constructor does all the lookups and
 * listener setup at once. unbind() reverses this a single time, nulling the dialog's fields and
 * detaching both listeners.
 */
package com.zaldarel.android.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldarel.android.R;

public class LandScapeBaseTipDialog_ViewBinding<T extends LandScapeBaseTipDialog> implements Unbinder {
    protected T target;

    /**
     * Kept so that unbind() can remove the click listeners set here.
     */
    private View cancelView;
    private View doneView;

    public LandScapeBaseTipDialog_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredView throws an exception naming the field if the id is missing, so a layout
        // that lacks any of these ids stops the binding.
        target.mTvTip = Utils.findRequiredViewAsType(source, R.id.Tv_tip, "field 'mTvTip'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.Tv_cancel, "field 'mTvCancel' and method 'onViewClicked'");
        target.mTvCancel = Utils.castView(view, R.id.Tv_cancel, "field 'mTvCancel'", TextView.class);
        cancelView = view;
        // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself on the
        // main thread, so a rapid double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.Tv_done, "field 'mTvDone' and method 'onViewClicked'");
        target.mTvDone = Utils.castView(view, R.id.Tv_done, "field 'mTvDone'", TextView.class);
        doneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.Tv_title, "field 'mTvTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second call finds target null and throws, so unbind() may be called only once per
        // binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvTip = null;
        target.mTvCancel = null;
        target.mTvDone = null;
        target.mTvTitle = null;

        // cancelView and doneView hold the same views as mTvCancel and mTvDone. They are kept here
        // because the target fields have already been nulled above.
        cancelView.setOnClickListener(null);
        cancelView = null;
        doneView.setOnClickListener(null);
        doneView = null;

        this.target = null;
    }
}
