/*
 * Looks up the gesture feedback views in the source view and assigns them to LiveGestureCover's
 * fields: the volume and brightness boxes, the volume icon and text, and the brightness text.
 * Binding fails if any id is missing.
 */
package com.zaldarel.android.ijkplayer.cover;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldarel.android.R;

/**
 * 手势控制类
 *
 * @see LiveGestureCover
 */
public class LiveGestureCover_ViewBinding<T extends LiveGestureCover> implements Unbinder {
    /**
     * Held so unbind can clear the bound fields, and set to null once unbinding is done.
     */
    protected T target;

    public LiveGestureCover_ViewBinding(T target, View source) {
        this.target = target;

        target.mVolumeBox = Utils.findRequiredView(source, R.id.cover_player_gesture_operation_volume_box, "field 'mVolumeBox'");
        target.mBrightnessBox = Utils.findRequiredView(source, R.id
                .cover_player_gesture_operation_brightness_box, "field 'mBrightnessBox'");
        target.mVolumeIcon = Utils.findRequiredViewAsType(source, R.id
                .cover_player_gesture_operation_volume_icon, "field 'mVolumeIcon'", ImageView.class);
        target.mVolumeText = Utils.findRequiredViewAsType(source, R.id
                .cover_player_gesture_operation_volume_text, "field 'mVolumeText'", TextView.class);
        target.mBrightnessText = Utils.findRequiredViewAsType(source, R.id
                .cover_player_gesture_operation_brightness_text, "field 'mBrightnessText'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws because the first one sets target to null. After the first
        // unbind, all five view fields on the cover are null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mVolumeBox = null;
        target.mBrightnessBox = null;
        target.mVolumeIcon = null;
        target.mVolumeText = null;
        target.mBrightnessText = null;

        this.target = null;
    }
}
