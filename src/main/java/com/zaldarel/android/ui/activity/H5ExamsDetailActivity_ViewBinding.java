/*
 * Connects H5ExamsDetailActivity's web view, title bar, back button and loading overlay to the
 * views with matching ids inside the given source view. The constructor fills the four fields.
 * unbind sets them and the stored target to null, and calling unbind twice throws
 * IllegalStateException.
 */
package com.zaldarel.android.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.tencent.smtt.sdk.WebView;
import com.zaldarel.android.R;

public class H5ExamsDetailActivity_ViewBinding<T extends H5ExamsDetailActivity> implements Unbinder {
  protected T target;

  public H5ExamsDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The web view field is looked up as the Tencent smtt WebView type; a view of another type
    // under this id makes the lookup fail and names the field.
    target.web_modular_webview = Utils.findRequiredViewAsType(source, R.id.web_modular_webview, "field 'web_modular_webview'", WebView.class);
    target.tb_title_bar = Utils.findRequiredViewAsType(source, R.id.tb_title_bar, "field 'tb_title_bar'", TitleBar.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.fl_lodding = Utils.findRequiredViewAsType(source, R.id.fl_lodding, "field 'fl_lodding'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.web_modular_webview = null;
    target.tb_title_bar = null;
    target.iv_back = null;
    target.fl_lodding = null;

    this.target = null;
  }
}
