package com.zaldarel.android.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldarel.android.R;

/**
 * Binds the player container, the "not allowed" panel with its retry text, and the back button of
 * activity_video_course.
 */
public class VideoCourseActivity_ViewBinding<T extends VideoCourseActivity> implements Unbinder {
  protected T target;

  public VideoCourseActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.videoContainer = Utils.findRequiredViewAsType(source, R.id.videoContainer, "field 'videoContainer'", FrameLayout.class);
    target.rl_doc_not_allow_look = Utils.findRequiredViewAsType(source, R.id.rl_doc_not_allow_look, "field 'rl_doc_not_allow_look'", RelativeLayout.class);
    target.tv_retry = Utils.findRequiredViewAsType(source, R.id.tv_retry, "field 'tv_retry'", TextView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.videoContainer = null;
    target.rl_doc_not_allow_look = null;
    target.tv_retry = null;
    target.iv_back = null;

    this.target = null;
  }
}
