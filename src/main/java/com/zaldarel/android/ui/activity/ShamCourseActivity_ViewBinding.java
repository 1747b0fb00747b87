package com.zaldarel.android.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldarel.android.R;

/**
 * Binds the players' containers, the chat bar and the emoji panel of activity_sham_course, and
 * routes the ten clickable views to onViewClicked. Each clicked view is kept so unbind can detach
 * its listener.
 */
public class ShamCourseActivity_ViewBinding<T extends ShamCourseActivity> implements Unbinder {
  protected T target;

  private View view_iv_live_video_hor_sign;

  private View view_iv_live_video_switch;

  private View view_iv_live_video_fullscree;

  private View view_fl_live_homeWork_button;

  private View view_fl_live_homeWork_enclosure_button;

  private View view_iv_talk_msg_send;

  private View view_ll_talk_video_raise_container;

  private View view_iv_talk_msg_emjo;

  private View view_et_talk_msg_content;

  private View view_iv_talk_msg_picture;

  public ShamCourseActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tv_live_inline_nums = Utils.findRequiredViewAsType(source, R.id.tv_live_inline_nums, "field 'tv_live_inline_nums'", TextView.class);
    target.video_VerticalContainer = Utils.findRequiredViewAsType(source, R.id.video_VerticalContainer, "field 'video_VerticalContainer'", FrameLayout.class);
    target.video_HorizontalContainer = Utils.findRequiredViewAsType(source, R.id.video_HorizontalContainer, "field 'video_HorizontalContainer'", FrameLayout.class);
    target.video_HorizontalCameraContainer_R = Utils.findRequiredViewAsType(source, R.id.video_HorizontalCameraContainer_R, "field 'video_HorizontalCameraContainer_R'", FrameLayout.class);
    target.ll_live_VerticalContainer = Utils.findRequiredViewAsType(source, R.id.ll_live_VerticalContainer, "field 'll_live_VerticalContainer'", RelativeLayout.class);
    target.ll_live_HorizontalContainer = Utils.findRequiredViewAsType(source, R.id.ll_live_HorizontalContainer, "field 'll_live_HorizontalContainer'", LinearLayout.class);
    target.ll_live_HorizontalRightContainer = Utils.findRequiredViewAsType(source, R.id.ll_live_HorizontalRightContainer, "field 'll_live_HorizontalRightContainer'", LinearLayout.class);
    target.ll_live_HorizontalTalksContainer = Utils.findRequiredViewAsType(source, R.id.ll_live_HorizontalTalksContainer, "field 'll_live_HorizontalTalksContainer'", LinearLayout.class);
    target.line_diver = Utils.findRequiredView(source, R.id.line_diver, "field 'line_diver'");
    target.ll_live_bottom_tool_container = Utils.findRequiredViewAsType(source, R.id.ll_live_bottom_tool_container, "field 'll_live_bottom_tool_container'", LinearLayout.class);
    target.iv_talk_camera_status = Utils.findRequiredViewAsType(source, R.id.iv_talk_camera_status, "field 'iv_talk_camera_status'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_talk_video_raise_container, "field 'll_talk_video_raise_container' and method 'onViewClicked'");
    target.ll_talk_video_raise_container = Utils.castView(view, R.id.ll_talk_video_raise_container, "field 'll_talk_video_raise_container'", LinearLayout.class);
    view_ll_talk_video_raise_container = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv_talk_video_small_raise_hand = Utils.findRequiredViewAsType(source, R.id.iv_talk_video_small_raise_hand, "field 'iv_talk_video_small_raise_hand'", TextView.class);
    target.iv_talk_video_allow_speak = Utils.findRequiredViewAsType(source, R.id.iv_talk_video_allow_speak, "field 'iv_talk_video_allow_speak'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_talk_msg_send, "field 'iv_talk_msg_send' and method 'onViewClicked'");
    target.iv_talk_msg_send = Utils.castView(view, R.id.iv_talk_msg_send, "field 'iv_talk_msg_send'", TextView.class);
    view_iv_talk_msg_send = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_talk_msg_content, "field 'et_talk_msg_content' and method 'onViewClicked'");
    target.et_talk_msg_content = Utils.castView(view, R.id.et_talk_msg_content, "field 'et_talk_msg_content'", EditText.class);
    view_et_talk_msg_content = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_talk_msg_emjo, "field 'iv_talk_msg_emjo' and method 'onViewClicked'");
    target.iv_talk_msg_emjo = Utils.castView(view, R.id.iv_talk_msg_emjo, "field 'iv_talk_msg_emjo'", ImageView.class);
    view_iv_talk_msg_emjo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_talk_msg_picture, "field 'iv_talk_msg_picture' and method 'onViewClicked'");
    target.iv_talk_msg_picture = Utils.castView(view, R.id.iv_talk_msg_picture, "field 'iv_talk_msg_picture'", ImageView.class);
    view_iv_talk_msg_picture = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_emoji = Utils.findRequiredViewAsType(source, R.id.ll_emoji, "field 'll_emoji'", LinearLayout.class);
    target.emoji_viewpage = Utils.findRequiredViewAsType(source, R.id.viewpage_emoji, "field 'emoji_viewpage'", ViewPager.class);
    target.emoji_cursor = Utils.findRequiredViewAsType(source, R.id.emoji_cursor, "field 'emoji_cursor'", LinearLayout.class);
    target.tv_talk_limit_tip = Utils.findRequiredViewAsType(source, R.id.tv_talk_limit_tip, "field 'tv_talk_limit_tip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_live_video_hor_sign, "method 'onViewClicked'");
    view_iv_live_video_hor_sign = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_live_video_switch, "method 'onViewClicked'");
    view_iv_live_video_switch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_live_video_fullscree, "method 'onViewClicked'");
    view_iv_live_video_fullscree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_live_homeWork_button, "method 'onViewClicked'");
    view_fl_live_homeWork_button = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_live_homeWork_enclosure_button, "method 'onViewClicked'");
    view_fl_live_homeWork_enclosure_button = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_live_inline_nums = null;
    target.video_VerticalContainer = null;
    target.video_HorizontalContainer = null;
    target.video_HorizontalCameraContainer_R = null;
    target.ll_live_VerticalContainer = null;
    target.ll_live_HorizontalContainer = null;
    target.ll_live_HorizontalRightContainer = null;
    target.ll_live_HorizontalTalksContainer = null;
    target.line_diver = null;
    target.ll_live_bottom_tool_container = null;
    target.iv_talk_camera_status = null;
    target.ll_talk_video_raise_container = null;
    target.iv_talk_video_small_raise_hand = null;
    target.iv_talk_video_allow_speak = null;
    target.iv_talk_msg_send = null;
    target.et_talk_msg_content = null;
    target.iv_talk_msg_emjo = null;
    target.iv_talk_msg_picture = null;
    target.ll_emoji = null;
    target.emoji_viewpage = null;
    target.emoji_cursor = null;
    target.tv_talk_limit_tip = null;

    view_iv_live_video_hor_sign.setOnClickListener(null);
    view_iv_live_video_hor_sign = null;
    view_iv_live_video_switch.setOnClickListener(null);
    view_iv_live_video_switch = null;
    view_iv_live_video_fullscree.setOnClickListener(null);
    view_iv_live_video_fullscree = null;
    view_fl_live_homeWork_button.setOnClickListener(null);
    view_fl_live_homeWork_button = null;
    view_fl_live_homeWork_enclosure_button.setOnClickListener(null);
    view_fl_live_homeWork_enclosure_button = null;
    view_iv_talk_msg_send.setOnClickListener(null);
    view_iv_talk_msg_send = null;
    view_ll_talk_video_raise_container.setOnClickListener(null);
    view_ll_talk_video_raise_container = null;
    view_iv_talk_msg_emjo.setOnClickListener(null);
    view_iv_talk_msg_emjo = null;
    view_et_talk_msg_content.setOnClickListener(null);
    view_et_talk_msg_content = null;
    view_iv_talk_msg_picture.setOnClickListener(null);
    view_iv_talk_msg_picture = null;

    this.target = null;
  }
}
