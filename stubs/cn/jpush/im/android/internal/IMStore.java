// Stand-in for the JMessage SDK's local store and its link to the IM cloud. The logged-in user,
// the users and groups met so far, the conversations and their messages are kept in this process
// (downloaded files under the app's files dir, "jmessage/"). The other users' side - IM accounts,
// friends, groups, the messages others send, read receipts, files - is the stand-in server's IM
// service (/im/v1/..., see server.MessagesApi), reached over HTTPS at the address of the system
// property zaldarel.platform (host:port). Requests run on one worker thread, which also asks the
// service for new messages and receipts every SYNC_MS; answers, changes of the store, callbacks
// and events run on the main thread.
package cn.jpush.im.android.internal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.function.IntConsumer;

import cn.jpush.im.android.api.content.FileContent;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.MediaContent;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.content.VoiceContent;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.event.MessageReceiptStatusChangeEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.api.BasicCallback;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class IMStore {

    public static final String TAG = "JMessageStandIn";
    public static final int CODE_NOT_LOGGED_IN = 871300;
    public static final String MSG_NOT_LOGGED_IN = "user not logged in";
    /** The IM service did not answer. */
    public static final int CODE_NO_SERVICE = 871310;
    private static final long SYNC_MS = 2000;
    private static final Gson GSON = new Gson();
    private static final Map<String, Class<? extends MessageContent>> KINDS = new HashMap<>();

    static {
        KINDS.put("text", TextContent.class);
        KINDS.put("image", ImageContent.class);
        KINDS.put("voice", VoiceContent.class);
        KINDS.put("file", FileContent.class);
    }

    /** The answer of a request, on the main thread. */
    public abstract static class Reply<T> {
        public abstract void ok(T data);

        public abstract void failed(int code, String message);
    }

    /** An error answer of the IM service (code = HTTP status) or none (CODE_NO_SERVICE). */
    private static final class Failure extends RuntimeException {
        final int code;

        Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static Context context;
    private static Handler main;
    private static OkHttpClient http;
    private static ScheduledExecutorService worker;
    /** Raised at each init and login: answers meant for an earlier session are dropped. */
    private static volatile int session;
    private static volatile String token;
    private static LocalUser me;
    private static final Map<String, LocalUser> users = new HashMap<>();
    private static final Map<Long, LocalGroup> groups = new HashMap<>();
    private static final List<LocalConversation> conversations = new ArrayList<>();
    private static final List<Object> receivers = new ArrayList<>();
    /** Events not delivered yet: one is delivered per turn of the main thread. */
    private static final List<Object> events = new ArrayList<>();
    private static int lastId;
    /** The newest message id the service has given (worker thread only). */
    private static long synced;

    private IMStore() {
    }

    /** A new process of the app: nobody logged in, nothing stored, no receivers. */
    public static synchronized void init(Context appContext) {
        context = appContext.getApplicationContext();
        receivers.clear();
        reset();
    }

    private static void reset() {
        session++;
        if (worker != null) {
            worker.shutdownNow();
        }
        worker = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "jmessage-stand-in");
                t.setDaemon(true);
                return t;
            }
        });
        if (http == null) {
            http = new OkHttpClient();
        }
        token = null;
        me = null;
        users.clear();
        groups.clear();
        conversations.clear();
        events.clear();
        lastId = 0;
        synced = 0;
    }

    /** Logs in: the account is checked by the service, then the user's messages are loaded. */
    public static void login(final String userName, final String password, final BasicCallback callback) {
        reset();
        final int mine = session;
        worker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    JsonObject account = new JsonObject();
                    account.addProperty("userName", userName);
                    account.addProperty("password", password);
                    final JsonObject data = fetch("/im/v1/login", account, null).getAsJsonObject();
                    final String issued = data.get("token").getAsString();
                    final JsonObject sync = fetch("/im/v1/sync?since=0", null, issued).getAsJsonObject();
                    synced = newest(sync);
                    post(mine, new Runnable() {
                        @Override
                        public void run() {
                            token = issued;
                            me = user(data.getAsJsonObject("user"));
                            merge(sync, true);
                            worker.scheduleWithFixedDelay(new Runnable() {
                                @Override
                                public void run() {
                                    poll(mine);
                                }
                            }, SYNC_MS, SYNC_MS, TimeUnit.MILLISECONDS);
                            callback.gotResult(0, "login success");
                        }
                    });
                } catch (final Failure f) {
                    post(mine, new Runnable() {
                        @Override
                        public void run() {
                            callback.gotResult(f.code, f.getMessage());
                        }
                    });
                }
            }
        });
    }

    public static LocalUser me() {
        return me;
    }

    // ---- requests ----

    public static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Asks the IM service (GET when body is null) as the logged-in user. */
    public static void ask(final String path, final JsonObject body, final Reply<JsonElement> reply) {
        final String auth = token;
        final int mine = session;
        if (auth == null) {
            Log.w(TAG, path + " refused: " + MSG_NOT_LOGGED_IN);
            post(new Runnable() {
                @Override
                public void run() {
                    reply.failed(CODE_NOT_LOGGED_IN, MSG_NOT_LOGGED_IN);
                }
            });
            return;
        }
        worker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final JsonElement data = fetch(path, body, auth);
                    post(mine, new Runnable() {
                        @Override
                        public void run() {
                            reply.ok(data);
                        }
                    });
                } catch (final Failure f) {
                    post(mine, new Runnable() {
                        @Override
                        public void run() {
                            reply.failed(f.code, f.getMessage());
                        }
                    });
                }
            }
        });
    }

    /** Asks the service to set the no-disturb value of the user or group body names; set takes it in before the callback. */
    static void setNoDisturb(JsonObject body, final int value, final IntConsumer set, final BasicCallback callback) {
        body.addProperty("noDisturb", value);
        ask("/im/v1/noDisturb", body, new Reply<JsonElement>() {
            @Override
            public void ok(JsonElement data) {
                set.accept(value);
                callback.gotResult(0, "ok");
            }

            @Override
            public void failed(int code, String message) {
                callback.gotResult(code, message);
            }
        });
    }

    /** Downloads a file of the service into the app's files; the message is told the progress. */
    public static void download(Message message, final String mediaID, final String name, final Reply<File> reply) {
        final LocalMessage owner = message instanceof LocalMessage ? (LocalMessage) message : null;
        final String auth = token;
        final int mine = session;
        if (auth == null || mediaID == null) {
            post(new Runnable() {
                @Override
                public void run() {
                    reply.failed(auth == null ? CODE_NOT_LOGGED_IN : 404, auth == null ? MSG_NOT_LOGGED_IN : "no file");
                }
            });
            return;
        }
        worker.execute(new Runnable() {
            @Override
            public void run() {
                final File file = new File(context.getFilesDir(), "jmessage/" + mediaID + "/" + name);
                try (Response r = http.newCall(request("/im/v1/media?id=" + encode(mediaID), null, auth)).execute()) {
                    if (!r.isSuccessful()) {
                        throw new Failure(r.code(), r.message());
                    }
                    file.getParentFile().mkdirs();
                    try (OutputStream out = new FileOutputStream(file)) {
                        out.write(r.body().bytes());
                    }
                    post(mine, new Runnable() {
                        @Override
                        public void run() {
                            if (owner != null && owner.downloadProgress != null) {
                                owner.downloadProgress.onProgressUpdate(1.0);
                            }
                            reply.ok(file);
                        }
                    });
                } catch (IOException | Failure e) {
                    final int code = e instanceof Failure ? ((Failure) e).code : CODE_NO_SERVICE;
                    post(mine, new Runnable() {
                        @Override
                        public void run() {
                            reply.failed(code, e.getMessage());
                        }
                    });
                }
            }
        });
    }

    private static Request request(String path, JsonObject body, String auth) {
        String host = System.getProperty("zaldarel.platform");
        if (host == null || host.trim().isEmpty()) {
            throw new Failure(CODE_NO_SERVICE, "no IM service: zaldarel.platform is not set");
        }
        Request.Builder b = new Request.Builder().url("https://" + host.trim() + path);
        if (auth != null) {
            b.header("im-token", auth);
        }
        if (body != null) {
            b.post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GSON.toJson(body)));
        }
        return b.build();
    }

    /** The "data" of the service's answer (worker thread). */
    private static JsonElement fetch(String path, JsonObject body, String auth) {
        try (Response r = http.newCall(request(path, body, auth)).execute()) {
            String text = r.body() == null ? "" : r.body().string();
            JsonObject answer = text.trim().startsWith("{") ? new JsonParser().parse(text).getAsJsonObject() : new JsonObject();
            if (!r.isSuccessful()) {
                throw new Failure(r.code(), answer.has("message") ? answer.get("message").getAsString() : r.message());
            }
            return answer.get("data");
        } catch (IOException e) {
            throw new Failure(CODE_NO_SERVICE, String.valueOf(e.getMessage()));
        }
    }

    /** Runs on the main thread. */
    public static void post(Runnable r) {
        synchronized (IMStore.class) {
            if (main == null) {
                main = new Handler(Looper.getMainLooper());
            }
        }
        main.post(r);
    }

    /** Runs on the main thread while the session is still the given one. */
    private static void post(final int mine, final Runnable r) {
        post(new Runnable() {
            @Override
            public void run() {
                if (session == mine) {
                    r.run();
                }
            }
        });
    }

    private static void poll(int mine) {
        try {
            final JsonObject data = fetch("/im/v1/sync?since=" + synced, null, token).getAsJsonObject();
            synced = Math.max(synced, newest(data));
            post(mine, new Runnable() {
                @Override
                public void run() {
                    merge(data, false);
                }
            });
        } catch (RuntimeException e) {
            Log.w(TAG, "sync failed: " + e.getMessage());
        }
    }

    private static long newest(JsonObject sync) {
        long max = 0;
        for (JsonElement m : sync.getAsJsonArray("messages")) {
            max = Math.max(max, m.getAsJsonObject().get("msgId").getAsLong());
        }
        return max;
    }

    // ---- the store (main thread) ----

    /** The cached user of this profile, updated from it. */
    public static LocalUser user(JsonObject profile) {
        String name = profile.get("userName").getAsString();
        LocalUser u = users.get(name);
        if (u == null) {
            u = new LocalUser(name);
            users.put(name, u);
        }
        u.update(profile);
        return u;
    }

    public static LocalUser knownUser(String userName) {
        return users.get(userName);
    }

    /** The cached group of this information, updated from it. */
    public static LocalGroup group(JsonObject info) {
        long id = info.get("groupId").getAsLong();
        LocalGroup g = groups.get(id);
        if (g == null) {
            g = new LocalGroup(id);
            groups.put(id, g);
        }
        g.update(info);
        return g;
    }

    public static LocalGroup knownGroup(long groupId) {
        return groups.get(groupId);
    }

    public static LocalConversation findConversation(Object target) {
        for (LocalConversation c : conversations) {
            if (target != null && c.getTargetInfo() == target) {
                return c;
            }
        }
        return null;
    }

    private static LocalConversation conversation(Object target) {
        LocalConversation c = findConversation(target);
        if (c == null) {
            c = new LocalConversation(target);
            conversations.add(c);
        }
        return c;
    }

    /** The conversation with a user; an unknown user's profile is asked for. */
    public static Conversation singleConversation(String userName) {
        if (me == null) {
            return null;
        }
        LocalUser u = users.get(userName);
        if (u == null) {
            u = new LocalUser(userName);
            users.put(userName, u);
            ask("/im/v1/user?userName=" + encode(userName), null, new Reply<JsonElement>() {
                @Override
                public void ok(JsonElement data) {
                    user(data.getAsJsonObject());
                }

                @Override
                public void failed(int code, String message) {
                    Log.w(TAG, "user " + message);
                }
            });
        }
        return conversation(u);
    }

    /** The conversation of a group; an unknown group's information is asked for. */
    public static Conversation groupConversation(long groupId) {
        if (me == null) {
            return null;
        }
        LocalGroup g = groups.get(groupId);
        if (g == null) {
            g = new LocalGroup(groupId);
            groups.put(groupId, g);
            ask("/im/v1/group?groupId=" + groupId, null, new Reply<JsonElement>() {
                @Override
                public void ok(JsonElement data) {
                    group(data.getAsJsonObject());
                }

                @Override
                public void failed(int code, String message) {
                    Log.w(TAG, "group " + message);
                }
            });
        }
        return conversation(g);
    }

    /**
     * The conversations, latest first (null when nobody is logged in). As in the SDK, one made by
     * opening a chat is listed before it holds a message, last, with no latest message.
     */
    public static List<Conversation> conversations() {
        if (me == null) {
            return null;
        }
        List<Conversation> list = new ArrayList<Conversation>(conversations);
        Collections.sort(list, (a, b) -> Long.compare(b.getLastMsgDate(), a.getLastMsgDate()));
        return list;
    }

    public static boolean delete(LocalConversation c) {
        return c != null && conversations.remove(c);
    }

    /** A new message of the logged-in user in the conversation, not sent yet. */
    static LocalMessage create(LocalConversation c, MessageContent content) {
        if (me == null) {
            return null;
        }
        LocalMessage m = new LocalMessage(++lastId, me, c, content);
        m.time = System.currentTimeMillis();
        c.add(m, false);
        return m;
    }

    /** Sends the message to the service: the file of a media message goes with it. */
    public static void send(final LocalMessage m, boolean needReceipt) {
        m.needReceipt = needReceipt;
        Object target = m.conversation.getTargetInfo();
        JsonObject body = new JsonObject();
        body.addProperty("type", target instanceof GroupInfo ? "group" : "single");
        body.addProperty("target", target instanceof GroupInfo ? String.valueOf(((GroupInfo) target).getGroupID())
                : ((LocalUser) target).getUserName());
        body.addProperty("contentType", m.getContentType().name());
        JsonObject content = GSON.toJsonTree(m.getContent()).getAsJsonObject();
        content.remove("localPath");
        body.add("content", content);
        body.addProperty("needReceipt", needReceipt);
        if (m.getContent() instanceof MediaContent && ((MediaContent) m.getContent()).getLocalPath() != null) {
            try {
                byte[] bytes = Files.readAllBytes(new File(((MediaContent) m.getContent()).getLocalPath()).toPath());
                body.addProperty("media", Base64.getEncoder().encodeToString(bytes));
            } catch (IOException e) {
                m.sent(CODE_NO_SERVICE, "file not readable: " + e.getMessage());
                return;
            }
        }
        ask("/im/v1/send", body, new Reply<JsonElement>() {
            @Override
            public void ok(JsonElement data) {
                JsonObject sent = data.getAsJsonObject();
                m.serverId = sent.get("msgId").getAsLong();
                m.time = sent.get("time").getAsLong();
                m.unreceipt = sent.get("unreceiptCnt").getAsInt();
                m.sent(0, "ok");
            }

            @Override
            public void failed(int code, String message) {
                m.sent(code, message);
            }
        });
    }

    /** Leaves the newest count messages of others unread; the older ones are read now. */
    static void read(LocalConversation c, int count) {
        JsonArray ids = new JsonArray();
        int keep = count;
        for (int i = c.messages.size() - 1; i >= 0; i--) {
            LocalMessage m = c.messages.get(i);
            if (m.getFromUser() != me && !m.read) {
                if (keep > 0) {
                    keep--;
                } else {
                    m.read = true;
                    if (m.serverId > 0) {
                        ids.add(m.serverId);
                    }
                }
            }
        }
        if (ids.size() > 0) {
            JsonObject body = new JsonObject();
            body.add("ids", ids);
            ask("/im/v1/read", body, new Reply<JsonElement>() {
                @Override
                public void ok(JsonElement data) {
                }

                @Override
                public void failed(int code, String message) {
                    Log.w(TAG, "read receipts not sent: " + message);
                }
            });
        }
    }

    private static LocalMessage find(long serverId) {
        for (LocalConversation c : conversations) {
            for (LocalMessage m : c.messages) {
                if (m.serverId == serverId) {
                    return m;
                }
            }
        }
        return null;
    }

    /** Takes in what the service gave: new messages (events unless at login) and receipts. */
    private static void merge(JsonObject sync, boolean atLogin) {
        for (JsonElement u : sync.getAsJsonArray("users")) {
            user(u.getAsJsonObject());
        }
        for (JsonElement g : sync.getAsJsonArray("groups")) {
            group(g.getAsJsonObject());
        }
        for (JsonElement e : sync.getAsJsonArray("messages")) {
            JsonObject m = e.getAsJsonObject();
            Class<? extends MessageContent> kind = KINDS.get(m.get("contentType").getAsString());
            if (kind == null || find(m.get("msgId").getAsLong()) != null) {
                continue;
            }
            LocalUser from = users.get(m.get("from").getAsString());
            String target = m.get("target").getAsString();
            LocalConversation c = conversation("group".equals(m.get("type").getAsString())
                    ? groups.get(Long.parseLong(target)) : from == me ? users.get(target) : from);
            LocalMessage message = new LocalMessage(++lastId, from, c, GSON.fromJson(m.get("content"), kind));
            message.serverId = m.get("msgId").getAsLong();
            message.time = m.get("time").getAsLong();
            message.read = m.get("read").getAsBoolean();
            message.needReceipt = m.get("needReceipt").getAsBoolean();
            message.unreceipt = m.get("unreceiptCnt").getAsInt();
            boolean incoming = from != me;
            c.add(message, incoming && !message.read);
            if (incoming && !atLogin) {
                deliver(new MessageEvent(message));
            }
        }
        for (JsonElement e : sync.getAsJsonArray("receipts")) {
            JsonObject r = e.getAsJsonObject();
            LocalMessage m = find(r.get("msgId").getAsLong());
            int unreceipt = r.get("unreceiptCnt").getAsInt();
            if (m != null && unreceipt < m.unreceipt) {
                m.unreceipt = unreceipt;
                deliver(new MessageReceiptStatusChangeEvent(m.conversation, Collections.singletonList(
                        new MessageReceiptStatusChangeEvent.MessageReceiptMeta(m.serverId))));
            }
        }
    }

    // ---- events ----

    public static void register(Object receiver) {
        if (!receivers.contains(receiver)) {
            receivers.add(receiver);
        }
    }

    public static void unregister(Object receiver) {
        receivers.remove(receiver);
    }

    /**
     * Queues an event. Each gets its own turn of the main thread, after what the previous one
     * posted there, so a receiver that hands an event on through a Handler sees them one by one.
     */
    private static void deliver(Object event) {
        events.add(event);
        if (events.size() == 1) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (events.isEmpty()) {
                        return;
                    }
                    Object next = events.get(0);
                    dispatch(next);
                    events.remove(0);
                    if (!events.isEmpty()) {
                        post(this);
                    }
                }
            });
        }
    }

    /** Calls each receiver's public onEvent(event) and onEventMainThread(event). */
    private static void dispatch(Object event) {
        for (Object receiver : new ArrayList<>(receivers)) {
            for (String name : new String[]{"onEvent", "onEventMainThread"}) {
                Method method;
                try {
                    method = receiver.getClass().getMethod(name, event.getClass());
                } catch (NoSuchMethodException e) {
                    continue;
                }
                try {
                    method.invoke(receiver, event);
                } catch (InvocationTargetException e) {
                    Throwable cause = e.getCause();
                    throw cause instanceof RuntimeException ? (RuntimeException) cause : new IllegalStateException(cause);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
