// Stand-in for Xiaomi push's MiPushCommandMessage: the result of a Xiaomi push command (none is
// ever made here: there is no push channel).
package com.xiaomi.mipush.sdk;

public class MiPushCommandMessage {
}
