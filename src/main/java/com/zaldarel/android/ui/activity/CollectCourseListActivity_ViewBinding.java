/*
 * Binds the title bar, tab layout and pager of CollectCourseListActivity's layout to its fields,
 * failing at bind time with the field's description if any id is missing. unbind nulls those three
 * fields and throws if called a second time, since the first call clears target.
 */
package com.zaldarel.android.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.hjq.bar.TitleBar;
import com.zaldarel.android.R;

public class CollectCourseListActivity_ViewBinding<T extends CollectCourseListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CollectCourseListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tb_title_bar = Utils.findRequiredViewAsType(source, R.id.tb_title_bar, "field 'tb_title_bar'", TitleBar.class);
    target.mTabCollect = Utils.findRequiredViewAsType(source, R.id.Tab_collect, "field 'mTabCollect'", XTabLayout.class);
    target.mVpCollect = Utils.findRequiredViewAsType(source, R.id.Vp_collect, "field 'mVpCollect'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tb_title_bar = null;
    target.mTabCollect = null;
    target.mVpCollect = null;
  }
}
