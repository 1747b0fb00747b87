/*
 * Copies six views out of the inflated source view into fields of the list activity, each looked
 * up by its id and checked against its expected class. unbind reverses this by setting the same
 * fields back to null. The constructor must run before the activity touches those fields, and
 * unbind may run only once.
 */
package com.zaldarel.android.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zaldarel.android.R;

public class ZuoYeListActivity_ViewBinding<T extends ZuoYeListActivity> implements Unbinder {
  protected T target;

  /**
   * Every field must be found with the right type. Otherwise the lookup throws an exception whose
   * message quotes the given field description, so a layout lacking any of these ids fails right
   * away.
   */
  public ZuoYeListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tb_title_bar = Utils.findRequiredViewAsType(source, R.id.tb_title_bar, "field 'tb_title_bar'", TitleBar.class);
    target.lv_mlist_notices = Utils.findRequiredViewAsType(source, R.id.lv_mlist_notices, "field 'lv_mlist_notices'", ListView.class);
    target.iv_no_content = Utils.findRequiredViewAsType(source, R.id.iv_no_content, "field 'iv_no_content'", ImageView.class);
    target.iv_answer_search = Utils.findRequiredViewAsType(source, R.id.iv_answer_search, "field 'iv_answer_search'", ImageView.class);
    target.fl_lodding = Utils.findRequiredViewAsType(source, R.id.fl_lodding, "field 'fl_lodding'", FrameLayout.class);
    target.mSrf = Utils.findRequiredViewAsType(source, R.id.Srf, "field 'mSrf'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field lets the activity drop its view references. Any code that reads these
    // fields after unbind will see null.
    target.tb_title_bar = null;
    target.lv_mlist_notices = null;
    target.iv_no_content = null;
    target.iv_answer_search = null;
    target.fl_lodding = null;
    target.mSrf = null;
  }
}
