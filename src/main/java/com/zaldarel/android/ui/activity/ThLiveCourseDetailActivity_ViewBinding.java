/*
 * Binds ThLiveCourseDetailActivity's layout and clicks. The constructor fills the activity's view
 * fields by id. It attaches debouncing listeners to the push, camera-switch, finish and
 * 480p/720p/1080p views, and each listener forwards to target.onViewClicked. unbind nulls the
 * fields, removes all six listeners and clears the target, throwing if called again.
 */
package com.zaldarel.android.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldarel.android.R;

/**
 * 课程直播详情
 */
public class ThLiveCourseDetailActivity_ViewBinding<T extends ThLiveCourseDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the start-push button so unbind can remove its listener; the other view fields below
   * play the same part for their views.
   */
  private View view2131296390;

  private View view2131297475;

  private View view2131296814;

  private View view2131296733;

  private View view2131297473;

  private View view2131297474;

  public ThLiveCourseDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.live_push_view_container = Utils.findRequiredViewAsType(source, R.id.live_push_view_container, "field 'live_push_view_container'", FrameLayout.class);
    target.tv_live_push_time = Utils.findRequiredViewAsType(source, R.id.tv_live_push_time, "field 'tv_live_push_time'", TextView.class);
    target.tv_push_time = Utils.findRequiredViewAsType(source, R.id.tv_push_time, "field 'tv_push_time'", TextView.class);
    target.tv_course_state = Utils.findRequiredViewAsType(source, R.id.tv_course_state, "field 'tv_course_state'", TextView.class);
    // rl_live_push_container is read as a FrameLayout, so castView fails if the layout makes it
    // another type.
    target.rl_live_push_container = Utils.findRequiredViewAsType(source, R.id.rl_live_push_container, "field 'rl_live_push_container'", FrameLayout.class);
    // If the layout has no bt_start_pushStream, findRequiredView throws with this description
    // naming the field and method.
    view2131296390 = Utils.findRequiredView(source, R.id.bt_start_pushStream, "field 'bt_start_pushStream' and method 'onViewClicked'");
    target.bt_start_pushStream = Utils.castView(view2131296390, R.id.bt_start_pushStream, "field 'bt_start_pushStream'", Button.class);
    // All six listeners forward to one onViewClicked, so that method must tell the button, the
    // camera switch, the finish icon and the three resolution views apart by the clicked view.
    view2131296390.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view2131297475 = Utils.findRequiredView(source, R.id.tv_720p, "field 'tv_720p' and method 'onViewClicked'");
    // Of the three resolution views only tv_720p is also exposed as a field; tv_1080p and tv_480p
    // receive clicks only.
    target.tv_720p = Utils.castView(view2131297475, R.id.tv_720p, "field 'tv_720p'", TextView.class);
    view2131297475.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ll_live_bottom_tool_container = Utils.findRequiredViewAsType(source, R.id.ll_live_bottom_tool_container, "field 'll_live_bottom_tool_container'", LinearLayout.class);
    // Only the listener is bound here, since the activity keeps no field for iv_finish_live.
    view2131296814 = Utils.findRequiredView(source, R.id.iv_finish_live, "method 'onViewClicked'");
    view2131296814.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // iv_changeCamera gets a click listener without a field, whereas the other live screen stores
    // it too.
    view2131296733 = Utils.findRequiredView(source, R.id.iv_changeCamera, "method 'onViewClicked'");
    view2131296733.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // A tap on tv_1080p reaches onViewClicked with that view, just as a tap on tv_720p does.
    view2131297473 = Utils.findRequiredView(source, R.id.tv_1080p, "method 'onViewClicked'");
    view2131297473.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view2131297474 = Utils.findRequiredView(source, R.id.tv_480p, "method 'onViewClicked'");
    view2131297474.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // After the first unbind target is null, so a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Only the eight views stored on the activity are nulled; views bound for clicks alone are
    // cleared below.
    target.live_push_view_container = null;
    target.tv_live_push_time = null;
    target.tv_push_time = null;
    target.tv_course_state = null;
    target.rl_live_push_container = null;
    target.bt_start_pushStream = null;
    target.tv_720p = null;
    target.ll_live_bottom_tool_container = null;

    // Removing each listener before dropping its view stops later clicks from reaching an activity
    // whose fields are already null.
    view2131296390.setOnClickListener(null);
    view2131296390 = null;
    view2131297475.setOnClickListener(null);
    view2131297475 = null;
    view2131296814.setOnClickListener(null);
    view2131296814 = null;
    view2131296733.setOnClickListener(null);
    view2131296733 = null;
    view2131297473.setOnClickListener(null);
    view2131297473 = null;
    view2131297474.setOnClickListener(null);
    view2131297474 = null;

    // Clearing target last lets the null check above catch any repeated unbind.
    this.target = null;
  }
}
