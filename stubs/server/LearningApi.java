package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;

/*
 * Stand-in server endpoints of the learning and elective tabs, course lists, search, collections,
 * records, ranks, timetable, sign-in, notices, discover ("login" = needs the token of this school).
 *  GET  /api/course/getMyCourseWare        login, currentPage,pageSize -> data: {total,list:[{courseWareId,courseWareName,cover}]}
 *  GET  /api/course/getMyClassifyList      login -> data: [{courseClassifyId,classifyName,courseSubList:[course+courseWareCount]}]
 *  GET  /api/common/getStudyPageStatistic  login -> data: {newReplyCount,unreadNoticeCount,newHomeworkCount,newExamCount}
 *  GET  /api/course/getCourseSelectionList sortType,mainClassify?,childClassify?,currentPage,pageSize
 *                                          -> data: {total,list:[{courseId,courseName,courseType,cover,mainTeacher}]}
 *  GET  /api/course/getWaresByCourseId     login, courseId -> data: {list:[directory+courseWares],result:{isOrderStudy}}
 *  GET  /api/course/getCourseWareInfo      login, courseWareId -> data: the ware with its times, teacher, pay, favorite
 *  GET  /api/common/getFeedbackQuestionnaire login, courseWareId -> data: {state,courseWareId,questionnaireId}
 *  GET  /api/course/checkUserViewRight     login, courseWareId,courseId -> data: {checkViewRight,userType}
 *  GET  /api/operate/getHotSearch          -> data: [{detail}]
 *  GET  /api/course/getCollectCourseList   login -> data: [course+courseWareCount]
 *  GET  /api/course/getCollectCourseWareList login -> data: [{courseWareId,courseWareName,cover,introduce,teacherName}]
 *  GET  /api/course/cancelCollectCourse    login, courseId -> drops the collection
 *  GET  /api/course/cancelCollectCourseWare login, courseWareId -> drops the collection
 */
final class LearningApi {

    private LearningApi() {
    }

    static void register(Map<String, StandInServer.Route> r) {
        r.put("/api/course/getMyCourseWare", LearningApi::myCourseWare);
        r.put("/api/course/getMyClassifyList", LearningApi::myClassifyList);
        r.put("/api/common/getStudyPageStatistic", LearningApi::studyPageStatistic);
        r.put("/api/course/getCourseSelectionList", LearningApi::courseSelectionList);
        r.put("/api/course/getWaresByCourseId", LearningApi::waresByCourseId);
        r.put("/api/course/getCourseWareInfo", LearningApi::courseWareInfo);
        r.put("/api/common/getFeedbackQuestionnaire", LearningApi::feedbackQuestionnaire);
        r.put("/api/course/checkUserViewRight", LearningApi::checkUserViewRight);
        r.put("/api/operate/getHotSearch", LearningApi::hotSearch);
        r.put("/api/course/getCollectCourseList", LearningApi::collectCourseList);
        r.put("/api/course/getCollectCourseWareList", LearningApi::collectCourseWareList);
        r.put("/api/course/cancelCollectCourse", x -> cancelCollect(x, "collectCourses", "courseId"));
        r.put("/api/course/cancelCollectCourseWare", x -> cancelCollect(x, "collectWares", "courseWareId"));
    }

    // ---- the user's courses ----

