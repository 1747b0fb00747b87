// Stand-in for JMessage's Conversation: a one-to-one or group conversation of the logged-in user
// and its messages, kept by the stand-in's local store (see IMStore, LocalConversation). The
// members the app only overrides in its own placeholder conversations, and never calls, are not
// served.
package cn.jpush.im.android.api.model;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;
import java.util.Map;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.exceptions.JMFileSizeExceedException;
import cn.jpush.im.android.internal.IMStore;
import cn.jpush.im.api.BasicCallback;

public abstract class Conversation {

    protected ConversationType type;
    protected int unReadMsgCnt;
    protected long lastMsgDate;
    protected String latestText;

    /** The conversation with a user (made when there is none yet); null when nobody is logged in. */
    public static Conversation createSingleConversation(String userName, String appKey) {
        return IMStore.singleConversation(userName);
    }

    /** The conversation of a group (made when there is none yet); null when nobody is logged in. */
    public static Conversation createGroupConversation(long groupId) {
        return IMStore.groupConversation(groupId);
    }

    public ConversationType getType() {
        return type;
    }

    public int getUnReadMsgCnt() {
        return unReadMsgCnt;
    }

    public long getLastMsgDate() {
        return lastMsgDate;
    }

    public String getLatestText() {
        return latestText;
    }

    /** The avatar of the user or group this conversation is with. */
    public File getAvatarFile() {
        Object target = getTargetInfo();
        if (target instanceof UserInfo) {
            return ((UserInfo) target).getAvatarFile();
        }
        return target instanceof GroupInfo ? ((GroupInfo) target).getAvatarFile() : null;
    }

    /** A UserInfo for a one-to-one conversation, a GroupInfo for a group. */
    public abstract Object getTargetInfo();

    public abstract String getTitle();

    /** A new message of this conversation, from the logged-in user; sent by JMessageClient.sendMessage. */
    public abstract Message createSendMessage(MessageContent content);

    /** All messages, oldest first. */
    public abstract List<Message> getAllMessage();

    public abstract Message getLatestMessage();

    /** limit messages, newest first, after skipping the offset newest ones. */
    public abstract List<Message> getMessagesFromNewest(int offset, int limit);

    /**
     * Leaves count messages unread: the older messages of the other side are read now, and the
     * senders that asked for a read receipt get it.
     */
    public abstract boolean setUnReadMessageCnt(int count);

    private static UnsupportedOperationException notServed() {
        return new UnsupportedOperationException("not served by the JMessage stand-in: the app never calls it");
    }

    public String getTargetAppKey() {
        throw notServed();
    }

    public Message createSendMessage(MessageContent content, String businessAppKey) {
        throw notServed();
    }

    public Message createSendMessage(MessageContent content, List<UserInfo> atList, String atTitle) {
        throw notServed();
    }

    public Message createSendMessageAtAllMember(MessageContent content, String businessAppKey) {
        throw notServed();
    }

    public Message createSendTextMessage(String text) {
        throw notServed();
    }

    public Message createSendTextMessage(String text, String businessAppKey) {
        throw notServed();
    }

    public Message createSendImageMessage(File imageFile) throws FileNotFoundException {
        throw notServed();
    }

    public Message createSendImageMessage(File imageFile, String businessAppKey) throws FileNotFoundException {
        throw notServed();
    }

    public Message createSendVoiceMessage(File voiceFile, int duration) throws FileNotFoundException {
        throw notServed();
    }

    public Message createSendVoiceMessage(File voiceFile, int duration, String businessAppKey) throws FileNotFoundException {
        throw notServed();
    }

    public Message createSendFileMessage(File file, String fileName) throws FileNotFoundException, JMFileSizeExceedException {
        throw notServed();
    }

    public Message createSendFileMessage(File file, String fileName, String businessAppKey) throws FileNotFoundException, JMFileSizeExceedException {
        throw notServed();
    }

    public Message createLocationMessage(double latitude, double longitude, int scale, String address) {
        throw notServed();
    }

    public Message createSendCustomMessage(Map<? extends String, ? extends String> valuesMap) {
        throw notServed();
    }

    public Message createSendCustomMessage(Map<? extends String, ? extends String> valuesMap, String businessAppKey) {
        throw notServed();
    }

    public Message getMessage(int messageId) {
        throw notServed();
    }

    public Message getMessage(long serverMessageId) {
        throw notServed();
    }

    public List<Message> getMessagesFromOldest(int offset, int limit) {
        throw notServed();
    }

    public boolean deleteMessage(int messageId) {
        throw notServed();
    }

    public boolean deleteAllMessage() {
        throw notServed();
    }

    public void retractMessage(Message message, BasicCallback callback) {
        throw notServed();
    }

    public boolean resetUnreadCount() {
        throw notServed();
    }

    public boolean updateConversationExtra(String extra) {
        throw notServed();
    }

    public boolean updateMessageExtra(Message message, String key, Boolean value) {
        throw notServed();
    }

    public boolean updateMessageExtra(Message message, String key, Number value) {
        throw notServed();
    }

    public boolean updateMessageExtra(Message message, String key, String value) {
        throw notServed();
    }

    public boolean updateMessageExtras(Message message, Map<String, String> extras) {
        throw notServed();
    }
}
