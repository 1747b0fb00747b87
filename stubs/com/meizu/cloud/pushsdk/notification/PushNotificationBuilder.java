// Stand-in for Meizu push's PushNotificationBuilder: the settings of a Meizu push notification
// (none is ever made here: there is no push channel).
package com.meizu.cloud.pushsdk.notification;

public class PushNotificationBuilder {
}
