/*
 * Binds ThH5ExamDetailActivity's layout to its fields. It fills the TitleBar and the platform
 * android.webkit WebView by id on construction, and unbind nulls both.
 */
package com.zaldarel.android.ui.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.zaldarel.android.R;

/**
 * 题海答题界面
 */
public class ThH5ExamDetailActivity_ViewBinding<T extends ThH5ExamDetailActivity> implements Unbinder {
  protected T target;

  public ThH5ExamDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tb_title_bar = Utils.findRequiredViewAsType(source, R.id.tb_title_bar, "field 'tb_title_bar'", TitleBar.class);
    target.web_modular_webview = Utils.findRequiredViewAsType(source, R.id.web_modular_webview, "field 'web_modular_webview'", WebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means bindings were already cleared, so repeating unbind throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tb_title_bar = null;
    target.web_modular_webview = null;

    this.target = null;
  }
}
