package com.zaldarel.android.utils;

import java.io.File;

/**
 * File and folder helpers for recordings and uploads.
 */
public class FileUtils {

    /** Deletes a file, or a folder with everything in it. */
    public static void deleteDirWihtFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDirWihtFile(child);
            }
        }
        file.delete();
    }
}
