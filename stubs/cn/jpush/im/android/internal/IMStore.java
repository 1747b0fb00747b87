// Stand-in for the JMessage IM cloud and local database: keeps, for this process only, who is
// logged in, the users that have logged in, and each user's conversations and messages. It reaches
// no server; results are handed to callbacks on the main thread, as the SDK does.
package cn.jpush.im.android.internal;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import cn.jpush.im.android.api.callback.DownloadCompletionCallback;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.options.MessageSendingOptions;
import cn.jpush.im.api.BasicCallback;

public final class IMStore {

    public static final String TAG = "JMessageStandIn";
    public static final int CODE_SUCCESS = 0;
    public static final int CODE_NOT_LOGGED_IN = 871300;
    public static final int CODE_NOT_FOUND = 898002;
    public static final int CODE_INVALID = 871301;
    public static final String MSG_SUCCESS = "Success";
    public static final String MSG_NOT_LOGGED_IN = "user not logged in";

    private static final IMStore INSTANCE = new IMStore();

    private final Map<String, UserInfoImpl> users = new HashMap<>();
    private final Set<String> accounts = new HashSet<>();
    private final Map<String, List<ConversationImpl>> conversations = new HashMap<>();
    private final List<Object> eventReceivers = new ArrayList<>();
    private UserInfoImpl me;
    private int nextMessageId = 1;
    private long nextUserId = 1;
    private Handler mainHandler;

    private IMStore() {
    }

    public static IMStore get() {
        return INSTANCE;
    }

    /** Runs r on the main thread, after the caller's current step (as the SDK's callbacks arrive). */
    public static void post(Runnable r) {
        synchronized (INSTANCE) {
            if (INSTANCE.mainHandler == null) {
                INSTANCE.mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        INSTANCE.mainHandler.post(r);
    }

    /** Reports success when a user is logged in, else the not-logged-in error. */
    public static void reply(final BasicCallback callback) {
        final boolean loggedIn = get().getMyInfo() != null;
        if (callback == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (loggedIn) {
                    callback.gotResult(CODE_SUCCESS, MSG_SUCCESS);
                } else {
                    callback.gotResult(CODE_NOT_LOGGED_IN, MSG_NOT_LOGGED_IN);
                }
            }
        });
    }

    public static void result(final BasicCallback callback, final int code, final String message) {
        if (callback == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(code, message);
            }
        });
    }

    /** The file of a content is on this device: its transfer ends at once. */
    public static void deliverDownload(final Message message, final File file, final DownloadCompletionCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                boolean ok = file.isFile();
                if (ok && message instanceof MessageImpl) {
                    ((MessageImpl) message).reportDownloadProgress(1.0);
                }
                if (callback != null) {
                    if (ok) {
                        callback.onComplete(CODE_SUCCESS, MSG_SUCCESS, file);
                    } else {
                        callback.onComplete(CODE_NOT_FOUND, "file not found: " + file, null);
                    }
                }
            }
        });
    }

    public synchronized void login(String userName, String password, BasicCallback callback) {
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
            result(callback, CODE_INVALID, "invalid user name or password");
            return;
        }
        me = user(userName);
        accounts.add(userName);
        Log.i(TAG, "login " + userName);
        result(callback, CODE_SUCCESS, MSG_SUCCESS);
    }

    public synchronized void logout() {
        Log.i(TAG, "logout " + (me == null ? null : me.getUserName()));
        me = null;
    }

    public synchronized UserInfoImpl getMyInfo() {
        return me;
    }

    /** A user that has logged in in this process, or null. */
    public synchronized UserInfoImpl findUser(String userName) {
        return accounts.contains(userName) ? users.get(userName) : null;
    }

    private List<ConversationImpl> myConversations() {
        if (me == null) {
            return null;
        }
        List<ConversationImpl> list = conversations.get(me.getUserName());
        if (list == null) {
            list = new ArrayList<>();
            conversations.put(me.getUserName(), list);
        }
        return list;
    }

    public synchronized ConversationImpl singleConversation(String userName, boolean create) {
        List<ConversationImpl> list = myConversations();
        if (list == null || TextUtils.isEmpty(userName)) {
            return null;
        }
        for (ConversationImpl c : list) {
            if (c.isSingleWith(userName)) {
                return c;
            }
        }
        if (!create) {
            return null;
        }
        ConversationImpl c = ConversationImpl.single(user(userName));
        list.add(c);
        return c;
    }

    public synchronized ConversationImpl groupConversation(long groupId, boolean create) {
        List<ConversationImpl> list = myConversations();
        if (list == null) {
            return null;
        }
        for (ConversationImpl c : list) {
            if (c.isGroup(groupId)) {
                return c;
            }
        }
        if (!create) {
            return null;
        }
        ConversationImpl c = ConversationImpl.group(groupId);
        list.add(c);
        return c;
    }

    /** The logged-in user's conversations that hold a message, latest first; null when logged out. */
    public synchronized List<Conversation> conversationList() {
        List<ConversationImpl> list = myConversations();
        if (list == null) {
            return null;
        }
        List<Conversation> result = new ArrayList<>();
        for (ConversationImpl c : list) {
            if (c.getLatestMessage() != null) {
                result.add(c);
            }
        }
        Collections.sort(result, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) {
                return Long.compare(b.getLastMsgDate(), a.getLastMsgDate());
            }
        });
        return result;
    }

    public synchronized boolean deleteConversation(Conversation conversation) {
        List<ConversationImpl> list = myConversations();
        return list != null && conversation != null && list.remove(conversation);
    }

    /** The one record of userName in this process. */
    private UserInfoImpl user(String userName) {
        UserInfoImpl user = users.get(userName);
        if (user == null) {
            user = new UserInfoImpl(nextUserId++, userName);
            users.put(userName, user);
        }
        return user;
    }

    synchronized int nextMessageId() {
        return nextMessageId++;
    }

    /** Stores a created message in its conversation and reports the sending as done. */
    public synchronized void send(Message message, MessageSendingOptions options) {
        if (!(message instanceof MessageImpl) || me == null) {
            Log.w(TAG, "sendMessage refused: " + (me == null ? MSG_NOT_LOGGED_IN : "unknown message"));
            if (message instanceof MessageImpl) {
                ((MessageImpl) message).reportSent(CODE_NOT_LOGGED_IN, MSG_NOT_LOGGED_IN);
            }
            return;
        }
        MessageImpl m = (MessageImpl) message;
        m.conversation().append(m, options != null && options.isNeedReadReceipt());
        Log.i(TAG, "sent message " + m.getId() + " to " + m.getTargetID() + ": " + m.getContent().toJson());
        m.reportSent(CODE_SUCCESS, MSG_SUCCESS);
    }

    public synchronized void registerEventReceiver(Object receiver) {
        if (receiver != null && !eventReceivers.contains(receiver)) {
            eventReceivers.add(receiver);
        }
    }

    public synchronized void unRegisterEventReceiver(Object receiver) {
        eventReceivers.remove(receiver);
    }
}
