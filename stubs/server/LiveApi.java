package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.Map;

import okhttp3.mockwebserver.MockResponse;

/**
 * Stand-in server endpoints of live classes: the live course screens, their web socket, in-live dialogs.
 *
 *  GET  /api/course/getCourseWareInfo     login, courseWareId -> data: course ware detail (timeStamp = now) with
 *                                        the live settings of "liveWares" (notice, isOpenBarrage, isLiveShop, ...)
 *  POST /api/webchat/getAgoraToken        login, json cwId -> data: {token}
 *  PUT  /api/common/activeQuestionnaire   login, json courseWareId,questionnaireId -> the feedback questionnaire
 *                                        of that ware is to be filled by the user (its activeUserIds)
 *  GET  /api/common/findMultipleQuestionaires  login, ids (repeated) -> data: [survey of "liveSurveys" with
 *                                        isQuestion "1" once the user answered it]
 *  GET  /api/common/getFeedbackQuestionnaire  login, courseWareId -> data: {state,courseWareId,questionnaireId}:
 *                                        "1" one to fill, "2" the ware's one not active for the user yet, else "0"
 *  GET  /api/course/getPushWareLiveShopList  courseWareId -> data: [goods pushed in the live]
 *  POST /api/course/popupStudyRemind      login, json courseWareId,remindTime -> data: true (false once done)
 *  POST /api/course/doneStudyRemind       login, json courseWareId,remindTime -> stores it
 *  WS   /api/webchat/student/{courseWareId}  web socket of a live class, room "live/{courseWareId}"
 *  WS   /api/webchat/teacher/{courseWareId}  the teacher's socket of the same room
 *   frames in: login{token}, groupMsg{content}, chatlist, raise, barrage{text,position,color},
 *     checkin{uid}, ping; a teacher's other frames (gag, allow_raise, pushLiveShop, setLiveShop, exam,
 *     survey, ["g",""] closing danmu, ...) go to the room and change its settings, a student's (answersheet,
 *     ...) go to the teachers with its uid;
 *     a teacher's bare gag / allow_raise / lock flips that setting and sends {type,<type>:state,content} to all
 *   frames out: init, login, leave, groupMsg, chatlist, raise, ["f",text,position,color,uid,name,avatar,groupid],
 *     checkin, repeat_login
 *   the room keeps: startcheckin / recheckin open the roll call (recheckin clears the check-ins), exam push /
 *     unpush the exams of init, take_off (sent to that user only) the users sent away
 */
final class LiveApi {

    private LiveApi() {
    }

    static void register(Map<String, StandInServer.Route> r) {
        StandInServer.Route socket = SocketRooms.route("live", new LiveRoom());
        r.put("/api/webchat/student/*", socket);
        r.put("/api/webchat/teacher/*", socket);
        // The live settings of "liveWares" are added to the course ware's detail of the other areas.
        StandInServer.wrap(r, "/api/course/getCourseWareInfo", LiveApi::courseWareInfo);
        r.put("/api/common/getFeedbackQuestionnaire", LiveApi::feedbackQuestionnaire);
        r.put("/api/webchat/getAgoraToken", LiveApi::agoraToken);
        r.put("/api/common/activeQuestionnaire", LiveApi::activeQuestionnaire);
        r.put("/api/common/findMultipleQuestionaires", LiveApi::surveys);
        r.put("/api/course/getPushWareLiveShopList", LiveApi::liveShopList);
        r.put("/api/course/popupStudyRemind", LiveApi::popupStudyRemind);
        r.put("/api/course/doneStudyRemind", LiveApi::doneStudyRemind);
    }

    static JsonObject courseWare(Exchange x, String idName) {
        JsonObject w = x.store.find("courseWares", "courseWareId", x.intArg(idName));
        if (w == null) {
            throw Exchange.fail(404, "课件不存在");
        }
        return w;
    }

    /** The live settings of a course ware: its "liveWares" item (added when it has none). */
    static JsonObject liveWare(Store store, int courseWareId) {
        JsonObject live = store.find("liveWares", "courseWareId", courseWareId);
        if (live == null) {
            live = new JsonObject();
            live.addProperty("courseWareId", courseWareId);
            store.add("liveWares", live);
        }
        return live;
    }

    /** Adds value to (or drops it from) an array field of o. */
    static void mark(JsonObject o, String field, int value, boolean on) {
        JsonArray a = o.has(field) ? o.getAsJsonArray(field) : new JsonArray();
        a.remove(new JsonPrimitive(value));
        if (on) {
            a.add(value);
        }
        o.add(field, a);
    }

