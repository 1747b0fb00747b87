/*
 * Binds AccountSafesActivity: it sets two text fields and one row field on the activity and
 * attaches click listeners on three rows, all calling onViewClicked. unbind clears the fields,
 * detaches the listeners and drops the target, so a second call throws.
 */
package com.zaldarel.android.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldarel.android.R;

public class AccountSafesActivity_ViewBinding<T extends AccountSafesActivity> implements Unbinder {
  /**
   * Non-null until unbind, which uses null to detect a repeated call.
   */
  protected T target;

  /**
   * These fields keep the three clickable rows so unbind can remove their listeners.
   */
  private View view2131297919;

  private View view2131297917;

  private View view2131297918;

  public AccountSafesActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tv_safe_cellPhone = Utils.findRequiredViewAsType(source, R.id.tv_safe_cellPhone, "field 'tv_safe_cellPhone'", TextView.class);
    target.tv_safe_emil = Utils.findRequiredViewAsType(source, R.id.tv_safe_emil, "field 'tv_safe_emil'", TextView.class);
    // The password row is both a field and a click target. It is found once, then cast into the
    // field's type, and the same view gets the listener.
    view = Utils.findRequiredView(source, R.id.rl_safe_passWord, "field 'rl_safe_passWord' and method 'onViewClicked'");
    target.rl_safe_passWord = Utils.castView(view, R.id.rl_safe_passWord, "field 'rl_safe_passWord'", RelativeLayout.class);
    view2131297919 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The phone and email rows are used only for clicks, so they are kept here but not stored on
    // the activity.
    view = Utils.findRequiredView(source, R.id.rl_safe_cellPhone, "method 'onViewClicked'");
    view2131297917 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_safe_emil, "method 'onViewClicked'");
    view2131297918 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of dereferencing the already-cleared view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_safe_cellPhone = null;
    target.tv_safe_emil = null;
    target.rl_safe_passWord = null;

    // Each listener is detached before its reference is dropped.
    view2131297919.setOnClickListener(null);
    view2131297919 = null;
    view2131297917.setOnClickListener(null);
    view2131297917 = null;
    view2131297918.setOnClickListener(null);
    view2131297918 = null;

    this.target = null;
  }
}
