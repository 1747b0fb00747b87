package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.util.Map;
import java.util.UUID;

import okhttp3.mockwebserver.MockResponse;

/**
 * Stand-in server endpoints of small classes and real-time video: small-group class, double-teacher room, video chat.
 *
 *  WS   /api/webchat/smallclass/{courseWareId}  web socket of a small class (both forms, the double-teacher
 *        room and the small-class page), room "smallclass/{courseWareId}"; a client sends -> the server answers:
 *        login {token}           -> init {userinfo,client_list,room_config,windowInfo,online_count} to it and
 *                                   login {userinfo,online_count} to the others; a token of no login, or of a
 *                                   user outside the course, is closed (4001); a second login of a user sends
 *                                   repeat_login to the first socket
 *        groupMsg {content}      -> groupMsg {content,timestamp,userOnline} to all, kept in the class's "chat"
 *                                   (not while the room or the sender is gagged)
 *        chatlist                -> chatlist {chatlist: the messages kept before its socket opened} to it
 *        raise                   -> raise {uid,action: raise|cancel} to all (each raise toggles)
 *        userEquip {mic|cam}     -> singlefunction {uid,openMic|openCam} to all
 *        answersheet {answer}    -> answersheet {answer,uid} to the teachers of the room
 *        the course's teacher only (groupid "5"; students are "6"):
 *        singlefunction {uid,stage|draw|openMic|openCam|singleGag|trophy} -> applied to that user, to all
 *        closeAllMic {mute}, gag {gag,content}, resolution_ratio {resolution} -> applied to the room, to all
 *        allStepDown             -> every student off the stage, to all
 *        take_off {uid}          -> take_off to that user, whose socket is then closed
 *        answersheetinfo, winEnable -> to all
 *        a socket closing        -> leave {uid,online_count} to the others
 *  POST /api/webchat/generateUserToken  login, json channelId -> data: {channelId,userId,token}
 *                                       (kept in "chatUserTokens")
 *  Data: "smallClasses" [{courseWareId, roomConfig, windowInfo, stageUserIds, chat}]; a course ware without
 *  one gets the defaults of the first.
 */
final class SmallClassApi {

    private static final String USER = "user";
    private static final String[] TEACHER_ONLY = {"singlefunction", "closeAllMic", "gag", "resolution_ratio",
            "allStepDown", "take_off", "answersheetinfo", "winEnable"};

    private SmallClassApi() {
    }

    static void register(Map<String, StandInServer.Route> r) {
        r.put("/api/webchat/smallclass/*", SocketRooms.route("smallclass", new Classroom()));
        r.put("/api/webchat/generateUserToken", SmallClassApi::chatUserToken);
    }

    /** The course of a course ware, or null. */
    static JsonObject courseOf(Store store, int courseWareId) {
        JsonObject ware = store.find("courseWares", "courseWareId", courseWareId);
        return ware == null ? null : store.find("courses", "courseId", Store.num(ware, "courseId"));
    }

    static boolean teaches(JsonObject course, int userId) {
        return Store.num(course, "teacherId") == userId;
    }

    /** The small class data of a course ware (made from the first one's defaults when it has none). */
    static JsonObject smallClass(Store store, int courseWareId) {
        JsonObject c = store.find("smallClasses", "courseWareId", courseWareId);
        if (c == null) {
            JsonObject defaults = store.list("smallClasses").get(0).getAsJsonObject();
            c = new JsonObject();
            c.addProperty("courseWareId", courseWareId);
            c.add("roomConfig", defaults.get("roomConfig").deepCopy());
            c.add("windowInfo", defaults.get("windowInfo").deepCopy());
            c.add("stageUserIds", new JsonArray());
            c.add("chat", new JsonArray());
            store.add("smallClasses", c);
        }
        return c;
    }

    /** The web socket protocol of a small class room. */
    static final class Classroom implements SocketRooms.Handler {

