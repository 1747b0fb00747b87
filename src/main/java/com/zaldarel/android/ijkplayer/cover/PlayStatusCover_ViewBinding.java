/*
 * Assigns the two text views of PlayStatusCover's layout to its fields and nulls them on unbind. A
 * missing or mistyped view fails at bind time, and a second unbind throws.
 */
package com.zaldarel.android.ijkplayer.cover;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldarel.android.R;

public class PlayStatusCover_ViewBinding<T extends PlayStatusCover> implements Unbinder {
    protected T target;

    public PlayStatusCover_ViewBinding(T target, View source) {
        this.target = target;

        target.mInfo = Utils.findRequiredViewAsType(source, R.id.tv_error_info, "field 'mInfo'", TextView.class);
        target.mRetry = Utils.findRequiredViewAsType(source, R.id.tv_retry, "field 'mRetry'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mInfo = null;
        target.mRetry = null;

        this.target = null;
    }
}
