/*
 * Binds LoadThExamsFragment's three view fields to views found by id in a source view, and clears
 * them again on unbind.
 */
package com.zaldarel.android.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldarel.android.R;

public class LoadThExamsFragment_ViewBinding<T extends LoadThExamsFragment> implements Unbinder {
  protected T target;

  /**
   * If any of the ids is missing or has the wrong view type, findRequiredViewAsType throws, and
   * the field name is included in the error.
   */
  public LoadThExamsFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.iv_no_content = Utils.findRequiredViewAsType(source, R.id.iv_no_content, "field 'iv_no_content'", ImageView.class);
    target.fl_lodding = Utils.findRequiredViewAsType(source, R.id.fl_lodding, "field 'fl_lodding'", FrameLayout.class);
    target.fl_webContainer = Utils.findRequiredViewAsType(source, R.id.fl_webContainer, "field 'fl_webContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A binding can be cleared only once: after the first unbind, target is null and a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_no_content = null;
    target.fl_lodding = null;
    target.fl_webContainer = null;

    this.target = null;
  }
}
