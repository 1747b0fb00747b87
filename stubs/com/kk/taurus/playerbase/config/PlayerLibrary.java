// Stand-in for PlayerBase's PlayerLibrary: there is no native decoder library to load on the JVM;
// init only writes the decoder plan in use to the log.
package com.kk.taurus.playerbase.config;

import android.content.Context;

import com.kk.taurus.playerbase.log.PLog;

public class PlayerLibrary {

    public static void init(Context context) {
        PLog.d("PlayerLibrary", "init, default plan: " + PlayerConfig.getDefaultPlan());
    }
}
