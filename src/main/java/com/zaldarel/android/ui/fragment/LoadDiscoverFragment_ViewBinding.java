/*
 * Copies the six clickable rows from an inflated view onto the fragment's package-private fields,
 * looking each one up by id and type. The unbind method later nulls those fields again and drops
 * its reference to the fragment, so the same binding cannot be cleared twice.
 */
package com.zaldarel.android.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldarel.android.R;

public class LoadDiscoverFragment_ViewBinding<T extends LoadDiscoverFragment> implements Unbinder {
  protected T target;

  public LoadDiscoverFragment_ViewBinding(T target, View source) {
    this.target = target;

        // findRequiredViewAsType throws when the id is absent from the layout or the view is not a
        // LinearLayout, so a layout change breaks binding at once.
        target.ll_studyrank = Utils.findRequiredViewAsType(source, R.id.ll_studyrank, "field 'll_studyrank'", LinearLayout.class);
        target.ll_discover_scan = Utils.findRequiredViewAsType(source, R.id.ll_discover_scan, "field 'll_discover_scan'", LinearLayout.class);
        target.ll_discover_broswer = Utils.findRequiredViewAsType(source, R.id.ll_discover_broswer, "field 'll_discover_broswer'", LinearLayout.class);
        target.ll_discover_pinglun = Utils.findRequiredViewAsType(source, R.id.ll_discover_pinglun, "field 'll_discover_pinglun'", LinearLayout.class);
        target.ll_service_tele = Utils.findRequiredViewAsType(source, R.id.ll_service_tele, "field 'll_service_tele'", LinearLayout.class);
        target.ll_invite = Utils.findRequiredViewAsType(source, R.id.ll_invite, "field 'll_invite'", LinearLayout.class);
  }

  /**
   * Nulls each row and then the target itself; a second call finds target null and throws
   * IllegalStateException.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_studyrank = null;
    target.ll_discover_scan = null;
    target.ll_discover_broswer = null;
    target.ll_discover_pinglun = null;
    target.ll_service_tele = null;
    target.ll_invite = null;

    this.target = null;
  }
}
