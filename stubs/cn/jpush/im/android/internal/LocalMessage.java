// Stand-in for the JMessage SDK's stored message: its sender, its id at the IM service, time, read
// state and the receivers that have not read it yet (see IMStore).
package cn.jpush.im.android.internal;

import cn.jpush.im.android.api.callback.ProgressUpdateCallback;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

public final class LocalMessage extends Message {

    private final UserInfo from;
    final LocalConversation conversation;
    /** The id the IM service gave (0 while not sent). */
    long serverId;
    long time;
    /** For a message of another user: read by the logged-in user. */
    boolean read;
    boolean needReceipt;
    /** For a sent message asking for receipts: how many receivers have not read it. */
    int unreceipt;
    private BasicCallback sendCallback;
    ProgressUpdateCallback downloadProgress;

    LocalMessage(int id, UserInfo from, LocalConversation conversation, MessageContent content) {
        this.id = id;
        this.from = from;
        this.conversation = conversation;
        this.content = content;
        Object target = conversation.getTargetInfo();
        targetInfo = target instanceof UserInfo && from != IMStore.me() ? IMStore.me() : target;
    }

    void sent(int code, String message) {
        if (sendCallback != null) {
            sendCallback.gotResult(code, message);
        }
    }

    @Override
    public Long getServerMessageId() {
        return serverId == 0 ? null : serverId;
    }

    @Override
    public UserInfo getFromUser() {
        return from;
    }

    @Override
    public void setOnSendCompleteCallback(BasicCallback callback) {
        sendCallback = callback;
    }

    @Override
    public void setOnContentDownloadProgressCallback(ProgressUpdateCallback callback) {
        downloadProgress = callback;
    }
}
