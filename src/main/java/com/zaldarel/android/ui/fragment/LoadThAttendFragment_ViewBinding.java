/*
 * Assigns LoadThAttendFragment's image and title fields from the inflated layout, and clears them
 * again on unbind.
 */
package com.zaldarel.android.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldarel.android.R;

public class LoadThAttendFragment_ViewBinding<T extends LoadThAttendFragment> implements Unbinder {
  protected T target;

  public LoadThAttendFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and names
    // the field in the error.
    target.iv_no_content = Utils.findRequiredViewAsType(source, R.id.iv_no_content, "field 'iv_no_content'", ImageView.class);
    target.tv_frg_title = Utils.findRequiredViewAsType(source, R.id.tv_frg_title, "field 'tv_frg_title'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_no_content = null;
    target.tv_frg_title = null;

    this.target = null;
  }
}
