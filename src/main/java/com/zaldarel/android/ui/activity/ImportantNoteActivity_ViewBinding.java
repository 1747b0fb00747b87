/*
 * Assigns ImportantNoteActivity's four view fields from the layout when constructed and clears
 * them on unbind. Each lookup throws if its id is missing or the view has the wrong type. A second
 * unbind throws IllegalStateException because target is already null.
 */
package com.zaldarel.android.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.zaldarel.android.R;

public class ImportantNoteActivity_ViewBinding<T extends ImportantNoteActivity> implements Unbinder {
  /**
   * The bound activity; set to null by unbind to mark the bindings as cleared.
   */
  protected T target;

  public ImportantNoteActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tbTitleBar = Utils.findRequiredViewAsType(source, R.id.tb_title_bar, "field 'tbTitleBar'", TitleBar.class);
    target.tvTo = Utils.findRequiredViewAsType(source, R.id.tv_to, "field 'tvTo'", TextView.class);
    target.tv_contents = Utils.findRequiredViewAsType(source, R.id.tv_contents, "field 'tv_contents'", TextView.class);
    target.mViewParent = Utils.findRequiredViewAsType(source, R.id.frame_s, "field 'mViewParent'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tbTitleBar = null;
    target.tvTo = null;
    target.tv_contents = null;
    target.mViewParent = null;

    this.target = null;
  }
}
