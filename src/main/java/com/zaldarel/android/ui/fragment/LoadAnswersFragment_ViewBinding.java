/*
 * Connects a LoadAnswersFragment to its layout through Butter Knife. The constructor finds each
 * required view under source by ID, stores it in the fragment's fields and gives the clickable
 * ones a listener; unbind later undoes all of it. Every click, from whichever of the ten clickable
 * views, is routed to the fragment's single onViewClicked(View), which must tell them apart by the
 * view passed in. The private view fields exist so unbind can detach those listeners. The
 * constructor runs on the UI thread once the layout exists, and unbind may run at most once
 * afterwards.
 */
package com.zaldarel.android.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.liaoinstan.springview.widget.SpringView;
import com.zaldarel.android.R;
import com.zaldarel.android.widget.LoadMoreListView;

public class LoadAnswersFragment_ViewBinding<T extends LoadAnswersFragment> implements Unbinder {
  /**
   * A null target marks the binding as already released.
   */
  protected T target;

  /**
   * Each private View field keeps one clickable view so unbind can remove its listener. Three of
   * them (praise, search and plus) have no matching fragment field.
   */
  private View view2131296342;

  private View view2131296350;

  private View view2131296343;

  private View view2131296347;

  private View view2131296351;

  private View view2131296352;

  private View view2131296345;

  private View view2131296348;

  private View view2131296635;

  private View view2131296634;

