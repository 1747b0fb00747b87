package com.zaldarel.android.customview;

/**
 * Stops copying the log to a file. Nothing in the app starts such a copy, so there is nothing to stop.
 */
public class LogcatFileManager {
    private static final LogcatFileManager INSTANCE = new LogcatFileManager();

    public static LogcatFileManager getInstance() {
        return INSTANCE;
    }

    public void stopLogcatManager() {
    }
}
