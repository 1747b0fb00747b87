/*
 * Assigns the message views and the four countdown rows of PlayStatus2Cover's layout to its
 * fields, and clears them again on unbind. Every lookup is required and typed, so a missing id or
 * a view of another class fails when the cover is bound, not when handleStatus later touches the
 * field. No listeners are attached, so unbind only nulls fields.
 */
package com.zaldarel.android.ijkplayer.cover;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldarel.android.R;

public class PlayStatus2Cover_ViewBinding<T extends PlayStatus2Cover> implements Unbinder {
    protected T target;

    public PlayStatus2Cover_ViewBinding(T target, View source) {
        this.target = target;

        target.mInfo = Utils.findRequiredViewAsType(source, R.id.tv_error_info, "field 'mInfo'", TextView.class);
        target.mRetry = Utils.findRequiredViewAsType(source, R.id.tv_retry, "field 'mRetry'", TextView.class);
        // The container and the text for each unit are looked up separately because the cover
        // toggles the container's visibility but writes into the text view.
        target.ll_bottom_tip_container_msg=Utils.findRequiredViewAsType(source, R.id.ll_bottom_tip_container_msg, "field 'll_bottom_tip_container_msg'", LinearLayout.class);
        target.tv_tip_title=Utils.findRequiredViewAsType(source, R.id.tv_tip_title, "field 'tv_tip_title'", TextView.class);

        target.ll_tip_day_container=Utils.findRequiredViewAsType(source, R.id.ll_tip_day_container, "field 'll_tip_day_container'", LinearLayout.class);
        target.tv_tip_day_container=Utils.findRequiredViewAsType(source, R.id.tv_tip_day_container, "field 'tv_tip_day_container'", TextView.class);

        target.ll_tip_time_container=Utils.findRequiredViewAsType(source, R.id.ll_tip_time_container, "field 'll_tip_time_container'", LinearLayout.class);
        target.tv_tip_time_container=Utils.findRequiredViewAsType(source, R.id.tv_tip_time_container, "field 'tv_tip_time_container'", TextView.class);

        target.ll_tip_branch_container=Utils.findRequiredViewAsType(source, R.id.ll_tip_branch_container, "field 'll_tip_branch_container'", LinearLayout.class);
        target.tv_tip_branch_container=Utils.findRequiredViewAsType(source, R.id.tv_tip_branch_container, "field 'tv_tip_branch_container'", TextView.class);

        target.ll_tip_second_container=Utils.findRequiredViewAsType(source, R.id.ll_tip_second_container, "field 'll_tip_second_container'", LinearLayout.class);
        target.tv_tip_second_container=Utils.findRequiredViewAsType(source, R.id.tv_tip_second_container, "field 'tv_tip_second_container'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is null only after an earlier unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mInfo = null;
        target.mRetry = null;
        target.ll_bottom_tip_container_msg = null;
        target.tv_tip_title = null;
        target.ll_tip_day_container = null;
        target.tv_tip_day_container = null;
        target.ll_tip_time_container = null;
        target.tv_tip_time_container = null;
        target.ll_tip_branch_container = null;
        target.tv_tip_branch_container = null;
        target.ll_tip_second_container = null;
        target.tv_tip_second_container = null;

        // Dropping target lets the cover be collected even if this binding object is still
        // referenced.
        this.target = null;
    }
}
