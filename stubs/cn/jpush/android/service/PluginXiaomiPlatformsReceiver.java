// Stand-in for JPush's Xiaomi plugin: hands Xiaomi push callbacks to JPush; with no push channel
// each one is written to the log.
package cn.jpush.android.service;

import android.content.Context;
import android.util.Log;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

public class PluginXiaomiPlatformsReceiver {

    private static final String TAG = "JPushStandIn";

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        Log.i(TAG, "xiaomi pass-through message: " + message);
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        Log.i(TAG, "xiaomi notification clicked: " + message);
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        Log.i(TAG, "xiaomi notification arrived: " + message);
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
        Log.i(TAG, "xiaomi command result: " + message);
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        Log.i(TAG, "xiaomi register result: " + message);
    }
}
