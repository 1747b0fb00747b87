/*
 * Connects the activity's three annotated fields to the views with matching ids in source, using
 * findRequiredViewAsType, which enforces presence and type. unbind() sets those fields to null and
 * drops the target reference.
 */
package com.zaldarel.android.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.zaldarel.android.R;

public class AudioVideo_TestpaperActivity_ViewBinding<T extends AudioVideo_TestpaperActivity> implements Unbinder {
  protected T target;

  public AudioVideo_TestpaperActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tb_title_bar = Utils.findRequiredViewAsType(source, R.id.tb_title_bar, "field 'tb_title_bar'", TitleBar.class);
    target.lv_frg_test = Utils.findRequiredViewAsType(source, R.id.lv_frg_test, "field 'lv_frg_test'", ListView.class);
    target.iv_no_content = Utils.findRequiredViewAsType(source, R.id.iv_no_content, "field 'iv_no_content'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tb_title_bar = null;
    target.lv_frg_test = null;
    target.iv_no_content = null;

    this.target = null;
  }
}