    /** The user's courses at this school, by id. */
    private static List<JsonObject> myCourses(Exchange x) {
        JsonObject user = x.user();
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : x.store.list("courses")) {
            JsonObject c = e.getAsJsonObject();
            if (Store.num(c, "schoolId") == x.schoolId() && Store.contains(user, "courseIds", Store.num(c, "courseId"))) {
                list.add(c);
            }
        }
        return list;
    }

    /** The wares of a course, by start time. */
    private static List<JsonObject> wares(Exchange x, int courseId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : x.store.list("courseWares")) {
            if (Store.num(e.getAsJsonObject(), "courseId") == courseId) {
                list.add(e.getAsJsonObject());
            }
        }
        Collections.sort(list, Comparator.comparingLong(w -> Store.time(w, "startTime")));
        return list;
    }

    /** The wares of the user's courses, by start time. */
    private static MockResponse myCourseWare(Exchange x) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject c : myCourses(x)) {
            all.addAll(wares(x, Store.num(c, "courseId")));
        }
        Collections.sort(all, Comparator.comparingLong(w -> Store.time(w, "startTime")));
        JsonArray list = new JsonArray();
        for (JsonObject w : HomeApi.page(x, all)) {
            JsonObject item = Store.pick(w, "courseWareId", "courseWareName");
            item.addProperty("cover", Store.str(course(x, w), "cover"));
            list.add(item);
        }
        return Exchange.ok(HomeApi.pageData(x, all.size(), list));
    }

    private static JsonObject course(Exchange x, JsonObject ware) {
        return x.store.find("courses", "courseId", Store.num(ware, "courseId"));
    }

    /** A course as the course grids show it, with its ware count. */
    private static JsonObject courseItem(Exchange x, JsonObject c) {
        JsonObject item = Store.pick(c, "courseId", "courseName", "courseType", "cover", "introduce");
        item.addProperty("courseWareCount", wares(x, Store.num(c, "courseId")).size());
        return item;
    }

    /** The user's courses grouped by top classify. */
    private static MockResponse myClassifyList(Exchange x) {
        List<JsonObject> courses = myCourses(x);
        JsonArray data = new JsonArray();
        for (JsonElement e : x.store.list("classifies")) {
            JsonObject classify = e.getAsJsonObject();
            JsonArray subs = new JsonArray();
            for (JsonObject c : courses) {
                if (Store.num(c, "classifyId") == Store.num(classify, "courseClassifyId")) {
                    JsonObject item = courseItem(x, c);
                    item.add("teacherList", new JsonArray());
                    subs.add(item);
                }
            }
            if (subs.size() > 0) {
                JsonObject group = Store.pick(classify, "courseClassifyId", "classifyName");
                group.add("courseSubList", subs);
                data.add(group);
            }
        }
        return Exchange.ok(data);
    }

    /** Counts of what is new for the user: unread notices, and the data's "studyNews" by kind. */
    private static MockResponse studyPageStatistic(Exchange x) {
        int userId = x.userId();
        int unread = 0;
        for (JsonElement e : x.store.list("notices")) {
            JsonObject n = e.getAsJsonObject();
            if (Store.num(n, "schoolId") == x.schoolId() && HomeApi.noticeFor(n, userId) && !Store.contains(n, "readUserIds", userId)) {
                unread++;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("unreadNoticeCount", unread);
        String[][] kinds = {{"reply", "newReplyCount"}, {"homework", "newHomeworkCount"}, {"exam", "newExamCount"}};
        for (String[] kind : kinds) {
            int n = 0;
            for (JsonElement e : x.store.list("studyNews")) {
                JsonObject news = e.getAsJsonObject();
                if (Store.num(news, "userId") == userId && Store.num(news, "schoolId") == x.schoolId()
                        && kind[0].equals(Store.str(news, "kind"))) {
                    n++;
                }
            }
            data.addProperty(kind[1], n);
        }
        return Exchange.ok(data);
    }

    // ---- course lists ----

    /**
     * The school's courses: filtered by mainClassify/childClassify, sorted by sortType (1 = by id,
     * 2 = most students first, 9 = cheapest first).
     */
    private static List<JsonObject> selectCourses(Exchange x) {
        String main = x.param("mainClassify");
        String child = x.param("childClassify");
        List<JsonObject> courses = new ArrayList<>();
        for (JsonElement e : x.store.list("courses")) {
            JsonObject c = e.getAsJsonObject();
            if (Store.num(c, "schoolId") == x.schoolId()
                    && (main == null || main.isEmpty() || main.equals(Store.str(c, "classifyId")))
                    && (child == null || child.isEmpty() || child.equals(Store.str(c, "childClassifyId")))) {
                courses.add(c);
            }
        }
        String sort = x.param("sortType");
        if ("2".equals(sort)) {
            Collections.sort(courses, Comparator.comparingInt((JsonObject c) -> -HomeApi.students(x, Store.num(c, "courseId"))));
        } else if ("9".equals(sort)) {
            Collections.sort(courses, Comparator.comparingInt((JsonObject c) -> Store.num(c, "price")));
        } else {
            Collections.sort(courses, Comparator.comparingInt((JsonObject c) -> Store.num(c, "courseId")));
        }
        return courses;
    }

    private static MockResponse courseSelectionList(Exchange x) {
        List<JsonObject> courses = selectCourses(x);
        JsonArray list = new JsonArray();
        for (JsonObject c : HomeApi.page(x, courses)) {
            JsonObject item = Store.pick(c, "courseId", "courseName", "courseType", "cover");
            item.addProperty("mainTeacher", Store.str(x.store.user(Store.num(c, "teacherId")), "realName"));
            list.add(item);
        }
        return Exchange.ok(HomeApi.pageData(x, courses.size(), list));
    }

    /** A course's wares by directory (the data's "courseDirectories"), each ware with its times and teacher. */
    private static MockResponse waresByCourseId(Exchange x) {
        x.user();
        int courseId = x.intParam("courseId", 0);
        JsonObject course = x.store.find("courses", "courseId", courseId);
        if (course == null || Store.num(course, "schoolId") != x.schoolId()) {
            throw Exchange.fail(404, "课程不存在");
        }
        long now = System.currentTimeMillis();
        JsonArray list = new JsonArray();
        for (JsonElement e : x.store.list("courseDirectories")) {
            JsonObject dir = e.getAsJsonObject();
            if (Store.num(dir, "courseId") != courseId) {
                continue;
            }
            JsonArray items = new JsonArray();
            for (JsonObject w : wares(x, courseId)) {
                if (Store.contains(dir, "courseWareIds", Store.num(w, "courseWareId"))) {
                    JsonObject item = wareItem(x, w, now);
                    item.addProperty("headPortrait", Store.str(x.store.user(Store.num(course, "teacherId")), "headPortrait"));
                    items.add(item);
                }
            }
            JsonObject group = Store.pick(dir, "courseDirectoryId", "directoryName");
            group.addProperty("courseWareCount", items.size());
            group.add("courseWares", items);
            list.add(group);
        }
        JsonObject result = new JsonObject();
        result.addProperty("isOrderStudy", false);
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.add("result", result);
        return Exchange.ok(data);
    }

    /** A ware with its course's cover, its teacher, times in ms and its details ("wareDetails"). */
    private static JsonObject wareItem(Exchange x, JsonObject w, long now) {
        JsonObject course = course(x, w);
        JsonObject item = Store.pick(w, "courseWareId", "courseId", "courseWareName", "courseWareType", "allowBackView");
        item.addProperty("cover", Store.str(course, "cover"));
        item.addProperty("realName", Store.str(x.store.user(Store.num(course, "teacherId")), "realName"));
        item.addProperty("gmtCourseStartTimeStamp", Store.time(w, "startTime"));
        item.addProperty("gmtCourseStart", Store.time(w, "startTime"));
        item.addProperty("gmtCourseEndTimeStamp", Store.time(w, "endTime"));
        item.addProperty("gmtCourseEnd", Store.time(w, "endTime"));
        item.addProperty("timeStamp", now);
        JsonObject details = x.store.find("wareDetails", "courseWareId", Store.num(w, "courseWareId"));
        if (details != null) {
            for (Map.Entry<String, JsonElement> f : details.entrySet()) {
                item.add(f.getKey(), f.getValue().deepCopy());
            }
        }
        return item;
    }

    /** Whether the user may see the course's wares: it is free or among the user's courses. */
    private static boolean paid(JsonObject user, JsonObject course) {
        return course != null && (Store.num(course, "price") == 0 || Store.contains(user, "courseIds", Store.num(course, "courseId")));
    }

    private static JsonObject ware(Exchange x, String param) {
        JsonObject w = x.store.find("courseWares", "courseWareId", x.intParam(param, 0));
        if (w == null || Store.num(course(x, w), "schoolId") != x.schoolId()) {
            throw Exchange.fail(404, "课件不存在");
        }
        return w;
    }

    private static MockResponse courseWareInfo(Exchange x) {
        JsonObject user = x.user();
        JsonObject w = ware(x, "courseWareId");
        JsonObject data = wareItem(x, w, System.currentTimeMillis());
        data.addProperty("userId", Store.num(user, "userId"));
        data.addProperty("pay", paid(user, course(x, w)));
        data.addProperty("favorite", collected(x, "collectWares", "courseWareId", Store.num(w, "courseWareId")));
        return Exchange.ok(data);
    }

    /** The ware's feedback questionnaire ("feedbackQuestionnaires") the user has not answered: state "1", else "0". */
    private static MockResponse feedbackQuestionnaire(Exchange x) {
        int userId = x.userId();
        int wareId = Store.num(ware(x, "courseWareId"), "courseWareId");
        JsonObject data = new JsonObject();
        data.addProperty("state", "0");
        for (JsonElement e : x.store.list("feedbackQuestionnaires")) {
            JsonObject q = e.getAsJsonObject();
            if (Store.num(q, "courseWareId") == wareId && !Store.contains(q, "answeredUserIds", userId)) {
                data = Store.pick(q, "courseWareId", "questionnaireId");
                data.addProperty("state", "1");
            }
        }
        return Exchange.ok(data);
    }

    private static MockResponse checkUserViewRight(Exchange x) {
        JsonObject user = x.user();
        JsonObject data = new JsonObject();
        data.addProperty("checkViewRight", paid(user, course(x, ware(x, "courseWareId"))));
        data.addProperty("userType", Store.num(user, "userType"));
        return Exchange.ok(data);
    }

    /** The school's hot search words ("hotSearches"). */
    private static MockResponse hotSearch(Exchange x) {
        JsonArray data = new JsonArray();
        for (JsonElement e : x.store.list("hotSearches")) {
            if (Store.num(e.getAsJsonObject(), "schoolId") == x.schoolId()) {
                data.add(Store.pick(e.getAsJsonObject(), "detail"));
            }
        }
        return Exchange.ok(data);
    }

    // ---- collections ("collectCourses", "collectWares": {userId, courseId | courseWareId}) ----

    private static boolean collected(Exchange x, String list, String field, int id) {
        for (JsonElement e : x.store.list(list)) {
            JsonObject c = e.getAsJsonObject();
            if (Store.num(c, "userId") == x.userId() && Store.num(c, field) == id) {
                return true;
            }
        }
        return false;
    }

    private static MockResponse collectCourseList(Exchange x) {
        JsonArray data = new JsonArray();
        for (JsonElement e : x.store.list("courses")) {
            JsonObject c = e.getAsJsonObject();
            if (Store.num(c, "schoolId") == x.schoolId() && collected(x, "collectCourses", "courseId", Store.num(c, "courseId"))) {
                data.add(courseItem(x, c));
            }
        }
        return Exchange.ok(data);
    }

    private static MockResponse collectCourseWareList(Exchange x) {
        JsonArray data = new JsonArray();
        for (JsonElement e : x.store.list("courseWares")) {
            JsonObject w = e.getAsJsonObject();
            JsonObject course = course(x, w);
            if (Store.num(course, "schoolId") == x.schoolId() && collected(x, "collectWares", "courseWareId", Store.num(w, "courseWareId"))) {
                JsonObject item = Store.pick(w, "courseWareId", "courseWareName");
                item.addProperty("cover", Store.str(course, "cover"));
                item.addProperty("introduce", Store.str(course, "introduce"));
                item.addProperty("teacherName", Store.str(x.store.user(Store.num(course, "teacherId")), "realName"));
                data.add(item);
            }
        }
        return Exchange.ok(data);
    }

    private static MockResponse cancelCollect(Exchange x, String list, String field) {
        int userId = x.userId();
        int id = x.intParam(field, 0);
        JsonArray all = x.store.list(list);
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject c = all.get(i).getAsJsonObject();
            if (Store.num(c, "userId") == userId && Store.num(c, field) == id) {
                all.remove(i);
            }
        }
        return Exchange.ok(null, "取消收藏成功");
    }
}
