/*
 * Binds the six summary TextViews of VpSummaryFragment: the constructor looks each one up by id
 * and stores it in its field, and unbind sets every field back to null. No click listeners are
 * attached. Once unbound, the target is null, so a second unbind throws.
 */
package com.zaldarel.android.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldarel.android.R;

public class VpSummaryFragment_ViewBinding<T extends VpSummaryFragment> implements Unbinder {
  /**
   * Set to the fragment by the constructor and cleared by the first unbind call.
   */
  protected T target;

  @UiThread
  public VpSummaryFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup raises an error that uses the description string if the id is missing from the
    // layout or the view is not a TextView.
    target.tv_summary_title = Utils.findRequiredViewAsType(source, R.id.tv_summary_title, "field 'tv_summary_title'", TextView.class);
    target.tv_summary_realname = Utils.findRequiredViewAsType(source, R.id.tv_summary_realname, "field 'tv_summary_realname'", TextView.class);
    target.tv_summary_fires = Utils.findRequiredViewAsType(source, R.id.tv_summary_fires, "field 'tv_summary_fires'", TextView.class);
    target.tv_summary_likes = Utils.findRequiredViewAsType(source, R.id.tv_summary_likes, "field 'tv_summary_likes'", TextView.class);
    target.tv_summary_content = Utils.findRequiredViewAsType(source, R.id.tv_summary_content, "field 'tv_summary_content'", TextView.class);
    target.tv_summary_time = Utils.findRequiredViewAsType(source, R.id.tv_summary_time, "field 'tv_summary_time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Only the first unbind finds a target; every later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_summary_title = null;
    target.tv_summary_realname = null;
    target.tv_summary_fires = null;
    target.tv_summary_likes = null;
    target.tv_summary_content = null;
    target.tv_summary_time = null;
  }
}
