/*
 * Fills the activity's five view fields with views found by id in the given root view, failing
 * with an error that names the field if a view is absent or of another type. unbind sets those
 * fields and the stored target to null, and a second call throws IllegalStateException.
 */
package com.zaldarel.android.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldarel.android.R;

public class LiveDialogFirstServerActivity_ViewBinding<T extends LiveDialogFirstServerActivity> implements Unbinder {
  /**
   * Held until unbind; null afterwards, which marks the binding as cleared.
   */
  protected T target;

  public LiveDialogFirstServerActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.iv_attachment_web_back = Utils.findRequiredViewAsType(source, R.id.iv_attachment_web_back, "field 'iv_attachment_web_back'", ImageView.class);
    target.iv_attachment_rec_back = Utils.findRequiredViewAsType(source, R.id.iv_attachment_rec_back, "field 'iv_attachment_rec_back'", ImageView.class);
    target.iv_no_content = Utils.findRequiredViewAsType(source, R.id.iv_no_content, "field 'iv_no_content'", ImageView.class);
    target.ll_top_contianer = Utils.findRequiredViewAsType(source, R.id.ll_top_contianer, "field 'll_top_contianer'", RelativeLayout.class);
    target.web_modular_webview = Utils.findRequiredViewAsType(source, R.id.web_modular_webview, "field 'web_modular_webview'", WebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_attachment_web_back = null;
    target.iv_attachment_rec_back = null;
    target.iv_no_content = null;
    target.ll_top_contianer = null;
    target.web_modular_webview = null;

    this.target = null;
  }
}
