// Stand-in for Meizu push's MzPushMessage: a notification message of the Meizu push channel (none
// is ever made here: there is no push channel).
package com.meizu.cloud.pushsdk.handler;

public class MzPushMessage {
}
