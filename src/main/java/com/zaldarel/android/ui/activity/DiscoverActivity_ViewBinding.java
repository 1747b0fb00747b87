/*
 * Connects the discover screen's views to its activity. The constructor finds the title bar and
 * five tappable rows inside the given root view. It stores three of them in the activity's fields
 * and sends taps on all five rows to the activity's single onViewClicked handler. unbind reverses
 * this by clearing those fields and detaching each row's listener. It may run only once, because a
 * second call throws.
 */
package com.zaldarel.android.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.zaldarel.android.R;

public class DiscoverActivity_ViewBinding<T extends DiscoverActivity> implements Unbinder {
  /**
   * The activity that receives the views. unbind sets it to null, and that is how a repeated
   * unbind is detected.
   */
  protected T target;

  /**
   * Each row view is kept in a field so unbind can remove its click listener. This includes the
   * three rows that have no field in the activity.
   */
  private View llDiscoverScanView;

  private View llDiscoverBroswerView;

  private View llDiscoverInvateView;

  private View llDiscoverCommentView;

  private View llDiscoverWxView;

  public DiscoverActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tb_title_bar = Utils.findRequiredViewAsType(source, R.id.tb_title_bar, "field 'tb_title_bar'", TitleBar.class);
    View view;
    // The quoted description appears in the exception thrown when the id is missing from the
    // layout. A layout without this id therefore fails at bind time.
    view = Utils.findRequiredView(source, R.id.ll_discover_scan, "field 'll_discover_scan' and method 'onViewClicked'");
    target.ll_discover_scan = Utils.castView(view, R.id.ll_discover_scan, "field 'll_discover_scan'", LinearLayout.class);
    llDiscoverScanView = view;
    // DebouncingOnClickListener drops further taps until the main thread has moved past the
    // current one, so a quick double tap reaches onViewClicked once. Every row passes its own
    // view, which is how the shared handler tells the rows apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_discover_broswer, "field 'll_discover_broswer' and method 'onViewClicked'");
    target.ll_discover_broswer = Utils.castView(view, R.id.ll_discover_broswer, "field 'll_discover_broswer'", LinearLayout.class);
    llDiscoverBroswerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This row and the two after it are looked up only to attach a click listener; the activity
    // gets no field for them.
    view = Utils.findRequiredView(source, R.id.ll_discover_invate, "method 'onViewClicked'");
    llDiscoverInvateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_discover_comment, "method 'onViewClicked'");
    llDiscoverCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_discover_wx, "method 'onViewClicked'");
    llDiscoverWxView = view;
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
    // A second call fails here because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tb_title_bar = null;
    target.ll_discover_scan = null;
    target.ll_discover_broswer = null;

    // Removing each listener drops the anonymous listener objects, which hold a reference to the
    // activity.
    llDiscoverScanView.setOnClickListener(null);
    llDiscoverScanView = null;

    llDiscoverBroswerView.setOnClickListener(null);
    llDiscoverBroswerView = null;

    llDiscoverInvateView.setOnClickListener(null);
    llDiscoverInvateView = null;

    llDiscoverCommentView.setOnClickListener(null);
    llDiscoverCommentView = null;

    llDiscoverWxView.setOnClickListener(null);
    llDiscoverWxView = null;


    this.target = null;
  }
}
