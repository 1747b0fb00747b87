/*
 * Binds six view fields of a LiveDialogServerysActivity to the views found by id under a source
 * view, and later sets them back to null. The constructor fills every field at once, and unbind
 * clears them. A binding can be unbound only once, because unbind drops its target and a second
 * call throws.
 */
package com.zaldarel.android.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldarel.android.R;

public class LiveDialogServerysActivity_ViewBinding<T extends LiveDialogServerysActivity> implements Unbinder {
  protected T target;

  public LiveDialogServerysActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing under source or its view is not of the given
    // type. The quoted field name appears in that error.
    target.iv_attachment_web_back = Utils.findRequiredViewAsType(source, R.id.iv_attachment_web_back, "field 'iv_attachment_web_back'", ImageView.class);
    target.iv_attachment_rec_back = Utils.findRequiredViewAsType(source, R.id.iv_attachment_rec_back, "field 'iv_attachment_rec_back'", ImageView.class);
    target.lv_frg_test = Utils.findRequiredViewAsType(source, R.id.lv_frg_test, "field 'lv_frg_test'", ListView.class);
    target.iv_no_content = Utils.findRequiredViewAsType(source, R.id.iv_no_content, "field 'iv_no_content'", ImageView.class);
    target.ll_top_contianer = Utils.findRequiredViewAsType(source, R.id.ll_top_contianer, "field 'll_top_contianer'", RelativeLayout.class);
    target.web_modular_webview = Utils.findRequiredViewAsType(source, R.id.web_modular_webview, "field 'web_modular_webview'", WebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_attachment_web_back = null;
    target.iv_attachment_rec_back = null;
    target.lv_frg_test = null;
    target.iv_no_content = null;
    target.ll_top_contianer = null;
    target.web_modular_webview = null;

    // Dropping the target makes this binding spent and keeps it from holding the activity.
    this.target = null;
  }
}
