package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

/*
 * Stand-in server endpoints of messages: the IM account, friends, pinned conversations, group
 * chats, and the IM service that the JMessage stand-in (cn.jpush.im) talks to.
 * Data: "imAccounts" {userId,userName,password,noDisturbUsers,noDisturbGroups}, "imFriends"
 * {users:[a,b]}, "imGroups" {groupId,groupName,description,owner,flag(1 = class),members,keepers,
 * avatarMediaID}, "imMessages" {msgId,from,type(single|group),target,contentType,content,time,
 * needReceipt,readBy}, "imMedia" {mediaId,data(base64)}; user names are IM user names (the
 * users' loginName). The IM service's "im-token" comes from /im/v1/login.
 *
 * Endpoints (path -> answer; "login" = needs the token of this school):
 *  MessagesApi
 *   GET  /api/user/im/getImAccount        login -> data: {userName,password} (404 without one)
 *   POST /api/user/im/applyFriend         login, json userName,reason -> a friend request (state 0)
 *   POST /api/user/im/confirmFriendApply  login, json friendUid -> request state 1, now IM friends
 *   POST /api/user/im/topConversation     login, json gid (type 4) | userName (type 3), state 1 pin / 3 unpin
 *   POST /api/user/im/createGroupChat     login, json groupName,groupPrivacy,memberIds -> data: {groupId}
 *   POST /im/v1/login     json userName,password -> data: {token,user}
 *   GET  /im/v1/user      im-token, userName -> data: user {userId,userName,nickname,signature,ut,hd,isFriend,noDisturb}
 *   GET  /im/v1/friends   im-token -> data: [user]
 *   GET  /im/v1/groups    im-token -> data: [groupId] of the user's groups
 *   GET  /im/v1/group     im-token, groupId (members only) -> data: group {...,members:[user],keepers:[userName]}
 *   POST /im/v1/group     im-token, json groupId, groupName|description|avatar(base64) (owner only) -> data: group
 *   POST /im/v1/noDisturb im-token, json userName|groupId, noDisturb 0/1 -> data: null
 *   POST /im/v1/send      im-token, json type,target,contentType,content,needReceipt,media? -> data: message
 *   GET  /im/v1/sync      im-token, since -> data: {messages newer than since, receipts of own messages, users, groups}
 *   POST /im/v1/read      im-token, json ids -> the user has read these messages
 *   GET  /im/v1/media     im-token, id -> the file's bytes
 */
final class MessagesApi {

    private MessagesApi() {
    }

    static void register(Map<String, StandInServer.Route> r) {
        r.put("/api/user/im/getImAccount", MessagesApi::imAccount);
        r.put("/api/user/im/applyFriend", MessagesApi::applyFriend);
        r.put("/api/user/im/confirmFriendApply", MessagesApi::confirmFriendApply);
        r.put("/api/user/im/topConversation", MessagesApi::topConversation);
        r.put("/api/user/im/createGroupChat", MessagesApi::createGroupChat);
        r.put("/im/v1/login", MessagesApi::login);
        r.put("/im/v1/user", MessagesApi::user);
        r.put("/im/v1/friends", MessagesApi::friends);
        r.put("/im/v1/groups", MessagesApi::groups);
        r.put("/im/v1/group", MessagesApi::group);
        r.put("/im/v1/noDisturb", MessagesApi::noDisturb);
        r.put("/im/v1/send", MessagesApi::send);
        r.put("/im/v1/sync", MessagesApi::sync);
        r.put("/im/v1/read", MessagesApi::read);
        r.put("/im/v1/media", MessagesApi::media);
    }

    // ---- the data ----

    private static JsonObject account(Store s, String userName) {
        return s.find("imAccounts", "userName", userName);
    }

    /** The IM account of the request's im-token. */
    private static JsonObject me(Exchange x) {
        Store.Session session = x.store.session(x.request.headers.get("im-token"));
        JsonObject account = session == null ? null : x.store.find("imAccounts", "userId", session.userId);
        if (account == null) {
            throw Exchange.fail(401, "IM未登录");
        }
        return account;
    }

    private static String name(JsonObject account) {
        return Store.str(account, "userName");
    }

    private static boolean friends(Store s, String a, String b) {
        for (JsonElement e : s.list("imFriends")) {
            JsonObject f = e.getAsJsonObject();
            if (Store.contains(f, "users", a) && Store.contains(f, "users", b) && !a.equals(b)) {
                return true;
            }
        }
        return false;
    }

