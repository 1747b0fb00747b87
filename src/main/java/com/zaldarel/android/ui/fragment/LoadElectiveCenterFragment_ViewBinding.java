/*
 * Wires the views of LoadElectiveCenterFragment's layout to its fields and routes clicks on the
 * three sort buttons to its onViewClicked method. For the buttons, the constructor also keeps each
 * raw view in a private field so unbind can remove its listener later. unbind nulls every bound
 * field, detaches the three listeners and drops the target; calling it twice throws.
 */
package com.zaldarel.android.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldarel.android.R;
import com.zaldarel.android.widget.ScrollRecyclerView;
import com.warmtel.expandtab.ExpandPopTabView;

public class LoadElectiveCenterFragment_ViewBinding<T extends LoadElectiveCenterFragment> implements Unbinder {
  protected T target;

  /**
   * These views are held only so unbind can clear their click listeners after the target's button
   * fields have been nulled.
   */
  private View btnAnswerCompView;
  private View btnAnswerHeatView;
  private View btnAnswerPriceView;

  public LoadElectiveCenterFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", RecyclerView.class);
    View view;
    // The button is looked up once as a plain View and then cast to Button, so one view serves
    // both the field and the click listener; the message names both uses for the error thrown if
    // the id is missing.
    view = Utils.findRequiredView(source, R.id.btn_answer_comp, "field 'btn_answer_comp' and method 'onViewClicked'");
    target.btn_answer_comp = Utils.castView(view, R.id.btn_answer_comp, "field 'btn_answer_comp'", Button.class);
    btnAnswerCompView = view;
    // DebouncingOnClickListener ignores a further click until the reset posted after the previous
    // click has run, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_answer_heat, "field 'btn_answer_heat' and method 'onViewClicked'");
    target.btn_answer_heat = Utils.castView(view, R.id.btn_answer_heat, "field 'btn_answer_heat'", Button.class);
    btnAnswerHeatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_answer_price, "field 'btn_answer_price' and method 'onViewClicked'");
    target.btn_answer_price = Utils.castView(view, R.id.btn_answer_price, "field 'btn_answer_price'", Button.class);
    btnAnswerPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv_no_content = Utils.findRequiredViewAsType(source, R.id.iv_no_content, "field 'iv_no_content'", ImageView.class);
    // The three underline views are bound as plain View with no cast, since only their visibility
    // is changed.
    target.line_answer_comp = Utils.findRequiredView(source, R.id.line_answer_comp, "field 'line_answer_comp'");
    target.line_answer_heat = Utils.findRequiredView(source, R.id.line_answer_heat, "field 'line_answer_heat'");
    target.line_answer_price = Utils.findRequiredView(source, R.id.line_answer_price, "field 'line_answer_price'");
    target.fl_lodding = Utils.findRequiredViewAsType(source, R.id.fl_lodding, "field 'fl_lodding'", FrameLayout.class);
    target.expandtab_view2 = Utils.findRequiredViewAsType(source, R.id.expandtab_view2, "field 'expandtab_view2'", ExpandPopTabView.class);

    target.rv_classify_list = Utils.findRequiredViewAsType(source, R.id.rv_classify_list, "field 'rv_classify_list'", ScrollRecyclerView.class);
    target.tv_choose_main_classify = Utils.findRequiredViewAsType(source, R.id.tv_choose_main_classify, "field 'tv_choose_main_classify'", TextView.class);
    target.tv_choose_classify = Utils.findRequiredViewAsType(source, R.id.tv_choose_classify, "field 'tv_choose_classify'", TextView.class);

  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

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

    target.rv_classify_list = null;
    target.tv_choose_main_classify = null;
    target.tv_choose_classify = null;
    // Removing the listeners stops a late click from calling onViewClicked on a target whose
    // fields are now null.
    btnAnswerCompView.setOnClickListener(null);
    btnAnswerCompView = null;
    btnAnswerHeatView.setOnClickListener(null);
    btnAnswerHeatView = null;
    btnAnswerPriceView.setOnClickListener(null);
    btnAnswerPriceView = null;

    this.target = null;
  }
}
