// Stand-in for JPush's Meizu plugin: hands Meizu push callbacks to JPush; with no push channel each
// one is written to the log.
package cn.jpush.android.service;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

public class PluginMeizuPlatformsReceiver {

    private static final String TAG = "JPushStandIn";

    public void onReceive(Context context, Intent intent) {
        Log.i(TAG, "meizu broadcast: " + intent);
    }

    public void onRegister(Context context, String pushId) {
        Log.i(TAG, "meizu register: " + pushId);
    }

    public void onMessage(Context context, String message) {
        Log.i(TAG, "meizu message: " + message);
    }

    public void onNotificationArrived(Context context, MzPushMessage message) {
        Log.i(TAG, "meizu notification arrived: " + message);
    }

    public void onNotificationClicked(Context context, MzPushMessage message) {
        Log.i(TAG, "meizu notification clicked: " + message);
    }

    public void onUnRegister(Context context, boolean success) {
        Log.i(TAG, "meizu unregister: " + success);
    }

    public void onPushStatus(Context context, PushSwitchStatus status) {
        Log.i(TAG, "meizu push status: " + status);
    }

    public void onRegisterStatus(Context context, RegisterStatus status) {
        Log.i(TAG, "meizu register status: " + status);
    }

    public void onUnRegisterStatus(Context context, UnRegisterStatus status) {
        Log.i(TAG, "meizu unregister status: " + status);
    }

    public void onSubTagsStatus(Context context, SubTagsStatus status) {
        Log.i(TAG, "meizu tags status: " + status);
    }

    public void onSubAliasStatus(Context context, SubAliasStatus status) {
        Log.i(TAG, "meizu alias status: " + status);
    }

    public void onUpdateNotificationBuilder(PushNotificationBuilder builder) {
        Log.i(TAG, "meizu notification builder: " + builder);
    }
}
