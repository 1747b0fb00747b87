// Stand-in for the JMessage SDK's stored conversation: its messages in the order they came, its
// unread count (see IMStore).
package cn.jpush.im.android.internal;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;

public final class LocalConversation extends Conversation {

    private final Object target;
    final List<LocalMessage> messages = new ArrayList<>();

    LocalConversation(Object target) {
        this.target = target;
        type = target instanceof GroupInfo ? ConversationType.group : ConversationType.single;
    }

    void add(LocalMessage m, boolean unread) {
        messages.add(m);
        if (unread) {
            unReadMsgCnt++;
        }
    }

    @Override
    public Object getTargetInfo() {
        return target;
    }

    @Override
    public String getTitle() {
        if (target instanceof GroupInfo) {
            return ((GroupInfo) target).getGroupName();
        }
        UserInfo user = (UserInfo) target;
        return user.getNickname() == null || user.getNickname().isEmpty() ? user.getUserName() : user.getNickname();
    }

    @Override
    public Message createSendMessage(MessageContent content) {
        return IMStore.create(this, content);
    }

    @Override
    public List<Message> getAllMessage() {
        return new ArrayList<Message>(messages);
    }

    @Override
    public Message getLatestMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    @Override
    public long getLastMsgDate() {
        return messages.isEmpty() ? 0 : messages.get(messages.size() - 1).time;
    }

    /** The text of the latest message; a placeholder for a picture, voice or file. */
    @Override
    public String getLatestText() {
        Message latest = getLatestMessage();
        if (latest == null) {
            return "";
        }
        ContentType kind = latest.getContentType();
        return kind == ContentType.text ? ((TextContent) latest.getContent()).getText()
                : kind == ContentType.image ? "[图片]" : kind == ContentType.voice ? "[语音]" : "[文件]";
    }

    @Override
    public List<Message> getMessagesFromNewest(int offset, int limit) {
        List<Message> list = new ArrayList<>();
        for (int i = messages.size() - 1 - Math.max(0, offset); i >= 0 && list.size() < limit; i--) {
            list.add(messages.get(i));
        }
        return list;
    }

    @Override
    public boolean setUnReadMessageCnt(int count) {
        unReadMsgCnt = Math.max(0, count);
        IMStore.read(this, unReadMsgCnt);
        return true;
    }
}
