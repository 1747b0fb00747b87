/*
 * Fills AudioVideo_AnswerActivity's title bar, list and empty-state image from the inflated
 * layout, and sends clicks on iv_answer_plus to onViewClicked. unbind clears the fields, removes
 * the click listener and marks the binding cleared, so a second call throws.
 */
package com.zaldarel.android.ui.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.zaldarel.android.R;
import com.zaldarel.android.widget.LoadMoreListView;

public class AudioVideo_AnswerActivity_ViewBinding<T extends AudioVideo_AnswerActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the listener set on iv_answer_plus.
   */
  private View view2131297035;

  public AudioVideo_AnswerActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tb_title_bar = Utils.findRequiredViewAsType(source, R.id.tb_title_bar, "field 'tb_title_bar'", TitleBar.class);
    target.lv_ccwithpage_list = Utils.findRequiredViewAsType(source, R.id.lv_ccwithpage_list, "field 'lv_ccwithpage_list'", LoadMoreListView.class);
    target.iv_no_content = Utils.findRequiredViewAsType(source, R.id.iv_no_content, "field 'iv_no_content'", ImageView.class);
    // Any id missing from source throws during construction, before the activity uses the fields.
    view = Utils.findRequiredView(source, R.id.iv_answer_plus, "method 'onViewClicked'");
    view2131297035 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is dropped because onViewClicked takes no arguments.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tb_title_bar = null;
    target.lv_ccwithpage_list = null;
    target.iv_no_content = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    view2131297035.setOnClickListener(null);
    view2131297035 = null;

    this.target = null;
  }
}
