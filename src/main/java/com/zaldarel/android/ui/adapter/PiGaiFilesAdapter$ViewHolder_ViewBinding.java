/*
 * Binds the five view fields of a PiGaiFilesAdapter.ViewHolder to the children of its row view,
 * and clears them again. The constructor looks up each view by id and casts it to the field's type
 * through Butter Knife's Utils, which throws with the quoted field name when a required view is
 * missing. unbind nulls every field and then the target, so a second call to unbind throws
 * IllegalStateException.
 */
package com.zaldarel.android.ui.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldarel.android.R;

import pl.droidsonroids.gif.GifImageView;

public class PiGaiFilesAdapter$ViewHolder_ViewBinding<T extends PiGaiFilesAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public PiGaiFilesAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.rl_layout = Utils.findRequiredViewAsType(source, R.id.rl_layout, "field 'rl_layout'", RelativeLayout.class);
    target.mIvGridViewItem = Utils.findRequiredViewAsType(source, R.id.iv_gridView_item, "field 'mIvGridViewItem'", GifImageView.class);
    target.mIvGridViewOnther = Utils.findRequiredViewAsType(source, R.id.iv_gridView_onther, "field 'mIvGridViewOnther'", ImageView.class);
    target.mFlGridViewOnther = Utils.findRequiredViewAsType(source, R.id.fl_gridView_onther, "field 'mFlGridViewOnther'", FrameLayout.class);
    target.mIvSubmitPhotoClose = Utils.findRequiredViewAsType(source, R.id.iv_submit_photo_close, "field 'mIvSubmitPhotoClose'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_layout = null;
    target.mIvGridViewItem = null;
    target.mIvGridViewOnther = null;
    target.mFlGridViewOnther = null;
    target.mIvSubmitPhotoClose = null;

    // Clearing target is what lets a repeated unbind be detected by the null check above.
    this.target = null;
  }
}
