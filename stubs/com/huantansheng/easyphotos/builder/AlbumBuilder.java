// Stand-in for the EasyPhotos album: collects the album request; start() starts nothing (there is
// no album here) and logs the request. A result Intent carries the chosen paths as a string list
// under "keyOfEasyPhotosResultPaths", which the callers read.
package com.huantansheng.easyphotos.builder;

import android.app.Activity;
import android.util.Log;

import com.huantansheng.easyphotos.engine.ImageEngine;

public class AlbumBuilder {

    private static final String TAG = "EasyPhotos";

    private final Activity activity;
    private final boolean showCamera;
    private final ImageEngine imageEngine;
    private String fileProviderAuthority;
    private int count = 1;
    private boolean puzzleMenu = true;

    public AlbumBuilder(Activity activity, boolean showCamera, ImageEngine imageEngine) {
        this.activity = activity;
        this.showCamera = showCamera;
        this.imageEngine = imageEngine;
    }

    public AlbumBuilder setFileProviderAuthority(String authority) {
        fileProviderAuthority = authority;
        return this;
    }

    public AlbumBuilder setCount(int count) {
        this.count = count;
        return this;
    }

    public AlbumBuilder setPuzzleMenu(boolean show) {
        puzzleMenu = show;
        return this;
    }

    public void start(int requestCode) {
        Log.i(TAG, "album request from " + activity.getClass().getSimpleName() + " (requestCode " + requestCode
                + "): count=" + count + ", camera=" + showCamera + ", puzzleMenu=" + puzzleMenu
                + ", fileProvider=" + fileProviderAuthority + ", engine=" + imageEngine.getClass().getSimpleName()
                + "; no album here, nothing started");
    }
}
