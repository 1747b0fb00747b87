/*
 * Binds LoadElectivePopup's background view, choose-all checkbox and list. The first two get a
 * click listener that passes the clicked view to onViewClicked, so the method can tell them apart
 * by id. unbind nulls the fields, removes both listeners and drops the target, and throws if it is
 * called twice.
 */
package com.zaldarel.android.ui.popupwindows;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldarel.android.R;

public class LoadElectivePopup_ViewBinding<T extends LoadElectivePopup> implements Unbinder {
  protected T target;

  /**
   * One field per clickable view, kept so that unbind can remove each listener.
   */
  private View view2131298169;

  private View view2131298636;

  public LoadElectivePopup_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.view_WindowBg, "field 'mViewWindowBg' and method 'onViewClicked'");
    target.mViewWindowBg = view;
    view2131298636 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped view, which lets onViewClicked branch on its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_choose_all, "field 'mTvChooseAll' and method 'onViewClicked'");
    target.mTvChooseAll = Utils.castView(view, R.id.tv_choose_all, "field 'mTvChooseAll'", CheckBox.class);
    view2131298169 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The list gets no click binding; row taps go through the adapter listener set in getData.
    target.mLvChooseList = Utils.findRequiredViewAsType(source, R.id.lv_choose_list, "field 'mLvChooseList'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewWindowBg = null;
    target.mTvChooseAll = null;
    target.mLvChooseList = null;

    // Listeners are removed before the references are dropped; otherwise a later tap would call
    // into a popup whose fields are null.
    view2131298636.setOnClickListener(null);
    view2131298636 = null;
    view2131298169.setOnClickListener(null);
    view2131298169 = null;

    this.target = null;
  }
}
