/*
 * Connects CourseListActivity fields to views in an inflated layout, and releases them later. The
 * constructor finds each required view by id in the source view and assigns it, cast to the stated
 * type, into the target's field; a missing or mistyped view makes the lookup throw. unbind nulls
 * those same fields and then the stored target, so a second call hits the guard and throws.
 */
package com.zaldarel.android.ui.activity;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.zaldarel.android.R;

public class CourseListActivity_ViewBinding<T extends CourseListActivity> implements Unbinder {
  protected T target;

  public CourseListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.lv_course_list, "field 'listView'", ExpandableListView.class);
    target.tb_title_bar = Utils.findRequiredViewAsType(source, R.id.tb_title_bar, "field 'tb_title_bar'", TitleBar.class);
    target.iv_no_content = Utils.findRequiredViewAsType(source, R.id.iv_no_content, "field 'iv_no_content'", ImageView.class);
    target.tv_add_course = Utils.findRequiredViewAsType(source, R.id.tv_add_course, "field 'tv_add_course'", ImageView.class);
    target.fl_lodding = Utils.findRequiredViewAsType(source, R.id.fl_lodding, "field 'fl_lodding'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;
    target.tb_title_bar = null;
    target.iv_no_content = null;
    target.tv_add_course = null;
    target.fl_lodding = null;

    this.target = null;
  }
}
