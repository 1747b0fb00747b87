package com.zaldarel.android.widget;

import android.app.Activity;

import com.zaldarel.android.ijkplayer.control.MediaController;

/**
 * The picture scale panel of the live course screen.
 */
public class Popowin2VideoScaleManager extends PopowinVideoScaleManager {

    public Popowin2VideoScaleManager(MediaController controller, Activity activity) {
        super(controller, activity);
    }
}
