/*
 * Receives Meizu push callbacks and forwards each one, with the same arguments, to a single
 * PluginMeizuPlatformsReceiver held in a field. As a result, JPush's Meizu plugin handles
 * registration, pass-through messages, notification arrival and clicks, subscription and switch
 * status results, and notification builder updates. No method here adds logic beyond the
 * forwarding call.
 */
package com.zaldarel.android.service;

import android.content.Context;
import android.content.Intent;

import cn.jpush.android.service.PluginMeizuPlatformsReceiver;

import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

public class MyMZPushReceiver extends MzPushMessageReceiver {

    /**
     * One plugin instance is created per receiver object and shared by every callback below.
     */
    final PluginMeizuPlatformsReceiver receiver = new PluginMeizuPlatformsReceiver();

    public MyMZPushReceiver() {
        super();
    }

    /**
     * super.onReceive is not called, so the raw broadcast is handled only by the plugin.
     */
    public void onReceive(Context mContext, Intent mIntent) {
        receiver.onReceive(mContext, mIntent);
    }

    /**
     * The push id from registration goes straight to the plugin, and nothing is stored here.
     */
    public void onRegister(Context mContext, String pushid) {
        receiver.onRegister(mContext, pushid);
    }

    public void onMessage(Context mContext, String noticedata) {
        receiver.onMessage(mContext, noticedata);
    }

    public void onNotificationArrived(Context mContext, MzPushMessage message) {
        receiver.onNotificationArrived(mContext, message);
    }

    public void onNotificationClicked(Context mContext, MzPushMessage message) {
        receiver.onNotificationClicked(mContext, message);
    }

    public void onUnRegister(Context mContext, boolean param) {
        receiver.onUnRegister(mContext, param);
    }

    public void onPushStatus(Context mContext, PushSwitchStatus status) {
        receiver.onPushStatus(mContext, status);
    }

    public void onRegisterStatus(Context mContext, RegisterStatus status) {
        receiver.onRegisterStatus(mContext, status);
    }

    public void onUnRegisterStatus(Context mContext, UnRegisterStatus status) {
        receiver.onUnRegisterStatus(mContext, status);
    }

    public void onSubTagsStatus(Context mContext, SubTagsStatus status) {
        receiver.onSubTagsStatus(mContext, status);
    }

    public void onSubAliasStatus(Context mContext, SubAliasStatus status) {
        receiver.onSubAliasStatus(mContext, status);
    }

    /**
     * The builder is handed to the plugin unchanged, and no settings are applied in this class.
     */
    public void onUpdateNotificationBuilder(PushNotificationBuilder builder) {
        receiver.onUpdateNotificationBuilder(builder);
    }
}
