/*
 * Binds the five view fields of a CollectProjectAdapter.ViewHolder to views looked up by id in the
 * item layout, and clears them again. The constructor finds and casts each view. Unbind nulls
 * every field and then drops the target, so a binding can be cleared once; a second unbind throws
 * IllegalStateException.
 */
package com.zaldarel.android.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldarel.android.R;

public class CollectProjectAdapter$ViewHolder_ViewBinding<T extends CollectProjectAdapter.ViewHolder> implements Unbinder {
  /**
   * Holds the bound holder until unbind. Null afterwards marks the binding as cleared.
   */
  protected T target;

  public CollectProjectAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required. The quoted field name is only used in the error raised when the id
    // is missing or the view has another type.
    target.mIvCourseItem = Utils.findRequiredViewAsType(source, R.id.iv_course_item, "field 'mIvCourseItem'", ImageView.class);
    target.mTvNewItemStartState = Utils.findRequiredViewAsType(source, R.id.tv_new_item_startState, "field 'mTvNewItemStartState'", TextView.class);
    target.mTvCourseItemTitle = Utils.findRequiredViewAsType(source, R.id.tv_course_item_title, "field 'mTvCourseItemTitle'", TextView.class);
    target.mIvCourseItemIntroduce = Utils.findRequiredViewAsType(source, R.id.iv_course_item_introduce, "field 'mIvCourseItemIntroduce'", TextView.class);
    target.mIvCourseItemCount = Utils.findRequiredViewAsType(source, R.id.iv_course_item_count, "field 'mIvCourseItemCount'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mIvCourseItem = null;
    target.mTvNewItemStartState = null;
    target.mTvCourseItemTitle = null;
    target.mIvCourseItemIntroduce = null;
    target.mIvCourseItemCount = null;

    this.target = null;
  }
}