        @Override
        public void message(SocketRooms.Room room, SocketRooms.Client from, String text) {
            JsonObject m;
            try {
                m = new JsonParser().parse(text).getAsJsonObject();
            } catch (JsonParseException | IllegalStateException e) {
                return;
            }
            String type = Store.str(m, "type");
            JsonObject me = (JsonObject) from.state.get(USER);
            if ("login".equals(type)) {
                login(room, from, Store.str(m, "token"));
                return;
            }
            if (me == null) {
                return;
            }
            boolean teacher = "5".equals(Store.str(me, "groupid"));
            for (String t : TEACHER_ONLY) {
                if (t.equals(type) && !teacher) {
                    return;
                }
            }
            JsonObject config = smallClass(from.store(), Integer.parseInt(room.key())).getAsJsonObject("roomConfig");
            switch (type) {
                case "groupMsg":
                    if (!teacher && (bool(config, "gag") || bool(me, "singleGag"))) {
                        return;
                    }
                    JsonObject msg = new JsonObject();
                    msg.addProperty("type", "groupMsg");
                    msg.addProperty("content", Store.str(m, "content"));
                    msg.addProperty("timestamp", System.currentTimeMillis());
                    msg.add("userOnline", Store.pick(me, "uid", "name", "avatar", "groupid"));
                    smallClass(from.store(), Integer.parseInt(room.key())).getAsJsonArray("chat").add(msg);
                    room.send(msg.toString());
                    break;
                case "chatlist":
                    JsonObject list = new JsonObject();
                    list.addProperty("type", "chatlist");
                    JsonArray chat = smallClass(from.store(), Integer.parseInt(room.key())).getAsJsonArray("chat");
                    list.add("chatlist", from.history(chat));
                    from.send(list.toString());
                    break;
                case "raise":
                    boolean raise = !bool(me, "raise");
                    me.addProperty("raise", raise);
                    JsonObject hand = new JsonObject();
                    hand.addProperty("type", "raise");
                    hand.addProperty("uid", Store.num(me, "uid"));
                    hand.addProperty("action", raise ? "raise" : "cancel");
                    room.send(hand.toString());
                    break;
                case "userEquip":
                    JsonObject state = new JsonObject();
                    state.addProperty("type", "singlefunction");
                    state.addProperty("uid", String.valueOf(Store.num(me, "uid")));
                    if (m.has("mic")) {
                        me.addProperty("open_mic", bool(m, "mic"));
                        state.addProperty("openMic", bool(m, "mic"));
                    }
                    if (m.has("cam")) {
                        me.addProperty("open_cam", bool(m, "cam"));
                        state.addProperty("openCam", bool(m, "cam"));
                    }
                    room.send(state.toString());
                    break;
                case "answersheet":
                    room.sendToTeachers(m, Store.num(me, "uid"),
                            c -> "5".equals(Store.str((JsonObject) c.state.get(USER), "groupid")));
                    break;
                case "singlefunction":
                    JsonObject target = userOf(room, Store.num(m, "uid"));
                    if (target == null) {
                        return;
                    }
                    apply(m, "stage", target, "stage");
                    apply(m, "draw", target, "draw");
                    apply(m, "openMic", target, "open_mic");
                    apply(m, "openCam", target, "open_cam");
                    apply(m, "singleGag", target, "singleGag");
                    if (m.has("trophy")) {
                        target.addProperty("trophyNum", Store.num(target, "trophyNum") + (bool(m, "trophy") ? 1 : -1));
                    }
                    room.send(text);
                    break;
                case "closeAllMic":
                    apply(m, "mute", config, "mute");
                    room.send(text);
                    break;
                case "gag":
                    apply(m, "gag", config, "gag");
                    room.send(text);
                    break;
                case "resolution_ratio":
                    config.addProperty("resolution", Store.str(m, "resolution"));
                    room.send(text);
                    break;
                case "allStepDown":
                    for (SocketRooms.Client c : room.clients()) {
                        JsonObject u = (JsonObject) c.state.get(USER);
                        if (u != null && !"5".equals(Store.str(u, "groupid"))) {
                            u.addProperty("stage", false);
                        }
                    }
                    room.send(text);
                    break;
                case "take_off":
                    for (SocketRooms.Client c : room.clients()) {
                        JsonObject u = (JsonObject) c.state.get(USER);
                        if (u != null && Store.num(u, "uid") == Store.num(m, "uid")) {
                            c.send("{\"type\":\"take_off\"}");
                            c.close(1000, "take_off");
                        }
                    }
                    break;
                case "answersheetinfo":
                case "winEnable":
                    room.send(text);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void left(SocketRooms.Room room, SocketRooms.Client client) {
            JsonObject me = (JsonObject) client.state.get(USER);
            if (me == null) {
                return;
            }
            JsonObject leave = new JsonObject();
            leave.addProperty("type", "leave");
            leave.addProperty("uid", Store.num(me, "uid"));
            leave.addProperty("online_count", online(room));
            room.send(leave.toString());
        }

        /** A login frame: the user of the token joins the class, if the course is theirs. */
        private void login(SocketRooms.Room room, SocketRooms.Client client, String token) {
            Store store = client.store();
            Store.Session session = store.session(token);
            JsonObject user = session == null ? null : store.user(session.userId);
            int courseWareId = Integer.parseInt(room.key());
            JsonObject course = courseOf(store, courseWareId);
            if (user == null || course == null || Store.num(course, "schoolId") != session.schoolId
                    || !(teaches(course, session.userId) || Store.contains(user, "courseIds", Store.num(course, "courseId")))) {
                client.close(4001, "登录已失效或未报名此课程");
                return;
            }
            JsonObject klass = smallClass(store, courseWareId);
            JsonObject config = klass.getAsJsonObject("roomConfig");
            boolean teacher = teaches(course, session.userId);
            boolean stage = teacher || Store.contains(klass, "stageUserIds", session.userId);
            JsonObject me = new JsonObject();
            me.addProperty("uid", session.userId);
            me.addProperty("name", Store.str(user, "realName"));
            me.addProperty("avatar", Store.str(user, "headPortrait"));
            me.addProperty("groupid", teacher ? "5" : "6");
            me.addProperty("stage", stage);
            me.addProperty("draw", teacher);
            me.addProperty("open_cam", stage);
            me.addProperty("open_mic", stage && (teacher || !bool(config, "mute")));
            me.addProperty("raise", false);
            me.addProperty("singleGag", false);
            me.addProperty("is_black_list", false);
            me.addProperty("takeoff", false);
            me.addProperty("trophyNum", 0);
            for (SocketRooms.Client c : room.clients()) {
                JsonObject u = (JsonObject) c.state.get(USER);
                if (c != client && u != null && Store.num(u, "uid") == session.userId) {
                    c.send("{\"type\":\"repeat_login\"}");
                    c.state.remove(USER);
                }
            }
            client.state.put(USER, me);

            JsonArray clients = new JsonArray();
            for (SocketRooms.Client c : room.clients()) {
                JsonObject u = (JsonObject) c.state.get(USER);
                if (u != null) {
                    clients.add(u);
                }
            }
            JsonObject init = new JsonObject();
            init.addProperty("type", "init");
            init.add("userinfo", me);
            init.add("client_list", clients);
            init.add("room_config", config);
            init.add("windowInfo", klass.get("windowInfo"));
            init.addProperty("online_count", online(room));
            client.send(init.toString());

            JsonObject joined = new JsonObject();
            joined.addProperty("type", "login");
            joined.add("userinfo", Store.pick(me, "uid", "name", "avatar", "groupid"));
            joined.addProperty("online_count", online(room));
            room.sendExcept(client, joined.toString());
        }

        private static JsonObject userOf(SocketRooms.Room room, int uid) {
            for (SocketRooms.Client c : room.clients()) {
                JsonObject u = (JsonObject) c.state.get(USER);
                if (u != null && Store.num(u, "uid") == uid) {
                    return u;
                }
            }
            return null;
        }

        private static int online(SocketRooms.Room room) {
            int n = 0;
            for (SocketRooms.Client c : room.clients()) {
                if (c.state.containsKey(USER)) {
                    n++;
                }
            }
            return n;
        }

        private static void apply(JsonObject m, String key, JsonObject to, String field) {
            if (m.has(key)) {
                to.addProperty(field, bool(m, key));
            }
        }
    }

    static boolean bool(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e != null && e.isJsonPrimitive() && e.getAsBoolean();
    }

    /** A chat user token of the user for a channel. */
    private static MockResponse chatUserToken(Exchange x) {
        int userId = x.userId();
        String channelId = x.arg("channelId");
        if (channelId == null || channelId.trim().isEmpty()) {
            throw Exchange.fail(400, "参数错误: channelId");
        }
        JsonObject issued = new JsonObject();
        issued.addProperty("channelId", channelId.trim());
        issued.addProperty("userId", userId);
        issued.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        x.store.add("chatUserTokens", issued);
        return Exchange.ok(issued);
    }
}
