/*
 * Fills AnswerSearchActivity's title bar and search box fields from the inflated layout, and
 * clears them again in unbind. A second unbind throws.
 */
package com.zaldarel.android.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.zaldarel.android.R;
import com.zaldarel.android.customview.Search_Linear;

public class AnswerSearchActivity_ViewBinding<T extends AnswerSearchActivity> implements Unbinder {
  protected T target;

  public AnswerSearchActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tb_title_bar = Utils.findRequiredViewAsType(source, R.id.tb_title_bar, "field 'tb_title_bar'", TitleBar.class);
    // The layout id LL_search is stored in the field mLLSearch, so the id and the field name
    // differ.
    target.mLLSearch = Utils.findRequiredViewAsType(source, R.id.LL_search, "field 'mLLSearch'", Search_Linear.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tb_title_bar = null;
    target.mLLSearch = null;

    this.target = null;
  }
}
