// Replacement for the blankj utilcode library: screen helpers.
package com.blankj.utilcode.util;

import android.content.res.Resources;

public final class ScreenUtils {

    private ScreenUtils() {
    }

    /** The screen width in pixels. */
    public static int getScreenWidth() {
        Resources res = Utils.getApp() != null ? Utils.getApp().getResources() : Resources.getSystem();
        return res.getDisplayMetrics().widthPixels;
    }
}
