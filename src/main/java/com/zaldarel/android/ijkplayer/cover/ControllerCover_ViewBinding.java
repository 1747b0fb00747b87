/*
 * Binds a ControllerCover's view fields to views found in a source view tree and sends clicks from
 * six of them to the cover's onViewClick. The constructor looks up each required view by id and
 * casts it to the field's widget type. For each clickable view it also keeps the view in a private
 * field, so the listener can be removed later. unbind reverses this by nulling the target's
 * fields, detaching the six listeners and clearing target. It works once per binding; a second
 * call throws IllegalStateException.
 */
package com.zaldarel.android.ijkplayer.cover;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldarel.android.R;

public class ControllerCover_ViewBinding<T extends ControllerCover> implements Unbinder {
  /**
   * The cover being bound; null after unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Back icon view. This field and the five view fields below each keep one clickable view only so
   * unbind can detach its listener.
   */
  private View view2131296690;

  private View view2131296694;

  private View view2131296697;

  private View view2131296696;

  private View view2131296691;

  private View view2131296699;

  /**
   * Every id used below must exist in source with a matching widget type, or Utils throws partway
   * through, leaving the earlier target fields already assigned.
   */
  public ControllerCover_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTopContainer = Utils.findRequiredView(source, R.id.cover_player_controller_top_container, "field 'mTopContainer'");
    target.mBottomContainer = Utils.findRequiredView(source, R.id.cover_player_controller_bottom_container, "field 'mBottomContainer'");
    // The description string names both the field and the click method; Utils puts it into the
    // exception message when the lookup fails.
    view = Utils.findRequiredView(source, R.id.cover_player_controller_image_view_back_icon, "field 'mBackIcon' and method 'onViewClick'");
    target.mBackIcon = Utils.castView(view, R.id.cover_player_controller_image_view_back_icon, "field 'mBackIcon'", ImageView.class);
    view2131296690 = view;
    // The debouncing listener ignores further clicks until the main thread runs its posted reset,
    // so a quick double tap reaches onViewClick once. All six views share this one handler, so
    // onViewClick must tell them apart by v's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.mTopTitle = Utils.findRequiredViewAsType(source, R.id.cover_player_controller_text_view_video_title, "field 'mTopTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cover_player_controller_image_view_play_state, "field 'mStateIcon' and method 'onViewClick'");
    target.mStateIcon = Utils.castView(view, R.id.cover_player_controller_image_view_play_state, "field 'mStateIcon'", ImageView.class);
    view2131296694 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.mCurrTime = Utils.findRequiredViewAsType(source, R.id.cover_player_controller_text_view_curr_time, "field 'mCurrTime'", TextView.class);
    target.mTotalTime = Utils.findRequiredViewAsType(source, R.id.cover_player_controller_text_view_total_time, "field 'mTotalTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cover_player_controller_image_view_switch_screen, "field 'mSwitchScreen' and method 'onViewClick'");
    target.mSwitchScreen = Utils.castView(view, R.id.cover_player_controller_image_view_switch_screen, "field 'mSwitchScreen'", ImageView.class);
    view2131296697 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cover_player_controller_image_view_speed, "field 'mSpeed' and method 'onViewClick'");
    target.mSpeed = Utils.castView(view, R.id.cover_player_controller_image_view_speed, "field 'mSpeed'", TextView.class);
    view2131296696 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cover_player_controller_image_view_collect_icon, "field 'mCollect' and method 'onViewClick'");
    target.mCollect = Utils.castView(view, R.id.cover_player_controller_image_view_collect_icon, "field 'mCollect'", ImageView.class);
    view2131296691 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cover_player_controller_iv_video_mapping, "field 'mMapping' and method 'onViewClick'");
    target.mMapping = Utils.castView(view, R.id.cover_player_controller_iv_video_mapping, "field 'mMapping'", ImageView.class);
    view2131296699 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // mShare and mSeekBar get no click listener here, so unbind only nulls their fields.
    target.mShare = Utils.findRequiredViewAsType(source, R.id.cover_player_controller_image_view_share_icon, "field 'mShare'", ImageView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.cover_player_controller_seek_bar, "field 'mSeekBar'", SeekBar.class);
  }

  @Override
  public void unbind() {
    // Reading target into a local and checking for null makes a second unbind fail loudly instead
    // of dereferencing cleared view fields.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTopContainer = null;
    target.mBottomContainer = null;
    target.mBackIcon = null;
    target.mTopTitle = null;
    target.mStateIcon = null;
    target.mCurrTime = null;
    target.mTotalTime = null;
    target.mSwitchScreen = null;
    target.mSpeed = null;
    target.mCollect = null;
    target.mMapping = null;
    target.mShare = null;
    target.mSeekBar = null;

    // The anonymous listeners capture target, so clearing them stops views that outlive this
    // binding from keeping the cover reachable.
    view2131296690.setOnClickListener(null);
    view2131296690 = null;
    view2131296694.setOnClickListener(null);
    view2131296694 = null;
    view2131296697.setOnClickListener(null);
    view2131296697 = null;
    view2131296696.setOnClickListener(null);
    view2131296696 = null;
    view2131296691.setOnClickListener(null);
    view2131296691 = null;
    view2131296699.setOnClickListener(null);
    view2131296699 = null;

    // Cleared last so that any later unbind hits the guard above.
    this.target = null;
  }
}
