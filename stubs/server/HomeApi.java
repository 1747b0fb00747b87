package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;

/** Stand-in server endpoints of the main screen and its tabs: learning, elective, messages, me. */
final class HomeApi {

    private HomeApi() {
    }

    static void register(Map<String, StandInServer.Route> r) {
        r.put("/api/common/getUserUnreadNoticeCount", HomeApi::unreadNoticeCount);
        r.put("/api/common/loginQuestion", HomeApi::loginQuestion);
        r.put("/api/school/getOpenAnswer", HomeApi::openAnswer);
        r.put("/api/course/newCourseWare", HomeApi::newCourseWare);
        r.put("/api/score/listAllSignIn", HomeApi::signIns);
        r.put("/api/score/signIn", HomeApi::signIn);
        r.put("/api/course/getClassifyList", HomeApi::classifyList);
        r.put("/api/course/getAllCourseSelectionList", HomeApi::courseSelectionList);
        r.put("/api/order/shoppingCartList", HomeApi::shoppingCart);
        r.put("/api/user/im/myApplierList", HomeApi::applierList);
        r.put("/api/user/im/userTopConversation", HomeApi::topConversation);
    }

    /** True when a notice is for this user (no "toUserIds" = for everyone of its school). */
    static boolean noticeFor(JsonObject notice, int userId) {
        return !notice.has("toUserIds") || notice.get("toUserIds").isJsonNull()
                || Store.contains(notice, "toUserIds", userId);
    }

