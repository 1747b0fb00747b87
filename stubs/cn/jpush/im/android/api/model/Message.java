// Stand-in for JMessage's Message: one message of a conversation. The abstract part is the sending,
// receipt and transfer services of the IM cloud (the stand-in makes no message: see IMStore).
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

    public int getId() {
        return id;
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

    public abstract String getFromAppKey();

    public abstract String getTargetID();

    public abstract String getTargetName();

    public abstract String getTargetAppKey();

    public abstract boolean isAtMe();

    public abstract boolean isAtAll();

    public abstract void getAtUserList(GetUserInfoListCallback callback);

    public abstract boolean haveRead();

    public abstract void setHaveRead(BasicCallback callback);

    public abstract int getUnreceiptCnt();

    public abstract void setUnreceiptCnt(int count);

    public abstract long getUnreceiptMtime();

    public abstract void setUnreceiptMtime(long mtime);

    public abstract void getReceiptDetails(GetReceiptDetailsCallback callback);

    public abstract boolean isSendCompleteCallbackExists();

    public abstract void setOnSendCompleteCallback(BasicCallback callback);

    public abstract boolean isContentUploadProgressCallbackExists();

    public abstract void setOnContentUploadProgressCallback(ProgressUpdateCallback callback);

    public abstract boolean isContentDownloadProgressCallbackExists();

    public abstract void setOnContentDownloadProgressCallback(ProgressUpdateCallback callback);
}
