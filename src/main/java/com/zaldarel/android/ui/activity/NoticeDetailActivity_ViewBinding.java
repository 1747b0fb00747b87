/*
 * Wires a NoticeDetailActivity to its layout. The constructor finds the web view, the title bar,
 * the back button and two text views inside the source view, and stores each in a field of the
 * activity. Clicks on the button and on both text views all go to the single onViewClicked method.
 * The three clickable views are also held here so that unbind can detach their listeners; unbind
 * works only once, because a second call finds target null and throws.
 */
package com.zaldarel.android.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.tencent.smtt.sdk.WebView;
import com.zaldarel.android.R;

public class NoticeDetailActivity_ViewBinding<T extends NoticeDetailActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already released.
   */
  protected T target;

  /**
   * Held only so that unbind can remove the listener set on the back button.
   */
  private View view2131296584;

  private View view2131298377;

  private View view2131298378;

  public NoticeDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view: it is first found as a plain View, then cast into the
    // activity's field, remembered for unbind and given a listener.
    View view;
    target.web_notice_context = Utils.findRequiredViewAsType(source, R.id.web_notice_context, "field 'web_notice_context'", WebView.class);
    target.tb_title_bar = Utils.findRequiredViewAsType(source, R.id.tb_title_bar, "field 'tb_title_bar'", TitleBar.class);
    view = Utils.findRequiredView(source, R.id.btn_notice_reback, "field 'btn_notice_reback' and method 'onViewClicked'");
    target.btn_notice_reback = Utils.castView(view, R.id.btn_notice_reback, "field 'btn_notice_reback'", Button.class);
    view2131296584 = view;
    // The debouncing listener filters rapid repeat clicks, so a double tap reaches onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_notice_filename, "field 'tv_notice_filename' and method 'onViewClicked'");
    target.tv_notice_filename = Utils.castView(view, R.id.tv_notice_filename, "field 'tv_notice_filename'", TextView.class);
    view2131298377 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_notice_go, "field 'tv_notice_go' and method 'onViewClicked'");
    target.tv_notice_go = Utils.castView(view, R.id.tv_notice_go, "field 'tv_notice_go'", TextView.class);
    view2131298378 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.web_notice_context = null;
    target.tb_title_bar = null;
    target.btn_notice_reback = null;
    target.tv_notice_filename = null;
    target.tv_notice_go = null;

    // Listeners are removed before the references are dropped, since after nulling there is no
    // handle left to reach these views.
    view2131296584.setOnClickListener(null);
    view2131296584 = null;
    view2131298377.setOnClickListener(null);
    view2131298377 = null;
    view2131298378.setOnClickListener(null);
    view2131298378 = null;

    this.target = null;
  }
}
