package com.zaldarel.android.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.zaldarel.android.R;

/**
 * Binds ScanActivity's title bar from activity_scan.
 */
public class ScanActivity_ViewBinding<T extends ScanActivity> implements Unbinder {
  protected T target;

  public ScanActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tb_title_bar = Utils.findRequiredViewAsType(source, R.id.tb_title_bar, "field 'tb_title_bar'", TitleBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tb_title_bar = null;

    this.target = null;
  }
}
