/*
 * Links the activity's view fields to its layout and releases them again. The constructor looks up
 * each of nine view ids in source and assigns it, cast to the expected type, to the matching field
 * on target; unbind sets all nine back to null. The lookups only succeed once the layout has been
 * set.
 */
package com.zaldarel.android.ui.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.zaldarel.android.R;

public class ZuoyeRevisionDetailActivity_ViewBinding<T extends ZuoyeRevisionDetailActivity> implements Unbinder {
  /**
   * The activity whose fields are filled in. unbind clears it, and that marks the binding as
   * released.
   */
  protected T target;

  public ZuoyeRevisionDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if an id is missing from the layout or has a different view
    // type, and its error message names the field.
    target.tb_title_bar = Utils.findRequiredViewAsType(source, R.id.tb_title_bar, "field 'tb_title_bar'", TitleBar.class);
    target.tv_zuoye_detail_title = Utils.findRequiredViewAsType(source, R.id.tv_zuoye_detail_title, "field 'tv_zuoye_detail_title'", TextView.class);
    target.tv_zuoye_detail_teacher = Utils.findRequiredViewAsType(source, R.id.tv_zuoye_detail_teacher, "field 'tv_zuoye_detail_teacher'", TextView.class);
    target.tv_zuoye_detail_time = Utils.findRequiredViewAsType(source, R.id.tv_zuoye_detail_time, "field 'tv_zuoye_detail_time'", TextView.class);
    target.tv_zuoye_detail_detail = Utils.findRequiredViewAsType(source, R.id.tv_zuoye_detail_detail, "field 'tv_zuoye_detail_detail'", TextView.class);
    target.tv_submit_job = Utils.findRequiredViewAsType(source, R.id.tv_submit_job, "field 'tv_submit_job'", TextView.class);
    target.gv_zuoye_imgs = Utils.findRequiredViewAsType(source, R.id.gv_zuoye_imgs, "field 'gv_zuoye_imgs'", GridView.class);
    target.lv_zuoye_docs = Utils.findRequiredViewAsType(source, R.id.lv_zuoye_docs, "field 'lv_zuoye_docs'", ListView.class);
    target.tv_reback_zuoye = Utils.findRequiredViewAsType(source, R.id.tv_reback_zuoye, "field 'tv_reback_zuoye'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tb_title_bar = null;
    target.tv_zuoye_detail_title = null;
    target.tv_zuoye_detail_teacher = null;
    target.tv_zuoye_detail_time = null;
    target.tv_zuoye_detail_detail = null;
    target.tv_submit_job = null;
    target.gv_zuoye_imgs = null;
    target.lv_zuoye_docs = null;
    target.tv_reback_zuoye = null;

    this.target = null;
  }
}
