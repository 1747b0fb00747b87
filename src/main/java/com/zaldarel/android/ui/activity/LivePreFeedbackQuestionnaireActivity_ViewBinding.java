/*
 * Binds the feedback WebView and back image of a LivePreFeedbackQuestionnaireActivity by id.
 * unbind sets both back to null and throws on any second call.
 */
package com.zaldarel.android.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldarel.android.R;

public class LivePreFeedbackQuestionnaireActivity_ViewBinding<T extends LivePreFeedbackQuestionnaireActivity> implements Unbinder {
  protected T target;

  public LivePreFeedbackQuestionnaireActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Both lookups fail at once if the layout lacks the id or holds a view of another type.
    target.web_feedback = Utils.findRequiredViewAsType(source, R.id.web_feedback, "field 'web_feedback'", WebView.class);
    target.iv_attachment_rec_back = Utils.findRequiredViewAsType(source, R.id.iv_attachment_rec_back, "field 'iv_attachment_rec_back'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.web_feedback = null;
    target.iv_attachment_rec_back = null;

    this.target = null;
  }
}
