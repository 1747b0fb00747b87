// Stand-in for JMessage's MessageEvent: a message that arrived from another user.
// None is made here: nothing reaches this process from the IM cloud.
package cn.jpush.im.android.api.event;

import cn.jpush.im.android.api.model.Message;

public class MessageEvent {

    private Message message;

    public Message getMessage() {
        return message;
    }
}
