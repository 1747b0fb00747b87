// Stand-in for Meizu push's PushSwitchStatus: the on/off state of Meizu push (none is ever made
// here: there is no push channel).
package com.meizu.cloud.pushsdk.platform.message;

public class PushSwitchStatus {
}
