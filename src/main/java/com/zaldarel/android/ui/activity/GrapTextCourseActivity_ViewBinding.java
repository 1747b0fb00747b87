/*
 * Wires GrapTextCourseActivity's fields to the layout and routes clicks on the back, collect and
 * share views to onViewClicked. The three clickable views are kept in fields so that unbind can
 * remove their listeners. unbind then clears every field and the target, and a second call throws.
 */
package com.zaldarel.android.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldarel.android.R;

public class GrapTextCourseActivity_ViewBinding<T extends GrapTextCourseActivity> implements Unbinder {
  protected T target;

  /**
   * These clickable views are kept only so that unbind can detach their listeners.
   */
  private View view2131297058;

  private View view2131297085;

  private View view2131297103;

  /**
   * target is final because the anonymous listeners capture it.
   */
  public GrapTextCourseActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClicked'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    view2131297058 = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before forwarding one to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_course_title = Utils.findRequiredViewAsType(source, R.id.tv_course_title, "field 'tv_course_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_course_collect, "field 'iv_course_collect' and method 'onViewClicked'");
    target.iv_course_collect = Utils.castView(view, R.id.iv_course_collect, "field 'iv_course_collect'", ImageView.class);
    view2131297085 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The share view also forwards to onViewClicked, which has no case for its id.
    view = Utils.findRequiredView(source, R.id.iv_course_share, "field 'iv_course_share' and method 'onViewClicked'");
    target.iv_course_share = Utils.castView(view, R.id.iv_course_share, "field 'iv_course_share'", ImageView.class);
    view2131297103 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.web_modular_webview = Utils.findRequiredViewAsType(source, R.id.web_modular_webview, "field 'web_modular_webview'", ListView.class);
    target.rl_doc_not_allow_look = Utils.findRequiredViewAsType(source, R.id.rl_doc_not_allow_look, "field 'rl_doc_not_allow_look'", RelativeLayout.class);
    target.tv_retry = Utils.findRequiredViewAsType(source, R.id.tv_retry, "field 'tv_retry'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_back = null;
    target.tv_course_title = null;
    target.iv_course_collect = null;
    target.iv_course_share = null;
    target.web_modular_webview = null;
    target.rl_doc_not_allow_look = null;
    target.tv_retry = null;

    // Listeners are removed through the stored references, which still point at the views after
    // the target's fields have been nulled.
    view2131297058.setOnClickListener(null);
    view2131297058 = null;
    view2131297085.setOnClickListener(null);
    view2131297085 = null;
    view2131297103.setOnClickListener(null);
    view2131297103 = null;

    this.target = null;
  }
}
