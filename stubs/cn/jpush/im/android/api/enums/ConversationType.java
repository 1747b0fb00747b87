// Stand-in for JMessage's ConversationType: one-to-one or group conversation.
package cn.jpush.im.android.api.enums;

public enum ConversationType {
    single,
    group
}
