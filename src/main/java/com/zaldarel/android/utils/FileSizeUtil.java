package com.zaldarel.android.utils;

import java.text.DecimalFormat;

/**
 * File sizes as text.
 */
public class FileSizeUtil {

    /** Bytes as "B", "KB", "MB" or "GB" with two decimals, e.g. 1536 -> "1.50KB". */
    public static String FormetFileSize(long size) {
        DecimalFormat df = new DecimalFormat("#0.00");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024L * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024L * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }
}
