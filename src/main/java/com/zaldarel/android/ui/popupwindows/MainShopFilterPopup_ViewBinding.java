/*
 * Finds MainShopFilterPopup's checkbox, list and background view in the inflated layout and writes
 * them into its fields. It also routes clicks on the checkbox and the background to onViewClicked,
 * and unbind undoes all of this.
 */
package com.zaldarel.android.ui.popupwindows;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldarel.android.R;

public class MainShopFilterPopup_ViewBinding<T extends MainShopFilterPopup> implements Unbinder {
  protected T target;

  private View chooseAllClickView;

  private View windowBgClickView;

  public MainShopFilterPopup_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.tv_choose_all, "field 'mTvChooseAll' and method 'onViewClicked'");
    target.mTvChooseAll = Utils.castView(view, R.id.tv_choose_all, "field 'mTvChooseAll'", CheckBox.class);
    chooseAllClickView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLvChooseList = Utils.findRequiredViewAsType(source, R.id.lv_choose_list, "field 'mLvChooseList'", ListView.class);
    view = Utils.findRequiredView(source, R.id.view_WindowBg, "field 'mViewWindowBg' and method 'onViewClicked'");
    target.mViewWindowBg = view;
    windowBgClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvChooseAll = null;
    target.mLvChooseList = null;
    target.mViewWindowBg = null;

    // Removing the listeners stops these views from keeping the popup reachable after unbinding.
    chooseAllClickView.setOnClickListener(null);
    chooseAllClickView = null;

    windowBgClickView.setOnClickListener(null);
    windowBgClickView = null;

    this.target = null;
  }
}
