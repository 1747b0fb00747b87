package com.zaldarel.android.widget;

import android.app.Activity;

import com.zaldarel.android.ijkplayer.control.MediaController;
import com.zaldarel.android.ijkplayer.cover.ControllerCover;

/**
 * The speed panel of the live screen's replay.
 */
public class PopowinVideoSpeedManager2 extends PopowinVideoSpeedManager {

    public PopowinVideoSpeedManager2(Activity activity, MediaController controller, ControllerCover controllerCover,
                                     MediaController cameraController) {
        super(activity, controller, controllerCover, cameraController);
    }
}
