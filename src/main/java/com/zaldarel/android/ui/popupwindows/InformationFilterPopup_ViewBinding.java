/*
 * Points InformationFilterPopup's three view fields at views found by id in the given layout, and
 * routes clicks on the choose-all checkbox to target.onViewClicked. unbind reverses every step: it
 * nulls the fields, removes the listener and drops the target.
 */
package com.zaldarel.android.ui.popupwindows;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldarel.android.R;

public class InformationFilterPopup_ViewBinding<T extends InformationFilterPopup> implements Unbinder {
  protected T target;

  /**
   * Holds the checkbox only so that unbind can remove its click listener.
   */
  private View view2131298169;

  public InformationFilterPopup_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_choose_all, "field 'mTvChooseAll' and method 'onViewClicked'");
    target.mTvChooseAll = Utils.castView(view, R.id.tv_choose_all, "field 'mTvChooseAll'", CheckBox.class);
    view2131298169 = view;
    // The debouncing listener suppresses rapid repeated clicks before calling the popup.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mLvChooseList = Utils.findRequiredViewAsType(source, R.id.lv_choose_list, "field 'mLvChooseList'", ListView.class);
    target.mViewWindowBg = Utils.findRequiredView(source, R.id.view_WindowBg, "field 'mViewWindowBg'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Because target is cleared at the end of this method, a second call to unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvChooseAll = null;
    target.mLvChooseList = null;
    target.mViewWindowBg = null;

    view2131298169.setOnClickListener(null);
    view2131298169 = null;

    this.target = null;
  }
}
