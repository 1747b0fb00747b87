/*
 * Finds the project RecyclerView and the placeholder ImageView by id and assigns them to the
 * fragment, and findRequiredViewAsType throws if an id is absent or has another type. unbind()
 * nulls both fields and the target, so a repeated call throws IllegalStateException.
 */
package com.zaldarel.android.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldarel.android.R;

public class CollectProjectFragment_ViewBinding<T extends CollectProjectFragment> implements Unbinder {
  protected T target;

  public CollectProjectFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRvProject = Utils.findRequiredViewAsType(source, R.id.Rv_project, "field 'mRvProject'", RecyclerView.class);
    target.mIvNoContent = Utils.findRequiredViewAsType(source, R.id.iv_no_content, "field 'mIvNoContent'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRvProject = null;
    target.mIvNoContent = null;

    this.target = null;
  }
}
