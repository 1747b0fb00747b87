/*
 * Connects VpGroupchatFragment to its layout. The constructor looks up each required view in the
 * source tree, casts it into the fragment's package-visible fields, and gives the five clickable
 * views a listener that forwards to onViewClicked. Those clickable views are also kept here so
 * that unbind can remove their listeners. unbind then nulls every bound field and the target, and
 * a second call throws.
 */
package com.zaldarel.android.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldarel.android.R;

/**
 * Typed on the fragment class or a subclass, so the same binding serves any subclass that keeps
 * these fields.
 */
public class VpGroupchatFragment_ViewBinding<T extends VpGroupchatFragment> implements Unbinder {
  protected T target;

  /**
   * Clickable views are held only so that unbind can detach their listeners; the emoji and picture
   * buttons have no fragment field and are referenced only here.
   */
  private View view2131297288;

  private View view2131296869;

  private View view2131297200;

  private View view2131297285;

  private View view2131297287;

  public VpGroupchatFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, using the given description, when the id is missing from the
    // layout, so a renamed view fails at bind time rather than at first use.
    view = Utils.findRequiredView(source, R.id.iv_talk_msg_send, "field 'iv_talk_msg_send' and method 'onViewClicked'");
    target.iv_talk_msg_send = Utils.castView(view, R.id.iv_talk_msg_send, "field 'iv_talk_msg_send'", ImageView.class);
    view2131297288 = view;
    // The debouncing listener drops a click that arrives while an earlier bound click is still
    // being handled, before it reaches onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.fl_frag_summary_container = Utils.findRequiredViewAsType(source, R.id.fl_frag_summary_container, "field 'fl_frag_summary_container'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.et_talk_msg_content, "field 'et_talk_msg_content' and method 'onViewClicked'");
    target.et_talk_msg_content = Utils.castView(view, R.id.et_talk_msg_content, "field 'et_talk_msg_content'", EditText.class);
    view2131296869 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.emoji_viewpage = Utils.findRequiredViewAsType(source, R.id.emoji_viewpage, "field 'emoji_viewpage'", ViewPager.class);
    target.emoji_cursor = Utils.findRequiredViewAsType(source, R.id.emoji_cursor, "field 'emoji_cursor'", LinearLayout.class);
    target.ll_emoji = Utils.findRequiredViewAsType(source, R.id.ll_emoji, "field 'll_emoji'", LinearLayout.class);
    target.ll_notice_container = Utils.findRequiredViewAsType(source, R.id.ll_notice_container, "field 'll_notice_container'", LinearLayout.class);
    target.tv_live_notice = Utils.findRequiredViewAsType(source, R.id.tv_live_notice, "field 'tv_live_notice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_live_notice, "field 'iv_live_notice' and method 'onViewClicked'");
    target.iv_live_notice = Utils.castView(view, R.id.iv_live_notice, "field 'iv_live_notice'", ImageView.class);
    view2131297200 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_talk_msg_emjo, "method 'onViewClicked'");
    view2131297285 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_talk_msg_picture, "method 'onViewClicked'");
    view2131297287 = view;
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
    // Guards against a second unbind, which would otherwise reach the already-nulled views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.iv_talk_msg_send = null;
    target.fl_frag_summary_container = null;
    target.et_talk_msg_content = null;
    target.emoji_viewpage = null;
    target.emoji_cursor = null;
    target.ll_emoji = null;
    target.ll_notice_container = null;
    target.tv_live_notice = null;
    target.iv_live_notice = null;

    // Removing the listeners stops the views from holding the fragment through the anonymous
    // listener classes.
    view2131297288.setOnClickListener(null);
    view2131297288 = null;
    view2131296869.setOnClickListener(null);
    view2131296869 = null;
    view2131297200.setOnClickListener(null);
    view2131297200 = null;
    view2131297285.setOnClickListener(null);
    view2131297285 = null;
    view2131297287.setOnClickListener(null);
    view2131297287 = null;

    this.target = null;
  }
}