    /** A user as the viewer sees it. */
    private static JsonObject profile(Store s, JsonObject account, JsonObject viewer) {
        JsonObject u = s.user(Store.num(account, "userId"));
        JsonObject p = new JsonObject();
        p.addProperty("userId", Store.num(account, "userId"));
        p.addProperty("userName", name(account));
        p.addProperty("nickname", Store.str(u, "nickname").isEmpty() ? Store.str(u, "realName") : Store.str(u, "nickname"));
        p.addProperty("signature", u != null && u.has("userDetail") ? Store.str(u.getAsJsonObject("userDetail"), "sign") : "");
        p.addProperty("ut", String.valueOf(Store.num(u, "userType")));
        p.addProperty("hd", Store.str(u, "headPortrait"));
        p.addProperty("isFriend", friends(s, name(viewer), name(account)));
        p.addProperty("noDisturb", Store.contains(viewer, "noDisturbUsers", name(account)) ? 1 : 0);
        return p;
    }

    private static JsonObject groupOf(Store s, String groupId) {
        JsonObject g = s.find("imGroups", "groupId", groupId);
        if (g == null) {
            throw Exchange.fail(404, "群组不存在");
        }
        return g;
    }

    /** The group as a member sees it (403 for others). */
    private static JsonObject groupInfo(Store s, JsonObject group, JsonObject viewer) {
        if (!Store.contains(group, "members", name(viewer))) {
            throw Exchange.fail(403, "不是群成员");
        }
        JsonObject g = Store.pick(group, "groupId", "groupName", "description", "owner", "flag", "keepers", "avatarMediaID");
        g.addProperty("noDisturb", Store.contains(viewer, "noDisturbGroups", Store.str(group, "groupId")) ? 1 : 0);
        JsonArray members = new JsonArray();
        for (JsonElement m : group.getAsJsonArray("members")) {
            members.add(profile(s, account(s, m.getAsString()), viewer));
        }
        g.add("members", members);
        return g;
    }

    private static boolean involves(Store s, JsonObject m, String userName) {
        if ("group".equals(Store.str(m, "type"))) {
            JsonObject g = s.find("imGroups", "groupId", Store.str(m, "target"));
            return g != null && Store.contains(g, "members", userName);
        }
        return userName.equals(Store.str(m, "from")) || userName.equals(Store.str(m, "target"));
    }

    /** How many receivers of a message asking for receipts have not read it. */
    private static int unreceipt(Store s, JsonObject m) {
        if (!m.get("needReceipt").getAsBoolean()) {
            return 0;
        }
        if (!"group".equals(Store.str(m, "type"))) {
            return Store.contains(m, "readBy", Store.str(m, "target")) ? 0 : 1;
        }
        int n = 0;
        for (JsonElement member : groupOf(s, Store.str(m, "target")).getAsJsonArray("members")) {
            if (!member.getAsString().equals(Store.str(m, "from")) && !Store.contains(m, "readBy", member.getAsString())) {
                n++;
            }
        }
        return n;
    }

    private static JsonObject message(Store s, JsonObject m, String viewer) {
        JsonObject v = Store.pick(m, "msgId", "from", "type", "target", "contentType", "content", "needReceipt");
        v.addProperty("time", Store.time(m, "time"));
        v.addProperty("read", Store.contains(m, "readBy", viewer));
        v.addProperty("unreceiptCnt", unreceipt(s, m));
        return v;
    }

    private static String addMedia(Store s, String base64) {
        String id = "m" + s.nextId("imMedia", "seq");
        JsonObject media = new JsonObject();
        media.addProperty("seq", s.nextId("imMedia", "seq"));
        media.addProperty("mediaId", id);
        media.addProperty("data", base64);
        s.add("imMedia", media);
        return id;
    }

    // ---- the school platform's IM endpoints ----

    private static MockResponse imAccount(Exchange x) {
        JsonObject account = x.store.find("imAccounts", "userId", x.userId());
        if (account == null) {
            throw Exchange.fail(404, "IM账号不存在");
        }
        return Exchange.ok(Store.pick(account, "userName", "password"));
    }

