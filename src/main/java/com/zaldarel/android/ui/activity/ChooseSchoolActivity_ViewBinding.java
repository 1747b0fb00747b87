package com.zaldarel.android.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.zaldarel.android.R;

/**
 * Binds ChooseSchoolActivity's three @BindView fields from activity_choose_school.
 */
public class ChooseSchoolActivity_ViewBinding<T extends ChooseSchoolActivity> implements Unbinder {
    protected T target;

    public ChooseSchoolActivity_ViewBinding(T target, View source) {
        this.target = target;
        target.tb_title_bar = Utils.findRequiredViewAsType(source, R.id.tb_title_bar, "field 'tb_title_bar'", TitleBar.class);
        target.rv_choose_school_list = Utils.findRequiredViewAsType(source, R.id.rv_choose_school_list, "field 'rv_choose_school_list'", RecyclerView.class);
        target.fl_webContainer = Utils.findRequiredViewAsType(source, R.id.fl_webContainer, "field 'fl_webContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.tb_title_bar = null;
        target.rv_choose_school_list = null;
        target.fl_webContainer = null;

        this.target = null;
    }
}
