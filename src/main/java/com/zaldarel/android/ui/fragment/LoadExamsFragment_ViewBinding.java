/*
 * Wires the three view fields of a LoadExamsFragment to views found by id in the inflated layout,
 * and clears them again on unbind. The constructor fails through findRequiredViewAsType if any id
 * is missing or has another view type.
 */
package com.zaldarel.android.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;
import com.zaldarel.android.R;

public class LoadExamsFragment_ViewBinding<T extends LoadExamsFragment> implements Unbinder {
  protected T target;

  @UiThread
  public LoadExamsFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.web_modular_webview = Utils.findRequiredViewAsType(source, R.id.web_modular_webview, "field 'web_modular_webview'", WebView.class);
    target.iv_no_content = Utils.findRequiredViewAsType(source, R.id.iv_no_content, "field 'iv_no_content'", ImageView.class);
    target.fl_lodding = Utils.findRequiredViewAsType(source, R.id.fl_lodding, "field 'fl_lodding'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.web_modular_webview = null;
    target.iv_no_content = null;
    target.fl_lodding = null;

    this.target = null;
  }
}