    private static JsonObject pending(Store s, int from, int to) {
        for (JsonElement e : s.list("friendApplies")) {
            JsonObject a = e.getAsJsonObject();
            if (Store.num(a, "fromUserId") == from && Store.num(a, "toUserId") == to && Store.num(a, "state") == 0) {
                return a;
            }
        }
        return null;
    }

    private static MockResponse applyFriend(Exchange x) {
        int userId = x.userId();
        JsonObject me = x.store.find("imAccounts", "userId", userId);
        JsonObject target = account(x.store, x.arg("userName"));
        if (me == null || target == null) {
            throw Exchange.fail(404, "用户不存在");
        }
        if (Store.num(target, "userId") == userId) {
            throw Exchange.fail(400, "不能添加自己为好友");
        }
        if (friends(x.store, name(me), name(target))) {
            throw Exchange.fail(400, "对方已经是你的好友");
        }
        if (pending(x.store, userId, Store.num(target, "userId")) != null) {
            throw Exchange.fail(400, "已发送过好友申请，请等待对方同意");
        }
        JsonObject apply = new JsonObject();
        apply.addProperty("applyId", x.store.nextId("friendApplies", "applyId"));
        apply.addProperty("fromUserId", userId);
        apply.addProperty("toUserId", Store.num(target, "userId"));
        apply.addProperty("remark", x.arg("reason") == null ? "" : x.arg("reason"));
        apply.addProperty("state", 0);
        apply.addProperty("gmtCreate", System.currentTimeMillis());
        x.store.add("friendApplies", apply);
        return Exchange.ok(null, "申请已发送");
    }

    private static MockResponse confirmFriendApply(Exchange x) {
        int userId = x.userId();
        JsonObject apply;
        try {
            apply = pending(x.store, Integer.parseInt(String.valueOf(x.arg("friendUid")).trim()), userId);
        } catch (NumberFormatException e) {
            throw Exchange.fail(400, "参数错误: friendUid");
        }
        if (apply == null) {
            throw Exchange.fail(400, "没有待处理的好友申请");
        }
        apply.addProperty("state", 1);
        String me = name(x.store.find("imAccounts", "userId", userId));
        String friend = name(x.store.find("imAccounts", "userId", Store.num(apply, "fromUserId")));
        if (!friends(x.store, me, friend)) {
            JsonObject pair = new JsonObject();
            JsonArray users = new JsonArray();
            users.add(me);
            users.add(friend);
            pair.add("users", users);
            x.store.add("imFriends", pair);
        }
        return Exchange.ok(null, "已同意");
    }

    private static MockResponse topConversation(Exchange x) {
        JsonObject user = x.user();
        String type = x.arg("type");
        String field = "4".equals(type) ? "topGroups" : "3".equals(type) ? "topUsers" : null;
        String state = x.arg("state");
        if (field == null || !("1".equals(state) || "3".equals(state))) {
            throw Exchange.fail(400, "参数错误");
        }
        JsonPrimitive key = "topGroups".equals(field) ? new JsonPrimitive(Long.parseLong(x.arg("gid"))) : new JsonPrimitive(x.arg("userName"));
        JsonArray top = user.has(field) ? user.getAsJsonArray(field) : new JsonArray();
        top.remove(key);
        if ("1".equals(state)) {
            top.add(key);
        }
        user.add(field, top);
        return Exchange.ok(null, "1".equals(state) ? "已置顶" : "已取消置顶");
    }

    private static MockResponse createGroupChat(Exchange x) {
        JsonObject me = x.store.find("imAccounts", "userId", x.userId());
        String groupName = x.arg("groupName");
        if (me == null) {
            throw Exchange.fail(404, "IM账号不存在");
        }
        if (groupName == null || groupName.trim().isEmpty()) {
            throw Exchange.fail(400, "群名称不能为空");
        }
        JsonArray members = new JsonArray();
        members.add(name(me));
        JsonElement ids = x.json().get("memberIds");
        for (JsonElement id : ids != null && ids.isJsonArray() ? ids.getAsJsonArray() : new JsonArray()) {
            JsonObject member = x.store.find("imAccounts", "userId", id.getAsInt());
            if (member == null) {
                throw Exchange.fail(400, "成员不存在: " + id);
            }
            if (!members.contains(new JsonPrimitive(name(member)))) {
                members.add(name(member));
            }
        }
        if (members.size() < 2) {
            throw Exchange.fail(400, "群成员不能少于2个人");
        }
        JsonObject group = new JsonObject();
        long groupId = Math.max(20001, x.store.nextId("imGroups", "groupId"));
        group.addProperty("groupId", groupId);
        group.addProperty("groupName", groupName.trim());
        group.addProperty("description", "");
        group.addProperty("owner", name(me));
        group.addProperty("flag", 0);
        group.add("members", members);
        group.add("keepers", new JsonArray());
        x.store.add("imGroups", group);
        JsonObject data = new JsonObject();
        data.addProperty("groupId", groupId);
        return Exchange.ok(data, "创建成功");
    }

