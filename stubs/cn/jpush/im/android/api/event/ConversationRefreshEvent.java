// Stand-in for JMessage's ConversationRefreshEvent: a conversation changed on the server side.
// The stand-in makes none: conversations change only through this process and its sync.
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
