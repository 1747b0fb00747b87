/*
 * Binding for ThH5AttachmentActivity's WebView and title bar: the constructor resolves both from
 * the source view, and unbind releases them.
 */
package com.zaldarel.android.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.tencent.smtt.sdk.WebView;
import com.zaldarel.android.R;

public class ThH5AttachmentActivity_ViewBinding<T extends ThH5AttachmentActivity> implements Unbinder {
  protected T target;

  public ThH5AttachmentActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.web_modular_webview = Utils.findRequiredViewAsType(source, R.id.web_modular_webview, "field 'web_modular_webview'", WebView.class);
    target.tb_title_bar = Utils.findRequiredViewAsType(source, R.id.tb_title_bar, "field 'tb_title_bar'", TitleBar.class);
  }

  @Override public void unbind() {
    // Reads the target into a local, rejects a repeated unbind, nulls both fields, then drops the
    // target so the binder holds no activity reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.web_modular_webview = null;
    target.tb_title_bar = null;

    this.target = null;
  }
}
