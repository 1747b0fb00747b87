/*
 * Connects the exams activity's fields to its layout's views, including a SpringView and a Tencent
 * SDK WebView, with no click handling. unbind() clears the same fields and then the target.
 */
package com.zaldarel.android.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.liaoinstan.springview.widget.SpringView;
import com.tencent.smtt.sdk.WebView;
import com.zaldarel.android.R;

/**
 * Unbinder that the exams activity calls once to release its seven bound views.
 */
public class LiveDialogExamsActivity_ViewBinding<T extends LiveDialogExamsActivity> implements Unbinder {
  protected T target;

  public LiveDialogExamsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.iv_attachment_web_back = Utils.findRequiredViewAsType(source, R.id.iv_attachment_web_back, "field 'iv_attachment_web_back'", ImageView.class);
    target.iv_attachment_rec_back = Utils.findRequiredViewAsType(source, R.id.iv_attachment_rec_back, "field 'iv_attachment_rec_back'", ImageView.class);
    // The layout element must be the library's SpringView, or the cast throws.
    target.myspringview = Utils.findRequiredViewAsType(source, R.id.myspringview, "field 'myspringview'", SpringView.class);
    target.lv_frg_test = Utils.findRequiredViewAsType(source, R.id.lv_frg_test, "field 'lv_frg_test'", ListView.class);
    target.iv_no_content = Utils.findRequiredViewAsType(source, R.id.iv_no_content, "field 'iv_no_content'", ImageView.class);
    target.ll_top_contianer = Utils.findRequiredViewAsType(source, R.id.ll_top_contianer, "field 'll_top_contianer'", RelativeLayout.class);
    // Cast to com.tencent.smtt.sdk.WebView rather than the platform WebView, so the layout must
    // declare that SDK class.
    target.web_modular_webview = Utils.findRequiredViewAsType(source, R.id.web_modular_webview, "field 'web_modular_webview'", WebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Fails on a second call, since target is nulled at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every bound field keeps the activity from holding views after unbinding.
    target.iv_attachment_web_back = null;
    target.iv_attachment_rec_back = null;
    target.myspringview = null;
    target.lv_frg_test = null;
    target.iv_no_content = null;
    target.ll_top_contianer = null;
    target.web_modular_webview = null;

    this.target = null;
  }
}
