/*
 * Binds two frame containers, a third container and five image buttons to fields on the activity,
 * and sends every button tap to its onViewClicked(View) handler. The constructor looks up each id
 * in source. It also keeps each button view in a private field so that unbind can remove that
 * button's listener. Unbind nulls the eight target fields, detaches the five listeners and clears
 * the target, and it throws if called again.
 */
package com.zaldarel.android.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldarel.android.R;

public class DoubleTeacherActivity_ViewBinding<T extends DoubleTeacherActivity> implements Unbinder {
  protected T target;

  /**
   * These are private copies of the five clickable views. Unbind nulls the target's fields first
   * and then uses these copies to remove the listeners.
   */
  private View view2131296318;

  private View view2131296336;

  private View view2131296321;

  private View view2131296332;

  private View view2131296335;

  public DoubleTeacherActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mFlTeacher = Utils.findRequiredViewAsType(source, R.id.Fl_teacher, "field 'mFlTeacher'", FrameLayout.class);
    // The view is found as a plain View, cast for the field, then given a listener, so one lookup
    // serves all three steps.
    view = Utils.findRequiredView(source, R.id.Img_back, "field 'mImgBack' and method 'onViewClicked'");
    target.mImgBack = Utils.castView(view, R.id.Img_back, "field 'mImgBack'", ImageView.class);
    view2131296318 = view;
    // All five buttons use this same pattern and the same handler. Each passes the tapped view so
    // the handler receives the button that fired, and the debouncing base class drops rapid repeat
    // taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mFlMe = Utils.findRequiredViewAsType(source, R.id.Fl_Me, "field 'mFlMe'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.Img_switch, "field 'mImgSwitch' and method 'onViewClicked'");
    target.mImgSwitch = Utils.castView(view, R.id.Img_switch, "field 'mImgSwitch'", ImageView.class);
    view2131296336 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.Img_camera, "field 'mImgCamera' and method 'onViewClicked'");
    target.mImgCamera = Utils.castView(view, R.id.Img_camera, "field 'mImgCamera'", ImageView.class);
    view2131296321 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.Img_large, "field 'mImgLarge' and method 'onViewClicked'");
    target.mImgLarge = Utils.castView(view, R.id.Img_large, "field 'mImgLarge'", ImageView.class);
    view2131296332 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.Img_small, "field 'mImgSmall' and method 'onViewClicked'");
    target.mImgSmall = Utils.castView(view, R.id.Img_small, "field 'mImgSmall'", ImageView.class);
    view2131296335 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The view under LL_Me must be a FrameLayout or a subclass of it, or this lookup throws.
    target.mLLMe = Utils.findRequiredViewAsType(source, R.id.LL_Me, "field 'mLLMe'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // This check stops a second unbind from running.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mFlTeacher = null;
    target.mImgBack = null;
    target.mFlMe = null;
    target.mImgSwitch = null;
    target.mImgCamera = null;
    target.mImgLarge = null;
    target.mImgSmall = null;
    target.mLLMe = null;

    // Clearing each listener releases the anonymous class that captured the activity, so a button
    // view that lives on no longer holds it.
    view2131296318.setOnClickListener(null);
    view2131296318 = null;
    view2131296336.setOnClickListener(null);
    view2131296336 = null;
    view2131296321.setOnClickListener(null);
    view2131296321 = null;
    view2131296332.setOnClickListener(null);
    view2131296332 = null;
    view2131296335.setOnClickListener(null);
    view2131296335 = null;

    this.target = null;
  }
}
