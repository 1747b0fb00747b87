/*
 * Binds the five views that LoadTeachingFragment uses and clears them again on unbind. Each view
 * is looked up by ID in the inflated layout and cast to its field's type. findRequiredViewAsType
 * throws when an ID is missing or has a different type, so the layout must contain all five views.
 */
package com.zaldarel.android.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.liaoinstan.springview.widget.SpringView;
import com.zaldarel.android.R;
import com.zaldarel.android.widget.ScrollListView;

public class LoadTeachingFragment_ViewBinding<T extends LoadTeachingFragment> implements Unbinder {
  protected T target;

  public LoadTeachingFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", RecyclerView.class);
    target.iv_no_content = Utils.findRequiredViewAsType(source, R.id.iv_no_content, "field 'iv_no_content'", ImageView.class);
    target.fl_lodding = Utils.findRequiredViewAsType(source, R.id.fl_lodding, "field 'fl_lodding'", FrameLayout.class);
    target.sv_fresh_teaching_list = Utils.findRequiredViewAsType(source, R.id.sv_fresh_teaching_list, "field 'sv_fresh_teaching_list'", SpringView.class);
    target.lv_newcourse_list = Utils.findRequiredViewAsType(source, R.id.lv_newcourse_list, "field 'lv_newcourse_list'", ScrollListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first call sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;
    target.iv_no_content = null;
    target.fl_lodding = null;
    target.sv_fresh_teaching_list = null;
    target.lv_newcourse_list = null;

    this.target = null;
  }
}
