// Stand-in for JMessage's MessageSendingOptions: options recorded with a sent message.
package cn.jpush.im.android.api.options;

public class MessageSendingOptions {

    private boolean needReadReceipt;

    public boolean isNeedReadReceipt() {
        return needReadReceipt;
    }

    public void setNeedReadReceipt(boolean needReadReceipt) {
        this.needReadReceipt = needReadReceipt;
    }
}
