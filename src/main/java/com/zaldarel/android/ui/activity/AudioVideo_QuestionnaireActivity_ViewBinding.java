/*
 * Connects the questionnaire activity's four view fields to views found by id in a given root
 * view, failing with an error if any is missing or has the wrong type, and sets them back to null
 * on unbind.
 */
package com.zaldarel.android.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.zaldarel.android.R;

public class AudioVideo_QuestionnaireActivity_ViewBinding<T extends AudioVideo_QuestionnaireActivity> implements Unbinder {
  protected T target;

  public AudioVideo_QuestionnaireActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tb_title_bar = Utils.findRequiredViewAsType(source, R.id.tb_title_bar, "field 'tb_title_bar'", TitleBar.class);
    target.lv_frg_test = Utils.findRequiredViewAsType(source, R.id.lv_frg_test, "field 'lv_frg_test'", ListView.class);
    target.iv_no_content = Utils.findRequiredViewAsType(source, R.id.iv_no_content, "field 'iv_no_content'", ImageView.class);
    target.web_modular_webview = Utils.findRequiredViewAsType(source, R.id.web_modular_webview, "field 'web_modular_webview'", WebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind works once; the target is set to null at the end, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tb_title_bar = null;
    target.lv_frg_test = null;
    target.iv_no_content = null;
    target.web_modular_webview = null;

    this.target = null;
  }
}