    // ---- the IM service ----

    private static MockResponse login(Exchange x) {
        JsonObject account = account(x.store, x.arg("userName"));
        if (account == null || !Store.str(account, "password").equals(x.arg("password"))) {
            throw Exchange.fail(401, "IM用户名或密码错误");
        }
        JsonObject data = new JsonObject();
        data.addProperty("token", x.store.login(Store.num(account, "userId"), 0));
        data.add("user", profile(x.store, account, account));
        return Exchange.ok(data);
    }

    private static MockResponse user(Exchange x) {
        JsonObject me = me(x);
        JsonObject account = account(x.store, x.param("userName"));
        if (account == null) {
            throw Exchange.fail(404, "用户不存在");
        }
        return Exchange.ok(profile(x.store, account, me));
    }

    private static MockResponse friends(Exchange x) {
        JsonObject me = me(x);
        JsonArray list = new JsonArray();
        for (JsonElement e : x.store.list("imAccounts")) {
            if (friends(x.store, name(me), name(e.getAsJsonObject()))) {
                list.add(profile(x.store, e.getAsJsonObject(), me));
            }
        }
        return Exchange.ok(list);
    }

    private static MockResponse groups(Exchange x) {
        JsonObject me = me(x);
        JsonArray ids = new JsonArray();
        for (JsonElement e : x.store.list("imGroups")) {
            if (Store.contains(e.getAsJsonObject(), "members", name(me))) {
                ids.add(e.getAsJsonObject().get("groupId"));
            }
        }
        return Exchange.ok(ids);
    }

    /** GET: the group; POST: the owner changes its name, notice or avatar. */
    private static MockResponse group(Exchange x) {
        JsonObject me = me(x);
        JsonObject group = groupOf(x.store, x.arg("groupId"));
        groupInfo(x.store, group, me);
        if ("POST".equals(x.request.method)) {
            if (!name(me).equals(Store.str(group, "owner"))) {
                throw Exchange.fail(403, "只有群主可以修改群资料");
            }
            JsonObject change = x.json();
            if (change.has("groupName")) {
                if (change.get("groupName").getAsString().trim().isEmpty()) {
                    throw Exchange.fail(400, "群名称不能为空");
                }
                group.addProperty("groupName", change.get("groupName").getAsString().trim());
            }
            if (change.has("description")) {
                group.addProperty("description", change.get("description").getAsString());
            }
            if (change.has("avatar")) {
                group.addProperty("avatarMediaID", addMedia(x.store, change.get("avatar").getAsString()));
            }
        }
        return Exchange.ok(groupInfo(x.store, group, me));
    }

    private static MockResponse noDisturb(Exchange x) {
        JsonObject me = me(x);
        String field = x.arg("groupId") != null ? "noDisturbGroups" : "noDisturbUsers";
        String key = x.arg("groupId") != null ? x.arg("groupId") : x.arg("userName");
        if ("noDisturbGroups".equals(field)) {
            groupInfo(x.store, groupOf(x.store, key), me);
        } else if (account(x.store, key) == null) {
            throw Exchange.fail(404, "用户不存在");
        }
        JsonArray list = me.has(field) ? me.getAsJsonArray(field) : new JsonArray();
        list.remove(new JsonPrimitive(key));
        if ("1".equals(x.arg("noDisturb"))) {
            list.add(key);
        }
        me.add(field, list);
        return Exchange.ok(null);
    }

