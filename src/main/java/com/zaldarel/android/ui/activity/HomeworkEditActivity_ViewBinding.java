/*
 * Connects HomeworkEditActivity's view fields to its layout and sends clicks on five drawing-tool
 * radio buttons, the close bar and the done label to the activity's single onViewClicked method.
 * The constructor looks up each required view in source and casts it into the target's field. For
 * each clickable view it also keeps a private reference, so unbind can detach that view's listener
 * later. Four more views (radio group, image list, doodle container, title bar) are assigned with
 * no click handling. unbind clears every target field, removes the seven listeners and drops the
 * target, and calling it a second time throws.
 */
package com.zaldarel.android.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldarel.android.R;
import com.zaldarel.android.customview.MyRadioButton;

public class HomeworkEditActivity_ViewBinding<T extends HomeworkEditActivity> implements Unbinder {
  /**
   * The activity being bound; unbind sets this to null, which is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * Kept only so unbind can clear this view's click listener; the same holds for the other View
   * fields below.
   */
  private View rbPenView;

  private View rbColorpenView;

  private View rbRubberView;

  private View rbAreaView;

  private View rbClearView;

  private View llCloseView;

  private View tvDoneView;

  public HomeworkEditActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if R.id.Rb_pen is not in source; the description string names the
    // field and method in that error message.
    view = Utils.findRequiredView(source, R.id.Rb_pen, "field 'mRbPen' and method 'onViewClicked'");
    // castView throws if the found view is not a MyRadioButton, so a layout and field type
    // mismatch fails here at bind time.
    target.mRbPen = Utils.castView(view, R.id.Rb_pen, "field 'mRbPen'", MyRadioButton.class);
    rbPenView = view;
    // The debouncing listener drops a second click that arrives before it re-enables, so a rapid
    // double tap calls onViewClicked once. All seven clickable views share onViewClicked, which
    // must tell them apart by the id of the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.Rb_colorpen, "field 'mRbColorpen' and method 'onViewClicked'");
    target.mRbColorpen = Utils.castView(view, R.id.Rb_colorpen, "field 'mRbColorpen'", MyRadioButton.class);
    rbColorpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.Rb_rubber, "field 'mRbRubber' and method 'onViewClicked'");
    target.mRbRubber = Utils.castView(view, R.id.Rb_rubber, "field 'mRbRubber'", MyRadioButton.class);
    rbRubberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.Rb_area, "field 'mRbArea' and method 'onViewClicked'");
    target.mRbArea = Utils.castView(view, R.id.Rb_area, "field 'mRbArea'", MyRadioButton.class);
    rbAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.Rb_clear, "field 'mRbClear' and method 'onViewClicked'");
    target.mRbClear = Utils.castView(view, R.id.Rb_clear, "field 'mRbClear'", MyRadioButton.class);
    rbClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These four views get no listener, so they need no saved reference for unbind.
    target.mRg = Utils.findRequiredViewAsType(source, R.id.Rg, "field 'mRg'", RadioGroup.class);
    target.mRvImgs = Utils.findRequiredViewAsType(source, R.id.Rv_Imgs, "field 'mRvImgs'", RecyclerView.class);
    target.mDoodleContainer = Utils.findRequiredViewAsType(source, R.id.doodle_container, "field 'mDoodleContainer'", FrameLayout.class);
    target.mLLTitle = Utils.findRequiredViewAsType(source, R.id.LL_title, "field 'mLLTitle'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.LL_close, "field 'mLLClose' and method 'onViewClicked'");
    target.mLLClose = Utils.castView(view, R.id.LL_close, "field 'mLLClose'", LinearLayout.class);
    llCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.Tv_done, "field 'mTvDone' and method 'onViewClicked'");
    target.mTvDone = Utils.castView(view, R.id.Tv_done, "field 'mTvDone'", TextView.class);
    tvDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads into a local so the null check and the clearing below all use the same reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRbPen = null;
    target.mRbColorpen = null;
    target.mRbRubber = null;
    target.mRbArea = null;
    target.mRbClear = null;
    target.mRg = null;
    target.mRvImgs = null;
    target.mDoodleContainer = null;
    target.mLLTitle = null;
    target.mLLClose = null;
    target.mTvDone = null;

    // Each anonymous listener captures target, so a listener left attached would keep the activity
    // reachable from its views.
    rbPenView.setOnClickListener(null);
    rbPenView = null;
    rbColorpenView.setOnClickListener(null);
    rbColorpenView = null;
    rbRubberView.setOnClickListener(null);
    rbRubberView = null;
    rbAreaView.setOnClickListener(null);
    rbAreaView = null;
    rbClearView.setOnClickListener(null);
    rbClearView = null;
    llCloseView.setOnClickListener(null);
    llCloseView = null;
    tvDoneView.setOnClickListener(null);
    tvDoneView = null;

    // Cleared last; any later unbind call then hits the IllegalStateException above.
    this.target = null;
  }
}
