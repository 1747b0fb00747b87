/*
 * Binds LittleTalkSharePopupWindow's share layout field and sends its clicks to onViewClicked.
 * unbind clears the field, the listener and the target, and throws if it is called twice.
 */
package com.zaldarel.android.ui.popupwindows;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldarel.android.R;

public class LittleTalkSharePopupWindow_ViewBinding<T extends LittleTalkSharePopupWindow> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can detach the click listener.
   */
  private View view2131296354;

  public LittleTalkSharePopupWindow_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no LL_share, and puts the description string in
    // its message.
    view = Utils.findRequiredView(source, R.id.LL_share, "field 'mLLShare' and method 'onViewClicked'");
    target.mLLShare = Utils.castView(view, R.id.LL_share, "field 'mLLShare'", RelativeLayout.class);
    view2131296354 = view;
    // Clicks are debounced so that rapid repeated taps do not fire the share callback several
    // times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLLShare = null;

    view2131296354.setOnClickListener(null);
    view2131296354 = null;

    this.target = null;
  }
}
