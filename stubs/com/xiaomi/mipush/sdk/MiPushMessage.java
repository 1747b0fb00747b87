// Stand-in for Xiaomi push's MiPushMessage: a message of the Xiaomi push channel (none is ever made
// here: there is no push channel).
package com.xiaomi.mipush.sdk;

public class MiPushMessage {
}