    /** The course ware's detail of the other areas with its live settings. */
    private static MockResponse courseWareInfo(Exchange x, StandInServer.Route base) {
        JsonObject w = courseWare(x, "courseWareId");
        MockResponse answer = base.answer(x);
        if (answer.getStatus().indexOf(" 200 ") < 0) {
            return answer;
        }
        JsonObject d = new JsonParser().parse(answer.getBody().readUtf8()).getAsJsonObject().getAsJsonObject("data");
        JsonObject live = x.store.find("liveWares", "courseWareId", Store.num(w, "courseWareId"));
        for (String f : new String[]{"notice", "isOpenBarrage", "isLiveShop", "isTranscoding", "rtcType", "sourceUrl",
                "picSourceUrl", "cameraSourceUrl", "docPlay", "camPlay", "rtcPlay", "httpDocPlay", "docpub", "campub"}) {
            if (live != null && live.has(f)) {
                d.add(f, live.get(f).deepCopy());
            }
        }
        return Exchange.ok(d);
    }

    /**
     * The user's feedback questionnaire left to fill in (one of "feedbackQuestionnaires" whose
     * activeUserIds holds the user and answeredUserIds does not): state "1" with its ware; else
     * state "2" when this course ware has one not active for the user yet; else "0".
     */
    private static MockResponse feedbackQuestionnaire(Exchange x) {
        int userId = x.userId();
        JsonObject d = new JsonObject();
        d.addProperty("state", "0");
        for (JsonElement e : x.store.list("feedbackQuestionnaires")) {
            JsonObject q = e.getAsJsonObject();
            if (Store.contains(q, "answeredUserIds", userId)) {
                continue;
            }
            String state = Store.contains(q, "activeUserIds", userId) ? "1"
                    : Store.str(q, "courseWareId").equals(x.arg("courseWareId")) ? "2" : null;
            if (state != null && !d.get("state").getAsString().equals("1")) {
                d.addProperty("state", state);
                d.addProperty("courseWareId", Store.num(q, "courseWareId"));
                d.addProperty("questionnaireId", Store.num(q, "questionnaireId"));
            }
        }
        return Exchange.ok(d);
    }

    private static MockResponse activeQuestionnaire(Exchange x) {
        int userId = x.userId();
        for (JsonElement e : x.store.list("feedbackQuestionnaires")) {
            JsonObject q = e.getAsJsonObject();
            if (Store.str(q, "questionnaireId").equals(x.arg("questionnaireId"))
                    && Store.str(q, "courseWareId").equals(x.arg("courseWareId"))) {
                mark(q, "activeUserIds", userId, true);
                return Exchange.ok(new JsonPrimitive(true));
            }
        }
        throw Exchange.fail(404, "问卷不存在");
    }

    /** The surveys of the ids pushed in a live class (ListServerysEntity). */
    private static MockResponse surveys(Exchange x) {
        int userId = x.userId();
        String query = "&" + (x.request.query == null ? "" : x.request.query) + "&";
        JsonArray data = new JsonArray();
        for (JsonElement e : x.store.list("liveSurveys")) {
            JsonObject q = e.getAsJsonObject();
            if (query.contains("&ids=" + Store.str(q, "commonQuestionnaireId") + "&")) {
                JsonObject item = Store.pick(q, "commonQuestionnaireId", "title", "questionnaireType", "isDisplayStudentStatistics");
                item.addProperty("gmtOpen", Store.time(q, "gmtOpen"));
                item.addProperty("gmtCreate", Store.time(q, "gmtOpen"));
                item.addProperty("gmtClose", Store.time(q, "gmtClose"));
                item.addProperty("isQuestion", Store.contains(q, "answeredUserIds", userId) ? "1" : "0");
                data.add(item);
            }
        }
        return Exchange.ok(data);
    }

    /** A token of the real-time video channel (the channel itself is the Agora stand-in's). */
    private static MockResponse agoraToken(Exchange x) {
        int userId = x.userId();
        JsonObject w = courseWare(x, "cwId");
        JsonObject d = new JsonObject();
        d.addProperty("token", "agora-" + Store.num(w, "courseWareId") + "-" + userId);
        return Exchange.ok(d);
    }

