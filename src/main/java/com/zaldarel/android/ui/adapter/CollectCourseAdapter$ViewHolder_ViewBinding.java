/*
 * Wires a CollectCourseAdapter.ViewHolder to its row layout. The constructor looks up each
 * required view in source by id and stores it in the matching holder field, and unbind sets those
 * fields back to null. The holder stays in target between the two calls, and unbind may succeed
 * only once.
 */
package com.zaldarel.android.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldarel.android.R;

public class CollectCourseAdapter$ViewHolder_ViewBinding<T extends CollectCourseAdapter.ViewHolder> implements Unbinder {
  protected T target;

  /**
   * findRequiredViewAsType throws, naming the field from its description string, when an id is
   * missing from source or the view has another class. So the layout must hold all eleven ids with
   * matching widget types.
   */
  public CollectCourseAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mIvCourseItem = Utils.findRequiredViewAsType(source, R.id.iv_course_item, "field 'mIvCourseItem'", ImageView.class);
    target.mTvNewItemStartState = Utils.findRequiredViewAsType(source, R.id.tv_new_item_startState, "field 'mTvNewItemStartState'", TextView.class);
    target.mTvCourseItemTitle = Utils.findRequiredViewAsType(source, R.id.tv_course_item_title, "field 'mTvCourseItemTitle'", TextView.class);
    target.mIvCourseItemContent = Utils.findRequiredViewAsType(source, R.id.iv_course_item_content, "field 'mIvCourseItemContent'", TextView.class);
    target.mIvCollectImg = Utils.findRequiredViewAsType(source, R.id.iv_collect_img, "field 'mIvCollectImg'", ImageView.class);
    target.mTvClassteachername = Utils.findRequiredViewAsType(source, R.id.tv_classteachername, "field 'mTvClassteachername'", TextView.class);
    target.mLLTeacherName = Utils.findRequiredViewAsType(source, R.id.LL_teacherName, "field 'mLLTeacherName'", LinearLayout.class);
    target.mTvCollectTime = Utils.findRequiredViewAsType(source, R.id.tv_collect_time, "field 'mTvCollectTime'", TextView.class);
    target.mLLCollectTime = Utils.findRequiredViewAsType(source, R.id.LL_collectTime, "field 'mLLCollectTime'", LinearLayout.class);
    target.mIvCourseItemIntroduce = Utils.findRequiredViewAsType(source, R.id.iv_course_item_introduce, "field 'mIvCourseItemIntroduce'", TextView.class);
    target.mIvCourseItemCount = Utils.findRequiredViewAsType(source, R.id.iv_course_item_count, "field 'mIvCourseItemCount'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null from the first call and throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvCourseItem = null;
    target.mTvNewItemStartState = null;
    target.mTvCourseItemTitle = null;
    target.mIvCourseItemContent = null;
    target.mIvCollectImg = null;
    target.mTvClassteachername = null;
    target.mLLTeacherName = null;
    target.mTvCollectTime = null;
    target.mLLCollectTime = null;
    target.mIvCourseItemIntroduce = null;
    target.mIvCourseItemCount = null;

    // Dropping the holder reference is what lets the guard above detect a repeated unbind.
    this.target = null;
  }
}
