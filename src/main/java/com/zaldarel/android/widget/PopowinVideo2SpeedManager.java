package com.zaldarel.android.widget;

import android.app.Activity;

import com.zaldarel.android.ijkplayer.control.MediaController;
import com.zaldarel.android.ijkplayer.cover.VideoControllerCover;

/**
 * The speed panel of the video course screen, opened over the activity it was made for. Its cover
 * has no speed label of the kind the panel writes to.
 */
public class PopowinVideo2SpeedManager extends PopowinVideoSpeedManager {

    public PopowinVideo2SpeedManager(Activity activity, MediaController controller, VideoControllerCover controllerCover) {
        super(activity, controller, null);
    }

    public void createpopupView() {
        createpopupView(activity);
    }
}
