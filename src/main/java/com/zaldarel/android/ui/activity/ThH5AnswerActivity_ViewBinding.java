/*
 * ButterKnife binder for ThH5AnswerActivity: the constructor fills its WebView and title bar
 * fields from the source view, and unbind clears them along with the held target.
 */
package com.zaldarel.android.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.tencent.smtt.sdk.WebView;
import com.zaldarel.android.R;

public class ThH5AnswerActivity_ViewBinding<T extends ThH5AnswerActivity> implements Unbinder {
  protected T target;

  public ThH5AnswerActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another class, so a
    // layout mismatch fails at bind time.
    target.web_modular_webview = Utils.findRequiredViewAsType(source, R.id.web_modular_webview, "field 'web_modular_webview'", WebView.class);
    target.tb_title_bar = Utils.findRequiredViewAsType(source, R.id.tb_title_bar, "field 'tb_title_bar'", TitleBar.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.web_modular_webview = null;
    target.tb_title_bar = null;

    this.target = null;
  }
}
