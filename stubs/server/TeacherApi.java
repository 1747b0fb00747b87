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

/*
 * Stand-in server endpoints of the teacher side: teaching tab, course-ware publishing, the teacher's live room, teacher pages.
 *
 * Endpoints (path -> answer; "login" = needs the token of this school; "teacher" = a course the user teaches):
 *  GET  /api/course/teacherNewCourse     login, currentPage,pageSize -> data: {total,list} of the course wares of
 *                                        the user's courses not ended yet, by start time; startState 1 = in class,
 *                                        2 = later today, 4 = on a later day
 *  GET  /api/course/getCourseList        login, currentPage,pageSize -> data: {total,list} of the courses the user
 *                                        teaches at this school, with course-ware and student counts
 *  GET  /api/user/getTotalById           login -> data: {balance} = the course wares of the user's courses (taught
 *                                        or learnt) that have ended
 *  GET  /api/course/getDirectoryList     login, courseId -> data: [{courseDirectoryId,directoryName}]
 *  GET  /api/course/getCourseWareList    login, courseId (teacher), currentPage,pageSize -> data: {total,list} of
 *                                        its directories with their course wares (403 for another's course)
 *  POST /api/course/addCourseWare        login, json courseId (teacher), courseDirectoryId (of the course),
 *                                        courseWareName, courseWareType, gmtCourseStart ("yyyy-MM-dd HH:mm"),
 *                                        liveLength (s), introduce, detail, cover, price, allowBackView
 *                                        -> data: {courseWareId}; the ware is stored in "courseWares" (its
 *                                        introduce, detail and cover in "wareDetails") and listed in its
 *                                        directory of "courseDirectories" (400 for a missing name, directory,
 *                                        start or length)
 *  GET  /api/course/getCourseWareById    login, courseWareId -> data: the ware as the edit form reads it
 *  PUT  /api/course/editCourseWare       login, json courseWareId (the user's), the fields of addCourseWare
 *                                        -> data: true; the ware is changed (and moved to its new directory)
 *  GET  /api/webchat/liveInfo            login, courseWareId (the user's) -> data: the addresses of the live room's
 *                                        teacher pages on this school's host (answersheet, ask, attachment_push,
 *                                        checkin, exam, survey_push)
 */
final class TeacherApi {

    private TeacherApi() {
    }

    static void register(Map<String, StandInServer.Route> r) {
        r.put("/api/course/teacherNewCourse", TeacherApi::teacherNewCourse);
        r.put("/api/course/getCourseList", TeacherApi::courseList);
        r.put("/api/user/getTotalById", TeacherApi::totalById);
        r.put("/api/course/getDirectoryList", TeacherApi::directoryList);
        r.put("/api/course/getCourseWareList", TeacherApi::courseWareList);
        r.put("/api/course/addCourseWare", TeacherApi::addCourseWare);
        r.put("/api/course/getCourseWareById", TeacherApi::courseWareById);
        r.put("/api/course/editCourseWare", TeacherApi::editCourseWare);
        r.put("/api/webchat/liveInfo", TeacherApi::liveInfo);
    }

    /** The courses of this school the user teaches, by id. */
    private static List<JsonObject> taughtCourses(Exchange x) {
        int userId = x.userId();
        List<JsonObject> courses = new ArrayList<>();
        for (JsonElement e : x.store.list("courses")) {
            JsonObject c = e.getAsJsonObject();
            if (Store.num(c, "schoolId") == x.schoolId() && Store.num(c, "teacherId") == userId) {
                courses.add(c);
            }
        }
        Collections.sort(courses, Comparator.comparingInt((JsonObject c) -> Store.num(c, "courseId")));
        return courses;
    }

    /** A course of this school the user teaches, else 403 (404 when there is none). */
    private static JsonObject taughtCourse(Exchange x, String courseId) {
        JsonObject course = x.store.find("courses", "courseId", courseId);
        if (course == null || Store.num(course, "schoolId") != x.schoolId()) {
            throw Exchange.fail(404, "课程不存在");
        }
        if (Store.num(course, "teacherId") != x.userId()) {
            throw Exchange.fail(403, "无权管理该课程");
        }
        return course;
    }

