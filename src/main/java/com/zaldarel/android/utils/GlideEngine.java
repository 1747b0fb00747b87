package com.zaldarel.android.utils;

import com.huantansheng.easyphotos.engine.ImageEngine;

/**
 * The image engine (Glide) handed to the EasyPhotos album; one instance serves every album.
 */
public class GlideEngine implements ImageEngine {

    private static GlideEngine instance;

    private GlideEngine() {
    }

    public static synchronized GlideEngine getInstance() {
        if (instance == null) {
            instance = new GlideEngine();
        }
        return instance;
    }
}
