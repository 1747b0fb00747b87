/*
 * Connects SubmitJobDialogActivity's views to its fields and its single click handler. The
 * constructor looks up the file RecyclerView and the content EditText by id into the target's
 * fields. It then gives nine views a debouncing click listener that forwards to
 * target.onViewClicked(v), which has to tell them apart by v. Each clickable view is kept in a
 * field so that unbind can later remove its listener. unbind clears the target fields, detaches
 * every listener and drops the target; calling it a second time throws.
 */
package com.zaldarel.android.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldarel.android.R;

public class SubmitJobDialogActivity_ViewBinding<T extends SubmitJobDialogActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value marks the bindings as cleared.
   */
  protected T target;

  /**
   * This field and the eight below hold the views given click listeners, so that unbind can reach
   * them again.
   */
  private View view2131231349;

  private View view2131231350;

  private View view2131231351;

  private View view2131231352;

  private View view2131230976;

  private View view2131230978;

  private View view2131230979;

  private View view2131231316;

  private View view2131231315;

  /**
   * Must run on the UI thread; source is the root view searched for every id, and a view that is
   * missing or of the wrong type makes construction fail.
   */
  @UiThread
  public SubmitJobDialogActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field in the error raised if the lookup fails.
    target.mRvFiles = Utils.findRequiredViewAsType(source, R.id.Rv_files, "field 'mRvFiles'", RecyclerView.class);
    target.et_submit_content = Utils.findRequiredViewAsType(source, R.id.et_submit_content, "field 'et_submit_content'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_zuoye_submit_file, "method 'onViewClicked'");
    view2131231349 = view;
    // ButterKnife's debouncing listener drops a click that arrives before the previous one has
    // been handled, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_zuoye_submit_audio, "method 'onViewClicked'");
    view2131231350 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_zuoye_submit_photo, "method 'onViewClicked'");
    view2131231351 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_zuoye_submit_img, "method 'onViewClicked'");
    view2131231352 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_audio_delete, "method 'onViewClicked'");
    view2131230976 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_audio_save, "method 'onViewClicked'");
    view2131230978 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_audio_stop, "method 'onViewClicked'");
    view2131230979 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The cancel and submit views go through the same onViewClicked method as the attachment and
    // audio views above.
    view = Utils.findRequiredView(source, R.id.iv_submit_cancle, "method 'onViewClicked'");
    view2131231316 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_submit_submit, "method 'onViewClicked'");
    view2131231315 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Subclasses that override this must call through to it, or the listeners and references stay in
   * place.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields keeps the activity from holding the views after unbinding.
    target.mRvFiles = null;
    target.et_submit_content = null;

    // Each listener is removed before the reference is dropped, because the listener keeps the
    // target reachable from the view.
    view2131231349.setOnClickListener(null);
    view2131231349 = null;
    view2131231350.setOnClickListener(null);
    view2131231350 = null;
    view2131231351.setOnClickListener(null);
    view2131231351 = null;
    view2131231352.setOnClickListener(null);
    view2131231352 = null;
    view2131230976.setOnClickListener(null);
    view2131230976 = null;
    view2131230978.setOnClickListener(null);
    view2131230978 = null;
    view2131230979.setOnClickListener(null);
    view2131230979 = null;
    view2131231316.setOnClickListener(null);
    view2131231316 = null;
    view2131231315.setOnClickListener(null);
    view2131231315 = null;

    // Cleared last, so the guard above only trips once everything has been released.
    this.target = null;
  }
}
