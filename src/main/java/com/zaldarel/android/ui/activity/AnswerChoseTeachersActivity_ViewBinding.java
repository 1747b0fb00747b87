/*
 * Binds AnswerChoseTeachersActivity by looking up four views and storing them in its fields; there
 * are no click bindings. unbind clears those fields and the target, so it can be called only once.
 */
package com.zaldarel.android.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.zaldarel.android.R;

public class AnswerChoseTeachersActivity_ViewBinding<T extends AnswerChoseTeachersActivity> implements Unbinder {
  protected T target;

  public AnswerChoseTeachersActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the layout or the view has another type.
    target.tb_title_bar = Utils.findRequiredViewAsType(source, R.id.tb_title_bar, "field 'tb_title_bar'", TitleBar.class);
    target.lv_mlist_notices = Utils.findRequiredViewAsType(source, R.id.lv_mlist_notices, "field 'lv_mlist_notices'", ListView.class);
    target.iv_no_content = Utils.findRequiredViewAsType(source, R.id.iv_no_content, "field 'iv_no_content'", ImageView.class);
    target.fl_lodding = Utils.findRequiredViewAsType(source, R.id.fl_lodding, "field 'fl_lodding'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind fails here, with a clear error instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tb_title_bar = null;
    target.lv_mlist_notices = null;
    target.iv_no_content = null;
    target.fl_lodding = null;

    this.target = null;
  }
}
