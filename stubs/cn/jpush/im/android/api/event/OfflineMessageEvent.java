// Stand-in for JMessage's OfflineMessageEvent: messages that arrived while the user was offline.
// The stand-in makes none: offline messages are merged into the conversations at login.
package cn.jpush.im.android.api.event;

import cn.jpush.im.android.api.model.Conversation;

public class OfflineMessageEvent {

    private Conversation conversation;

    public Conversation getConversation() {
        return conversation;
    }
}
