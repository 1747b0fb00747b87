// Stand-in for JMessage's ConversationType: the kind of a conversation (callers only ask for
// group).
package cn.jpush.im.android.api.enums;

public enum ConversationType {
    group
}