    /** The goods pushed in a live class (LiveGoodsBean). */
    private static MockResponse liveShopList(Exchange x) {
        JsonObject w = courseWare(x, "courseWareId");
        JsonArray list = new JsonArray();
        for (JsonElement e : x.store.list("liveShops")) {
            JsonObject g = e.getAsJsonObject();
            if (Store.num(g, "courseWareId") == Store.num(w, "courseWareId") && Store.num(g, "pushed") == 1) {
                list.add(Store.pick(g, "shopId", "shopName", "cover", "price", "standardsPrice", "shopType",
                        "shopInfoType", "deadline", "firstLevelScale"));
            }
        }
        JsonObject body = Exchange.envelope(list, "success");
        body.addProperty("success", true);
        return Exchange.json(body);
    }

    private static boolean remindDone(Exchange x, int courseWareId, String remindTime) {
        for (JsonElement e : x.store.list("studyReminds")) {
            JsonObject r = e.getAsJsonObject();
            if (Store.num(r, "userId") == x.userId() && Store.num(r, "courseWareId") == courseWareId
                    && Store.str(r, "remindTime").equals(remindTime)) {
                return true;
            }
        }
        return false;
    }

    /** Whether the reminder at remindTime (s) is still to be shown: false once the user confirmed it. */
    private static MockResponse popupStudyRemind(Exchange x) {
        JsonObject w = courseWare(x, "courseWareId");
        return Exchange.ok(new JsonPrimitive(!remindDone(x, Store.num(w, "courseWareId"), x.arg("remindTime"))));
    }

    private static MockResponse doneStudyRemind(Exchange x) {
        JsonObject w = courseWare(x, "courseWareId");
        JsonObject r = new JsonObject();
        r.addProperty("userId", x.userId());
        r.addProperty("courseWareId", Store.num(w, "courseWareId"));
        r.addProperty("remindTime", x.arg("remindTime"));
        r.addProperty("isLive", x.arg("isLive"));
        x.store.add("studyReminds", r);
        return Exchange.ok(null);
    }

    // ---- the live class web socket ----

    /** The live protocol of a room "live/{courseWareId}" (see the top of this file). */
    static final class LiveRoom implements SocketRooms.Handler {

        @Override
        public void message(SocketRooms.Room room, SocketRooms.Client from, String text) {
            JsonObject m;
            try {
                JsonElement e = new JsonParser().parse(text);
                m = e.isJsonObject() ? e.getAsJsonObject() : null;
            } catch (JsonParseException e) {
                m = null;
            }
            if (m == null) {
                // a teacher's compact frames go to the room as they are; ["g",...] closes its danmu
                if (from.state.containsKey("uid") && teacher(from)) {
                    if (text.startsWith("[\"g\"")) {
                        config(from).addProperty("isOpenBarrage", 0);
                    }
                    room.sendExcept(from, text);
                }
                return;
            }
            String type = Store.str(m, "type");
            if ("login".equals(type)) {
                login(room, from, Store.str(m, "token"));
                return;
            }
            if (!from.state.containsKey("uid")) {
                return;
            }
            switch (type) {
                case "ping":
                case "cameraAvailable":
                    break;
                case "groupMsg":
                    chat(room, from, Store.str(m, "content"));
                    break;
                case "chatlist":
                    JsonObject history = frame("chatlist");
                    JsonArray list = new JsonArray();
                    for (String h : room.history()) {
                        list.add(new JsonParser().parse(h));
                    }
                    history.add("chatlist", from.history(list));
                    from.send(history.toString());
                    break;
                case "raise":
                    raise(room, from);
                    break;
                case "barrage":
                    barrage(room, from, m);
                    break;
                case "checkin":
                    mark(config(from), "checkinList", uid(from), true);
                    JsonObject checkin = frame("checkin");
                    checkin.addProperty("uid", uid(from));
                    room.send(checkin.toString());
                    break;
                default:
                    command(room, from, m, text);
                    break;
            }
        }

        @Override
        public void left(SocketRooms.Room room, SocketRooms.Client client) {
            if (client.state.containsKey("uid")) {
                JsonObject leave = frame("leave");
                leave.addProperty("uid", uid(client));
                leave.addProperty("online_count", online(room));
                room.send(leave.toString());
            }
        }

        private static int uid(SocketRooms.Client c) {
            return (Integer) c.state.get("uid");
        }

        private static int online(SocketRooms.Room room) {
            int n = 0;
            for (SocketRooms.Client c : room.clients()) {
                if (c.state.containsKey("uid")) {
                    n++;
                }
            }
            return n;
        }

        private static JsonObject frame(String type) {
            JsonObject f = new JsonObject();
            f.addProperty("type", type);
            return f;
        }

