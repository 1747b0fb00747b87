// Stand-in for JMessage's JMessageClient: the IM entry point. There is no IM server here and the
// app never logs in, so no user is logged in: requests are logged and refused as the SDK refuses
// them then.
package cn.jpush.im.android.api;

import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

import cn.jpush.im.android.api.callback.GetGroupIDListCallback;
import cn.jpush.im.android.api.callback.GetGroupInfoCallback;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.api.options.MessageSendingOptions;
import cn.jpush.im.android.internal.IMStore;

public class JMessageClient {

    /** The logged-in user: none. */
    public static UserInfo getMyInfo() {
        return null;
    }

    public static void getUserInfo(final String userName, String appKey, final GetUserInfoCallback callback) {
        IMStore.refuse("getUserInfo " + userName, new Runnable() {
            @Override
            public void run() {
                callback.gotResult(IMStore.CODE_NOT_LOGGED_IN, IMStore.MSG_NOT_LOGGED_IN, null);
            }
        });
    }

    public static void getGroupIDList(final GetGroupIDListCallback callback) {
        IMStore.refuse("getGroupIDList", new Runnable() {
            @Override
            public void run() {
                callback.gotResult(IMStore.CODE_NOT_LOGGED_IN, IMStore.MSG_NOT_LOGGED_IN, null);
            }
        });
    }

    public static void getGroupInfo(long groupId, final GetGroupInfoCallback callback) {
        IMStore.refuse("getGroupInfo " + groupId, new Runnable() {
            @Override
            public void run() {
                callback.gotResult(IMStore.CODE_NOT_LOGGED_IN, IMStore.MSG_NOT_LOGGED_IN, null);
            }
        });
    }

    /** The logged-in user's conversations: null, as when logged out. */
    public static List<Conversation> getConversationList() {
        return null;
    }

    public static boolean deleteSingleConversation(String userName, String appKey) {
        return false;
    }

    public static boolean deleteGroupConversation(long groupId) {
        return false;
    }

    /** A message needs a logged-in sender: each create method gives null. */
    public static Message createSingleTextMessage(String userName, String appKey, String text) {
        return null;
    }

    public static Message createSingleImageMessage(String userName, String appKey, File imageFile) throws FileNotFoundException {
        return null;
    }

    public static Message createSingleVoiceMessage(String userName, String appKey, File voiceFile, int duration) throws FileNotFoundException {
        return null;
    }

    public static Message createGroupTextMessage(long groupId, String text) {
        return null;
    }

    public static Message createGroupImageMessage(long groupId, File imageFile) throws FileNotFoundException {
        return null;
    }

    public static Message createGroupVoiceMessage(long groupId, File voiceFile, int duration) throws FileNotFoundException {
        return null;
    }

    public static void sendMessage(Message message, MessageSendingOptions options) {
        Log.w(IMStore.TAG, "sendMessage " + message + " (read receipt: "
                + (options != null && options.isNeedReadReceipt()) + ") refused: " + IMStore.MSG_NOT_LOGGED_IN);
    }

    /** No event ever arrives: nothing reaches this process from the IM cloud. */
    public static void registerEventReceiver(Object receiver) {
    }

    public static void unRegisterEventReceiver(Object receiver) {
    }
}
