/*
 * Connects a photo-editing activity to its layout. The constructor puts the portrait ImageView
 * into the activity's field and makes the portrait container forward debounced clicks to the
 * activity's onViewClicked. Unbind removes that listener and nulls every reference the constructor
 * set.
 */
package com.zaldarel.android.ui.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldarel.android.R;

public class EditPersionPhotoActivity_ViewBinding<T extends EditPersionPhotoActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener it installed.
   */
  private View llPhotoUpdatePortrait;

  public EditPersionPhotoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.iv_photo_update_portrait = Utils.findRequiredViewAsType(source, R.id.iv_photo_update_portrait, "field 'iv_photo_update_portrait'", ImageView.class);
    llPhotoUpdatePortrait = Utils.findRequiredView(source, R.id.ll_photo_update_portrait, "method 'onViewClicked'");
    llPhotoUpdatePortrait.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Clearing target at the end of unbind makes this check reject a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_photo_update_portrait = null;

    llPhotoUpdatePortrait.setOnClickListener(null);
    llPhotoUpdatePortrait = null;

    this.target = null;
  }
}
