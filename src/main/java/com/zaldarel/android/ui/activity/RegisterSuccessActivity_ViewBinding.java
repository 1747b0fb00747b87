/*
 * Binds and releases the six view fields of a RegisterSuccessActivity for ButterKnife. The
 * constructor looks up each id in the source view with Utils.findRequiredViewAsType and assigns
 * the result to the matching field. unbind nulls those fields and then the stored target, so a
 * binder can be released only once.
 */
package com.zaldarel.android.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldarel.android.R;

public class RegisterSuccessActivity_ViewBinding<T extends RegisterSuccessActivity> implements Unbinder {
  protected T target;

  public RegisterSuccessActivity_ViewBinding(T target, View source) {
    // The target is held until unbind clears it.
    this.target = target;

    // The quoted field description goes into the error that findRequiredViewAsType raises when a
    // view is missing or has another type.
    target.et_register_phone = Utils.findRequiredViewAsType(source, R.id.et_register_phone, "field 'et_register_phone'", EditText.class);
    target.tv_register_phone = Utils.findRequiredViewAsType(source, R.id.tv_register_phone, "field 'tv_register_phone'", TextView.class);
    target.tv_register_code = Utils.findRequiredViewAsType(source, R.id.tv_register_code, "field 'tv_register_code'", TextView.class);
    target.et_register_validate = Utils.findRequiredViewAsType(source, R.id.et_register_validate, "field 'et_register_validate'", EditText.class);
    target.bt_et_register_second = Utils.findRequiredViewAsType(source, R.id.bt_et_register_second, "field 'bt_et_register_second'", TextView.class);
    target.bt_et_register_validate = Utils.findRequiredViewAsType(source, R.id.bt_et_register_validate, "field 'bt_et_register_validate'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_register_phone = null;
    target.tv_register_phone = null;
    target.tv_register_code = null;
    target.et_register_validate = null;
    target.bt_et_register_second = null;
    target.bt_et_register_validate = null;

    // A null target marks the bindings as released.
    this.target = null;
  }
}
