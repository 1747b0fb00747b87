// Stand-in for a JMessage message held by the in-memory store: its sender, conversation, callbacks
// and read-receipt counters.
package cn.jpush.im.android.internal;

import java.util.ArrayList;

import cn.jpush.im.android.api.callback.GetReceiptDetailsCallback;
import cn.jpush.im.android.api.callback.GetUserInfoListCallback;
import cn.jpush.im.android.api.callback.ProgressUpdateCallback;
import cn.jpush.im.android.api.content.MediaContent;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

public class MessageImpl extends Message {

    private final UserInfo fromUser;
    private final ConversationImpl conversation;
    private boolean haveRead = true;
    private int unreceiptCnt;
    private long unreceiptMtime;
    private BasicCallback sendCompleteCallback;
    private ProgressUpdateCallback uploadProgressCallback;
    private ProgressUpdateCallback downloadProgressCallback;

    MessageImpl(ConversationImpl conversation, UserInfo fromUser, MessageContent content) {
        this.id = IMStore.get().nextMessageId();
        this.conversation = conversation;
        this.fromUser = fromUser;
        this.content = content;
        this.targetInfo = conversation.getTargetInfo();
        this.createTime = System.currentTimeMillis();
    }

    ConversationImpl conversation() {
        return conversation;
    }

    void markSent(boolean needReadReceipt) {
        createTime = System.currentTimeMillis();
        unreceiptCnt = needReadReceipt && targetInfo instanceof UserInfo ? 1 : 0;
        unreceiptMtime = createTime;
    }

    void reportSent(final int code, final String message) {
        IMStore.post(new Runnable() {
            @Override
            public void run() {
                if (code == IMStore.CODE_SUCCESS && content instanceof MediaContent && uploadProgressCallback != null) {
                    uploadProgressCallback.onProgressUpdate(1.0);
                }
                if (sendCompleteCallback != null) {
                    sendCompleteCallback.gotResult(code, message);
                }
            }
        });
    }

    void reportDownloadProgress(double percent) {
        if (downloadProgressCallback != null) {
            downloadProgressCallback.onProgressUpdate(percent);
        }
    }

    @Override
    public UserInfo getFromUser() {
        return fromUser;
    }

    @Override
    public String getFromAppKey() {
        return "";
    }

    @Override
    public String getTargetID() {
        return conversation.getTargetId();
    }

    @Override
    public String getTargetName() {
        return conversation.getTitle();
    }

    @Override
    public String getTargetAppKey() {
        return "";
    }

    @Override
    public boolean isAtMe() {
        return false;
    }

    @Override
    public boolean isAtAll() {
        return false;
    }

    @Override
    public void getAtUserList(final GetUserInfoListCallback callback) {
        IMStore.post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(IMStore.CODE_SUCCESS, IMStore.MSG_SUCCESS, new ArrayList<UserInfo>());
            }
        });
    }

    @Override
    public boolean haveRead() {
        return haveRead;
    }

    @Override
    public void setHaveRead(BasicCallback callback) {
        haveRead = true;
        IMStore.reply(callback);
    }

    @Override
    public int getUnreceiptCnt() {
        return unreceiptCnt;
    }

    @Override
    public void setUnreceiptCnt(int count) {
        unreceiptCnt = count;
    }

    @Override
    public long getUnreceiptMtime() {
        return unreceiptMtime;
    }

    @Override
    public void setUnreceiptMtime(long mtime) {
        unreceiptMtime = mtime;
    }

    /** Nobody but the sender is in this process, so no one has read the message yet. */
    @Override
    public void getReceiptDetails(final GetReceiptDetailsCallback callback) {
        IMStore.post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(IMStore.CODE_SUCCESS, IMStore.MSG_SUCCESS, new ArrayList<UserInfo>());
            }
        });
    }

    @Override
    public boolean isSendCompleteCallbackExists() {
        return sendCompleteCallback != null;
    }

    @Override
    public void setOnSendCompleteCallback(BasicCallback callback) {
        sendCompleteCallback = callback;
    }

    @Override
    public boolean isContentUploadProgressCallbackExists() {
        return uploadProgressCallback != null;
    }

    @Override
    public void setOnContentUploadProgressCallback(ProgressUpdateCallback callback) {
        uploadProgressCallback = callback;
    }

    @Override
    public boolean isContentDownloadProgressCallbackExists() {
        return downloadProgressCallback != null;
    }

    @Override
    public void setOnContentDownloadProgressCallback(ProgressUpdateCallback callback) {
        downloadProgressCallback = callback;
    }
}
