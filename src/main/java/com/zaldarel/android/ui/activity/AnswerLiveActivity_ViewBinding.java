/*
 * Connects AnswerLiveActivity's view fields to its layout and routes clicks on the plus button to
 * onViewClicked. The constructor looks up each view under source and fails if one is missing or
 * has the wrong type. unbind reverses every step and may run only once.
 */
package com.zaldarel.android.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldarel.android.R;
import com.zaldarel.android.widget.LoadMoreListView;

public class AnswerLiveActivity_ViewBinding<T extends AnswerLiveActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener from the same view.
   */
  private View ivAnswerPlusView;

  public AnswerLiveActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.iv_attachment_rec_back = Utils.findRequiredViewAsType(source, R.id.iv_attachment_rec_back, "field 'iv_attachment_rec_back'", ImageView.class);
    target.lv_ccwithpage_list = Utils.findRequiredViewAsType(source, R.id.lv_ccwithpage_list, "field 'lv_ccwithpage_list'", LoadMoreListView.class);
    target.iv_no_content = Utils.findRequiredViewAsType(source, R.id.iv_no_content, "field 'iv_no_content'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_answer_plus, "field 'iv_answer_plus' and method 'onViewClicked'");
    target.iv_answer_plus = Utils.castView(view, R.id.iv_answer_plus, "field 'iv_answer_plus'", FrameLayout.class);
    ivAnswerPlusView = view;
    // DebouncingOnClickListener drops further clicks until the current one has been handled, so a
    // quick double tap opens the form only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.iv_attachment_rec_back = null;
    target.lv_ccwithpage_list = null;
    target.iv_no_content = null;
    target.iv_answer_plus = null;

    ivAnswerPlusView.setOnClickListener(null);
    ivAnswerPlusView = null;

    this.target = null;
  }
}
