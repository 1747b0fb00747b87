/*
 * Connects SubmitJobRevisionDialogActivity's four view fields to its layout. The constructor looks
 * up each required view by id and casts it to the field's type, and unbind sets them all back to
 * null.
 */
package com.zaldarel.android.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldarel.android.R;
import com.zaldarel.android.widget.ScrollListView;
import com.zaldarel.android.widget.WrapGridView;

public class SubmitJobRevisionDialogActivity_ViewBinding<T extends SubmitJobRevisionDialogActivity> implements Unbinder {
  protected T target;

  public SubmitJobRevisionDialogActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A missing view or a view of the wrong type makes the lookup throw, and the message names the
    // field.
    target.gv_zuoye_imgs = Utils.findRequiredViewAsType(source, R.id.gv_zuoye_imgs, "field 'gv_zuoye_imgs'", WrapGridView.class);
    target.lv_zuoye_docs = Utils.findRequiredViewAsType(source, R.id.lv_zuoye_docs, "field 'lv_zuoye_docs'", ScrollListView.class);
    target.et_submit_content = Utils.findRequiredViewAsType(source, R.id.et_submit_content, "field 'et_submit_content'", TextView.class);
    target.ll_zuoye_change = Utils.findRequiredViewAsType(source, R.id.ll_zuoye_change, "field 'll_zuoye_change'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already cleared and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.gv_zuoye_imgs = null;
    target.lv_zuoye_docs = null;
    target.et_submit_content = null;
    target.ll_zuoye_change = null;

    this.target = null;
  }
}
