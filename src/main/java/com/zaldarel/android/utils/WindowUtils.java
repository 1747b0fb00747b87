package com.zaldarel.android.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

/**
 * Screen orientation of an activity.
 */
public class WindowUtils {

    /**
     * ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE (0) when the screen is in landscape, else
     * ActivityInfo.SCREEN_ORIENTATION_PORTRAIT (1).
     */
    public static int getScreenOrientation(Activity activity) {
        int orientation = activity.getResources().getConfiguration().orientation;
        return orientation == Configuration.ORIENTATION_LANDSCAPE
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }
}