    private static List<JsonObject> waresOf(Exchange x, int courseId) {
        return x.store.itemsWith("courseWares", "courseId", courseId);
    }

    /** The owner of a course ware: its own userId, else its course's teacher. */
    static int owner(Store store, JsonObject ware) {
        if (Store.num(ware, "userId") != 0) {
            return Store.num(ware, "userId");
        }
        return Store.num(store.find("courses", "courseId", Store.num(ware, "courseId")), "teacherId");
    }

    private static MockResponse teacherNewCourse(Exchange x) {
        long now = System.currentTimeMillis();
        List<JsonObject> wares = new ArrayList<>();
        for (JsonObject c : taughtCourses(x)) {
            for (JsonObject w : waresOf(x, Store.num(c, "courseId"))) {
                if (Store.time(w, "endTime") >= now) {
                    wares.add(w);
                }
            }
        }
        Collections.sort(wares, Comparator.comparingLong(w -> Store.time(w, "startTime")));
        JsonArray list = new JsonArray();
        for (JsonObject w : HomeApi.page(x, wares)) {
            JsonObject item = Store.pick(w, "courseWareId", "courseId", "courseWareName", "courseWareType");
            long start = Store.time(w, "startTime");
            item.addProperty("realName", Store.str(x.store.user(owner(x.store, w)), "realName"));
            item.addProperty("userId", owner(x.store, w));
            item.addProperty("startTimeStamp", start);
            item.addProperty("startState", start <= now ? 1 : Store.day(start).equals(Store.day(now)) ? 2 : 4);
            list.add(item);
        }
        return Exchange.ok(HomeApi.pageData(x, wares.size(), list));
    }

    private static MockResponse courseList(Exchange x) {
        List<JsonObject> courses = taughtCourses(x);
        JsonArray list = new JsonArray();
        for (JsonObject c : HomeApi.page(x, courses)) {
            JsonObject item = Store.pick(c, "courseId", "courseName", "courseType", "cover", "introduce", "price");
            item.addProperty("coursewareCount", waresOf(x, Store.num(c, "courseId")).size());
            item.addProperty("popularityCount", HomeApi.students(x, Store.num(c, "courseId")));
            item.add("teacherList", teachers(x, c));
            list.add(item);
        }
        return Exchange.ok(HomeApi.pageData(x, courses.size(), list));
    }

    /** A course's teachers as its lists show them: [{headPortrait}]. */
    static JsonArray teachers(Exchange x, JsonObject course) {
        JsonArray teachers = new JsonArray();
        teachers.add(Store.pick(x.store.user(Store.num(course, "teacherId")), "headPortrait"));
        return teachers;
    }

