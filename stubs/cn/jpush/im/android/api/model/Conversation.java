// Stand-in for JMessage's Conversation: a one-to-one or group conversation and its messages. With
// nobody logged in (see IMStore) none is created; the abstract part is the SDK's message store.
package cn.jpush.im.android.api.model;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;
import java.util.Map;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.exceptions.JMFileSizeExceedException;
import cn.jpush.im.api.BasicCallback;

public abstract class Conversation {

    protected ConversationType type;
    protected int unReadMsgCnt;
    protected long lastMsgDate;
    protected String latestText;

    /** A conversation of the logged-in user: null, as nobody is logged in. */
    public static Conversation createSingleConversation(String userName, String appKey) {
        return null;
    }

    public static Conversation createGroupConversation(long groupId) {
        return null;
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

    public abstract Object getTargetInfo();

    public abstract String getTargetAppKey();

    public abstract String getTitle();

    public abstract Message createSendMessage(MessageContent content);

    public abstract Message createSendMessage(MessageContent content, String businessAppKey);

    public abstract Message createSendMessage(MessageContent content, List<UserInfo> atList, String atTitle);

    public abstract Message createSendMessageAtAllMember(MessageContent content, String businessAppKey);

    public abstract Message createSendTextMessage(String text);

    public abstract Message createSendTextMessage(String text, String businessAppKey);

    public abstract Message createSendImageMessage(File imageFile) throws FileNotFoundException;

    public abstract Message createSendImageMessage(File imageFile, String businessAppKey) throws FileNotFoundException;

    public abstract Message createSendVoiceMessage(File voiceFile, int duration) throws FileNotFoundException;

    public abstract Message createSendVoiceMessage(File voiceFile, int duration, String businessAppKey) throws FileNotFoundException;

    public abstract Message createSendFileMessage(File file, String fileName) throws FileNotFoundException, JMFileSizeExceedException;

    public abstract Message createSendFileMessage(File file, String fileName, String businessAppKey) throws FileNotFoundException, JMFileSizeExceedException;

    public abstract Message createLocationMessage(double latitude, double longitude, int scale, String address);

    public abstract Message createSendCustomMessage(Map<? extends String, ? extends String> valuesMap);

    public abstract Message createSendCustomMessage(Map<? extends String, ? extends String> valuesMap, String businessAppKey);

    public abstract List<Message> getAllMessage();

    public abstract Message getLatestMessage();

    public abstract Message getMessage(int messageId);

    public abstract Message getMessage(long serverMessageId);

    public abstract List<Message> getMessagesFromNewest(int offset, int limit);

    public abstract List<Message> getMessagesFromOldest(int offset, int limit);

    public abstract boolean deleteMessage(int messageId);

    public abstract boolean deleteAllMessage();

    public abstract void retractMessage(Message message, BasicCallback callback);

    public abstract boolean resetUnreadCount();

    public abstract boolean setUnReadMessageCnt(int count);

    public abstract boolean updateConversationExtra(String extra);

    public abstract boolean updateMessageExtra(Message message, String key, Boolean value);

    public abstract boolean updateMessageExtra(Message message, String key, Number value);

    public abstract boolean updateMessageExtra(Message message, String key, String value);

    public abstract boolean updateMessageExtras(Message message, Map<String, String> extras);
}
