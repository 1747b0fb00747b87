package com.zaldarel.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.zaldarel.android.UlimtApplication;

/**
 * Screen navigation helpers and app information.
 */
public class AppTools {

    public static void startForwardActivity(Context context, Class<?> cls) {
        startForwardActivity(context, cls, null, false);
    }

    public static void startForwardActivity(Context context, Class<?> cls, Boolean isFinish) {
        startForwardActivity(context, cls, null, isFinish);
    }

    /**
     * Starts cls with the bundle as extras. isFinish closes the calling activity afterwards; a
     * context that is no activity starts the screen in a new task.
     */
    public static void startForwardActivity(Context context, Class<?> cls, Bundle bundle, Boolean isFinish) {
        start(context, new Intent(context, cls), bundle, isFinish != null && isFinish);
    }

    private static void start(Context context, Intent intent, Bundle bundle, boolean isFinish) {
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        if (isFinish && context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    public static void startForResultActivity(Activity activity, Class<?> cls, int requestCode, Bundle bundle, boolean isFinish) {
        Intent intent = new Intent(activity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivityForResult(intent, requestCode);
        if (isFinish) {
            activity.finish();
        }
    }

    public static void startForResultActivity2(Activity activity, Class<?> cls, int requestCode, Bundle bundle, boolean isFinish) {
        startForResultActivity(activity, cls, requestCode, bundle, isFinish);
    }

    /** The document course screen, named so that this class does not depend on it. */
    private static final String DOC_COURSE_ACTIVITY = "com.zaldarel.android.ui.activity.NewDocCourse2Activity";

    /**
     * Opens a courseware of any other type (documents, pictures, media files) in the document
     * course screen (NewDocCourse2Activity). The bundle carries "courseDetailEntity".
     */
    public static void GoToWdk(Context context, Bundle bundle, boolean isFinish) {
        start(context, new Intent().setClassName(context.getPackageName(), DOC_COURSE_ACTIVITY), bundle, isFinish);
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /** True when the activity in front (the last one resumed) is of the given class. */
    public static boolean isActivityTop(Class<?> cls, Context context) {
        Activity top = UlimtApplication.getInstance().getTopActivity();
        return top != null && !top.isFinishing() && top.getClass().getName().equals(cls.getName());
    }
}
