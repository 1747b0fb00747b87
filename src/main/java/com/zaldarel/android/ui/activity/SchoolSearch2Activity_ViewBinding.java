/*
 * Looks up the five view fields of a SchoolSearch2Activity by id in a source view, and clears them
 * again on unbind. The constructor fails for any view that is missing or of the wrong type. Unbind
 * nulls the fields and the target reference, so a second unbind throws IllegalStateException.
 */
package com.zaldarel.android.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.zaldarel.android.R;

public class SchoolSearch2Activity_ViewBinding<T extends SchoolSearch2Activity> implements Unbinder {
  protected T target;

  public SchoolSearch2Activity_ViewBinding(T target, View source) {
    this.target = target;

    // The description string names the field in the error raised when the view cannot be bound.
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.tb_title_bar = Utils.findRequiredViewAsType(source, R.id.tb_title_bar, "field 'tb_title_bar'", TitleBar.class);
    target.rv_choose_school_list = Utils.findRequiredViewAsType(source, R.id.rv_choose_school_list, "field 'rv_choose_school_list'", RecyclerView.class);
    target.ll_school_search_default = Utils.findRequiredViewAsType(source, R.id.ll_school_search_default, "field 'll_school_search_default'", LinearLayout.class);
    target.iv_search_back = Utils.findRequiredViewAsType(source, R.id.iv_search_back, "field 'iv_search_back'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_search = null;
    target.tb_title_bar = null;
    target.rv_choose_school_list = null;
    target.ll_school_search_default = null;
    target.iv_search_back = null;

    this.target = null;
  }
}
