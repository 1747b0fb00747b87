/*
 * Butter Knife binding for H5AnswerReplyActivity: the constructor assigns its WebView, title bar
 * and loading frame from the source view by id and type, and unbind() clears all three.
 */
package com.zaldarel.android.ui.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.tencent.smtt.sdk.WebView;
import com.zaldarel.android.R;

public class H5AnswerReplyActivity_ViewBinding<T extends H5AnswerReplyActivity> implements Unbinder {
  protected T target;

  public H5AnswerReplyActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type, naming the
    // field in its message.
    target.web_answer_detail = Utils.findRequiredViewAsType(source, R.id.web_answer_detail, "field 'web_answer_detail'", WebView.class);
    target.tb_title_bar = Utils.findRequiredViewAsType(source, R.id.tb_title_bar, "field 'tb_title_bar'", TitleBar.class);
    target.fl_lodding = Utils.findRequiredViewAsType(source, R.id.fl_lodding, "field 'fl_lodding'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() throws, since target is nulled before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.web_answer_detail = null;
    target.tb_title_bar = null;
    target.fl_lodding = null;
  }
}
