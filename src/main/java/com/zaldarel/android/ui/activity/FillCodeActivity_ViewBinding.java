/*
 * Binds FillCodeActivity's five views by id and sends clicks on the get-code and submit views to
 * its onViewClicked. The constructor fills the fields and attaches listeners, and unbind reverses
 * both. The source view must contain every id, because the required-view lookups report a missing
 * one using the given field description.
 */
package com.zaldarel.android.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.zaldarel.android.R;

public class FillCodeActivity_ViewBinding<T extends FillCodeActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the get-code view so unbind can remove its listener after the target's fields are
   * cleared.
   */
  private View view2131296434;

  /**
   * Holds the submit view for the same reason.
   */
  private View view2131296440;

  @UiThread
  public FillCodeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTbTitleBar = Utils.findRequiredViewAsType(source, R.id.tb_title_bar, "field 'mTbTitleBar'", TitleBar.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.Tv_phone, "field 'mTvPhone'", TextView.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.Et_code, "field 'mEtCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.Tv_getCode, "field 'mTvGetCode' and method 'onViewClicked'");
    target.mTvGetCode = Utils.castView(view, R.id.Tv_getCode, "field 'mTvGetCode'", TextView.class);
    view2131296434 = view;
    // The debouncing listener drops a second click posted before the first one has been handled,
    // so one quick double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.Tv_submit, "field 'mTvSubmit' and method 'onViewClicked'");
    target.mTvSubmit = Utils.castView(view, R.id.Tv_submit, "field 'mTvSubmit'", TextView.class);
    view2131296440 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTbTitleBar = null;
    target.mTvPhone = null;
    target.mEtCode = null;
    target.mTvGetCode = null;
    target.mTvSubmit = null;

    // Removing the listeners releases the anonymous classes, which keep the target, so the
    // activity is not held by its own views.
    view2131296434.setOnClickListener(null);
    view2131296434 = null;
    view2131296440.setOnClickListener(null);
    view2131296440 = null;

    this.target = null;
  }
}
