/*
 * Binds ThH5SurveyActivity's layout: the constructor stores the X5 WebView and the TitleBar found
 * by id in the activity's fields, and unbind nulls them.
 */
package com.zaldarel.android.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.tencent.smtt.sdk.WebView;
import com.zaldarel.android.R;

/**
 * 展示问卷
 */
public class ThH5SurveyActivity_ViewBinding<T extends ThH5SurveyActivity> implements Unbinder {
  protected T target;

  public ThH5SurveyActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.web_modular_webview = Utils.findRequiredViewAsType(source, R.id.web_modular_webview, "field 'web_modular_webview'", WebView.class);
    target.tb_title_bar = Utils.findRequiredViewAsType(source, R.id.tb_title_bar, "field 'tb_title_bar'", TitleBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target shows unbind already ran once, so a repeat call throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.web_modular_webview = null;
    target.tb_title_bar = null;

    this.target = null;
  }
}
