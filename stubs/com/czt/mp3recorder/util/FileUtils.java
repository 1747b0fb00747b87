// Replacement for the mp3recorder library's FileUtils: creating, deleting and measuring files.
package com.czt.mp3recorder.util;

import java.io.File;

public class FileUtils {

    public static boolean createFolder(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    public static boolean deleteFile(String path) {
        File file = new File(path);
        return file.isFile() && file.delete();
    }

    /** Size of a file or folder in sizeType units: 1 = B, 2 = KB, 3 = MB, 4 = GB. */
    public static double getFileOrFilesSize(String path, int sizeType) {
        long bytes = sizeOf(new File(path));
        switch (sizeType) {
            case 2:
                return bytes / 1024d;
            case 3:
                return bytes / (1024d * 1024);
            case 4:
                return bytes / (1024d * 1024 * 1024);
            default:
                return bytes;
        }
    }

    private static long sizeOf(File file) {
        if (!file.isDirectory()) {
            return file.length();
        }
        long total = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                total += sizeOf(child);
            }
        }
        return total;
    }
}
