// Stand-in for JMessage's ConversationRefreshEvent: a conversation changed on the server side.
// None is made here: nothing reaches this process from the IM cloud.
package cn.jpush.im.android.api.event;

import cn.jpush.im.android.api.model.Conversation;

public class ConversationRefreshEvent {

    public enum Reason {
    }

    private Conversation conversation;
    private Reason reason;

    public Conversation getConversation() {
        return conversation;
    }

    public Reason getReason() {
        return reason;
    }
}
