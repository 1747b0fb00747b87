/*
 * Connects the views of a Live2ControllerCover layout to the cover's fields, with mHudong bound as
 * an extra field alongside the common controller views. After the parent binding runs, each
 * required id is found in source and cast into the target. Six controls get debounced click
 * listeners that all forward to the target's onViewClick, where the clicked id picks the action.
 * unbind reverses this, clearing the cover's fields, detaching the six listeners and dropping this
 * binding's own view references.
 */
package com.zaldarel.android.ijkplayer.cover;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldarel.android.R;

/**
 * The type bound lets these assignments reach the package-visible fields declared in
 * Live2ControllerCover.
 */
public class Live2ControllerCover_ViewBinding<T extends Live2ControllerCover> extends ControllerCover_ViewBinding<T> {
  /**
   * These six fields keep the views carrying click listeners, because unbind needs them to remove
   * those listeners; three of them back no field on the cover.
   */
  private View viewRightControl;

  private View viewBottomControl;

  private View viewScreenSwitch;

  private View viewBackIcon;

  private View viewPlayState;

  private View viewCollectIcon;

  /**
   * Each Utils lookup fails fast with an IllegalStateException naming the described field or
   * method when an id is absent or the view is of another type. A layout must therefore contain
   * all of these ids, including iv_ctrolbtom_hudong.
   */
  public Live2ControllerCover_ViewBinding(final T target, View source) {
    super(target, source);

    target.mRightWardContainer = Utils.findRequiredViewAsType(source, R.id.cover_player_controller_right_container, "field 'mRightWardContainer'", LinearLayout.class);
    View view;
    // Found once as a View so the same instance is cast into mControl_RightWard and also given the
    // listener.
    view = Utils.findRequiredView(source, R.id.cover_player_controller_image_view_control_right, "field 'mControl_RightWard' and method 'onViewClick'");
    target.mControl_RightWard = Utils.castView(view, R.id.cover_player_controller_image_view_control_right, "field 'mControl_RightWard'", ImageView.class);
    viewRightControl = view;
    // The debouncing listener suppresses a second click that arrives before the first has been
    // handled, so onViewClick is not run twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mBottomtWardContainer = Utils.findRequiredViewAsType(source, R.id.cover_player_controller_bottomward_container, "field 'mBottomtWardContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.cover_player_controller_image_view_control_bottom, "field 'mControl_BottomWard' and method 'onViewClick'");
    target.mControl_BottomWard = Utils.castView(view, R.id.cover_player_controller_image_view_control_bottom, "field 'mControl_BottomWard'", ImageView.class);
    viewBottomControl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cover_player_controller_image_view_switch_screen, "field 'ic_Screen' and method 'onViewClick'");
    target.ic_Screen = Utils.castView(view, R.id.cover_player_controller_image_view_switch_screen, "field 'ic_Screen'", ImageView.class);
    viewScreenSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mSwitch = Utils.findRequiredViewAsType(source, R.id.iv_live_video_switch, "field 'mSwitch'", ImageView.class);
    target.mAnswer = Utils.findRequiredViewAsType(source, R.id.iv_live_video_answer, "field 'mAnswer'", ImageView.class);
    target.mHomeWork = Utils.findRequiredViewAsType(source, R.id.fl_live_homeWork_button, "field 'mHomeWork'", FrameLayout.class);
    // mHudong is bound as a field only; this binding gives it no click handler.
    target.mHudong = Utils.findRequiredViewAsType(source, R.id.iv_ctrolbtom_hudong, "field 'mHudong'", ImageView.class);
    target.mLink = Utils.findRequiredViewAsType(source, R.id.fl_live_homeWork_enclosure_button, "field 'mLink'", FrameLayout.class);
    target.mSign = Utils.findRequiredViewAsType(source, R.id.ll_sign_container, "field 'mSign'", LinearLayout.class);
    target.mNums = Utils.findRequiredViewAsType(source, R.id.tv_live_video_inline_nums, "field 'mNums'", TextView.class);
    target.mHand = Utils.findRequiredViewAsType(source, R.id.ll_live_video_hor_hand, "field 'mHand'", LinearLayout.class);
    target.mIvHand = Utils.findRequiredViewAsType(source, R.id.iv_live_video_hor_hand, "field 'mIvHand'", ImageView.class);
    // Click-only views: the cover gets no field, and the binding's reference is kept solely for
    // unbind.
    view = Utils.findRequiredView(source, R.id.cover_player_controller_image_view_back_icon, "method 'onViewClick'");
    viewBackIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cover_player_controller_image_view_play_state, "method 'onViewClick'");
    viewPlayState = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cover_player_controller_image_view_collect_icon, "method 'onViewClick'");
    viewCollectIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Read into a local before super.unbind() so the clears below still reach the cover whatever
    // the parent does with its own target reference.
    T target = this.target;

    super.unbind();

    // After these clears every bound field on the cover, mHudong included, is null, and code using
    // them must not run past unbind.
    target.mRightWardContainer = null;
    target.mControl_RightWard = null;
    target.mBottomtWardContainer = null;
    target.mControl_BottomWard = null;
    target.ic_Screen = null;
    target.mSwitch = null;
    target.mAnswer = null;
    target.mHomeWork = null;
    target.mHudong = null;
    target.mLink = null;
    target.mSign = null;
    target.mNums = null;
    target.mHand = null;
    target.mIvHand = null;

    // Listeners hold the target, so they are removed before the references go. A second unbind
    // meets these fields as null and throws a NullPointerException, so it must be called only
    // once.
    viewRightControl.setOnClickListener(null);
    viewRightControl = null;
    viewBottomControl.setOnClickListener(null);
    viewBottomControl = null;
    viewScreenSwitch.setOnClickListener(null);
    viewScreenSwitch = null;
    viewBackIcon.setOnClickListener(null);
    viewBackIcon = null;
    viewPlayState.setOnClickListener(null);
    viewPlayState = null;
    viewCollectIcon.setOnClickListener(null);
    viewCollectIcon = null;
  }
}
