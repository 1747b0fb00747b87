/*
 * Connects the dialog's cancel and done views to its fields and sends clicks on both to its single
 * onViewClicked method, which tells them apart by view id. It is built from the target and the
 * inflated root. unbind() clears both fields and both listeners and may be called only once.
 */
package com.zaldarel.android.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldarel.android.R;

public class DelBaiduFaceDialog_ViewBinding<T extends DelBaiduFaceDialog> implements Unbinder {
  protected T target;

  /**
   * Both views are kept so that unbind() can remove the listeners set on them.
   */
  private View cancelView;

  private View doneView;

  public DelBaiduFaceDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View cancelView = Utils.findRequiredView(source, R.id.Tv_cancel, "field 'mTvCancel' and method 'onViewClicked'");
    target.mTvCancel = Utils.castView(cancelView, R.id.Tv_cancel, "field 'mTvCancel'", TextView.class);
    this.cancelView = cancelView;
    // The debouncing listener ignores taps that arrive in quick succession, so a fast double tap
    // does not dismiss the dialog and call the listener twice.
    cancelView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    View doneView = Utils.findRequiredView(source, R.id.Tv_done, "field 'mTvDone' and method 'onViewClicked'");
    target.mTvDone = Utils.castView(doneView, R.id.Tv_done, "field 'mTvDone'", TextView.class);
    this.doneView = doneView;
    doneView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Reached on a second unbind(), because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvCancel = null;
    target.mTvDone = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    doneView.setOnClickListener(null);
    doneView = null;

    this.target = null;
  }
}
