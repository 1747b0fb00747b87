// Stand-in for Meizu push's RegisterStatus: the result of registering with Meizu push (none is ever
// made here: there is no push channel).
package com.meizu.cloud.pushsdk.platform.message;

public class RegisterStatus {
}
