package com.zaldarel.android.utils;

import java.io.File;

/**
 * File and folder helpers for recordings and uploads.
 */
public class FileUtils {

    /** Creates the folder (and its parents) when it does not exist. */
    public static boolean createFolder(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    /** Deletes the file at path; true when it is gone. */
    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        return !file.exists() || file.delete();
    }

    /** Deletes a file, or a folder with everything in it. */
    public static void deleteDirWihtFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteDirWihtFile(child);
                }
            }
        }
        file.delete();
    }
}
