/*
 * Looks up the nine views of TimeTableActivity's layout by id, casts them and stores them in its
 * fields, then sets them back to null on unbind. ButterKnife's findRequiredViewAsType throws when
 * an id is missing or has another type, so the layout must already be set on the source view.
 */
package com.zaldarel.android.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.liaoinstan.springview.widget.SpringView;
import com.zaldarel.android.R;
import com.zaldarel.android.widget.ScrollListView;
import com.zaldarel.android.widget.ScrollRecyclerView;

public class TimeTableActivity_ViewBinding<T extends TimeTableActivity> implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is caught.
   */
  protected T target;

  public TimeTableActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.lv_newcourse_list = Utils.findRequiredViewAsType(source, R.id.lv_newcourse_list, "field 'lv_newcourse_list'", ScrollListView.class);
    target.tb_title_bar = Utils.findRequiredViewAsType(source, R.id.tb_title_bar, "field 'tb_title_bar'", TitleBar.class);
    target.tv_bg_month = Utils.findRequiredViewAsType(source, R.id.tv_bg_month, "field 'tv_bg_month'", TextView.class);
    target.iv_no_content = Utils.findRequiredViewAsType(source, R.id.iv_no_content, "field 'iv_no_content'", ImageView.class);
    target.sv_fresh_learnning = Utils.findRequiredViewAsType(source, R.id.sv_fresh_learnning, "field 'sv_fresh_learnning'", SpringView.class);
    target.ll_my_course_container = Utils.findRequiredViewAsType(source, R.id.ll_my_course_container, "field 'll_my_course_container'", LinearLayout.class);
    target.lv_my_course_list = Utils.findRequiredViewAsType(source, R.id.lv_my_course_list, "field 'lv_my_course_list'", ScrollRecyclerView.class);
    target.rv_classify_list = Utils.findRequiredViewAsType(source, R.id.rv_classify_list, "field 'rv_classify_list'", ScrollRecyclerView.class);
    // This field is bound to the id "more", not to an id with the field's own name.
    target.moreTv = Utils.findRequiredViewAsType(source, R.id.more, "field 'moreTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lv_newcourse_list = null;
    target.tb_title_bar = null;
    target.tv_bg_month = null;
    target.iv_no_content = null;
    target.sv_fresh_learnning = null;
    target.ll_my_course_container = null;
    target.lv_my_course_list = null;
    target.rv_classify_list = null;
    target.moreTv = null;

    this.target = null;
  }
}
