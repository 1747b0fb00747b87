package com.zaldarel.android.widget;

import android.app.Activity;

import com.zaldarel.android.ijkplayer.control.MediaController;

/**
 * The picture scale panel of the second live screen, built once and shown with show(anchor).
 */
public class PopowinVideoScaleManager2 extends PopowinVideoScaleManager {

    public PopowinVideoScaleManager2(MediaController controller, Activity activity) {
        super(controller, activity);
    }

    @Override
    public void createpopupView(Activity activity) {
        super.createpopupView(activity);
    }
}
