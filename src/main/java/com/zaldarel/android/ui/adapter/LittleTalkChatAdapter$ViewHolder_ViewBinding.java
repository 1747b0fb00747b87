/*
 * Assigns the three text views of a chat row holder from views looked up by id in the row, and
 * clears them again on unbind. The constructor must run first. unbind then nulls each field and
 * drops the target, so calling it a second time fails.
 */
package com.zaldarel.android.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldarel.android.R;

public class LittleTalkChatAdapter$ViewHolder_ViewBinding<T extends LittleTalkChatAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public LittleTalkChatAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvName = Utils.findRequiredViewAsType(source, R.id.Tv_name, "field 'mTvName'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.Tv_time, "field 'mTvTime'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a second call throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvName = null;
    target.mTvTime = null;
    target.mTvContent = null;

    this.target = null;
  }
}
