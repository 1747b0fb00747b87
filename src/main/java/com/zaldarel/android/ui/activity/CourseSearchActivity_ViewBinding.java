/*
 * Binds the search bar of CourseSearchActivity into its mLLSearch field when constructed, and
 * clears it on unbind. onCreate binds before initview, which reads that field; a second unbind
 * throws.
 */
package com.zaldarel.android.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldarel.android.R;
import com.zaldarel.android.customview.Search_Linear;

public class CourseSearchActivity_ViewBinding<T extends CourseSearchActivity> implements Unbinder {

  protected T target;

  public CourseSearchActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mLLSearch = Utils.findRequiredViewAsType(source, R.id.LL_search, "field 'mLLSearch'", Search_Linear.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLLSearch = null;

    this.target = null;
  }
}
