/*
 * Binds a course-document screen's views to fields on the activity and releases them later. The
 * constructor looks up each id in the given root view and stores the result in the matching target
 * field, keeping the target so that unbind can null those same fields afterwards. Unbind may run
 * only once for each instance, after construction.
 */
package com.zaldarel.android.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldarel.android.R;
import com.zaldarel.android.widget.AnimatedExpandableListView;

/**
 * The generic parameter lets the same binding serve DocCourse2Activity or any subclass. target is
 * non-null from construction until unbind runs.
 */
public class DocCourse2Activity_ViewBinding<T extends DocCourse2Activity> implements Unbinder {
  protected T target;

  public DocCourse2Activity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception carrying the quoted field description if source lacks the id
    // or the view is not of the requested class. The layout must therefore contain all fifteen
    // ids.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_course_title = Utils.findRequiredViewAsType(source, R.id.tv_course_title, "field 'tv_course_title'", TextView.class);
    target.rl_doc_not_allow_look = Utils.findRequiredViewAsType(source, R.id.rl_doc_not_allow_look, "field 'rl_doc_not_allow_look'", RelativeLayout.class);
    target.tv_retry = Utils.findRequiredViewAsType(source, R.id.tv_retry, "field 'tv_retry'", TextView.class);
    // This lookup passes no class, so it returns a plain View and the field receives it uncast.
    target.fl_child_container = Utils.findRequiredView(source, R.id.fl_child_container, "field 'fl_child_container'");
    target.iv_pictures = Utils.findRequiredViewAsType(source, R.id.iv_pictures, "field 'iv_pictures'", ImageView.class);
    target.multi_media_container = Utils.findRequiredViewAsType(source, R.id.multi_media_container, "field 'multi_media_container'", FrameLayout.class);
    target.ll_cant_look_container = Utils.findRequiredViewAsType(source, R.id.ll_cant_look_container, "field 'll_cant_look_container'", LinearLayout.class);
    target.tv_document_name = Utils.findRequiredViewAsType(source, R.id.tv_document_name, "field 'tv_document_name'", TextView.class);
    target.iv_no_content = Utils.findRequiredViewAsType(source, R.id.iv_no_content, "field 'iv_no_content'", ImageView.class);
    target.ll_title_layout = Utils.findRequiredViewAsType(source, R.id.ll_title_layout, "field 'll_title_layout'", LinearLayout.class);
    target.web_ppt_container = Utils.findRequiredViewAsType(source, R.id.web_ppt_container, "field 'web_ppt_container'", WebView.class);
    target.iv_doc_fullscreen = Utils.findRequiredViewAsType(source, R.id.iv_doc_fullscreen, "field 'iv_doc_fullscreen'", ImageView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.lv_course_list = Utils.findRequiredViewAsType(source, R.id.lv_course_list, "field 'lv_course_list'", AnimatedExpandableListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call, or any call after the bindings were cleared, throws here instead of passing
    // without effect.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_back = null;
    target.tv_course_title = null;
    target.rl_doc_not_allow_look = null;
    target.tv_retry = null;
    target.fl_child_container = null;
    target.iv_pictures = null;
    target.multi_media_container = null;
    target.ll_cant_look_container = null;
    target.tv_document_name = null;
    target.iv_no_content = null;
    target.ll_title_layout = null;
    target.web_ppt_container = null;
    target.iv_doc_fullscreen = null;
    target.scrollView = null;
    target.lv_course_list = null;

    // Dropping the reference releases the activity and makes a repeated unbind fail the check
    // above.
    this.target = null;
  }
}
