/*
 * Connects the views of ClassifysActivity's layout to its fields and wires the three sort buttons
 * to onViewClicked; unbind undoes both. The constructor looks up each required id in source and
 * assigns the view to the target's field. The three button views are also kept in fields of their
 * own, so unbind can detach their listeners. A binding can be cleared only once: unbind nulls
 * every field it set and removes the click listeners.
 */
package com.zaldarel.android.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.zaldarel.android.R;
import com.warmtel.expandtab.ExpandPopTabView;

public class ClassifysActivity_ViewBinding<T extends ClassifysActivity> implements Unbinder {
  protected T target;

  /**
   * This and the next two fields hold the button views only so that unbind can remove their click
   * listeners.
   */
  private View view2131296543;

  private View view2131296545;

  private View view2131296548;

  /**
   * Each findRequired call puts its description string into the error raised when the id is
   * missing from source. A layout that lacks any of these ids therefore fails here, at bind time.
   */
  @UiThread
  public ClassifysActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_answer_comp, "field 'btn_answer_comp' and method 'onViewClicked'");
    target.btn_answer_comp = Utils.castView(view, R.id.btn_answer_comp, "field 'btn_answer_comp'", Button.class);
    view2131296543 = view;
    // Clicks pass through ButterKnife's DebouncingOnClickListener, which filters rapid repeat
    // clicks, and then reach onViewClicked with the clicked view, whose id picks the sort.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_answer_heat, "field 'btn_answer_heat' and method 'onViewClicked'");
    target.btn_answer_heat = Utils.castView(view, R.id.btn_answer_heat, "field 'btn_answer_heat'", Button.class);
    view2131296545 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_answer_price, "field 'btn_answer_price' and method 'onViewClicked'");
    target.btn_answer_price = Utils.castView(view, R.id.btn_answer_price, "field 'btn_answer_price'", Button.class);
    view2131296548 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv_no_content = Utils.findRequiredViewAsType(source, R.id.iv_no_content, "field 'iv_no_content'", ImageView.class);
    // The underline views are bound as plain View fields, with no cast.
    target.line_answer_comp = Utils.findRequiredView(source, R.id.line_answer_comp, "field 'line_answer_comp'");
    target.line_answer_heat = Utils.findRequiredView(source, R.id.line_answer_heat, "field 'line_answer_heat'");
    target.line_answer_price = Utils.findRequiredView(source, R.id.line_answer_price, "field 'line_answer_price'");
    target.fl_lodding = Utils.findRequiredViewAsType(source, R.id.fl_lodding, "field 'fl_lodding'", FrameLayout.class);
    target.expandtab_view2 = Utils.findRequiredViewAsType(source, R.id.expandtab_view2, "field 'expandtab_view2'", ExpandPopTabView.class);
    target.tb_title_bar = Utils.findRequiredViewAsType(source, R.id.tb_title_bar, "field 'tb_title_bar'", TitleBar.class);
  }

  /**
   * Subclasses that override unbind must call through to this one.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.btn_answer_comp = null;
    target.btn_answer_heat = null;
    target.btn_answer_price = null;
    target.iv_no_content = null;
    target.line_answer_comp = null;
    target.line_answer_heat = null;
    target.line_answer_price = null;
    target.fl_lodding = null;
    target.expandtab_view2 = null;
    target.tb_title_bar = null;

    // Removing the listeners drops the references that lead from the buttons back to the activity.
    view2131296543.setOnClickListener(null);
    view2131296543 = null;
    view2131296545.setOnClickListener(null);
    view2131296545 = null;
    view2131296548.setOnClickListener(null);
    view2131296548 = null;
  }
}
