// Stand-in for PlayerBase's PLog: writes to the Android log.
package com.kk.taurus.playerbase.log;

import android.util.Log;

public class PLog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