    /** The page of all asked for by currentPage (from 1) and pageSize (default 10). */
    static <T> List<T> page(Exchange x, List<T> all) {
        int page = Math.max(1, x.intParam("currentPage", 1));
        int size = Math.max(1, x.intParam("pageSize", 10));
        int from = (int) Math.min(all.size(), (long) (page - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    /** {total,currentPage,pageSize,list}. */
    static JsonObject pageData(Exchange x, int total, JsonArray list) {
        JsonObject data = new JsonObject();
        data.addProperty("total", total);
        data.addProperty("currentPage", Math.max(1, x.intParam("currentPage", 1)));
        data.addProperty("pageSize", Math.max(1, x.intParam("pageSize", 10)));
        data.add("list", list);
        return data;
    }

    private static MockResponse unreadNoticeCount(Exchange x) {
        int userId = x.userId();
        int schoolId = x.schoolId();
        int count = 0;
        for (JsonElement e : x.store.list("notices")) {
            JsonObject n = e.getAsJsonObject();
            if (Store.num(n, "schoolId") == schoolId && noticeFor(n, userId) && !Store.contains(n, "readUserIds", userId)) {
                count++;
            }
        }
        return Exchange.text(String.valueOf(count), "text/plain");
    }

    /** The school's login questionnaire this user has not answered yet (data null when none). */
    private static MockResponse loginQuestion(Exchange x) {
        int userId = x.userId();
        for (JsonElement e : x.store.list("questionnaires")) {
            JsonObject q = e.getAsJsonObject();
            if (Store.num(q, "schoolId") == x.schoolId() && q.has("loginPopup") && q.get("loginPopup").getAsBoolean()
                    && !Store.contains(q, "answeredUserIds", userId)) {
                JsonObject data = new JsonObject();
                data.addProperty("commonQuestionnaireId", Store.str(q, "questionnaireId"));
                data.addProperty("title", Store.str(q, "title"));
                return Exchange.ok(data);
            }
        }
        return Exchange.ok(null);
    }

    /** Whether the school has questions-and-answers open: plain "1" or "0". */
    private static MockResponse openAnswer(Exchange x) {
        return Exchange.text(Store.num(x.school(), "openAnswer") == 1 ? "1" : "0", "text/plain");
    }

    /**
     * The user's course wares at this school (ShopApi.ownsWare): those starting on "date" (yyyy-MM-dd),
     * or without a date those not ended yet; by start time.
     */
    private static MockResponse newCourseWare(Exchange x) {
        int schoolId = x.schoolId();
        String date = x.param("date");
        if (date != null && !date.trim().isEmpty()) {
            try {
                date = Store.day(new SimpleDateFormat("yyyy-MM-dd").parse(date.trim()).getTime());
            } catch (ParseException e) {
                throw Exchange.fail(400, "参数错误: date");
            }
        } else {
            date = null;
        }
        long now = System.currentTimeMillis();
        List<JsonObject> wares = new ArrayList<>();
        for (JsonElement e : x.store.list("courseWares")) {
            JsonObject w = e.getAsJsonObject();
            JsonObject course = x.store.find("courses", "courseId", Store.num(w, "courseId"));
            if (course == null || Store.num(course, "schoolId") != schoolId || !ShopApi.ownsWare(x, w)) {
                continue;
            }
            if (date != null ? !Store.day(Store.time(w, "startTime")).equals(date) : Store.time(w, "endTime") < now) {
                continue;
            }
            wares.add(w);
        }
        Collections.sort(wares, Comparator.comparingLong(w -> Store.time(w, "startTime")));
        JsonArray list = new JsonArray();
        for (JsonObject w : page(x, wares)) {
            list.add(courseWareItem(x.store, w, now));
        }
        return Exchange.ok(pageData(x, wares.size(), list));
    }

    /** A course ware as the course lists show it (newCourseWareEntity.DataBean.ListBean). */
    static JsonObject courseWareItem(Store store, JsonObject w, long now) {
        JsonObject course = store.find("courses", "courseId", Store.num(w, "courseId"));
        JsonObject item = Store.pick(w, "courseWareId", "courseId", "courseWareName", "courseWareType", "allowBackView");
        long start = Store.time(w, "startTime");
        long end = Store.time(w, "endTime");
        item.addProperty("courseName", Store.str(course, "courseName"));
        item.addProperty("realName", Store.str(store.user(Store.num(course, "teacherId")), "realName"));
        item.addProperty("startTimeStamp", start);
        item.addProperty("endTimeStamp", end);
        // 1 = in class, 2 = not started, 3 = ended
        item.addProperty("startState", now < start ? 2 : now < end ? 1 : 3);
        return item;
    }

    private static List<Long> signTimes(Exchange x) {
        int userId = x.userId();
        List<Long> times = new ArrayList<>();
        for (JsonElement e : x.store.list("signIns")) {
            JsonObject s = e.getAsJsonObject();
            if (Store.num(s, "userId") == userId && Store.num(s, "schoolId") == x.schoolId()) {
                times.add(Store.time(s, "time"));
            }
        }
        Collections.sort(times);
        return times;
    }

    /**
     * The days the user signed in at this school (ms of each day's start, oldest first: the app
     * counts a run of days by whole-day steps), as a bare array: the app reads it as text.
     */
    private static MockResponse signIns(Exchange x) {
        JsonArray data = new JsonArray();
        for (long t : signTimes(x)) {
            try {
                data.add(new SimpleDateFormat("yyyy-MM-dd").parse(Store.day(t)).getTime());
            } catch (ParseException e) {
                throw new IllegalStateException(e);
            }
        }
        return Exchange.text(data.toString(), "application/json");
    }

    /** Signs the user in for today (once a day). */
    private static MockResponse signIn(Exchange x) {
        long now = System.currentTimeMillis();
        for (long t : signTimes(x)) {
            if (Store.day(t).equals(Store.day(now))) {
                throw Exchange.fail(400, "今天已签到");
            }
        }
        JsonObject s = new JsonObject();
        s.addProperty("userId", x.userId());
        s.addProperty("schoolId", x.schoolId());
        s.addProperty("time", now);
        x.store.add("signIns", s);
        return Exchange.ok(new JsonPrimitive(now), "签到成功");
    }

    /** The school's course classifies: top ones (parentId 0) with their children. */
    private static MockResponse classifyList(Exchange x) {
        int schoolId = x.schoolId();
        JsonArray data = new JsonArray();
        for (JsonObject main : classifies(x, schoolId, 0)) {
            JsonObject item = Store.pick(main, "courseClassifyId", "classifyName");
            JsonArray children = new JsonArray();
            for (JsonObject child : classifies(x, schoolId, Store.num(main, "courseClassifyId"))) {
                children.add(Store.pick(child, "courseClassifyId", "classifyName"));
            }
            item.add("children", children);
            data.add(item);
        }
        return Exchange.ok(data);
    }

    private static List<JsonObject> classifies(Exchange x, int schoolId, int parentId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : x.store.list("classifies")) {
            JsonObject c = e.getAsJsonObject();
            if (Store.num(c, "schoolId") == schoolId && Store.num(c, "parentId") == parentId) {
                list.add(c);
            }
        }
        return list;
    }

    /**
     * The school's courses, filtered by mainClassify/childClassify and a word of the name
     * (condition), sorted by sortType (1 = default, 2 = most students first, 9 = cheapest first),
     * paged, and grouped by top classify.
     */
    private static MockResponse courseSelectionList(Exchange x) {
        int schoolId = x.schoolId();
        String main = x.param("mainClassify");
        String child = x.param("childClassify");
        String word = x.param("condition");
        List<JsonObject> courses = new ArrayList<>();
        for (JsonElement e : x.store.list("courses")) {
            JsonObject c = e.getAsJsonObject();
            if (Store.num(c, "schoolId") == schoolId
                    && (main == null || main.isEmpty() || main.equals(Store.str(c, "classifyId")))
                    && (child == null || child.isEmpty() || child.equals(Store.str(c, "childClassifyId")))
                    && (word == null || Store.str(c, "courseName").contains(word))) {
                courses.add(c);
            }
        }
        String sort = x.param("sortType");
        if ("2".equals(sort)) {
            Collections.sort(courses, Comparator.comparingInt((JsonObject c) -> -students(x, Store.num(c, "courseId"))));
        } else if ("9".equals(sort)) {
            Collections.sort(courses, Comparator.comparingInt((JsonObject c) -> Store.num(c, "price")));
        } else {
            Collections.sort(courses, Comparator.comparingInt((JsonObject c) -> Store.num(c, "courseId")));
        }
        List<JsonObject> page = page(x, courses);
        JsonArray groups = new JsonArray();
        for (JsonObject classify : classifies(x, schoolId, 0)) {
            JsonArray courseList = new JsonArray();
            for (JsonObject c : page) {
                if (Store.num(c, "classifyId") == Store.num(classify, "courseClassifyId")) {
                    JsonObject item = Store.pick(c, "courseId", "courseName", "introduce", "courseType", "cover", "price");
                    item.addProperty("courseClassifyId", Store.num(c, "classifyId"));
                    courseList.add(item);
                }
            }
            if (courseList.size() > 0) {
                JsonObject group = Store.pick(classify, "courseClassifyId", "classifyName");
                group.add("courseList", courseList);
                groups.add(group);
            }
        }
        return Exchange.ok(pageData(x, courses.size(), groups));
    }

    /** How many users have the course. */
    static int students(Exchange x, int courseId) {
        int n = 0;
        for (JsonElement e : x.store.list("users")) {
            if (Store.contains(e.getAsJsonObject(), "courseIds", courseId)) {
                n++;
            }
        }
        return n;
    }

    /** The user's cart: {shoppingCart: JSON text of its items, "" when empty}. */
    private static MockResponse shoppingCart(Exchange x) {
        JsonObject user = x.user();
        JsonArray cart = user.has("shoppingCart") ? user.getAsJsonArray("shoppingCart") : new JsonArray();
        JsonObject data = new JsonObject();
        data.addProperty("shoppingCart", cart.size() == 0 ? "" : Exchange.GSON.toJson(cart));
        return Exchange.ok(data);
    }

    /** Friend requests to the user still waiting for an answer (state 0). */
    private static MockResponse applierList(Exchange x) {
        int userId = x.userId();
        JsonArray list = new JsonArray();
        for (JsonElement e : x.store.list("friendApplies")) {
            JsonObject a = e.getAsJsonObject();
            if (Store.num(a, "toUserId") == userId && Store.num(a, "state") == 0) {
                JsonObject item = Store.pick(a, "applyId", "fromUserId", "remark", "state");
                item.addProperty("gmtCreate", Store.time(a, "gmtCreate"));
                JsonObject from = x.store.user(Store.num(a, "fromUserId"));
                for (String f : new String[]{"loginName", "realName", "nickname", "headPortrait"}) {
                    item.addProperty(f, Store.str(from, f));
                }
                list.add(item);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("total", list.size());
        data.add("list", list);
        return Exchange.ok(data);
    }

    /** The user's pinned conversations: group ids and user names. */
    private static MockResponse topConversation(Exchange x) {
        JsonObject user = x.user();
        JsonObject data = new JsonObject();
        data.add("groupTop", user.has("topGroups") ? user.get("topGroups").deepCopy() : new JsonArray());
        data.add("userTop", user.has("topUsers") ? user.get("topUsers").deepCopy() : new JsonArray());
        return Exchange.ok(data);
    }
}
