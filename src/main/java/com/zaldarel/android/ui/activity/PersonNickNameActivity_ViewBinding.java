/*
 * Fills the activity's title bar and text field from the source view, and fails if either id is
 * missing or has another type. unbind clears both fields and the target, and throws if it is
 * called again.
 */
package com.zaldarel.android.ui.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.zaldarel.android.R;

public class PersonNickNameActivity_ViewBinding<T extends PersonNickNameActivity> implements Unbinder {
  protected T target;

  public PersonNickNameActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tb_title_bar = Utils.findRequiredViewAsType(source, R.id.tb_title_bar, "field 'tb_title_bar'", TitleBar.class);
    target.et_person_put_nickname = Utils.findRequiredViewAsType(source, R.id.et_person_put_nickname, "field 'et_person_put_nickname'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tb_title_bar = null;
    target.et_person_put_nickname = null;

    this.target = null;
  }
}
