// Stand-in for JMessage's JMessageClient: the IM entry point, served by the in-memory IMStore (this
// process only, no server): login state, conversations, messages the app creates and sends.
package cn.jpush.im.android.api;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.api.callback.GetGroupIDListCallback;
import cn.jpush.im.android.api.callback.GetGroupInfoCallback;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.api.options.MessageSendingOptions;
import cn.jpush.im.android.internal.ConversationImpl;
import cn.jpush.im.android.internal.IMStore;
import cn.jpush.im.api.BasicCallback;

public class JMessageClient {

    public static void init(Context context) {
        Log.i(IMStore.TAG, "init");
    }

    public static void login(String userName, String password, BasicCallback callback) {
        IMStore.get().login(userName, password, callback);
    }

    public static void logout() {
        IMStore.get().logout();
    }

    /** The logged-in user, or null. */
    public static UserInfo getMyInfo() {
        return IMStore.get().getMyInfo();
    }

    /** Known users are those that have logged in in this process. */
    public static void getUserInfo(String userName, String appKey, final GetUserInfoCallback callback) {
        final UserInfo user = IMStore.get().getMyInfo() == null ? null : IMStore.get().findUser(userName);
        final boolean loggedIn = IMStore.get().getMyInfo() != null;
        IMStore.post(new Runnable() {
            @Override
            public void run() {
                if (!loggedIn) {
                    callback.gotResult(IMStore.CODE_NOT_LOGGED_IN, IMStore.MSG_NOT_LOGGED_IN, null);
                } else if (user == null) {
                    callback.gotResult(IMStore.CODE_NOT_FOUND, "user not exist", null);
                } else {
                    callback.gotResult(IMStore.CODE_SUCCESS, IMStore.MSG_SUCCESS, user);
                }
            }
        });
    }

    /** Groups are kept by the IM cloud, which this stand-in has not: the user is in no group. */
    public static void getGroupIDList(final GetGroupIDListCallback callback) {
        final boolean loggedIn = IMStore.get().getMyInfo() != null;
        IMStore.post(new Runnable() {
            @Override
            public void run() {
                if (loggedIn) {
                    callback.gotResult(IMStore.CODE_SUCCESS, IMStore.MSG_SUCCESS, new ArrayList<Long>());
                } else {
                    callback.gotResult(IMStore.CODE_NOT_LOGGED_IN, IMStore.MSG_NOT_LOGGED_IN, null);
                }
            }
        });
    }

    /** Groups are kept by the IM cloud, which this stand-in has not: no group is found. */
    public static void getGroupInfo(final long groupId, final GetGroupInfoCallback callback) {
        final boolean loggedIn = IMStore.get().getMyInfo() != null;
        IMStore.post(new Runnable() {
            @Override
            public void run() {
                if (loggedIn) {
                    callback.gotResult(IMStore.CODE_NOT_FOUND, "group " + groupId + " not exist", null);
                } else {
                    callback.gotResult(IMStore.CODE_NOT_LOGGED_IN, IMStore.MSG_NOT_LOGGED_IN, null);
                }
            }
        });
    }

    /** The logged-in user's conversations that hold a message, latest first (a new list); null when logged out. */
    public static List<Conversation> getConversationList() {
        return IMStore.get().conversationList();
    }

    public static boolean deleteSingleConversation(String userName, String appKey) {
        return IMStore.get().deleteConversation(IMStore.get().singleConversation(userName, false));
    }

    public static boolean deleteGroupConversation(long groupId) {
        return IMStore.get().deleteConversation(IMStore.get().groupConversation(groupId, false));
    }

    public static Message createSingleTextMessage(String userName, String appKey, String text) {
        ConversationImpl c = IMStore.get().singleConversation(userName, true);
        return c == null ? null : c.createSendTextMessage(text);
    }

    public static Message createSingleImageMessage(String userName, String appKey, File imageFile) throws FileNotFoundException {
        ConversationImpl c = IMStore.get().singleConversation(userName, true);
        return c == null ? null : c.createSendImageMessage(imageFile);
    }

    public static Message createSingleVoiceMessage(String userName, String appKey, File voiceFile, int duration) throws FileNotFoundException {
        ConversationImpl c = IMStore.get().singleConversation(userName, true);
        return c == null ? null : c.createSendVoiceMessage(voiceFile, duration);
    }

    public static Message createGroupTextMessage(long groupId, String text) {
        ConversationImpl c = IMStore.get().groupConversation(groupId, true);
        return c == null ? null : c.createSendTextMessage(text);
    }

    public static Message createGroupImageMessage(long groupId, File imageFile) throws FileNotFoundException {
        ConversationImpl c = IMStore.get().groupConversation(groupId, true);
        return c == null ? null : c.createSendImageMessage(imageFile);
    }

    public static Message createGroupVoiceMessage(long groupId, File voiceFile, int duration) throws FileNotFoundException {
        ConversationImpl c = IMStore.get().groupConversation(groupId, true);
        return c == null ? null : c.createSendVoiceMessage(voiceFile, duration);
    }

    /** Stores the message in its conversation; its send-complete callback then reports the result. */
    public static void sendMessage(Message message, MessageSendingOptions options) {
        IMStore.get().send(message, options);
    }

    /** Receivers are kept; no event is ever produced here, since nothing reaches this process from other users. */
    public static void registerEventReceiver(Object receiver) {
        IMStore.get().registerEventReceiver(receiver);
    }

    public static void unRegisterEventReceiver(Object receiver) {
        IMStore.get().unRegisterEventReceiver(receiver);
    }
}
