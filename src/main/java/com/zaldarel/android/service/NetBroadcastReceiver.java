package com.zaldarel.android.service;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zaldarel.android.ui.activity.Live2CourseActivity;
import com.zaldarel.android.ui.activity.LiveCourseActivity;

/**
 * Receives connectivity changes (registered by the live screens for
 * ConnectivityManager.CONNECTIVITY_ACTION) and tells the live screen that set its static evevt
 * listener: 1 = wifi, 0 = mobile network, -1 = no network.
 */
public class NetBroadcastReceiver extends BroadcastReceiver {

    public static final int NETWORK_NONE = -1;
    public static final int NETWORK_MOBILE = 0;
    public static final int NETWORK_WIFI = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        int netWorkState = getNetWorkState(context);
        notify(LiveCourseActivity.evevt, netWorkState);
        notify(Live2CourseActivity.evevt, netWorkState);
    }

    private static void notify(NetEvevt evevt, int netWorkState) {
        if (evevt == null) {
            return;
        }
        if (evevt instanceof Activity && ((Activity) evevt).isDestroyed()) {
            return;
        }
        evevt.onNetChange(netWorkState);
    }

    public static int getNetWorkState(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NETWORK_WIFI;
        }
        return NETWORK_MOBILE;
    }

    /** A screen that wants to know about network changes. */
    public interface NetEvevt {
        void onNetChange(int netWorkState);
    }
}
