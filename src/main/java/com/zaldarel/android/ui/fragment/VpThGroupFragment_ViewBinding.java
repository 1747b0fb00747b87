/*
 * Connects VpThGroupFragment's annotated fields and click handler to its layout. The constructor
 * looks up eight widgets and registers one click listener on each of five views, all forwarding to
 * onViewClicked. The five clicked views are also kept in this object's own fields, so unbind can
 * detach their listeners after nulling the fragment's fields. Construction fails if any required
 * id is absent, and unbind may run only once.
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

public class VpThGroupFragment_ViewBinding<T extends VpThGroupFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the listener; the emoji, picture and send buttons get no
   * fragment field, so these fields are the binding's only reference to them.
   */
  private View etTalkMsgContentView;

  private View ivLiveNoticeView;

  private View ivTalkMsgEmjoView;

  private View ivTalkMsgPictureView;

  private View ivTalkMsgSendView;

  /**
   * target is final because the anonymous listeners capture it and call target.onViewClicked.
   */
  public VpThGroupFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.fl_frag_summary_container = Utils.findRequiredViewAsType(source, R.id.fl_frag_summary_container, "field 'fl_frag_summary_container'", FrameLayout.class);
    View view;
    // This view is both a field and a click target, so it is found untyped and then cast with
    // castView, which throws if the widget is not an EditText.
    view = Utils.findRequiredView(source, R.id.et_talk_msg_content, "field 'et_talk_msg_content' and method 'onViewClicked'");
    target.et_talk_msg_content = Utils.castView(view, R.id.et_talk_msg_content, "field 'et_talk_msg_content'", EditText.class);
    etTalkMsgContentView = view;
    // DebouncingOnClickListener suppresses clicks that arrive in quick succession before handing
    // one to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.emoji_viewpage = Utils.findRequiredViewAsType(source, R.id.emoji_viewpage, "field 'emoji_viewpage'", ViewPager.class);
    target.emoji_cursor = Utils.findRequiredViewAsType(source, R.id.emoji_cursor, "field 'emoji_cursor'", LinearLayout.class);
    target.ll_emoji = Utils.findRequiredViewAsType(source, R.id.ll_emoji, "field 'll_emoji'", LinearLayout.class);
    target.ll_notice_container = Utils.findRequiredViewAsType(source, R.id.ll_notice_container, "field 'll_notice_container'", LinearLayout.class);
    target.tv_live_notice = Utils.findRequiredViewAsType(source, R.id.tv_live_notice, "field 'tv_live_notice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_live_notice, "field 'iv_live_notice' and method 'onViewClicked'");
    target.iv_live_notice = Utils.castView(view, R.id.iv_live_notice, "field 'iv_live_notice'", ImageView.class);
    ivLiveNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Listener only: no fragment field receives this view, so the description names just the
    // method.
    view = Utils.findRequiredView(source, R.id.iv_talk_msg_emjo, "method 'onViewClicked'");
    ivTalkMsgEmjoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_talk_msg_picture, "method 'onViewClicked'");
    ivTalkMsgPictureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_talk_msg_send, "method 'onViewClicked'");
    ivTalkMsgSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fl_frag_summary_container = null;
    target.et_talk_msg_content = null;
    target.emoji_viewpage = null;
    target.emoji_cursor = null;
    target.ll_emoji = null;
    target.ll_notice_container = null;
    target.tv_live_notice = null;
    target.iv_live_notice = null;

    // Removing the listeners drops the anonymous objects that capture target, so the views no
    // longer reach the fragment.
    etTalkMsgContentView.setOnClickListener(null);
    etTalkMsgContentView = null;
    ivLiveNoticeView.setOnClickListener(null);
    ivLiveNoticeView = null;
    ivTalkMsgEmjoView.setOnClickListener(null);
    ivTalkMsgEmjoView = null;
    ivTalkMsgPictureView.setOnClickListener(null);
    ivTalkMsgPictureView = null;
    ivTalkMsgSendView.setOnClickListener(null);
    ivTalkMsgSendView = null;

    // Dropping the target last marks this binding as used up.
    this.target = null;
  }
}
