/*
 * Binds the thirteen views of the password screen layout to the matching fields of a
 * ModifyPasswordActivity by resource id, and clears them again. The constructor uses
 * findRequiredViewAsType for each one, so a missing id or a wrong widget type throws while
 * binding. No click listeners are attached, so unbind only nulls the fields and the target, and a
 * second unbind throws.
 */
package com.zaldarel.android.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.zaldarel.android.R;

public class ModifyPasswordActivity_ViewBinding<T extends ModifyPasswordActivity> implements Unbinder {
    protected T target;

    /**
     * No view is kept in a binder field, because there are no listeners to detach later.
     */
    public ModifyPasswordActivity_ViewBinding(T target, View source) {
        this.target = target;

        // tb_title_bar and tv_forget have to be bound here, because onCreate uses them immediately
        // after ButterKnife.bind returns.
        target.tb_title_bar = Utils.findRequiredViewAsType(source, R.id.tb_title_bar, "field 'tb_title_bar'", TitleBar.class);
        target.et_register_passward = Utils.findRequiredViewAsType(source, R.id.et_register_passward, "field 'et_register_passward'", EditText.class);
        target.tv_forget = Utils.findRequiredViewAsType(source, R.id.tv_forget, "field 'tv_forget'", TextView.class);
        target.et_register_confirm_passward = Utils.findRequiredViewAsType(source, R.id.et_register_confirm_passward, "field 'et_register_confirm_passward'", EditText.class);
        target.tv_register_passward = Utils.findRequiredViewAsType(source, R.id.tv_register_passward, "field 'tv_register_passward'", TextView.class);
        target.tv_register_confirm_passward = Utils.findRequiredViewAsType(source, R.id.tv_register_confirm_passward, "field 'tv_register_confirm_passward'", TextView.class);
        // et_register_phone is the field that the activity reads as the old password when it
        // submits.
        target.et_register_phone = Utils.findRequiredViewAsType(source, R.id.et_register_phone, "field 'et_register_phone'", EditText.class);
        target.tv_register_phone = Utils.findRequiredViewAsType(source, R.id.tv_register_phone, "field 'tv_register_phone'", TextView.class);
        target.tv_register_code = Utils.findRequiredViewAsType(source, R.id.tv_register_code, "field 'tv_register_code'", TextView.class);
        target.et_register_validate = Utils.findRequiredViewAsType(source, R.id.et_register_validate, "field 'et_register_validate'", EditText.class);
        target.bt_et_register_second = Utils.findRequiredViewAsType(source, R.id.bt_et_register_second, "field 'bt_et_register_second'", TextView.class);
        target.bt_et_register_validate = Utils.findRequiredViewAsType(source, R.id.bt_et_register_validate, "field 'bt_et_register_validate'", TextView.class);
        target.iv_modify_finish = Utils.findRequiredViewAsType(source, R.id.iv_modify_finish, "field 'iv_modify_finish'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target becomes null only at the end of a successful unbind, so this guard catches a
        // repeated call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tb_title_bar = null;
        target.et_register_passward = null;
        target.tv_forget = null;
        target.et_register_confirm_passward = null;
        target.tv_register_passward = null;
        target.tv_register_confirm_passward = null;
        target.et_register_phone = null;
        target.tv_register_phone = null;
        target.tv_register_code = null;
        target.et_register_validate = null;
        target.bt_et_register_second = null;
        target.bt_et_register_validate = null;
        target.iv_modify_finish = null;

        this.target = null;
    }
}
