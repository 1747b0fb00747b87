/*
 * Binds a document course screen's views to fields on the activity and sends taps on four of them
 * to the activity's click handler. The constructor finds each id in source and assigns it to the
 * target. For the back, collect, share and fullscreen icons it also keeps the view in a private
 * field and installs a listener. Unbind reverses both steps: it nulls the target's view fields,
 * removes the four listeners and drops the target, and it may be called only once.
 */
package com.zaldarel.android.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldarel.android.R;

public class DocCourseActivity_ViewBinding<T extends DocCourseActivity> implements Unbinder {
  protected T target;

  /**
   * These four fields keep the clickable views so that unbind can detach their listeners even
   * after the target's own fields have been nulled.
   */
  private View view2131297058;
  private View view2131297085;
  private View view2131297103;
  private View view2131297115;

  public DocCourseActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A clickable view is found untyped first and then cast, so one lookup serves both the field
    // and the listener. The description names the handler too, so a missing id reports both.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClicked'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    view2131297058 = view;
    // The anonymous listener captures target, which is why the constructor parameter is final.
    // DebouncingOnClickListener drops rapid repeat taps before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed on, so the shared handler receives the icon that fired.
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
    view = Utils.findRequiredView(source, R.id.iv_course_share, "field 'iv_course_share' and method 'onViewClicked'");
    target.iv_course_share = Utils.castView(view, R.id.iv_course_share, "field 'iv_course_share'", ImageView.class);
    view2131297103 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.doc_container = Utils.findRequiredViewAsType(source, R.id.doc_container, "field 'doc_container'", LinearLayout.class);
    target.iv_pictures = Utils.findRequiredViewAsType(source, R.id.iv_pictures, "field 'iv_pictures'", ImageView.class);
    target.multi_media_container = Utils.findRequiredViewAsType(source, R.id.multi_media_container, "field 'multi_media_container'", FrameLayout.class);
    target.ll_title_layout = Utils.findRequiredViewAsType(source, R.id.ll_title_layout, "field 'll_title_layout'", LinearLayout.class);
    target.iv_document_type = Utils.findRequiredViewAsType(source, R.id.iv_document_type, "field 'iv_document_type'", ImageView.class);
    target.tv_document_name = Utils.findRequiredViewAsType(source, R.id.tv_document_name, "field 'tv_document_name'", TextView.class);
    target.bt_document_download = Utils.findRequiredViewAsType(source, R.id.bt_document_download, "field 'bt_document_download'", Button.class);
    target.ll_cant_look_container = Utils.findRequiredViewAsType(source, R.id.ll_cant_look_container, "field 'll_cant_look_container'", LinearLayout.class);
    target.iv_no_content = Utils.findRequiredViewAsType(source, R.id.iv_no_content, "field 'iv_no_content'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_doc_fullscreen, "field 'iv_doc_fullscreen' and method 'onViewClicked'");
    target.iv_doc_fullscreen = Utils.castView(view, R.id.iv_doc_fullscreen, "field 'iv_doc_fullscreen'", ImageView.class);
    view2131297115 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other three icons, the fullscreen icon calls the no-argument onViewClicked
        // overload, so the tapped view is not handed on.
        target.onViewClicked();
      }
    });
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.web_ppt_container = Utils.findRequiredViewAsType(source, R.id.web_ppt_container, "field 'web_ppt_container'", WebView.class);
    target.rl_doc_not_allow_look = Utils.findRequiredViewAsType(source, R.id.rl_doc_not_allow_look, "field 'rl_doc_not_allow_look'", RelativeLayout.class);
    target.tv_retry = Utils.findRequiredViewAsType(source, R.id.tv_retry, "field 'tv_retry'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_back = null;
    target.tv_course_title = null;
    target.iv_course_collect = null;
    target.iv_course_share = null;
    target.doc_container = null;
    target.iv_pictures = null;
    target.multi_media_container = null;
    target.ll_title_layout = null;
    target.iv_document_type = null;
    target.tv_document_name = null;
    target.bt_document_download = null;
    target.ll_cant_look_container = null;
    target.iv_no_content = null;
    target.iv_doc_fullscreen = null;
    target.viewpager = null;
    target.web_ppt_container = null;
    target.rl_doc_not_allow_look = null;
    target.tv_retry = null;

    // Removing each listener releases its anonymous class, which holds the activity through the
    // captured target. Views that outlive the screen then no longer keep it alive.
    view2131297058.setOnClickListener(null);
    view2131297058 = null;
    view2131297085.setOnClickListener(null);
    view2131297085 = null;
    view2131297103.setOnClickListener(null);
    view2131297103 = null;
    view2131297115.setOnClickListener(null);
    view2131297115 = null;

    // After this point the binding holds neither views nor the target.
    this.target = null;
  }
}
