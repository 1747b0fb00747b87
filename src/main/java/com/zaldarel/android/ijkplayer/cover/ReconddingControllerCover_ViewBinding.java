/*
 * Extends the base controller binding with four more views of ReconddingControllerCover, looked up
 * after super has bound the shared controls. No listeners are added here, so unbind only nulls the
 * extra fields.
 */
package com.zaldarel.android.ijkplayer.cover;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.zaldarel.android.R;

public class ReconddingControllerCover_ViewBinding<T extends ReconddingControllerCover> extends ControllerCover_ViewBinding<T> {
    public ReconddingControllerCover_ViewBinding(T target, View source) {
        super(target, source);

        target.mAnswer = Utils.findRequiredViewAsType(source, R.id.iv_live_video_answer, "field 'mAnswer'", ImageView.class);
        target.mHomeWork = Utils.findRequiredViewAsType(source, R.id.fl_live_homeWork_button, "field 'mHomeWork'", FrameLayout.class);
        target.mLink = Utils.findRequiredViewAsType(source, R.id.fl_live_homeWork_enclosure_button, "field 'mLink'", FrameLayout.class);
        // The field is typed as LinearLayout, so the layout's bottom container must be one or
        // binding fails.
        target.mbottom_container = Utils.findRequiredViewAsType(source, R.id.cover_player_controller_bottom_container, "field 'mbottom_container'", LinearLayout.class);

    }

    @Override
    public void unbind() {
        // target is read into a local before super.unbind(), so the four fields can still be
        // cleared afterwards whatever the parent does to this.target.
        ReconddingControllerCover target = (ReconddingControllerCover) this.target;
        super.unbind();

        target.mAnswer = null;
        target.mHomeWork = null;
        target.mLink = null;
        target.mbottom_container = null;
    }
}
