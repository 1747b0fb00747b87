/*
 * Binds a LoadExams2Fragment to its layout the same way. Views under source are found by ID and
 * stored in the fragment's fields, and three exam rows forward clicks to onViewClicked(View).
 * unbind clears the fields and listeners once, and throws if called again.
 */
package com.zaldarel.android.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.liaoinstan.springview.widget.SpringView;
import com.zaldarel.android.R;
import com.zaldarel.android.widget.LoadMoreListView;

public class LoadExams2Fragment_ViewBinding<T extends LoadExams2Fragment> implements Unbinder {
  protected T target;

  private View view2131296799;

  private View view2131296801;

  private View view2131296800;

  @UiThread
  public LoadExams2Fragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.lv_frg_test = Utils.findRequiredViewAsType(source, R.id.lv_frg_test, "field 'lv_frg_test'", LoadMoreListView.class);
    // The first exam row is both a field and a click target, so its raw view is kept for unbind
    // and the cast one goes to the fragment. A missing view, or one that is not a LinearLayout,
    // throws IllegalStateException here.
    view = Utils.findRequiredView(source, R.id.ll_exams_one, "field 'll_exams_one' and method 'onViewClicked'");
    target.ll_exams_one = Utils.castView(view, R.id.ll_exams_one, "field 'll_exams_one'", LinearLayout.class);
    view2131296799 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.iv_no_content = Utils.findRequiredViewAsType(source, R.id.iv_no_content, "field 'iv_no_content'", ImageView.class);
    target.fl_lodding = Utils.findRequiredViewAsType(source, R.id.fl_lodding, "field 'fl_lodding'", FrameLayout.class);
    target.tv_exams_one = Utils.findRequiredViewAsType(source, R.id.tv_exams_one, "field 'tv_exams_one'", TextView.class);
    target.sv_fresh_exams_list = Utils.findRequiredViewAsType(source, R.id.sv_fresh_exams_list, "field 'sv_fresh_exams_list'", SpringView.class);
    // The second and third rows only take clicks, so they get no fragment field. Only the private
    // view fields let unbind reach them.
    view = Utils.findRequiredView(source, R.id.ll_exams_two, "method 'onViewClicked'");
    view2131296801 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_exams_three, "method 'onViewClicked'");
    view2131296800 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after a completed unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lv_frg_test = null;
    target.ll_exams_one = null;
    target.iv_no_content = null;
    target.fl_lodding = null;
    target.tv_exams_one = null;
    target.sv_fresh_exams_list = null;

    // Detaching the listeners removes each view's hold on the fragment, which its click forwarder
    // captured.
    view2131296799.setOnClickListener(null);
    view2131296799 = null;
    view2131296801.setOnClickListener(null);
    view2131296801 = null;
    view2131296800.setOnClickListener(null);
    view2131296800 = null;

    this.target = null;
  }
}
