// Stand-in for JMessage's Message: one message of a conversation, kept by the stand-in's local
// store (see IMStore, LocalMessage). The members the app only overrides in its own placeholder
// messages, and never calls, are not served.
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.callback.GetReceiptDetailsCallback;
import cn.jpush.im.android.api.callback.GetUserInfoListCallback;
import cn.jpush.im.android.api.callback.ProgressUpdateCallback;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.api.BasicCallback;

public abstract class Message {

    protected int id;
    protected MessageContent content;
    protected Object targetInfo;

    /** The local id of the message (0 for none). */
    public int getId() {
        return id;
    }

    /** The id the IM service gave the message (null for none). */
    public Long getServerMessageId() {
        return null;
    }

    public MessageContent getContent() {
        return content;
    }

    public ContentType getContentType() {
        return content == null ? null : content.getContentType();
    }

    /** A UserInfo for a one-to-one message, a GroupInfo for a group message. */
    public Object getTargetInfo() {
        return targetInfo;
    }

    public abstract UserInfo getFromUser();

    /** Called with the result of JMessageClient.sendMessage (0 = sent). */
    public abstract void setOnSendCompleteCallback(BasicCallback callback);

    /** Told the progress (0..1) of the download of this message's file. */
    public abstract void setOnContentDownloadProgressCallback(ProgressUpdateCallback callback);

    private static UnsupportedOperationException notServed() {
        return new UnsupportedOperationException("not served by the JMessage stand-in: the app never calls it");
    }

    public String getFromAppKey() {
        throw notServed();
    }

    public String getTargetID() {
        throw notServed();
    }

    public String getTargetName() {
        throw notServed();
    }

    public String getTargetAppKey() {
        throw notServed();
    }

    public boolean isAtMe() {
        throw notServed();
    }

    public boolean isAtAll() {
        throw notServed();
    }

    public void getAtUserList(GetUserInfoListCallback callback) {
        throw notServed();
    }

    public boolean haveRead() {
        throw notServed();
    }

    public void setHaveRead(BasicCallback callback) {
        throw notServed();
    }

    public int getUnreceiptCnt() {
        throw notServed();
    }

    public void setUnreceiptCnt(int count) {
        throw notServed();
    }

    public long getUnreceiptMtime() {
        throw notServed();
    }

    public void setUnreceiptMtime(long mtime) {
        throw notServed();
    }

    public void getReceiptDetails(GetReceiptDetailsCallback callback) {
        throw notServed();
    }

    public boolean isSendCompleteCallbackExists() {
        throw notServed();
    }

    public boolean isContentUploadProgressCallbackExists() {
        throw notServed();
    }

    public void setOnContentUploadProgressCallback(ProgressUpdateCallback callback) {
        throw notServed();
    }

    public boolean isContentDownloadProgressCallbackExists() {
        throw notServed();
    }
}
