/*
 * Binds the three views that LoadThAnswerFragment takes through ButterKnife and sets them to null
 * on unbind. Each view is looked up by ID and cast to its field's type. fl_webContainer is not
 * among them, because the fragment finds it itself. A missing or wrongly typed view makes the
 * lookup throw.
 */
package com.zaldarel.android.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldarel.android.R;

public class LoadThAnswerFragment_ViewBinding<T extends LoadThAnswerFragment> implements Unbinder {
  protected T target;

  public LoadThAnswerFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.iv_no_content = Utils.findRequiredViewAsType(source, R.id.iv_no_content, "field 'iv_no_content'", ImageView.class);
    target.tv_frg_title = Utils.findRequiredViewAsType(source, R.id.tv_frg_title, "field 'tv_frg_title'", TextView.class);
    target.fl_lodding = Utils.findRequiredViewAsType(source, R.id.fl_lodding, "field 'fl_lodding'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_no_content = null;
    target.tv_frg_title = null;
    target.fl_lodding = null;

    this.target = null;
  }
}
