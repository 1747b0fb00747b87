package com.zaldarel.android.utils;

import android.app.Activity;

import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;

/**
 * Per-screen helper of the course, live and upload screens: the permission requester of the
 * screen and the folder compressed photos are written to.
 */
public class LiveHelper {

    public RxPermissions rxPermissions;
    private final Activity activity;

    public LiveHelper(Activity activity) {
        this.activity = activity;
        this.rxPermissions = new RxPermissions(activity);
    }

    /** Folder for compressed photos in the app's cache; it is created when missing. */
    public String getPhotoPath() {
        File dir = new File(activity.getCacheDir(), "photo");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
