// Stand-in for JMessage's MessageReceiptStatusChangeEvent: a message of the conversation that the
// logged-in user sent was read by one more receiver (one event each; see IMStore).
package cn.jpush.im.android.api.event;

import cn.jpush.im.android.api.model.Conversation;

public class MessageReceiptStatusChangeEvent {

    private final Conversation conversation;

    public MessageReceiptStatusChangeEvent(Conversation conversation) {
        this.conversation = conversation;
    }

    public Conversation getConversation() {
        return conversation;
    }
}
