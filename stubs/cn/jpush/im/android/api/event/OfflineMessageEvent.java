// Stand-in for JMessage's OfflineMessageEvent: messages that arrived while the user was offline.
// None is made here: nothing reaches this process from the IM cloud.
package cn.jpush.im.android.api.event;

import cn.jpush.im.android.api.model.Conversation;

public class OfflineMessageEvent {

    private Conversation conversation;

    public Conversation getConversation() {
        return conversation;
    }
}