  /**
   * If any ID is absent from source, Butter Knife's Utils throws IllegalStateException, using the
   * quoted description to name the missing field or method. The layout must therefore contain
   * every view listed here.
   */
  @UiThread
  public LoadAnswersFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Views needed with a specific type are looked up and cast in one step, so a view of the wrong
    // class fails here rather than later inside the fragment.
    target.lv_ccwithpage_list = Utils.findRequiredViewAsType(source, R.id.lv_ccwithpage_list, "field 'lv_ccwithpage_list'", LoadMoreListView.class);
    target.fl_tab = Utils.findRequiredViewAsType(source, R.id.fl_tab, "field 'fl_tab'", TabLayout.class);
    // The underline indicators are bound as plain View, so any view class works for them in the
    // layout.
    target.line_answer_all = Utils.findRequiredView(source, R.id.line_answer_all, "field 'line_answer_all'");
    target.line_answer_question = Utils.findRequiredView(source, R.id.line_answer_question, "field 'line_answer_question'");
    target.line_answer_answer = Utils.findRequiredView(source, R.id.line_answer_answer, "field 'line_answer_answer'");
    target.line_answer_hot = Utils.findRequiredView(source, R.id.line_answer_hot, "field 'line_answer_hot'");
    target.line_answer_recommend = Utils.findRequiredView(source, R.id.line_answer_recommend, "field 'line_answer_recommend'");
    target.line_answer_wait = Utils.findRequiredView(source, R.id.line_answer_wait, "field 'line_answer_wait'");
    target.line_answer_focus = Utils.findRequiredView(source, R.id.line_answer_focus, "field 'line_answer_focus'");
    target.line_answer_praise = Utils.findRequiredView(source, R.id.line_answer_praise, "field 'line_answer_praise'");
    // For views that are both fields and click targets, lookup and cast are split: the raw view is
    // kept for the listener and for unbind, and the cast one goes to the fragment.
    view = Utils.findRequiredView(source, R.id.btn_answer_all, "field 'btn_answer_all' and method 'onViewClicked'");
    target.btn_answer_all = Utils.castView(view, R.id.btn_answer_all, "field 'btn_answer_all'", Button.class);
    view2131296342 = view;
    // The listener holds the fragment through the captured target, which is why unbind must remove
    // it. The debouncing base class drops rapid repeat clicks before they reach doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_answer_question, "field 'btn_answer_question' and method 'onViewClicked'");
    target.btn_answer_question = Utils.castView(view, R.id.btn_answer_question, "field 'btn_answer_question'", Button.class);
    view2131296350 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_answer_answer, "field 'btn_answer_answer' and method 'onViewClicked'");
    target.btn_answer_answer = Utils.castView(view, R.id.btn_answer_answer, "field 'btn_answer_answer'", Button.class);
    view2131296343 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_answer_hot_s, "field 'btn_answer_hot_s' and method 'onViewClicked'");
    target.btn_answer_hot_s = Utils.castView(view, R.id.btn_answer_hot_s, "field 'btn_answer_hot_s'", Button.class);
    view2131296347 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_answer_recommend_s, "field 'btn_answer_recommend_s' and method 'onViewClicked'");
    target.btn_answer_recommend_s = Utils.castView(view, R.id.btn_answer_recommend_s, "field 'btn_answer_recommend_s'", Button.class);
    view2131296351 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_answer_wait_answer_s, "field 'btn_answer_wait_answer_s' and method 'onViewClicked'");
    target.btn_answer_wait_answer_s = Utils.castView(view, R.id.btn_answer_wait_answer_s, "field 'btn_answer_wait_answer_s'", Button.class);
    view2131296352 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_answer_focus_s, "field 'btn_answer_focus_s' and method 'onViewClicked'");
    target.btn_answer_focus_s = Utils.castView(view, R.id.btn_answer_focus_s, "field 'btn_answer_focus_s'", Button.class);
    view2131296345 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.iv_no_content = Utils.findRequiredViewAsType(source, R.id.iv_no_content, "field 'iv_no_content'", ImageView.class);
    target.fl_lodding = Utils.findRequiredViewAsType(source, R.id.fl_lodding, "field 'fl_lodding'", FrameLayout.class);
    target.sv_fresh_answer_list = Utils.findRequiredViewAsType(source, R.id.sv_fresh_answer_list, "field 'sv_fresh_answer_list'", SpringView.class);
    // Praise, search and plus only need clicks, so no fragment field is set, and a missing view is
    // reported by method name alone.
    view = Utils.findRequiredView(source, R.id.btn_answer_praise_s, "method 'onViewClicked'");
    view2131296348 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_answer_search, "method 'onViewClicked'");
    view2131296635 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_answer_plus, "method 'onViewClicked'");
    view2131296634 = view;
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
    // Read into a local first, so the released check and the field writes work on one reference.
    T target = this.target;
    // A second call fails fast instead of clearing listeners on views that are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears every field the constructor set on the fragment, so the fragment keeps no reference
    // to views of this layout.
    target.lv_ccwithpage_list = null;
    target.fl_tab = null;
    target.line_answer_all = null;
    target.line_answer_question = null;
    target.line_answer_answer = null;
    target.line_answer_hot = null;
    target.line_answer_recommend = null;
    target.line_answer_wait = null;
    target.line_answer_focus = null;
    target.line_answer_praise = null;
    target.btn_answer_all = null;
    target.btn_answer_question = null;
    target.btn_answer_answer = null;
    target.btn_answer_hot_s = null;
    target.btn_answer_recommend_s = null;
    target.btn_answer_wait_answer_s = null;
    target.btn_answer_focus_s = null;
    target.iv_no_content = null;
    target.fl_lodding = null;
    target.sv_fresh_answer_list = null;

    // Removing the listeners breaks the link from each view to the fragment through its click
    // forwarder. Each field is then nulled, so this binding holds no views either.
    view2131296342.setOnClickListener(null);
    view2131296342 = null;
    view2131296350.setOnClickListener(null);
    view2131296350 = null;
    view2131296343.setOnClickListener(null);
    view2131296343 = null;
    view2131296347.setOnClickListener(null);
    view2131296347 = null;
    view2131296351.setOnClickListener(null);
    view2131296351 = null;
    view2131296352.setOnClickListener(null);
    view2131296352 = null;
    view2131296345.setOnClickListener(null);
    view2131296345 = null;
    view2131296348.setOnClickListener(null);
    view2131296348 = null;
    view2131296635.setOnClickListener(null);
    view2131296635 = null;
    view2131296634.setOnClickListener(null);
    view2131296634 = null;

    // Clearing target last marks the binding as released for the check at the top.
    this.target = null;
  }
}
