// Stand-in for JMessage's ConversationType: the kind of a conversation.
package cn.jpush.im.android.api.enums;

public enum ConversationType {
    single,
    group
}
