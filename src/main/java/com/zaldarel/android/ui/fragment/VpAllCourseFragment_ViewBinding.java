/*
 * Binds the views of VpAllCourseFragment: the constructor finds each view by id in the source
 * view, stores it in the matching fragment field, and attaches click listeners to the three sort
 * buttons that call onViewClicked. unbind undoes this by clearing the fields and removing the
 * listeners; after that the target is null, so a second call throws.
 */
package com.zaldarel.android.ui.fragment;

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

import com.zaldarel.android.R;
import com.warmtel.expandtab.ExpandPopTabView;

public class VpAllCourseFragment_ViewBinding<T extends VpAllCourseFragment> implements Unbinder {
  protected T target;

  /**
   * The button views are kept so that unbind can remove their click listeners after the fragment
   * fields have been cleared.
   */
  private View btnAnswerCompView;

  private View btnAnswerHeatView;

  private View btnAnswerPriceView;

  @UiThread
  public VpAllCourseFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string is used in the error that the lookup raises when the id is missing
    // from the layout or the view has the wrong type.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_answer_comp, "field 'btn_answer_comp' and method 'onViewClicked'");
    target.btn_answer_comp = Utils.castView(view, R.id.btn_answer_comp, "field 'btn_answer_comp'", Button.class);
    btnAnswerCompView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap on a sort button
    // starts only one reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_answer_heat, "field 'btn_answer_heat' and method 'onViewClicked'");
    target.btn_answer_heat = Utils.castView(view, R.id.btn_answer_heat, "field 'btn_answer_heat'", Button.class);
    btnAnswerHeatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_answer_price, "field 'btn_answer_price' and method 'onViewClicked'");
    target.btn_answer_price = Utils.castView(view, R.id.btn_answer_price, "field 'btn_answer_price'", Button.class);
    btnAnswerPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.iv_no_content = Utils.findRequiredViewAsType(source, R.id.iv_no_content, "field 'iv_no_content'", ImageView.class);
    target.line_answer_comp = Utils.findRequiredView(source, R.id.line_answer_comp, "field 'line_answer_comp'");
    target.line_answer_heat = Utils.findRequiredView(source, R.id.line_answer_heat, "field 'line_answer_heat'");
    target.line_answer_price = Utils.findRequiredView(source, R.id.line_answer_price, "field 'line_answer_price'");
    target.fl_lodding = Utils.findRequiredViewAsType(source, R.id.fl_lodding, "field 'fl_lodding'", FrameLayout.class);
    target.expandtab_view2 = Utils.findRequiredViewAsType(source, R.id.expandtab_view2, "field 'expandtab_view2'", ExpandPopTabView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of the first unbind, so this check catches any second call.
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

    // Clearing the listeners removes the references from the buttons back to the target through
    // the anonymous classes.
    btnAnswerCompView.setOnClickListener(null);
    btnAnswerCompView = null;
    btnAnswerHeatView.setOnClickListener(null);
    btnAnswerHeatView = null;
    btnAnswerPriceView.setOnClickListener(null);
    btnAnswerPriceView = null;
  }
}
