/*
 * Binds ThLiveCourseDetail2Activity's layout and clicks. The constructor fills the activity's view
 * fields by id. It attaches a debouncing listener to the clickable views that forwards each click
 * to target.onViewClicked, which must tell them apart by the clicked view. unbind clears the
 * fields, removes every listener and drops the stored views and target, so it must run at most
 * once.
 */
package com.zaldarel.android.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldarel.android.R;
import com.zaldarel.android.widget.draglayout.DragView;

/**
 * 课程直播详情
 */
public class ThLiveCourseDetail2Activity_ViewBinding<T extends ThLiveCourseDetail2Activity> implements Unbinder {
  protected T target;

  /**
   * These fields keep the clickable views so that unbind can remove their listeners after the
   * activity's own fields are nulled.
   */
  private View view2131297584;

  private View view2131297586;

  private View view2131296733;

  private View view2131297475;

  private View view2131296814;

  public ThLiveCourseDetail2Activity_ViewBinding(final T target, View source) {
    this.target = target;

    target.videoContainer = Utils.findRequiredViewAsType(source, R.id.videoContainer, "field 'videoContainer'", FrameLayout.class);
    // The field live_push_view_container is filled from the view with id cameraContainer; renaming
    // either side must keep this pairing.
    target.live_push_view_container = Utils.findRequiredViewAsType(source, R.id.cameraContainer, "field 'live_push_view_container'", FrameLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab_layout'", TabLayout.class);
    target.tv_course_state = Utils.findRequiredViewAsType(source, R.id.tv_course_state, "field 'tv_course_state'", TextView.class);
    // The description string only names the field and method in the exception thrown when the
    // layout lacks this id; castView then checks the view is a TextView.
    view2131297584 = Utils.findRequiredView(source, R.id.tv_live_camera, "field 'tv_live_camera' and method 'onViewClicked'");
    target.tv_live_camera = Utils.castView(view2131297584, R.id.tv_live_camera, "field 'tv_live_camera'", TextView.class);
    // DebouncingOnClickListener drops a click that arrives while an earlier click is still being
    // posted, so a double tap calls onViewClicked once.
    view2131297584.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is passed on, so onViewClicked receives tv_live_camera here and can
        // branch on its id.
        target.onViewClicked(clicked);
      }
    });
    view2131297586 = Utils.findRequiredView(source, R.id.tv_live_look, "field 'tv_live_look' and method 'onViewClicked'");
    target.tv_live_look = Utils.castView(view2131297586, R.id.tv_live_look, "field 'tv_live_look'", TextView.class);
    view2131297586.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view2131296733 = Utils.findRequiredView(source, R.id.iv_changeCamera, "field 'iv_changeCamera' and method 'onViewClicked'");
    target.iv_changeCamera = Utils.castView(view2131296733, R.id.iv_changeCamera, "field 'iv_changeCamera'", ImageView.class);
    view2131296733.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // DragView gets a field but no click listener.
    target.mDragView = Utils.findRequiredViewAsType(source, R.id.dragview, "field 'mDragView'", DragView.class);
    view2131297475 = Utils.findRequiredView(source, R.id.tv_720p, "field 'tv_720p' and method 'onViewClicked'");
    target.tv_720p = Utils.castView(view2131297475, R.id.tv_720p, "field 'tv_720p'", TextView.class);
    view2131297475.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // iv_finish_live has no field on the activity; it is looked up only to receive the click
    // listener, and this field is the only reference kept.
    view2131296814 = Utils.findRequiredView(source, R.id.iv_finish_live, "method 'onViewClicked'");
    view2131296814.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The null check is what makes a second unbind throw; the first call sets target to null at
    // the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.videoContainer = null;
    target.live_push_view_container = null;
    target.viewpager = null;
    target.tab_layout = null;
    target.tv_course_state = null;
    target.tv_live_camera = null;
    target.tv_live_look = null;
    target.iv_changeCamera = null;
    target.mDragView = null;
    target.tv_720p = null;

    // Each listener is removed before the reference is dropped, so a view that outlives the
    // binding no longer calls back into the activity.
    view2131297584.setOnClickListener(null);
    view2131297584 = null;
    view2131297586.setOnClickListener(null);
    view2131297586 = null;
    view2131296733.setOnClickListener(null);
    view2131296733 = null;
    view2131297475.setOnClickListener(null);
    view2131297475 = null;
    view2131296814.setOnClickListener(null);
    view2131296814 = null;

    // Clearing target last keeps the earlier null assignments working on the live activity.
    this.target = null;
  }
}
