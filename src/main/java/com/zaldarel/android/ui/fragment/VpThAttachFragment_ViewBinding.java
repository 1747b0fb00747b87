/*
 * Assigns VpThAttachFragment's six label and icon fields, and gives nine layouts a debouncing
 * click listener that forwards the clicked view to onViewClicked. The nine layouts are kept in
 * fields so unbind can remove their listeners, then clear every reference and the target.
 */
package com.zaldarel.android.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldarel.android.R;

public class VpThAttachFragment_ViewBinding<T extends VpThAttachFragment> implements Unbinder {
  protected T target;

  /**
   * This and the eight fields below each hold one clickable layout, so unbind can detach its
   * listener.
   */
  private View view2131297117;

  private View view2131297110;

  private View view2131297115;

  private View view2131297116;

  private View view2131297109;

  private View view2131297114;

  private View view2131297111;

  private View view2131297113;

  private View view2131297112;

  /**
   * target is final so the anonymous listeners can call it. Every lookup is required, so a missing
   * id throws during binding and stops any later views from being wired.
   */
  public VpThAttachFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tv_teach_gag = Utils.findRequiredViewAsType(source, R.id.tv_teach_gag, "field 'tv_teach_gag'", TextView.class);
    target.iv_teach_gag = Utils.findRequiredViewAsType(source, R.id.iv_teach_gag, "field 'iv_teach_gag'", ImageView.class);
    target.tv_teach_ban_raise = Utils.findRequiredViewAsType(source, R.id.tv_teach_ban_raise, "field 'tv_teach_ban_raise'", TextView.class);
    target.iv_teach_ban_raise = Utils.findRequiredViewAsType(source, R.id.iv_teach_ban_raise, "field 'iv_teach_ban_raise'", ImageView.class);
    target.tv_teach_ban_sock = Utils.findRequiredViewAsType(source, R.id.tv_teach_ban_sock, "field 'tv_teach_ban_sock'", TextView.class);
    target.iv_teach_ban_sock = Utils.findRequiredViewAsType(source, R.id.iv_teach_ban_sock, "field 'iv_teach_ban_sock'", ImageView.class);
    // findRequiredView uses the method name only for its error text; the view is then kept in its
    // field for unbind.
    view = Utils.findRequiredView(source, R.id.ll_teach_sign, "method 'onViewClicked'");
    view2131297117 = view;
    // DebouncingOnClickListener filters rapid repeated clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so that onViewClicked can choose its branch by the view's
        // id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_teach_attachment, "method 'onViewClicked'");
    view2131297110 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_teach_homework, "method 'onViewClicked'");
    view2131297115 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_teach_questionnaire, "method 'onViewClicked'");
    view2131297116 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_teach_answer, "method 'onViewClicked'");
    view2131297109 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_teach_card, "method 'onViewClicked'");
    view2131297114 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The three command layouts are wired the same way as the six launch layouts; their text and
    // icon views are bound separately above.
    view = Utils.findRequiredView(source, R.id.ll_teach_ban_raise, "method 'onViewClicked'");
    view2131297111 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_teach_ban_talks, "method 'onViewClicked'");
    view2131297113 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_teach_ban_sock, "method 'onViewClicked'");
    view2131297112 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a second call. After a successful unbind, none of the nine layouts call into the
    // fragment any more.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_teach_gag = null;
    target.iv_teach_gag = null;
    target.tv_teach_ban_raise = null;
    target.iv_teach_ban_raise = null;
    target.tv_teach_ban_sock = null;
    target.iv_teach_ban_sock = null;

    // Removing each listener drops the anonymous class's reference to target before the view field
    // is cleared.
    view2131297117.setOnClickListener(null);
    view2131297117 = null;
    view2131297110.setOnClickListener(null);
    view2131297110 = null;
    view2131297115.setOnClickListener(null);
    view2131297115 = null;
    view2131297116.setOnClickListener(null);
    view2131297116 = null;
    view2131297109.setOnClickListener(null);
    view2131297109 = null;
    view2131297114.setOnClickListener(null);
    view2131297114 = null;
    view2131297111.setOnClickListener(null);
    view2131297111 = null;
    view2131297113.setOnClickListener(null);
    view2131297113 = null;
    view2131297112.setOnClickListener(null);
    view2131297112 = null;

    this.target = null;
  }
}
