package com.zaldarel.android.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps activities under a name so that other screens can close them later, e.g.
 * destoryActivity("WelcomeActivity") when the login screen is left.
 */
public class ActivityManager {

    private static final Map<String, WeakReference<Activity>> destoryMap = new HashMap<>();

    public static void addDestoryActivity(Activity activity, String activityName) {
        destoryMap.put(activityName, new WeakReference<>(activity));
    }

    /** Finishes the activity saved under the name, if any, and forgets it. */
    public static void destoryActivity(String activityName) {
        WeakReference<Activity> ref = destoryMap.remove(activityName);
        Activity activity = ref == null ? null : ref.get();
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    /** True while the activity saved under the name is neither finishing nor destroyed. */
    public static boolean activityIsLive(String activityName) {
        WeakReference<Activity> ref = destoryMap.get(activityName);
        Activity activity = ref == null ? null : ref.get();
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
