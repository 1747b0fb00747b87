/*
 * Binds the RegisterActivity view fields to views looked up by resource id in a source view, and
 * clears them again on unbind. Every lookup is required, so a missing id or a wrong view type
 * throws during construction. No click listeners are installed, so unbind only has to null the
 * fields and the target.
 */
package com.zaldarel.android.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldarel.android.R;

/**
 * T allows a subclass of RegisterActivity to share these bindings.
 */
public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
    /**
     * Set until unbind; null afterwards marks the bindings as cleared.
     */
    protected T target;

    /**
     * The twelve lookups run in the order written. The first one that fails throws, leaving the
     * earlier fields already assigned.
     */
    public RegisterActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.et_register_loginname = Utils.findRequiredViewAsType(source, R.id.et_register_loginname, "field 'et_register_loginname'", EditText.class);
        target.et_register_passward = Utils.findRequiredViewAsType(source, R.id.et_register_passward, "field 'et_register_passward'", EditText.class);
        target.et_register_confirm_passward = Utils.findRequiredViewAsType(source, R.id.et_register_confirm_passward, "field 'et_register_confirm_passward'", EditText.class);
        target.et_register_realname = Utils.findRequiredViewAsType(source, R.id.et_register_realname, "field 'et_register_realname'", EditText.class);
        target.et_register_referee = Utils.findRequiredViewAsType(source, R.id.et_register_referee, "field 'et_register_referee'", EditText.class);
        target.et_register_schoolname = Utils.findRequiredViewAsType(source, R.id.et_register_schoolname, "field 'et_register_schoolname'", EditText.class);
        // The gender control is bound as a Switch, so the layout view with this id must be one.
        target.st_register_gender = Utils.findRequiredViewAsType(source, R.id.st_register_gender, "field 'st_register_gender'", Switch.class);

        target.tv_register_loginname = Utils.findRequiredViewAsType(source, R.id.tv_register_loginname, "field 'tv_register_loginname'", TextView.class);
        target.tv_register_passward = Utils.findRequiredViewAsType(source, R.id.tv_register_passward, "field 'tv_register_passward'", TextView.class);
        target.tv_register_confirm_passward = Utils.findRequiredViewAsType(source, R.id.tv_register_confirm_passward, "field 'tv_register_confirm_passward'", TextView.class);
        target.tv_register_realname = Utils.findRequiredViewAsType(source, R.id.tv_register_realname, "field 'tv_register_realname'", TextView.class);
        target.tv_register_schoolname = Utils.findRequiredViewAsType(source, R.id.tv_register_schoolname, "field 'tv_register_schoolname'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind fails here, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Drops each view reference the activity holds.
        target.et_register_loginname = null;
        target.et_register_passward = null;
        target.et_register_confirm_passward = null;
        target.et_register_realname = null;
        target.et_register_referee = null;
        target.et_register_schoolname = null;
        target.st_register_gender = null;

        target.tv_register_loginname = null;
        target.tv_register_passward = null;
        target.tv_register_confirm_passward = null;
        target.tv_register_realname = null;
        target.tv_register_schoolname = null;


        // Cleared last, so the check above catches any later call.
        this.target = null;
    }

}
