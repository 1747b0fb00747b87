// Replacement for the blankj utilcode library: activity helpers (needs Utils.init).
package com.blankj.utilcode.util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.ArrayList;

public final class ActivityUtils {

    private ActivityUtils() {
    }

    /** Whether the app declares an activity of that package and class name. */
    public static boolean isActivityExists(String packageName, String className) {
        if (Utils.getApp() == null) {
            return false;
        }
        Intent intent = new Intent();
        intent.setClassName(packageName, className);
        PackageManager pm = Utils.getApp().getPackageManager();
        return pm.resolveActivity(intent, 0) != null;
    }

    /** Finishes every live activity of that class. */
    public static void finishActivity(Class<? extends Activity> clz) {
        for (Activity activity : new ArrayList<>(Utils.ACTIVITIES)) {
            if (activity.getClass() == clz && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
