package com.zaldarel.android.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat screens opened one over another, so that leaving a conversation closes them all.
 */
public class IMCacheActivityListUtil {

    public static List<Activity> activityList = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activityList.add(activity);
    }

    /** Finishes every listed screen and empties the list. */
    public static void finishActivity() {
        for (Activity activity : activityList) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityList.clear();
    }
}
