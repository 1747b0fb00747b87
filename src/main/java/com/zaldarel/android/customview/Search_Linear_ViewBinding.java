/*
 * Connects a Search_Linear to its inflated views. The constructor looks up each view by id and
 * assigns it to the matching field. It also gives the back, search and close views a debounced
 * click listener that forwards to onViewClicked. unbind reverses this by nulling the fields and
 * detaching those three listeners, and it can succeed only once.
 */
package com.zaldarel.android.customview;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldarel.android.R;

public class Search_Linear_ViewBinding<T extends Search_Linear> implements Unbinder {
  protected T target;

  /**
   * The three clickable views are kept here so unbind can remove their listeners.
   */
  private View view2131297260;

  private View view2131298493;

  private View view2131296323;

  public Search_Linear_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source, using the description string to
    // name the field and method in the error.
    view = Utils.findRequiredView(source, R.id.iv_search_back, "field 'mIvSearchBack' and method 'onViewClicked'");
    // castView checks that the found view is an ImageView before it is assigned.
    target.mIvSearchBack = Utils.castView(view, R.id.iv_search_back, "field 'mIvSearchBack'", ImageView.class);
    view2131297260 = view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views without a click method are looked up and type-checked in one step.
    target.mIvFgSearch = Utils.findRequiredViewAsType(source, R.id.iv_fg_search, "field 'mIvFgSearch'", ImageView.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
    target.mLlFgSearch = Utils.findRequiredViewAsType(source, R.id.ll_fg_search, "field 'mLlFgSearch'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_search_search, "field 'mTvSearchSearch' and method 'onViewClicked'");
    target.mTvSearchSearch = Utils.castView(view, R.id.tv_search_search, "field 'mTvSearchSearch'", TextView.class);
    view2131298493 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.Img_close, "field 'mImgClose' and method 'onViewClicked'");
    target.mImgClose = Utils.castView(view, R.id.Img_close, "field 'mImgClose'", ImageView.class);
    view2131296323 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvSearchBack = null;
    target.mIvFgSearch = null;
    target.mEtSearch = null;
    target.mLlFgSearch = null;
    target.mTvSearchSearch = null;
    target.mImgClose = null;

    // Clearing the listeners means the views no longer hold callbacks into the target.
    view2131297260.setOnClickListener(null);
    view2131297260 = null;
    view2131298493.setOnClickListener(null);
    view2131298493 = null;
    view2131296323.setOnClickListener(null);
    view2131296323 = null;

    this.target = null;
  }
}
