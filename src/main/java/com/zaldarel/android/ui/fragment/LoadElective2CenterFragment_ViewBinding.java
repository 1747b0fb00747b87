/*
 * Binds the views of a LoadElective2CenterFragment's layout into its fields, then clears them
 * again. The constructor looks up each id under the source view and assigns the cast result to the
 * matching target field. unbind nulls those same fields and drops the target, so a binding can be
 * unbound only once.
 */
package com.zaldarel.android.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.liaoinstan.springview.widget.SpringView;
import com.zaldarel.android.R;
import com.zaldarel.android.widget.ScrollRecyclerView;

public class LoadElective2CenterFragment_ViewBinding<T extends LoadElective2CenterFragment> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws an exception naming the field if the id is missing under source or the view
   * is not of the requested type, so the layout must contain every id listed here.
   */
  public LoadElective2CenterFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.iv_no_content = Utils.findRequiredViewAsType(source, R.id.iv_no_content, "field 'iv_no_content'", ImageView.class);
    target.fl_lodding = Utils.findRequiredViewAsType(source, R.id.fl_lodding, "field 'fl_lodding'", FrameLayout.class);

    target.rv_classify_list = Utils.findRequiredViewAsType(source, R.id.rv_classify_list, "field 'rv_classify_list'", ScrollRecyclerView.class);
    target.tv_choose_main_classify = Utils.findRequiredViewAsType(source, R.id.tv_choose_main_classify, "field 'tv_choose_main_classify'", TextView.class);
    target.ll_choose_main_classify = Utils.findRequiredViewAsType(source, R.id.ll_choose_main_classify, "field 'll_choose_main_classify'", LinearLayout.class);
    target.tv_choose_classify = Utils.findRequiredViewAsType(source, R.id.tv_choose_classify, "field 'tv_choose_classify'", TextView.class);
    target._iv_choose_shopping = Utils.findRequiredViewAsType(source, R.id._iv_choose_shopping, "field '_iv_choose_shopping'", ImageView.class);
    target.tv_shopping_count = Utils.findRequiredViewAsType(source, R.id.tv_shopping_count, "field 'tv_shopping_count'", TextView.class);

    target.ll_choose_classify = Utils.findRequiredViewAsType(source, R.id.ll_choose_classify, "field 'll_choose_classify'", LinearLayout.class);
    target._iv_choose_search = Utils.findRequiredViewAsType(source, R.id._iv_choose_search, "field '_iv_choose_search'", ImageView.class);

    target.iv_choose_main_classify = Utils.findRequiredViewAsType(source, R.id.iv_choose_main_classify, "field 'iv_choose_main_classify'", ImageView.class);
    target.iv_choose_classify = Utils.findRequiredViewAsType(source, R.id.iv_choose_classify, "field 'iv_choose_classify'", ImageView.class);

    target.sv_fresh_learnning = Utils.findRequiredViewAsType(source, R.id.sv_fresh_learnning, "field 'sv_fresh_learnning'", SpringView.class);

    // Here the field name differs from the id: the layout id title_layout fills the field
    // titleLayout.
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'",  LinearLayout.class);

  }

  @Override
  public void unbind() {
    // The target is read into a local before the check; a second call finds it null and throws
    // instead of clearing fields that are already gone.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_no_content = null;
    target.fl_lodding = null;

    target.rv_classify_list = null;
    target.tv_choose_main_classify = null;
    target.ll_choose_main_classify = null;
    target.tv_choose_classify = null;
    target._iv_choose_shopping = null;
    target.tv_shopping_count = null;

    target.ll_choose_classify = null;
    target._iv_choose_search = null;

    target.iv_choose_main_classify = null;
    target.iv_choose_classify = null;

    target.sv_fresh_learnning = null;

    target.titleLayout = null;

    // Dropping the target reference is what marks this binding as cleared for the check at the
    // start of unbind.
    this.target = null;
  }
}
