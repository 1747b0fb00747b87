/*
 * Binds AboutActivity to its layout. The constructor stores the title bar in the activity's field
 * and gives four rows click listeners that all forward to the activity's single onViewClicked,
 * which then tells the rows apart by view id. unbind undoes each step and clears the target, so it
 * can be called once only; a second call throws.
 */
package com.zaldarel.android.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.zaldarel.android.R;

public class AboutActivity_ViewBinding<T extends AboutActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  protected T target;

  /**
   * Each of these four fields keeps one clickable row so that unbind can remove its listener.
   */
  private View view2131297461;

  private View view2131297457;

  private View view2131297459;

  private View view2131297458;

  public AboutActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The "required" lookups throw if the id is missing from the layout or has the wrong type; the
    // description string is used in that error message.
    target.tb_title_bar = Utils.findRequiredViewAsType(source, R.id.tb_title_bar, "field 'tb_title_bar'", TitleBar.class);
    view = Utils.findRequiredView(source, R.id.ll_discover_scan, "method 'onViewClicked'");
    view2131297461 = view;
    // A debouncing listener drops a click that follows another too closely, so a quick double tap
    // does not start two screens or two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_discover_broswer, "method 'onViewClicked'");
    view2131297457 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_discover_invate, "method 'onViewClicked'");
    view2131297459 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_discover_comment, "method 'onViewClicked'");
    view2131297458 = view;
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
    // Guards against a second unbind, which would otherwise dereference the already-nulled row
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tb_title_bar = null;

    // Listeners are removed before the references are dropped, so the rows no longer point back
    // into the activity.
    view2131297461.setOnClickListener(null);
    view2131297461 = null;
    view2131297457.setOnClickListener(null);
    view2131297457 = null;
    view2131297459.setOnClickListener(null);
    view2131297459 = null;
    view2131297458.setOnClickListener(null);
    view2131297458 = null;

    this.target = null;
  }
}
