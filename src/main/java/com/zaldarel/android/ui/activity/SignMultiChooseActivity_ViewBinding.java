/*
 * ButterKnife view binding for SignMultiChooseActivity. The constructor finds five required views
 * in source by id and assigns them to the activity's package-private fields; unbind clears those
 * fields and drops the target.
 */
package com.zaldarel.android.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.zaldarel.android.R;

public class SignMultiChooseActivity_ViewBinding<T extends SignMultiChooseActivity> implements Unbinder {
    protected T target;

    public SignMultiChooseActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception that names the field when an id is missing
        // from source or the view has another type.
        target.tb_title_bar = Utils.findRequiredViewAsType(source, R.id.tb_title_bar, "field 'tb_title_bar'", TitleBar.class);
        target.tv_sign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tv_sign'", TextView.class);
        target.tv_current_time = Utils.findRequiredViewAsType(source, R.id.tv_current_time, "field 'tv_current_time'", TextView.class);
        target.tv_lianxu_day = Utils.findRequiredViewAsType(source, R.id.tv_lianxu_day, "field 'tv_lianxu_day'", TextView.class);
        target.tv_bg_month = Utils.findRequiredViewAsType(source, R.id.tv_bg_month, "field 'tv_bg_month'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws, so each binding can be unbound
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tb_title_bar = null;
        target.tv_sign = null;
        target.tv_current_time = null;
        target.tv_lianxu_day = null;
        target.tv_bg_month = null;

        this.target = null;
    }
}
