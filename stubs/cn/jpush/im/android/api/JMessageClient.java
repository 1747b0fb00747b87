// Stand-in for JMessage's JMessageClient: the IM entry point. Logs in to the stand-in server's IM
// service and works on the local store of IMStore (users, groups, conversations, messages);
// callbacks and events run on the main thread.
package cn.jpush.im.android.api;

import android.content.Context;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.api.callback.GetGroupIDListCallback;
import cn.jpush.im.android.api.callback.GetGroupInfoCallback;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.content.VoiceContent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.api.options.MessageSendingOptions;
import cn.jpush.im.android.internal.IMStore;
import cn.jpush.im.android.internal.LocalMessage;
import cn.jpush.im.api.BasicCallback;

import com.google.gson.JsonElement;

public class JMessageClient {

    /** Starts the SDK in this process: nobody is logged in, the local store is empty. */
    public static void init(Context context) {
        IMStore.init(context);
    }

    /** Logs in with an IM account; the callback comes once the user's conversations are loaded. */
    public static void login(String userName, String password, BasicCallback callback) {
        IMStore.login(userName, password, callback);
    }

    /** The logged-in user, or null. */
    public static UserInfo getMyInfo() {
        return IMStore.me();
    }

    public static void getUserInfo(String userName, String appKey, final GetUserInfoCallback callback) {
        IMStore.ask("/im/v1/user?userName=" + IMStore.encode(userName), null, new IMStore.Reply<JsonElement>() {
            @Override
            public void ok(JsonElement data) {
                callback.gotResult(0, "ok", IMStore.user(data.getAsJsonObject()));
            }

            @Override
            public void failed(int code, String message) {
                callback.gotResult(code, message, null);
            }
        });
    }

    /** The ids of the groups the logged-in user is a member of. */
    public static void getGroupIDList(final GetGroupIDListCallback callback) {
        IMStore.ask("/im/v1/groups", null, new IMStore.Reply<JsonElement>() {
            @Override
            public void ok(JsonElement data) {
                List<Long> ids = new ArrayList<>();
                for (JsonElement id : data.getAsJsonArray()) {
                    ids.add(id.getAsLong());
                }
                callback.gotResult(0, "ok", ids);
            }

            @Override
            public void failed(int code, String message) {
                callback.gotResult(code, message, null);
            }
        });
    }

    public static void getGroupInfo(long groupId, final GetGroupInfoCallback callback) {
        IMStore.ask("/im/v1/group?groupId=" + groupId, null, new IMStore.Reply<JsonElement>() {
            @Override
            public void ok(JsonElement data) {
                callback.gotResult(0, "ok", IMStore.group(data.getAsJsonObject()));
            }

            @Override
            public void failed(int code, String message) {
                callback.gotResult(code, message, null);
            }
        });
    }

    /** The conversations, latest first, those without a message last; null when nobody is logged in. */
    public static List<Conversation> getConversationList() {
        return IMStore.conversations();
    }

    public static boolean deleteSingleConversation(String userName, String appKey) {
        return IMStore.delete(IMStore.findConversation(IMStore.knownUser(userName)));
    }

    public static boolean deleteGroupConversation(long groupId) {
        return IMStore.delete(IMStore.findConversation(IMStore.knownGroup(groupId)));
    }

    public static Message createSingleTextMessage(String userName, String appKey, String text) {
        return create(Conversation.createSingleConversation(userName, appKey), new TextContent(text));
    }

    public static Message createSingleImageMessage(String userName, String appKey, File imageFile) throws FileNotFoundException {
        return create(Conversation.createSingleConversation(userName, appKey), new ImageContent(existing(imageFile)));
    }

    public static Message createSingleVoiceMessage(String userName, String appKey, File voiceFile, int duration) throws FileNotFoundException {
        return create(Conversation.createSingleConversation(userName, appKey), new VoiceContent(existing(voiceFile), duration));
    }

    public static Message createGroupTextMessage(long groupId, String text) {
        return create(Conversation.createGroupConversation(groupId), new TextContent(text));
    }

    public static Message createGroupImageMessage(long groupId, File imageFile) throws FileNotFoundException {
        return create(Conversation.createGroupConversation(groupId), new ImageContent(existing(imageFile)));
    }

    public static Message createGroupVoiceMessage(long groupId, File voiceFile, int duration) throws FileNotFoundException {
        return create(Conversation.createGroupConversation(groupId), new VoiceContent(existing(voiceFile), duration));
    }

    private static Message create(Conversation conversation, MessageContent content) {
        return conversation == null ? null : conversation.createSendMessage(content);
    }

    private static File existing(File file) throws FileNotFoundException {
        if (file == null || !file.isFile()) {
            throw new FileNotFoundException(String.valueOf(file));
        }
        return file;
    }

    /** Sends a message made by a create method; its send-complete callback gets the result. */
    public static void sendMessage(Message message, MessageSendingOptions options) {
        IMStore.send((LocalMessage) message, options != null && options.isNeedReadReceipt());
    }

    /** The receiver's public onEvent / onEventMainThread(event) methods get the events, on the main thread. */
    public static void registerEventReceiver(Object receiver) {
        IMStore.register(receiver);
    }

    public static void unRegisterEventReceiver(Object receiver) {
        IMStore.unregister(receiver);
    }
}
