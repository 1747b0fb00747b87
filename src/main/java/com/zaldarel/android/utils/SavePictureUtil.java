package com.zaldarel.android.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Names for pictures saved to the gallery.
 */
public class SavePictureUtil {

    private static SavePictureUtil instance;

    private SavePictureUtil() {
    }

    public static synchronized SavePictureUtil getInstance() {
        if (instance == null) {
            instance = new SavePictureUtil();
        }
        return instance;
    }

    /** A file name from the current time, e.g. "IMG_20240101_120000123.jpg". */
    public String getFileNameByTime() {
        return "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.CHINA).format(new Date()) + ".jpg";
    }
}
