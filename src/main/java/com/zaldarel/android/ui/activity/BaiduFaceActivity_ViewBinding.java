/*
 * ButterKnife view binding for BaiduFaceActivity. The constructor looks up the tips text, the
 * title bar and the start button by id, assigns them to the activity's fields, and wires a
 * debounced click on the start button to onViewClicked. unbind() clears those fields and the
 * listener, and throws if called a second time.
 */
package com.zaldarel.android.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.zaldarel.android.R;

public class BaiduFaceActivity_ViewBinding<T extends BaiduFaceActivity> implements Unbinder {
  protected T target;

  private View tvStartView;

  public BaiduFaceActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTvTips = Utils.findRequiredViewAsType(source, R.id.Tv_tips, "field 'mTvTips'", TextView.class);
    target.mTbTitleBar = Utils.findRequiredViewAsType(source, R.id.tb_title_bar, "field 'mTbTitleBar'", TitleBar.class);
    // One lookup serves both the mTvStart field and the click binding, and the view is kept so
    // unbind can detach the listener.
    View view = Utils.findRequiredView(source, R.id.Tv_start, "field 'mTvStart' and method 'onViewClicked'");
    target.mTvStart = Utils.castView(view, R.id.Tv_start, "field 'mTvStart'", TextView.class);
    tvStartView = view;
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
    // target is set to null at the end of unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTips = null;
    target.mTbTitleBar = null;
    target.mTvStart = null;

    // Removing the listener drops the anonymous class's reference to target, so the activity is no
    // longer held through the view.
    tvStartView.setOnClickListener(null);
    tvStartView = null;

    this.target = null;
  }
}
