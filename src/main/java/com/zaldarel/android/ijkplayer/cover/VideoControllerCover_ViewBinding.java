/*
 * Binds the views of a VideoControllerCover layout into the cover's fields and routes clicks on
 * seven of them to its onViewClick method. The constructor looks up each view by id under the
 * given root and casts it to the field's type. It keeps each clickable view in its own field so
 * unbind can later detach that view's listener. unbind may run once: it clears the target's fields
 * and this object's view references, and a second call throws.
 */
package com.zaldarel.android.ijkplayer.cover;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldarel.android.R;
import com.zaldarel.android.widget.AnimatedExpandableListView;

/**
 * The type parameter lets any subclass of VideoControllerCover be bound by this same class.
 */
public class VideoControllerCover_ViewBinding<T extends VideoControllerCover> implements Unbinder {
  /**
   * Held until unbind, which sets it to null to mark the bindings as cleared.
   */
  protected T target;

  /**
   * Each of these view fields keeps one clickable view so that unbind can remove its listener.
   */
  private View view2131296690;

  private View view2131296694;

  private View view2131297106;

  private View view2131296691;

  private View view2131296697;

  private View view2131296699;

  private View view2131296696;

  public VideoControllerCover_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the quoted field when the id is absent under
    // source, so a layout mismatch fails at bind time instead of leaving a null field.
    target.mTopContainer = Utils.findRequiredView(source, R.id.cover_player_controller_top_container, "field 'mTopContainer'");
    target.mBottomContainer = Utils.findRequiredView(source, R.id.cover_player_controller_bottom_container, "field 'mBottomContainer'");
    // A view that is both a field and a click target is fetched once untyped, then cast for the
    // field, and the same view is reused for the listener.
    view = Utils.findRequiredView(source, R.id.cover_player_controller_image_view_back_icon, "field 'mBackIcon' and method 'onViewClick'");
    target.mBackIcon = Utils.castView(view, R.id.cover_player_controller_image_view_back_icon, "field 'mBackIcon'", ImageView.class);
    view2131296690 = view;
    // DebouncingOnClickListener drops rapid repeat clicks. Every handler forwards the clicked view
    // to the same onViewClick, so that method has to tell the views apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    target.mTopTitle = Utils.findRequiredViewAsType(source, R.id.cover_player_controller_text_view_video_title, "field 'mTopTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cover_player_controller_image_view_play_state, "field 'mStateIcon' and method 'onViewClick'");
    target.mStateIcon = Utils.castView(view, R.id.cover_player_controller_image_view_play_state, "field 'mStateIcon'", ImageView.class);
    view2131296694 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cover_player_controller_image_view_play_state, "field 'mIVStateIcon' and method 'onViewClick'");
    target.mIVStateIcon = Utils.castView(view, R.id.iv_cover_player_controller_image_view_play_state, "field 'mIVStateIcon'", ImageView.class);
    view2131297106 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    target.mCurrTime = Utils.findRequiredViewAsType(source, R.id.cover_player_controller_text_view_curr_time, "field 'mCurrTime'", TextView.class);
    target.mTotalTime = Utils.findRequiredViewAsType(source, R.id.cover_player_controller_text_view_total_time, "field 'mTotalTime'", TextView.class);
    target.ll_bottom_control_container = Utils.findRequiredViewAsType(source, R.id.ll_bottom_control_container, "field 'll_bottom_control_container'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.cover_player_controller_image_view_switch_screen, "field 'mSwitchScreen' and method 'onViewClick'");
    target.mSwitchScreen = Utils.castView(view, R.id.cover_player_controller_image_view_switch_screen, "field 'mSwitchScreen'", ImageView.class);
    view2131296697 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    target.mSpeed = Utils.findRequiredViewAsType(source, R.id.iv_cover_player_controller_image_view_speed, "field 'mSpeed'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.cover_player_controller_image_view_collect_icon, "field 'mCollect' and method 'onViewClick'");
    target.mCollect = Utils.castView(view, R.id.cover_player_controller_image_view_collect_icon, "field 'mCollect'", ImageView.class);
    view2131296691 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cover_player_controller_iv_video_mapping, "field 'mMapping' and method 'onViewClick'");
    target.mMapping = Utils.castView(view, R.id.cover_player_controller_iv_video_mapping, "field 'mMapping'", ImageView.class);
    view2131296699 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    // mShare and the fields up to lv_course_list are bound without any click listener.
    target.mShare = Utils.findRequiredViewAsType(source, R.id.cover_player_controller_image_view_share_icon, "field 'mShare'", ImageView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.cover_player_controller_seek_bar, "field 'mSeekBar'", SeekBar.class);
    target.ll_video_speeds = Utils.findRequiredViewAsType(source, R.id.ll_video_speeds, "field 'll_video_speeds'", LinearLayout.class);
    target.iv_cover_player_controller_image_view_list = Utils.findRequiredViewAsType(source, R.id.iv_cover_player_controller_image_view_list, "field 'iv_cover_player_controller_image_view_list'", ImageView.class);
    target.ll_cover_player_controller_image_view_list = Utils.findRequiredViewAsType(source, R.id.ll_cover_player_controller_image_view_list, "field 'll_cover_player_controller_image_view_list'", LinearLayout.class);
    target.lv_course_list = Utils.findRequiredViewAsType(source, R.id.lv_course_list, "field 'lv_course_list'", AnimatedExpandableListView.class);
    // This view gets a click listener but no field on the target, and its id differs from the one
    // mSpeed is bound to.
    view = Utils.findRequiredView(source, R.id.cover_player_controller_image_view_speed, "method 'onViewClick'");
    view2131296696 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws instead of returning quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field stops the target from holding these views after unbind.
    target.mTopContainer = null;
    target.mBottomContainer = null;
    target.mBackIcon = null;
    target.mTopTitle = null;
    target.mStateIcon = null;
    target.mIVStateIcon = null;
    target.mCurrTime = null;
    target.mTotalTime = null;
    target.ll_bottom_control_container = null;
    target.mSwitchScreen = null;
    target.mSpeed = null;
    target.mCollect = null;
    target.mMapping = null;
    target.mShare = null;
    target.mSeekBar = null;
    target.ll_video_speeds = null;
    target.iv_cover_player_controller_image_view_list = null;
    target.ll_cover_player_controller_image_view_list = null;
    target.lv_course_list = null;

    // Listeners are detached before the references are dropped, because each listener captures
    // target and would otherwise still call onViewClick on later clicks.
    view2131296690.setOnClickListener(null);
    view2131296690 = null;
    view2131296694.setOnClickListener(null);
    view2131296694 = null;
    view2131297106.setOnClickListener(null);
    view2131297106 = null;
    view2131296697.setOnClickListener(null);
    view2131296697 = null;
    view2131296691.setOnClickListener(null);
    view2131296691 = null;
    view2131296699.setOnClickListener(null);
    view2131296699 = null;
    view2131296696.setOnClickListener(null);
    view2131296696 = null;

    // Cleared last, so the guard at the top rejects any later call.
    this.target = null;
  }
}
