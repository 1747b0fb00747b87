/*
 * Receives Xiaomi push callbacks, forwards each one with the same arguments to a shared
 * PluginXiaomiPlatformsReceiver, then writes an info log naming the callback. The log line comes
 * after forwarding, so it appears only if the plugin call returned without throwing. Message
 * contents are not logged.
 */
package com.zaldarel.android.service;

import android.content.Context;
import android.util.Log;

import cn.jpush.android.service.PluginXiaomiPlatformsReceiver;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

public class XMPushReceiver extends PushMessageReceiver {

    /**
     * One plugin instance per receiver object, shared by all five callbacks.
     */
    final PluginXiaomiPlatformsReceiver receiver = new PluginXiaomiPlatformsReceiver();

    public void onReceivePassThroughMessage(Context mContext, MiPushMessage message) {
        receiver.onReceivePassThroughMessage(mContext, message);
        Log.i("陈","[onReceivePassThroughMessage]: ");
    }

    public void onNotificationMessageClicked(Context mContext, MiPushMessage message) {
        receiver.onNotificationMessageClicked(mContext, message);
        Log.i("陈","[onNotificationMessageClicked]: ");
    }

    public void onNotificationMessageArrived(Context mContext, MiPushMessage message) {
        receiver.onNotificationMessageArrived(mContext, message);
        Log.i("陈","[onNotificationMessageArrived]: ");
    }

    public void onCommandResult(Context mContext, MiPushCommandMessage message) {
        receiver.onCommandResult(mContext, message);
        Log.i("陈","[onCommandResult]: ");
    }

    public void onReceiveRegisterResult(Context mContext, MiPushCommandMessage message) {
        receiver.onReceiveRegisterResult(mContext, message);
        Log.i("陈","[onReceiveRegisterResult]: ");
    }
}
