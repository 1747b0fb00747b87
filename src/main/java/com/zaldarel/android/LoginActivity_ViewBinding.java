/*
 * Looks up eleven views by id inside a source view and stores each in a field of a LoginActivity
 * target, then sets all of those fields back to null when unbound. No click listeners are
 * attached. The constructor needs the target's layout to be present in source, and unbind may be
 * called only once per binding.
 */
package com.zaldarel.android;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
    /**
     * Kept so unbind can reach the target's fields; set to null once unbinding is done, which is
     * how a repeated call is detected.
     */
    protected T target;

    public LoginActivity_ViewBinding(T target, View source) {
        this.target = target;
        // Each lookup throws at once, naming the field in its message, when the id is absent from
        // source or the view has another type, so a missing view stops binding rather than leaving
        // that field null.
        target.et_Username= Utils.findRequiredViewAsType(source, R.id.et_username, "field 'et_Username'", EditText.class);
        target.et_Password= Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_Password'", EditText.class);
        target.iv_password_look= Utils.findRequiredViewAsType(source, R.id.iv_password_look, "field 'iv_password_look'", ImageView.class);
        target.fl_webContainer= Utils.findRequiredViewAsType(source, R.id.fl_webContainer, "field 'fl_webContainer'", FrameLayout.class);
        target.ck_login= Utils.findRequiredViewAsType(source, R.id.ck_login, "field 'ck_login'", ImageView.class);
        target.tv_phone_login= Utils.findRequiredViewAsType(source, R.id.tv_phone_login, "field 'tv_phone_login'", TextView.class);
        target.tv_login_regist= Utils.findRequiredViewAsType(source, R.id.tv_login_regist, "field 'tv_login_regist'", TextView.class);
        target.tv_user_agreement= Utils.findRequiredViewAsType(source, R.id.tv_user_agreement, "field 'tv_user_agreement'", TextView.class);
        target.tv_privacy_policy= Utils.findRequiredViewAsType(source, R.id.tv_privacy_policy, "field 'tv_privacy_policy'", TextView.class);
        target.ll_qq= Utils.findRequiredViewAsType(source, R.id.ll_qq, "field 'll_qq'", LinearLayout.class);
        target.ll_wx= Utils.findRequiredViewAsType(source, R.id.ll_wx, "field 'll_wx'", LinearLayout.class);


    }

    @Override
    public void unbind() {

        T target = this.target;
        // A second unbind on the same binding throws here instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.et_Username=null;
        target.et_Password=null;
        target.iv_password_look=null;
        target.fl_webContainer=null;
        target.ck_login=null;
        target.tv_phone_login=null;
        target.tv_login_regist=null;
        target.tv_user_agreement=null;
        target.tv_privacy_policy=null;
        target.ll_qq=null;
        target.ll_wx=null;


        this.target = null;

    }
}
