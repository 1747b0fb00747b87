/*
 * Connects the views of a Video2CourseActivity to its fields and later releases them. The
 * constructor finds each view by id in source and checks its type before assigning it to the
 * matching target field. findRequiredViewAsType throws when a view is missing or has the wrong
 * type, and the message names the field. unbind sets every one of those fields to null and drops
 * the target, so a binding can be released only once.
 */
package com.zaldarel.android.ui.activity;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldarel.android.R;

import pl.droidsonroids.gif.GifImageView;

public class Video2CourseActivity_ViewBinding<T extends Video2CourseActivity> implements Unbinder {
  protected T target;

  public Video2CourseActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.videoContainer = Utils.findRequiredViewAsType(source, R.id.videoContainer, "field 'videoContainer'", FrameLayout.class);
    target.tv_nofile = Utils.findRequiredViewAsType(source, R.id.tv_nofile, "field 'tv_nofile'", RelativeLayout.class);
    target.iv_nofile_back = Utils.findRequiredViewAsType(source, R.id.iv_nofile_back, "field 'iv_nofile_back'", ImageView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.rl_doc_not_allow_look = Utils.findRequiredViewAsType(source, R.id.rl_doc_not_allow_look, "field 'rl_doc_not_allow_look'", RelativeLayout.class);
    target.tv_retry = Utils.findRequiredViewAsType(source, R.id.tv_retry, "field 'tv_retry'", TextView.class);
    target.lv_course_list = Utils.findRequiredViewAsType(source, R.id.lv_course_list, "field 'lv_course_list'", ExpandableListView.class);
    target.giv_buycar = Utils.findRequiredViewAsType(source, R.id.giv_buycar, "field 'giv_buycar'", GifImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.videoContainer = null;
    target.tv_nofile = null;
    target.iv_nofile_back = null;
    target.iv_back = null;
    target.rl_doc_not_allow_look = null;
    target.tv_retry = null;
    target.lv_course_list = null;
    target.giv_buycar = null;

    this.target = null;
  }
}
