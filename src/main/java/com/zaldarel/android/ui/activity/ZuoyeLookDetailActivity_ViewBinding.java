/*
 * Connects ZuoyeLookDetailActivity's view fields to its layout. The constructor finds eleven views
 * by id in source and assigns each to the activity's field of the same name. unbind sets all
 * eleven fields back to null and drops the target.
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

/**
 * T is the activity, or a subclass of it, whose fields are filled.
 */
public class ZuoyeLookDetailActivity_ViewBinding<T extends ZuoyeLookDetailActivity> implements Unbinder {
    /**
     * Set to null by unbind, which doubles as the marker that the bindings are cleared.
     */
    protected T target;

    public ZuoyeLookDetailActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the field if the id is missing from
        // source or the view has a different type.
        target.tb_title_bar = Utils.findRequiredViewAsType(source, R.id.tb_title_bar, "field 'tb_title_bar'", TitleBar.class);
        target.tv_zuoye_detail_title = Utils.findRequiredViewAsType(source, R.id.tv_zuoye_detail_title, "field 'tv_zuoye_detail_title'", TextView.class);
        target.tv_zuoye_my_answer = Utils.findRequiredViewAsType(source, R.id.tv_zuoye_my_answer, "field 'tv_zuoye_my_answer'", TextView.class);
        target.tv_zuoye_detail_teacher = Utils.findRequiredViewAsType(source, R.id.tv_zuoye_detail_teacher, "field 'tv_zuoye_detail_teacher'", TextView.class);
        target.tv_zuoye_detail_time = Utils.findRequiredViewAsType(source, R.id.tv_zuoye_detail_time, "field 'tv_zuoye_detail_time'", TextView.class);
        target.tv_zuoye_detail_detail = Utils.findRequiredViewAsType(source, R.id.tv_zuoye_detail_detail, "field 'tv_zuoye_detail_detail'", TextView.class);
        target.tv_submit_job = Utils.findRequiredViewAsType(source, R.id.tv_submit_job, "field 'tv_submit_job'", TextView.class);
        target.gv_zuoye_imgs = Utils.findRequiredViewAsType(source, R.id.gv_zuoye_imgs, "field 'gv_zuoye_imgs'", GridView.class);
        target.lv_zuoye_docs = Utils.findRequiredViewAsType(source, R.id.lv_zuoye_docs, "field 'lv_zuoye_docs'", ListView.class);
        target.gv_zuoye_my_imgs = Utils.findRequiredViewAsType(source, R.id.gv_zuoye_my_imgs, "field 'gv_zuoye_my_imgs'", GridView.class);
        target.lv_zuoye_my_docs = Utils.findRequiredViewAsType(source, R.id.lv_zuoye_my_docs, "field 'lv_zuoye_my_docs'", ListView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second call to unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tb_title_bar = null;
        target.tv_zuoye_detail_title = null;
        target.tv_zuoye_my_answer = null;
        target.tv_zuoye_detail_teacher = null;
        target.tv_zuoye_detail_time = null;
        target.tv_zuoye_detail_detail = null;
        target.tv_submit_job = null;
        target.gv_zuoye_imgs = null;
        target.lv_zuoye_docs = null;
        target.gv_zuoye_my_imgs = null;
        target.lv_zuoye_my_docs = null;
        // Clearing target here is what makes a repeated unbind call fail at the check above.
        this.target = null;
    }
}
