// Stand-in for JMessage's MessageReceiptStatusChangeEvent: read receipts of a conversation's
// messages changed. None is made here: nothing reaches this process from the IM cloud.
package cn.jpush.im.android.api.event;

import cn.jpush.im.android.api.model.Conversation;

public class MessageReceiptStatusChangeEvent {

    private Conversation conversation;

    public Conversation getConversation() {
        return conversation;
    }
}
