// Stand-in for a JMessage conversation held by the in-memory store: its messages in sending order,
// unread count, extra, and the messages it creates for the logged-in user.
package cn.jpush.im.android.internal;

import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import cn.jpush.im.android.api.content.FileContent;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.content.VoiceContent;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

public class ConversationImpl extends Conversation {

    private final Object targetInfo;
    private final List<MessageImpl> messages = new ArrayList<>();
    private String extra;

    private ConversationImpl(ConversationType type, String targetId, Object targetInfo) {
        this.type = type;
        this.targetId = targetId;
        this.targetInfo = targetInfo;
    }

    static ConversationImpl single(UserInfo peer) {
        return new ConversationImpl(ConversationType.single, peer.getUserName(), peer);
    }

    static ConversationImpl group(long groupId) {
        return new ConversationImpl(ConversationType.group, String.valueOf(groupId), new GroupInfo(groupId));
    }

    boolean isSingleWith(String userName) {
        return type == ConversationType.single && TextUtils.equals(targetId, userName);
    }

    boolean isGroup(long groupId) {
        return type == ConversationType.group && TextUtils.equals(targetId, String.valueOf(groupId));
    }

    synchronized void append(MessageImpl message, boolean needReadReceipt) {
        message.markSent(needReadReceipt);
        messages.remove(message);
        messages.add(message);
        lastMsgDate = message.getCreateTime();
        latestText = summary(message.getContent());
    }

    private static String summary(MessageContent content) {
        if (content instanceof TextContent) {
            return ((TextContent) content).getText();
        }
        switch (content.getContentType()) {
            case image:
                return "[图片]";
            case voice:
                return "[语音]";
            default:
                return "[文件]";
        }
    }

    @Override
    public Object getTargetInfo() {
        return targetInfo;
    }

    @Override
    public String getTargetAppKey() {
        return "";
    }

    @Override
    public String getTitle() {
        if (targetInfo instanceof UserInfo) {
            return ((UserInfo) targetInfo).getDisplayName();
        }
        String name = ((GroupInfo) targetInfo).getGroupName();
        return TextUtils.isEmpty(name) ? targetId : name;
    }

    /** A new outgoing message from the logged-in user; null when logged out. */
    @Override
    public Message createSendMessage(MessageContent content) {
        UserInfo me = IMStore.get().getMyInfo();
        if (me == null || content == null) {
            return null;
        }
        return new MessageImpl(this, me, content);
    }

    @Override
    public Message createSendMessage(MessageContent content, String businessAppKey) {
        return createSendMessage(content);
    }

    @Override
    public Message createSendMessage(MessageContent content, List<UserInfo> atList, String atTitle) {
        return createSendMessage(content);
    }

    @Override
    public Message createSendMessageAtAllMember(MessageContent content, String businessAppKey) {
        return createSendMessage(content);
    }

    @Override
    public Message createSendTextMessage(String text) {
        return createSendMessage(new TextContent(text));
    }

    @Override
    public Message createSendTextMessage(String text, String businessAppKey) {
        return createSendTextMessage(text);
    }

    @Override
    public Message createSendImageMessage(File imageFile) throws FileNotFoundException {
        return createSendMessage(new ImageContent(imageFile));
    }

    @Override
    public Message createSendImageMessage(File imageFile, String businessAppKey) throws FileNotFoundException {
        return createSendImageMessage(imageFile);
    }

    @Override
    public Message createSendVoiceMessage(File voiceFile, int duration) throws FileNotFoundException {
        return createSendMessage(new VoiceContent(voiceFile, duration));
    }

    @Override
    public Message createSendVoiceMessage(File voiceFile, int duration, String businessAppKey) throws FileNotFoundException {
        return createSendVoiceMessage(voiceFile, duration);
    }

    @Override
    public Message createSendFileMessage(File file, String fileName) throws FileNotFoundException {
        return createSendMessage(new FileContent(file, fileName));
    }

    @Override
    public Message createSendFileMessage(File file, String fileName, String businessAppKey) throws FileNotFoundException {
        return createSendFileMessage(file, fileName);
    }

    /** Location contents are not part of this stand-in. */
    @Override
    public Message createLocationMessage(double latitude, double longitude, int scale, String address) {
        return null;
    }

    /** Custom contents are not part of this stand-in. */
    @Override
    public Message createSendCustomMessage(Map<? extends String, ? extends String> valuesMap) {
        return null;
    }

    @Override
    public Message createSendCustomMessage(Map<? extends String, ? extends String> valuesMap, String businessAppKey) {
        return null;
    }

    @Override
    public synchronized List<Message> getAllMessage() {
        return new ArrayList<Message>(messages);
    }

    @Override
    public synchronized Message getLatestMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    @Override
    public synchronized Message getMessage(int messageId) {
        for (MessageImpl m : messages) {
            if (m.getId() == messageId) {
                return m;
            }
        }
        return null;
    }

    /** No message has a server id here: nothing was sent to a server. */
    @Override
    public Message getMessage(long serverMessageId) {
        return null;
    }

    /** Newest first. */
    @Override
    public synchronized List<Message> getMessagesFromNewest(int offset, int limit) {
        List<Message> newest = new ArrayList<Message>(messages);
        Collections.reverse(newest);
        return slice(newest, offset, limit);
    }

    /** Oldest first. */
    @Override
    public synchronized List<Message> getMessagesFromOldest(int offset, int limit) {
        return slice(new ArrayList<Message>(messages), offset, limit);
    }

    private static List<Message> slice(List<Message> list, int offset, int limit) {
        int from = Math.max(0, Math.min(offset, list.size()));
        int to = Math.max(from, Math.min(list.size(), from + Math.max(0, limit)));
        return new ArrayList<>(list.subList(from, to));
    }

    @Override
    public synchronized boolean deleteMessage(int messageId) {
        Message m = getMessage(messageId);
        return m != null && messages.remove(m);
    }

    @Override
    public synchronized boolean deleteAllMessage() {
        messages.clear();
        return true;
    }

    @Override
    public void retractMessage(Message message, BasicCallback callback) {
        boolean removed;
        synchronized (this) {
            removed = messages.remove(message);
        }
        if (removed) {
            IMStore.reply(callback);
        } else {
            IMStore.result(callback, IMStore.CODE_NOT_FOUND, "message not found");
        }
    }

    @Override
    public boolean resetUnreadCount() {
        unReadMsgCnt = 0;
        return true;
    }

    @Override
    public boolean setUnReadMessageCnt(int count) {
        unReadMsgCnt = Math.max(0, count);
        return true;
    }

    @Override
    public boolean updateConversationExtra(String extra) {
        this.extra = extra;
        return true;
    }

    @Override
    public boolean updateMessageExtra(Message message, String key, Boolean value) {
        return putExtra(message, key, value);
    }

    @Override
    public boolean updateMessageExtra(Message message, String key, Number value) {
        return putExtra(message, key, value);
    }

    @Override
    public boolean updateMessageExtra(Message message, String key, String value) {
        return putExtra(message, key, value);
    }

    @Override
    public boolean updateMessageExtras(Message message, Map<String, String> extras) {
        if (extras == null || !messages.contains(message)) {
            return false;
        }
        for (Map.Entry<String, String> e : extras.entrySet()) {
            message.getContent().setExtra(e.getKey(), e.getValue());
        }
        return true;
    }

    private synchronized boolean putExtra(Message message, String key, Object value) {
        if (!messages.contains(message)) {
            return false;
        }
        message.getContent().setExtra(key, value);
        return true;
    }
}