        /** The room's settings: the course ware's "liveWares" item. */
        private static JsonObject config(SocketRooms.Client c) {
            return liveWare(c.store(), Integer.parseInt(c.room.key()));
        }

        /** The web socket's login: the token's user joins; a second socket of the same user is sent away. */
        private static void login(SocketRooms.Room room, SocketRooms.Client from, String token) {
            Store store = from.store();
            Store.Session session = store.session(token);
            JsonObject user = session == null ? null : store.user(session.userId);
            JsonObject ware = store.find("courseWares", "courseWareId", Integer.parseInt(room.key()));
            if (user == null || ware == null) {
                from.close(4001, "登录已失效");
                return;
            }
            int uid = Store.num(user, "userId");
            for (SocketRooms.Client c : room.clients()) {
                if (c != from && Integer.valueOf(uid).equals(c.state.get("uid"))) {
                    c.state.remove("uid");
                    c.send(frame("repeat_login").toString());
                }
            }
            JsonObject course = store.find("courses", "courseId", Store.num(ware, "courseId"));
            String groupid = Store.num(course, "teacherId") == uid ? "5" : Store.num(user, "userType") == 1 ? "6" : "4";
            from.state.put("uid", uid);
            from.state.put("name", Store.str(user, "realName"));
            from.state.put("avatar", Store.str(user, "headPortrait"));
            from.state.put("groupid", groupid);
            from.state.put("raise", false);
            JsonObject config = config(from);

            JsonObject init = frame("init");
            init.addProperty("online_count", online(room));
            JsonObject info = member(from);
            info.addProperty("is_black_list", Store.contains(config, "blackList", uid));
            info.addProperty("takeoff", Store.contains(config, "takeoffList", uid));
            init.add("userinfo", info);
            JsonArray clients = new JsonArray();
            JsonArray raises = new JsonArray();
            for (SocketRooms.Client c : room.clients()) {
                if (c.state.containsKey("uid")) {
                    clients.add(member(c));
                    if (Boolean.TRUE.equals(c.state.get("raise"))) {
                        raises.add(member(c));
                    }
                }
            }
            init.add("client_list", clients);
            init.add("raise_list", raises);
            init.add("camera_list", new JsonArray());
            init.add("windowInfo", new JsonArray());
            JsonObject roomConfig = new JsonObject();
            roomConfig.addProperty("allow_raise", config.has("allowRaise") && config.get("allowRaise").getAsBoolean());
            roomConfig.addProperty("gag", config.has("gag") && config.get("gag").getAsBoolean());
            roomConfig.addProperty("checkin", config.has("checkin") && config.get("checkin").getAsBoolean());
            roomConfig.addProperty("lock", config.has("lock") && config.get("lock").getAsBoolean());
            roomConfig.addProperty("mute", false);
            roomConfig.addProperty("resolution", "");
            init.add("room_config", roomConfig);
            init.add("exam", config.has("exam") ? config.get("exam").deepCopy() : new JsonArray());
            init.addProperty("is_checkin", Store.contains(config, "checkinList", uid));
            from.send(init.toString());

            JsonObject joined = frame("login");
            joined.addProperty("online_count", online(room));
            joined.add("userinfo", member(from));
            room.sendExcept(from, joined.toString());
        }

        /** A member as the client and raise lists show it. */
        private static JsonObject member(SocketRooms.Client c) {
            JsonObject m = sender(c);
            m.addProperty("raise", Boolean.TRUE.equals(c.state.get("raise")));
            m.addProperty("open_cam", false);
            m.addProperty("open_mic", false);
            m.addProperty("stage", false);
            m.addProperty("draw", false);
            m.addProperty("singleGag", false);
            return m;
        }

        private static JsonObject sender(SocketRooms.Client c) {
            JsonObject u = new JsonObject();
            u.addProperty("uid", uid(c));
            u.addProperty("name", (String) c.state.get("name"));
            u.addProperty("groupid", (String) c.state.get("groupid"));
            u.addProperty("avatar", (String) c.state.get("avatar"));
            return u;
        }

        private static boolean teacher(SocketRooms.Client c) {
            return !"6".equals(c.state.get("groupid"));
        }

        /** A chat message to the whole room (the sender too), kept in the room's history. */
        private static void chat(SocketRooms.Room room, SocketRooms.Client from, String content) {
            JsonObject config = config(from);
            if (content.trim().isEmpty() || !teacher(from) && (config.has("gag") && config.get("gag").getAsBoolean()
                    || Store.contains(config, "blackList", uid(from)))) {
                return;
            }
            JsonObject msg = frame("groupMsg");
            msg.addProperty("content", content);
            msg.addProperty("timestamp", System.currentTimeMillis());
            msg.add("userOnline", sender(from));
            room.keep(msg.toString());
            room.send(msg.toString());
        }

