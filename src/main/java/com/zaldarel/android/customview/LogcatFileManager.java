package com.zaldarel.android.customview;

/**
 * Holds the process that copies the log to a file, if one runs, and stops it.
 */
public class LogcatFileManager {
    private static final LogcatFileManager INSTANCE = new LogcatFileManager();
    private Process logcatProcess;

    public static LogcatFileManager getInstance() {
        return INSTANCE;
    }

    public synchronized void stopLogcatManager() {
        if (logcatProcess != null) {
            logcatProcess.destroy();
            logcatProcess = null;
        }
    }
}
