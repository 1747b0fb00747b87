// Stand-in for Meizu push's UnRegisterStatus: the result of unregistering from Meizu push (none is
// ever made here: there is no push channel).
package com.meizu.cloud.pushsdk.platform.message;

public class UnRegisterStatus {
}
