/*
 * Binds the fourteen views of the attachment dialog layout to DocCourDialogActivity's fields.
 * These include the rotate button that DocCourDialogActivity2 lacks, but not the progress bar. The
 * constructor looks up each id in the given root view and casts it to the field's type. unbind
 * sets each field back to null and marks the binding as released.
 */
package com.zaldarel.android.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldarel.android.R;

public class DocCourDialogActivity_ViewBinding<T extends DocCourDialogActivity> implements Unbinder {
  /**
   * The activity whose fields are filled; unbind clears it, so a second unbind throws.
   */
  protected T target;

  /**
   * Runs when ButterKnife.bind(this) is called in onCreate, with source being the window's decor
   * view.
   */
  public DocCourDialogActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.iv_attachment_rec_back = Utils.findRequiredViewAsType(source, R.id.iv_attachment_rec_back, "field 'iv_attachment_rec_back'", ImageView.class);
    // iv_attachment_rotate must exist in the layout; without it, binding throws before onCreate
    // reaches its visibility check.
    target.iv_attachment_rotate = Utils.findRequiredViewAsType(source, R.id.iv_attachment_rotate, "field 'iv_attachment_rotate'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.ll_top_contianer = Utils.findRequiredViewAsType(source, R.id.ll_top_contianer, "field 'll_top_contianer'", RelativeLayout.class);
    target.listView_attachment = Utils.findRequiredViewAsType(source, R.id.listView_attachment, "field 'listView_attachment'", ListView.class);
    target.iv_no_content = Utils.findRequiredViewAsType(source, R.id.iv_no_content, "field 'iv_no_content'", ImageView.class);
    target.iv_pictures = Utils.findRequiredViewAsType(source, R.id.iv_pictures, "field 'iv_pictures'", ImageView.class);
    target.multi_media_container = Utils.findRequiredViewAsType(source, R.id.multi_media_container, "field 'multi_media_container'", FrameLayout.class);
    target.iv_document_type = Utils.findRequiredViewAsType(source, R.id.iv_document_type, "field 'iv_document_type'", ImageView.class);
    target.tv_document_name = Utils.findRequiredViewAsType(source, R.id.tv_document_name, "field 'tv_document_name'", TextView.class);
    target.bt_document_download = Utils.findRequiredViewAsType(source, R.id.bt_document_download, "field 'bt_document_download'", Button.class);
    target.ll_cant_look_container = Utils.findRequiredViewAsType(source, R.id.ll_cant_look_container, "field 'll_cant_look_container'", LinearLayout.class);
    target.fl_child_container = Utils.findRequiredViewAsType(source, R.id.fl_child_container, "field 'fl_child_container'", FrameLayout.class);
    target.doc_container = Utils.findRequiredViewAsType(source, R.id.doc_container, "field 'doc_container'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call fails here because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Only the field references are dropped; the views and the listeners the activity set on them
    // remain. The activity must not use these fields after unbind.
    target.iv_attachment_rec_back = null;
    target.iv_attachment_rotate = null;
    target.title = null;
    target.ll_top_contianer = null;
    target.listView_attachment = null;
    target.iv_no_content = null;
    target.iv_pictures = null;
    target.multi_media_container = null;
    target.iv_document_type = null;
    target.tv_document_name = null;
    target.bt_document_download = null;
    target.ll_cant_look_container = null;
    target.fl_child_container = null;
    target.doc_container = null;

    this.target = null;
  }
}
