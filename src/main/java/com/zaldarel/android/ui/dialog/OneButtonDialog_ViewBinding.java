/*
 * Assigns a OneButtonDialog's title and single-button TextViews from a source view, throwing if
 * either id is absent or not a TextView. unbind() nulls both fields and drops the target.
 */
package com.zaldarel.android.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldarel.android.R;

public class OneButtonDialog_ViewBinding<T extends OneButtonDialog> implements Unbinder {
  protected T target;

  public OneButtonDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.mDialogTitle = Utils.findRequiredViewAsType(source, R.id.dialog_title, "field 'mDialogTitle'", TextView.class);
    target.mBtnOne = Utils.findRequiredViewAsType(source, R.id.btn_one, "field 'mBtnOne'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is cleared at the end of the first unbind(), so a second call lands here and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mDialogTitle = null;
    target.mBtnOne = null;

    this.target = null;
  }
}
