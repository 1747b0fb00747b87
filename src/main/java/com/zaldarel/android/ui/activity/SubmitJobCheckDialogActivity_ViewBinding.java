package com.zaldarel.android.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldarel.android.R;
import com.zaldarel.android.widget.ScrollListView;
import com.zaldarel.android.widget.WrapGridView;

/**
 * Binds the image grid, the document list and the answer text of activity_submitjob_check_dialog.
 */
public class SubmitJobCheckDialogActivity_ViewBinding<T extends SubmitJobCheckDialogActivity> implements Unbinder {
  protected T target;

  public SubmitJobCheckDialogActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.gv_zuoye_imgs = Utils.findRequiredViewAsType(source, R.id.gv_zuoye_imgs, "field 'gv_zuoye_imgs'", WrapGridView.class);
    target.lv_zuoye_docs = Utils.findRequiredViewAsType(source, R.id.lv_zuoye_docs, "field 'lv_zuoye_docs'", ScrollListView.class);
    target.et_submit_content = Utils.findRequiredViewAsType(source, R.id.et_submit_content, "field 'et_submit_content'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.gv_zuoye_imgs = null;
    target.lv_zuoye_docs = null;
    target.et_submit_content = null;

    this.target = null;
  }
}
