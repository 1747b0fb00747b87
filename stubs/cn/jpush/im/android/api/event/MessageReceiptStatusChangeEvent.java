// Stand-in for JMessage's MessageReceiptStatusChangeEvent: a message of the conversation that the
// logged-in user sent was read by one more receiver (one event each; see IMStore).
package cn.jpush.im.android.api.event;

import java.util.List;

import cn.jpush.im.android.api.model.Conversation;

public class MessageReceiptStatusChangeEvent {

    private final Conversation conversation;
    private final List<MessageReceiptMeta> metas;

    public MessageReceiptStatusChangeEvent(Conversation conversation, List<MessageReceiptMeta> metas) {
        this.conversation = conversation;
        this.metas = metas;
    }

    public Conversation getConversation() {
        return conversation;
    }

    /** The messages whose receipts changed. */
    public List<MessageReceiptMeta> getMessageReceiptMetas() {
        return metas;
    }

    /** One message whose receipt changed, named by the id the IM service gave it. */
    public static class MessageReceiptMeta {

        private final long serverMsgId;

        public MessageReceiptMeta(long serverMsgId) {
            this.serverMsgId = serverMsgId;
        }

        public long getServerMsgId() {
            return serverMsgId;
        }
    }
}