        /** Raising a hand toggles it, while the room allows raising. */
        private static void raise(SocketRooms.Room room, SocketRooms.Client from) {
            JsonObject config = config(from);
            boolean raised = Boolean.TRUE.equals(from.state.get("raise"));
            if (!raised && !(config.has("allowRaise") && config.get("allowRaise").getAsBoolean())) {
                return;
            }
            from.state.put("raise", !raised);
            JsonObject info = new JsonObject();
            info.addProperty("uid", uid(from));
            info.addProperty("name", (String) from.state.get("name"));
            info.addProperty("raise", !raised);
            JsonObject f = frame("raise");
            f.add("userinfo", info);
            room.send(f.toString());
        }

        /** A danmu line to the room, while the course ware has danmu open. */
        private static void barrage(SocketRooms.Room room, SocketRooms.Client from, JsonObject m) {
            if (Store.num(config(from), "isOpenBarrage") != 1 || Store.str(m, "text").trim().isEmpty()) {
                return;
            }
            JsonArray f = new JsonArray();
            f.add("f");
            f.add(Store.str(m, "text"));
            f.add(Store.num(m, "position"));
            f.add(Store.str(m, "color"));
            f.add(uid(from));
            f.add((String) from.state.get("name"));
            f.add((String) from.state.get("avatar"));
            f.add((String) from.state.get("groupid"));
            room.send(f.toString());
        }

        /**
         * Any other frame: a teacher's command goes to the room (and gag, allow_raise, the black
         * list and danmu change the room's settings); a student's answer goes to the teachers.
         */
        private static void command(SocketRooms.Room room, SocketRooms.Client from, JsonObject m, String text) {
            if (!teacher(from)) {
                room.sendToTeachers(m, uid(from), c -> c.state.containsKey("uid") && teacher(c));
                return;
            }
            JsonObject config = config(from);
            String type = Store.str(m, "type");
            String setting = type.equals("allow_raise") ? "allowRaise" : type;
            if ((type.equals("gag") || type.equals("allow_raise") || type.equals("lock")) && !m.has(type)) {
                // the teacher's panel sends a bare switch: the setting flips and the whole room hears its new state
                boolean on = !(config.has(setting) && config.get(setting).getAsBoolean());
                config.addProperty(setting, on);
                JsonObject state = frame(type);
                state.addProperty(type, on);
                if (!type.equals("lock")) {
                    state.addProperty("content", type.equals("gag") ? on ? "老师开启了全员禁言" : "老师解除了全员禁言"
                            : on ? "老师开启了举手功能" : "举手功能已关闭");
                }
                room.send(state.toString());
                return;
            }
            if (type.equals("gag") && m.has("gag")) {
                config.add("gag", m.get("gag"));
            } else if (type.equals("allow_raise") && m.has("allow_raise")) {
                config.add("allowRaise", m.get("allow_raise"));
            } else if (type.equals("add_black_list") || type.equals("del_black_list")) {
                mark(config, "blackList", Store.num(m, "uid"), type.startsWith("add"));
            } else if (type.equals("startcheckin") || type.equals("recheckin")) {
                config.addProperty("checkin", true);
                if (type.equals("recheckin")) {
                    config.add("checkinList", new JsonArray());
                }
            } else if (type.equals("exam") && m.has("examList")) {
                for (JsonElement id : m.getAsJsonArray("examList")) {
                    mark(config, "exam", id.getAsInt(), !"unpush".equals(Store.str(m, "cmd")));
                }
            } else if (type.equals("pushLiveShop")) {
                JsonObject goods = from.store().find("liveShops", "shopId", Store.num(m, "shopId"));
                if (goods != null) {
                    goods.addProperty("pushed", "1".equals(Store.str(m, "operationType")) ? 1 : 0);
                }
            } else if (type.equals("setLiveShop")) {
                config.addProperty("isLiveShop", Store.num(m, "isLiveShop"));
            } else if (type.equals("take_off")) {
                mark(config, "takeoffList", Store.num(m, "uid"), true);
                for (SocketRooms.Client c : room.clients()) {
                    if (Integer.valueOf(Store.num(m, "uid")).equals(c.state.get("uid"))) {
                        c.send(text);
                    }
                }
                return;
            }
            room.sendExcept(from, text);
        }
    }
}
