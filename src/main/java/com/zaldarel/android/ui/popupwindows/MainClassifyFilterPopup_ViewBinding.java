/*
 * Binds MainClassifyFilterPopup's three images and three row layouts, and sends clicks on the rows
 * and on the background view to onViewClicked along with the tapped view. The background view gets
 * only a click listener, since the popup has no field for it. unbind nulls all six fields, removes
 * all four listeners and drops the target; a second call throws.
 */
package com.zaldarel.android.ui.popupwindows;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldarel.android.R;

public class MainClassifyFilterPopup_ViewBinding<T extends MainClassifyFilterPopup> implements Unbinder {
  protected T target;

  /**
   * One reference per clickable view, kept only so that unbind can detach its listener.
   */
  private View view2131298636;

  private View view2131297436;

  private View view2131297433;

  private View view2131297435;

  public MainClassifyFilterPopup_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or if the view is not an ImageView.
    target.mImgDui1 = Utils.findRequiredViewAsType(source, R.id.Img_dui1, "field 'mImgDui1'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_choose_zonghe, "field 'mLlChooseZonghe' and method 'onViewClicked'");
    target.mLlChooseZonghe = Utils.castView(view, R.id.ll_choose_zonghe, "field 'mLlChooseZonghe'", RelativeLayout.class);
    view2131297436 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mImgDui2 = Utils.findRequiredViewAsType(source, R.id.Img_dui2, "field 'mImgDui2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_choose_hot, "field 'mLlChooseHot' and method 'onViewClicked'");
    target.mLlChooseHot = Utils.castView(view, R.id.ll_choose_hot, "field 'mLlChooseHot'", RelativeLayout.class);
    view2131297433 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mImgDui3 = Utils.findRequiredViewAsType(source, R.id.Img_dui3, "field 'mImgDui3'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_choose_price, "field 'mLlChoosePrice' and method 'onViewClicked'");
    target.mLlChoosePrice = Utils.castView(view, R.id.ll_choose_price, "field 'mLlChoosePrice'", RelativeLayout.class);
    view2131297435 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The description names only the method, because no field binds this view.
    view = Utils.findRequiredView(source, R.id.view_WindowBg, "method 'onViewClicked'");
    view2131298636 = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImgDui1 = null;
    target.mLlChooseZonghe = null;
    target.mImgDui2 = null;
    target.mLlChooseHot = null;
    target.mImgDui3 = null;
    target.mLlChoosePrice = null;

    // Listeners are removed before the references are dropped; a listener left in place would keep
    // calling into the popup after its fields were cleared.
    view2131297436.setOnClickListener(null);
    view2131297436 = null;
    view2131297433.setOnClickListener(null);
    view2131297433 = null;
    view2131297435.setOnClickListener(null);
    view2131297435 = null;
    view2131298636.setOnClickListener(null);
    view2131298636 = null;

    this.target = null;
  }
}
