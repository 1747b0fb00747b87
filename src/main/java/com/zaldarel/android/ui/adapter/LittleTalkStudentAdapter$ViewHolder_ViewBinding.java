/*
 * Assigns the round avatar view and the name text view of a student row holder from views looked
 * up by id, and clears both on unbind. findRequiredViewAsType fails at construction if either view
 * is missing or has the wrong type. unbind may run only once.
 */
package com.zaldarel.android.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldarel.android.R;
import com.zaldarel.android.customview.RoundImageView;

public class LittleTalkStudentAdapter$ViewHolder_ViewBinding<T extends LittleTalkStudentAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public LittleTalkStudentAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mImgIcon = Utils.findRequiredViewAsType(source, R.id.Img_icon, "field 'mImgIcon'", RoundImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.Tv_name, "field 'mTvName'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImgIcon = null;
    target.mTvName = null;

    this.target = null;
  }
}
