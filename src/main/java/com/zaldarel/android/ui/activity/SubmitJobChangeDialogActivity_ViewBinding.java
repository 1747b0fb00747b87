/*
 * Connects the views of a SubmitJobChangeDialogActivity layout to that activity and sends taps on
 * nine views to its onViewClicked. The constructor finds each view by id in source, fills four
 * target fields and keeps each clickable view in a private field. unbind reverses every step: it
 * nulls the target's fields, removes each click listener and drops the stored views. A second call
 * throws.
 */
package com.zaldarel.android.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldarel.android.R;

public class SubmitJobChangeDialogActivity_ViewBinding<T extends SubmitJobChangeDialogActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared at the end of unbind; null marks a binding that has already
   * been cleared.
   */
  protected T target;

  /**
   * The clickable views are held only so that unbind can remove their listeners.
   */
  private View view2131297280;

  private View view2131297328;

  private View view2131297327;

  private View view2131297330;

  private View view2131297329;

  private View view2131297046;

  private View view2131297053;

  private View view2131297054;

  private View view2131297278;

  public SubmitJobChangeDialogActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is absent from source or the view's type does not
    // match; the quoted text names the field in that error.
    target.mRvFiles = Utils.findRequiredViewAsType(source, R.id.Rv_files, "field 'mRvFiles'", RecyclerView.class);
    target.et_submit_content = Utils.findRequiredViewAsType(source, R.id.et_submit_content, "field 'et_submit_content'", EditText.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // This one view serves as both field and click target: castView checks its type for
    // iv_submit_submit, and the same reference gets the listener.
    view = Utils.findRequiredView(source, R.id.iv_submit_submit, "field 'iv_submit_submit' and method 'onViewClicked'");
    target.iv_submit_submit = Utils.castView(view, R.id.iv_submit_submit, "field 'iv_submit_submit'", TextView.class);
    view2131297280 = view;
    // All DebouncingOnClickListener instances share one enabled flag, so taps arriving before the
    // main looper re-enables it are dropped and a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The other eight views are click targets without fields; they all call onViewClicked, which
    // gets the tapped view and can tell them apart by it.
    view = Utils.findRequiredView(source, R.id.iv_zuoye_submit_file, "method 'onViewClicked'");
    view2131297328 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_zuoye_submit_audio, "method 'onViewClicked'");
    view2131297327 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_zuoye_submit_photo, "method 'onViewClicked'");
    view2131297330 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_zuoye_submit_img, "method 'onViewClicked'");
    view2131297329 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_audio_delete, "method 'onViewClicked'");
    view2131297046 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_audio_save, "method 'onViewClicked'");
    view2131297053 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_audio_stop, "method 'onViewClicked'");
    view2131297054 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_submit_cancle, "method 'onViewClicked'");
    view2131297278 = view;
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
    // Throws on a second call, because the end of the first unbind sets this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The activity's four bound fields are null after unbind, so its code running later must not
    // touch them.
    target.mRvFiles = null;
    target.et_submit_content = null;
    target.title = null;
    target.iv_submit_submit = null;

    // Each listener is removed before its view reference is cleared, so no tap can reach the
    // target afterwards.
    view2131297280.setOnClickListener(null);
    view2131297280 = null;
    view2131297328.setOnClickListener(null);
    view2131297328 = null;
    view2131297327.setOnClickListener(null);
    view2131297327 = null;
    view2131297330.setOnClickListener(null);
    view2131297330 = null;
    view2131297329.setOnClickListener(null);
    view2131297329 = null;
    view2131297046.setOnClickListener(null);
    view2131297046 = null;
    view2131297053.setOnClickListener(null);
    view2131297053 = null;
    view2131297054.setOnClickListener(null);
    view2131297054 = null;
    view2131297278.setOnClickListener(null);
    view2131297278 = null;

    // Leaves the binding in the cleared state that the check at the top of unbind detects.
    this.target = null;
  }
}
