/*
 * Connects the activity's three view fields to the views with matching ids in the source view, and
 * is used by ButterKnife.bind in the activity. findRequiredViewAsType throws if a view is missing
 * or has the wrong type. unbind clears the fields and the target.
 */
package com.zaldarel.android.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.zaldarel.android.R;

public class AudioVideo_AttachmentActivity_ViewBinding<T extends AudioVideo_AttachmentActivity> implements Unbinder {
  protected T target;

  public AudioVideo_AttachmentActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tb_title_bar = Utils.findRequiredViewAsType(source, R.id.tb_title_bar, "field 'tb_title_bar'", TitleBar.class);
    target.listView_attachment = Utils.findRequiredViewAsType(source, R.id.listView_attachment, "field 'listView_attachment'", ListView.class);
    target.iv_no_content = Utils.findRequiredViewAsType(source, R.id.iv_no_content, "field 'iv_no_content'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tb_title_bar = null;
    target.listView_attachment = null;
    target.iv_no_content = null;

    this.target = null;
  }
}
