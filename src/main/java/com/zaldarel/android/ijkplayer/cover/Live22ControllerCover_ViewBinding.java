/*
 * Wires the controller cover's layout into a cover of type T. The constructor first runs the
 * parent binding. It then looks up each required view by id and casts it into the matching field
 * on the target. Clicks on six controls are routed to the target's onViewClick through debouncing
 * listeners. Those six clicked views are also kept in this binding, so unbind can later detach
 * their listeners and clear both the target's fields and its own references.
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
 * T is bounded by the cover type so the assignments below can write the cover's fields directly
 * from this package.
 */
public class Live22ControllerCover_ViewBinding<T extends com.zaldarel.android.ijkplayer.cover.Live22ControllerCover> extends ControllerCover_ViewBinding<T> {
  /**
   * Each of these six fields holds a view that got a click listener in the constructor. unbind
   * reads them to clear those listeners, so they stay non-null from construction until unbind.
   */
  private View viewRightControl;

  private View viewBottomControl;

  private View viewScreenSwitch;

  private View viewBackIcon;

  private View viewPlayState;

  private View viewCollectIcon;

  /**
   * Every lookup is required: ButterKnife's Utils throws an IllegalStateException naming the field
   * or method given in the description string when an id is missing from source or the view has
   * the wrong type. A layout lacking any of these ids therefore fails at bind time rather than
   * later with a null field.
   */
  public Live22ControllerCover_ViewBinding(final T target, View source) {
    super(target, source);

    target.mRightWardContainer = Utils.findRequiredViewAsType(source, R.id.cover_player_controller_right_container, "field 'mRightWardContainer'", LinearLayout.class);
    View view;
    // A view that is both a field and a click target is found once as a plain View, cast for the
    // field and kept here, so the field and the listener share one instance.
    view = Utils.findRequiredView(source, R.id.cover_player_controller_image_view_control_right, "field 'mControl_RightWard' and method 'onViewClick'");
    target.mControl_RightWard = Utils.castView(view, R.id.cover_player_controller_image_view_control_right, "field 'mControl_RightWard'", ImageView.class);
    viewRightControl = view;
    // DebouncingOnClickListener drops a click that arrives before an earlier one has been fully
    // handled, so a rapid double tap reaches onViewClick once. Passing p0 lets onViewClick branch
    // on the clicked id.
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
    // These views are bound as fields only and get no listener here, so any click handling for
    // them must be set up on the target itself.
    target.mSwitch = Utils.findRequiredViewAsType(source, R.id.iv_live_video_switch, "field 'mSwitch'", ImageView.class);
    target.mAnswer = Utils.findRequiredViewAsType(source, R.id.iv_live_video_answer, "field 'mAnswer'", ImageView.class);
    target.mHomeWork = Utils.findRequiredViewAsType(source, R.id.fl_live_homeWork_button, "field 'mHomeWork'", FrameLayout.class);
    target.mLink = Utils.findRequiredViewAsType(source, R.id.fl_live_homeWork_enclosure_button, "field 'mLink'", FrameLayout.class);
    target.mSign = Utils.findRequiredViewAsType(source, R.id.ll_sign_container, "field 'mSign'", LinearLayout.class);
    target.mNums = Utils.findRequiredViewAsType(source, R.id.tv_live_video_inline_nums, "field 'mNums'", TextView.class);
    target.mHand = Utils.findRequiredViewAsType(source, R.id.ll_live_video_hor_hand, "field 'mHand'", LinearLayout.class);
    target.mIvHand = Utils.findRequiredViewAsType(source, R.id.iv_live_video_hor_hand, "field 'mIvHand'", ImageView.class);
    // The back, play-state and collect views are click-only: the target gets no field for them,
    // and this binding's reference is the only handle unbind has to detach their listeners.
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
    // The target is copied to a local before super.unbind() so the field clears below still reach
    // the cover whatever the parent does with its own reference.
    T target = this.target;

    super.unbind();

    // Nulling the target's view fields lets the view tree be released while the cover object lives
    // on; code touching these fields after unbind sees null.
    target.mRightWardContainer = null;
    target.mControl_RightWard = null;
    target.mBottomtWardContainer = null;
    target.mControl_BottomWard = null;
    target.ic_Screen = null;
    target.mSwitch = null;
    target.mAnswer = null;
    target.mHomeWork = null;
    target.mLink = null;
    target.mSign = null;
    target.mNums = null;
    target.mHand = null;
    target.mIvHand = null;

    // Each listener is detached before its reference is dropped, since the anonymous listeners
    // capture the target and would keep it reachable from the views. unbind is meant to run once:
    // a second call finds these fields null and throws a NullPointerException.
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
