/*
 * Wires BaiduFaceImgDialog's views from an inflated layout. The constructor looks up the image,
 * cancel and done views, stores them in the dialog's package-visible fields and routes clicks on
 * both buttons to onViewClicked. unbind undoes all of this and may be called only once.
 */
package com.zaldarel.android.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldarel.android.R;

public class BaiduFaceImgDialog_ViewBinding<T extends BaiduFaceImgDialog> implements Unbinder {
  protected T target;

  private View cancelClickTarget;

  private View doneClickTarget;

  public BaiduFaceImgDialog_ViewBinding(final T target, View source) {
    this.target = target;

    // The findRequired calls throw if the id is missing from source or has the wrong type; the
    // quoted text names the field in that error.
    target.mImgUserImg = Utils.findRequiredViewAsType(source, R.id.Img_userImg, "field 'mImgUserImg'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.Tv_cancel, "field 'mTvCancel' and method 'onViewClicked'");
    target.mTvCancel = Utils.castView(view, R.id.Tv_cancel, "field 'mTvCancel'", TextView.class);
    cancelClickTarget = view;
    // DebouncingOnClickListener ignores a repeat click that comes before the first one is handled,
    // so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.Tv_done, "field 'mTvDone' and method 'onViewClicked'");
    target.mTvDone = Utils.castView(view, R.id.Tv_done, "field 'mTvDone'", TextView.class);
    doneClickTarget = view;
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
    // A second unbind throws, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImgUserImg = null;
    target.mTvCancel = null;
    target.mTvDone = null;

    // Detaching the listeners drops the views' references to the dialog held through the anonymous
    // listener classes.
    cancelClickTarget.setOnClickListener(null);
    cancelClickTarget = null;
    doneClickTarget.setOnClickListener(null);
    doneClickTarget = null;

    this.target = null;
  }
}