    private static MockResponse send(Exchange x) {
        JsonObject me = me(x);
        JsonObject body = x.json();
        String type = x.arg("type");
        String target = x.arg("target");
        if ("group".equals(type)) {
            groupInfo(x.store, groupOf(x.store, target), me);
        } else if (!"single".equals(type) || account(x.store, target) == null) {
            throw Exchange.fail(404, "用户不存在");
        }
        String contentType = x.arg("contentType");
        JsonObject content = body.has("content") && body.get("content").isJsonObject() ? body.getAsJsonObject("content") : new JsonObject();
        content.remove("localPath");
        if ("text".equals(contentType)) {
            if (Store.str(content, "text").trim().isEmpty()) {
                throw Exchange.fail(400, "消息内容不能为空");
            }
        } else if ("image".equals(contentType) || "voice".equals(contentType) || "file".equals(contentType)) {
            if (body.has("media")) {
                content.addProperty("mediaID", addMedia(x.store, body.get("media").getAsString()));
            } else if (x.store.find("imMedia", "mediaId", Store.str(content, "mediaID")) == null) {
                throw Exchange.fail(400, "缺少文件");
            }
        } else {
            throw Exchange.fail(400, "不支持的消息类型");
        }
        JsonObject m = new JsonObject();
        m.addProperty("msgId", x.store.nextId("imMessages", "msgId"));
        m.addProperty("from", name(me));
        m.addProperty("type", type);
        m.addProperty("target", target);
        m.addProperty("contentType", contentType);
        m.add("content", content);
        m.addProperty("time", System.currentTimeMillis());
        m.addProperty("needReceipt", "true".equals(x.arg("needReceipt")));
        m.add("readBy", new JsonArray());
        x.store.add("imMessages", m);
        return Exchange.ok(message(x.store, m, name(me)));
    }

    /** The user's messages newer than "since", the receipts of the user's own, and who they name. */
    private static MockResponse sync(Exchange x) {
        JsonObject me = me(x);
        String name = name(me);
        long since = Long.parseLong(x.param("since") == null ? "0" : x.param("since"));
        JsonArray messages = new JsonArray();
        JsonArray receipts = new JsonArray();
        Map<String, JsonObject> users = new LinkedHashMap<>();
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        users.put(name, profile(x.store, me, me));
        for (JsonElement e : x.store.list("imMessages")) {
            JsonObject m = e.getAsJsonObject();
            if (!involves(x.store, m, name)) {
                continue;
            }
            if (Store.num(m, "msgId") > since) {
                messages.add(message(x.store, m, name));
                for (String u : new String[]{Store.str(m, "from"), "group".equals(Store.str(m, "type")) ? null : Store.str(m, "target")}) {
                    if (u != null && !users.containsKey(u)) {
                        users.put(u, profile(x.store, account(x.store, u), me));
                    }
                }
                if ("group".equals(Store.str(m, "type")) && !groups.containsKey(Store.str(m, "target"))) {
                    groups.put(Store.str(m, "target"), groupInfo(x.store, groupOf(x.store, Store.str(m, "target")), me));
                }
            }
            if (name.equals(Store.str(m, "from")) && m.get("needReceipt").getAsBoolean()) {
                JsonObject receipt = new JsonObject();
                receipt.addProperty("msgId", Store.num(m, "msgId"));
                receipt.addProperty("unreceiptCnt", unreceipt(x.store, m));
                receipts.add(receipt);
            }
        }
        JsonObject data = new JsonObject();
        data.add("messages", messages);
        data.add("receipts", receipts);
        data.add("users", Exchange.GSON.toJsonTree(users.values()));
        data.add("groups", Exchange.GSON.toJsonTree(groups.values()));
        return Exchange.ok(data);
    }

    private static MockResponse read(Exchange x) {
        JsonObject me = me(x);
        JsonElement ids = x.json().get("ids");
        for (JsonElement id : ids != null && ids.isJsonArray() ? ids.getAsJsonArray() : new JsonArray()) {
            JsonObject m = x.store.find("imMessages", "msgId", id.getAsLong());
            if (m != null && involves(x.store, m, name(me)) && !name(me).equals(Store.str(m, "from"))
                    && !Store.contains(m, "readBy", name(me))) {
                m.getAsJsonArray("readBy").add(name(me));
            }
        }
        return Exchange.ok(null);
    }

    private static MockResponse media(Exchange x) {
        me(x);
        JsonObject media = x.store.find("imMedia", "mediaId", x.param("id"));
        if (media == null) {
            throw Exchange.fail(404, "文件不存在");
        }
        return new MockResponse().setResponseCode(200)
                .setHeader("Content-Type", "application/octet-stream")
                .setBody(new Buffer().write(Base64.getDecoder().decode(Store.str(media, "data"))));
    }
}
