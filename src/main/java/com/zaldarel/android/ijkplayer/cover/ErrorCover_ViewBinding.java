/*
 * Binds an ErrorCover's info text, retry text and back icon from a source view, and sends clicks
 * on the retry and back views to the cover's onViewClick. unbind nulls those fields and detaches
 * both listeners; calling it a second time throws IllegalStateException.
 */
package com.zaldarel.android.ijkplayer.cover;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldarel.android.R;

public class ErrorCover_ViewBinding<T extends ErrorCover> implements Unbinder {
  protected T target;

  private View view2131298475;

  private View view2131297060;

  public ErrorCover_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mInfo = Utils.findRequiredViewAsType(source, R.id.tv_error_info, "field 'mInfo'", TextView.class);
    // Retry and back both go to onViewClick, which must use v's id to tell them apart.
    view = Utils.findRequiredView(source, R.id.tv_retry, "field 'mRetry' and method 'onViewClick'");
    target.mRetry = Utils.castView(view, R.id.tv_retry, "field 'mRetry'", TextView.class);
    view2131298475 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back_white, "field 'iv_back_white' and method 'onViewClick'");
    target.iv_back_white = Utils.castView(view, R.id.iv_back_white, "field 'iv_back_white'", ImageView.class);
    view2131297060 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The null target left by an earlier unbind is the signal that the bindings are already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mInfo = null;
    target.mRetry = null;
    target.iv_back_white = null;

    // Detaching the listeners drops their captured reference to target before the field itself is
    // cleared.
    view2131298475.setOnClickListener(null);
    view2131298475 = null;
    view2131297060.setOnClickListener(null);
    view2131297060 = null;

    this.target = null;
  }
}