    private static MockResponse totalById(Exchange x) {
        JsonObject user = x.user();
        long now = System.currentTimeMillis();
        int ended = 0;
        for (JsonElement e : x.store.list("courses")) {
            JsonObject c = e.getAsJsonObject();
            int courseId = Store.num(c, "courseId");
            if (Store.num(c, "schoolId") == x.schoolId() && (Store.num(c, "teacherId") == Store.num(user, "userId")
                    || Store.contains(user, "courseIds", courseId))) {
                for (JsonObject w : waresOf(x, courseId)) {
                    if (Store.time(w, "endTime") < now) {
                        ended++;
                    }
                }
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("balance", ended);
        return Exchange.ok(data);
    }

    private static List<JsonObject> directories(Exchange x, int courseId) {
        return x.store.itemsWith("courseDirectories", "courseId", courseId);
    }

    private static MockResponse directoryList(Exchange x) {
        x.user();
        JsonObject course = x.store.find("courses", "courseId", x.param("courseId"));
        if (course == null || Store.num(course, "schoolId") != x.schoolId()) {
            throw Exchange.fail(404, "课程不存在");
        }
        JsonArray data = new JsonArray();
        for (JsonObject d : directories(x, Store.num(course, "courseId"))) {
            data.add(Store.pick(d, "courseDirectoryId", "directoryName"));
        }
        return Exchange.ok(data);
    }

    private static MockResponse courseWareList(Exchange x) {
        JsonObject course = taughtCourse(x, x.param("courseId"));
        int userId = x.userId();
        long now = System.currentTimeMillis();
        List<JsonObject> dirs = directories(x, Store.num(course, "courseId"));
        JsonArray list = new JsonArray();
        for (JsonObject d : HomeApi.page(x, dirs)) {
            JsonArray wares = new JsonArray();
            for (JsonElement id : d.getAsJsonArray("courseWareIds")) {
                JsonObject w = x.store.find("courseWares", "courseWareId", id.getAsString());
                if (w == null) {
                    continue;
                }
                JsonObject item = Store.pick(w, "courseWareId", "courseId", "courseWareName", "courseWareType", "allowBackView");
                JsonObject details = x.store.find("wareDetails", "courseWareId", Store.num(w, "courseWareId"));
                for (String f : new String[]{"cover", "introduce", "sourceSuffix"}) {
                    item.addProperty(f, Store.str(details, f));
                }
                JsonObject owner = x.store.user(owner(x.store, w));
                item.addProperty("userId", owner(x.store, w));
                item.addProperty("realName", Store.str(owner, "realName"));
                item.addProperty("headPortrait", Store.str(owner, "headPortrait"));
                item.addProperty("isAssistantTeacher", Store.str(w, "assistantTeacher").equals(String.valueOf(userId)));
                item.addProperty("gmtCourseStartTimeStamp", Store.time(w, "startTime"));
                item.addProperty("gmtCourseEndTimeStamp", Store.time(w, "endTime"));
                item.addProperty("timeStamp", now);
                wares.add(item);
            }
            JsonObject dir = Store.pick(d, "courseDirectoryId", "directoryName");
            dir.addProperty("courseWareCount", wares.size());
            dir.add("courseWares", wares);
            list.add(dir);
        }
        return Exchange.ok(HomeApi.pageData(x, dirs.size(), list));
    }

    /** The directory of the course a form names (400 when it names none of the course's). */
    private static JsonObject directory(Exchange x, JsonObject course) {
        for (JsonObject d : directories(x, Store.num(course, "courseId"))) {
            if (Store.str(d, "courseDirectoryId").equals(x.arg("courseDirectoryId"))) {
                return d;
            }
        }
        throw Exchange.fail(400, "请选择章节");
    }

    /** Copies the fields of an add or edit form into a course ware, after checking them. */
    private static void fill(Exchange x, JsonObject ware) {
        String name = x.arg("courseWareName");
        if (name == null || name.trim().isEmpty()) {
            throw Exchange.fail(400, "请输入标题");
        }
        long start;
        try {
            start = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(String.valueOf(x.arg("gmtCourseStart")).trim()).getTime();
        } catch (ParseException e) {
            throw Exchange.fail(400, "请输入时间");
        }
        String lengthArg = x.arg("liveLength");
        int length = lengthArg == null || !lengthArg.trim().matches("\\d+") ? 0 : Integer.parseInt(lengthArg.trim());
        if (length <= 0) {
            throw Exchange.fail(400, "请输入时长");
        }
        ware.addProperty("courseWareName", name.trim());
        ware.addProperty("startTime", start);
        ware.addProperty("endTime", start + length * 1000L);
        for (String f : new String[]{"courseWareType", "price", "allowBackView", "assistantTeacher", "answerTeacherId", "viewRight"}) {
            String v = x.arg(f);
            ware.addProperty(f, v == null ? "" : v);
        }
    }

    /** Stores the introduce, detail and cover of a form in the ware's "wareDetails" item (a cover only when given). */
    private static void fillDetails(Exchange x, int courseWareId) {
        JsonObject details = x.store.find("wareDetails", "courseWareId", courseWareId);
        if (details == null) {
            details = new JsonObject();
            details.addProperty("courseWareId", courseWareId);
            x.store.add("wareDetails", details);
        }
        for (String f : new String[]{"introduce", "detail", "cover"}) {
            String v = x.arg(f);
            if (v != null && !(f.equals("cover") && v.isEmpty())) {
                details.addProperty(f, v);
            }
        }
    }

    private static MockResponse addCourseWare(Exchange x) {
        JsonObject course = taughtCourse(x, x.arg("courseId"));
        JsonObject dir = directory(x, course);
        JsonObject ware = new JsonObject();
        fill(x, ware);
        ware.addProperty("courseWareId", x.store.nextId("courseWares", "courseWareId"));
        ware.addProperty("courseId", Store.num(course, "courseId"));
        ware.addProperty("userId", x.userId());
        ware.addProperty("gmtCreate", System.currentTimeMillis());
        x.store.add("courseWares", ware);
        fillDetails(x, Store.num(ware, "courseWareId"));
        dir.getAsJsonArray("courseWareIds").add(Store.num(ware, "courseWareId"));
        return Exchange.ok(Store.pick(ware, "courseWareId"), "课件添加成功");
    }

    /** A course ware of this school that the user owns, else 403 (404 when there is none). */
    private static JsonObject ownWare(Exchange x, String courseWareId) {
        JsonObject ware = x.store.find("courseWares", "courseWareId", courseWareId);
        JsonObject course = ware == null ? null : x.store.find("courses", "courseId", Store.num(ware, "courseId"));
        if (course == null || Store.num(course, "schoolId") != x.schoolId()) {
            throw Exchange.fail(404, "课件不存在");
        }
        if (owner(x.store, ware) != x.userId()) {
            throw Exchange.fail(403, "无权编辑该课件");
        }
        return ware;
    }

    private static JsonObject directoryOf(Exchange x, JsonObject ware) {
        for (JsonElement e : x.store.list("courseDirectories")) {
            if (Store.contains(e.getAsJsonObject(), "courseWareIds", Store.num(ware, "courseWareId"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static MockResponse courseWareById(Exchange x) {
        JsonObject w = ownWare(x, x.param("courseWareId"));
        JsonObject data = Store.pick(w, "courseWareId", "courseWareName", "courseWareType");
        for (String f : new String[]{"price", "allowBackView", "assistantTeacher", "answerTeacherId", "viewRight",
                "commonSourceId", "courseSource", "fileSize", "liveId"}) {
            data.addProperty(f, Store.str(w, f));
        }
        JsonObject details = x.store.find("wareDetails", "courseWareId", Store.num(w, "courseWareId"));
        for (String f : new String[]{"introduce", "detail", "cover", "playLength"}) {
            data.addProperty(f, Store.str(details, f));
        }
        data.addProperty("courseDirectoryId", Store.num(directoryOf(x, w), "courseDirectoryId"));
        data.addProperty("gmtCourseStartTimeStamp", Store.time(w, "startTime"));
        data.addProperty("gmtCourseEndTimeStamp", Store.time(w, "endTime"));
        data.addProperty("gmtCourseEnd", Store.time(w, "endTime"));
        data.addProperty("gmtCreateTimeStamp", w.has("gmtCreate") ? Store.time(w, "gmtCreate") : Store.time(w, "startTime"));
        return Exchange.ok(data);
    }

    private static MockResponse editCourseWare(Exchange x) {
        JsonObject ware = ownWare(x, x.arg("courseWareId"));
        JsonObject course = x.store.find("courses", "courseId", Store.num(ware, "courseId"));
        JsonObject dir = directory(x, course);
        fill(x, ware);
        fillDetails(x, Store.num(ware, "courseWareId"));
        JsonObject old = directoryOf(x, ware);
        if (old != dir) {
            if (old != null) {
                old.getAsJsonArray("courseWareIds").remove(new JsonPrimitive(Store.num(ware, "courseWareId")));
            }
            dir.getAsJsonArray("courseWareIds").add(Store.num(ware, "courseWareId"));
        }
        return Exchange.ok(new JsonPrimitive(true), "课件编辑成功");
    }

    private static MockResponse liveInfo(Exchange x) {
        JsonObject w = ownWare(x, x.param("courseWareId"));
        String room = "https://" + Store.str(x.school(), "secondLevelDomain") + "/aroom/#/live/";
        String query = "?courseWareId=" + Store.num(w, "courseWareId");
        JsonObject data = new JsonObject();
        for (String page : new String[]{"answersheet", "ask", "attachment_push", "checkin", "exam", "survey_push"}) {
            data.addProperty(page, room + page + query);
        }
        return Exchange.ok(data);
    }
}
