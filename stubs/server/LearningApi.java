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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;

/*
 * Stand-in server endpoints of the learning and elective tabs, course lists, search, collections,
 * records, ranks, timetable, sign-in, notices, discover ("login" = needs the token of this school).
 *  GET  /api/course/getMyCourseWare        login, currentPage,pageSize
 *                                          -> data: {total,list:[{courseWareId,courseWareName,cover}]}
 *  GET  /api/course/getMyClassifyList      login
 *                                          -> data: [{courseClassifyId,classifyName,courseSubList:[course+courseWareCount,teacherList]}]
 *  GET  /api/common/getStudyPageStatistic  login
 *                                          -> data: {newReplyCount,unreadNoticeCount,newHomeworkCount,newExamCount}
 *  GET  /api/course/getCourseSelectionList sortType,mainClassify?,childClassify?,currentPage,pageSize
 *                                          -> data: {total,list:[{courseId,courseName,courseType,cover,mainTeacher}]}
 *  GET  /api/course/getWaresByCourseId     login, courseId -> data: {list:[directory+courseWares],result:{isOrderStudy}}
 *  GET  /api/course/getCourseWareInfo      login, courseWareId -> data: the ware with its times, teacher, pay, favorite
 *  GET  /api/course/checkUserViewRight     login, courseWareId,courseId -> data: {checkViewRight,userType}
 *  GET  /api/operate/getHotSearch          -> data: [{detail}]
 *  GET  /api/course/getCollectCourseList   login -> data: [course+courseWareCount]
 *  GET  /api/course/getCollectCourseWareList login -> data: [{courseWareId,courseWareName,cover,introduce,teacherName}]
 *  GET  /api/course/collectCourse          login, courseId -> stores the collection (404 not a course of this school)
 *  GET  /api/course/cancelCollectCourse    login, courseId -> drops the collection
 *  GET  /api/course/cancelCollectCourseWare login, courseWareId -> drops the collection
 *  GET  /api/course/dailyStudyLog          login, gmtBegin? (ms) -> the 2 days of study before gmtBegin,
 *                                          data: [{date,list:[ware+studyCount,lengths,rates]}] (one row a ware a day)
 *  GET  /api/course/getLearnRankList       login, queryCycle (1 week, 2 month)
 *                                          -> data: {list:[{rank,realName,...}],userInfo}
 *  GET  /api/course/tv/getCalendar         login, dateMonth=yyyy-M -> data: [{SYear,SMonth,SDay,classCount,dateTs}]
 *  GET  /api/common/findActivityDetail     login, commonActivityId
 *                                          -> data: {title,remark,state (1 before,2 open,3 over),signIn}
 *  POST /api/common/signInActivity         login, json activityId -> {success,message};
 *                                          400 outside the activity's window
 *  GET  /api/common/listUserNotice         login, currentPage,pageSize -> data: {total,list:[notice, state "0" unread]}
 *  GET  /api/common/noticeDetail           login, commonNoticeId -> data: {businessId,businessType,isAnswered}
 *  GET  /api/common/editNoticeState        login, commonNoticeId -> marks the notice read
 *  GET  /api/common/listAllSetting         -> data: [{commonHomepageInfoTypeId,typeName,children}]
 *  GET  /api/common/getHomepageList        currentPage,pageSize,infoTypeId?,keywords? -> data: {total,list}
 *  GET  /pages/informationx.html           aid -> the information's page
 *  GET  /pages/wap/listrmation.html        -> a page listing the school's information
 *  GET  /pages/wap/info.html, /pages/wap/bundle.html  cid -> the course's page (a course's or a bundle's alike):
 *                                          its name and its wares
 *  GET  /api/common/personalQuestionnaireList login, currentPage,pageSize
 *                                          -> data: {total,list:[{commonQuestionnaireId,isQuestion,...}]}
 *  GET  /api/school/getScoreAccount        login -> data: "score" (text)
 *  GET  /api/score/getScoreConfig          -> data: {scoreName}
 *  GET  /api/score/listRecordWithPage      login, currentPage,pageSize
 *                                          -> data: {total,list:[{ruleId,score,detail,gmtCreate}]}
 *  GET  /                                  (school host) -> the school's introduction page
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
        r.put("/api/course/checkUserViewRight", LearningApi::checkUserViewRight);
        r.put("/api/operate/getHotSearch", LearningApi::hotSearch);
        r.put("/api/course/getCollectCourseList", LearningApi::collectCourseList);
        r.put("/api/course/getCollectCourseWareList", LearningApi::collectCourseWareList);
        r.put("/api/course/collectCourse", LearningApi::collectCourse);
        r.put("/api/course/cancelCollectCourse", x -> cancelCollect(x, "collectCourses", "courseId"));
        r.put("/api/course/cancelCollectCourseWare", x -> cancelCollect(x, "collectWares", "courseWareId"));
        r.put("/api/course/dailyStudyLog", LearningApi::dailyStudyLog);
        r.put("/api/course/getLearnRankList", LearningApi::learnRankList);
        r.put("/api/course/tv/getCalendar", LearningApi::calendar);
        r.put("/api/common/findActivityDetail", LearningApi::activityDetail);
        r.put("/api/common/signInActivity", LearningApi::signInActivity);
        r.put("/api/common/listUserNotice", LearningApi::userNotices);
        r.put("/api/common/noticeDetail", LearningApi::noticeDetail);
        r.put("/api/common/editNoticeState", LearningApi::readNotice);
        r.put("/api/common/listAllSetting", LearningApi::informationTypes);
        r.put("/api/common/getHomepageList", LearningApi::informations);
        r.put("/pages/informationx.html", LearningApi::informationPage);
        r.put("/pages/wap/listrmation.html", LearningApi::informationListPage);
        r.put("/pages/wap/info.html", LearningApi::coursePage);
        r.put("/pages/wap/bundle.html", LearningApi::coursePage);
        r.put("/api/common/personalQuestionnaireList", LearningApi::questionnaires);
        r.put("/api/school/getScoreAccount", x -> Exchange.ok(new JsonPrimitive(Store.str(x.user(), "scoreAccount"))));
        r.put("/api/score/getScoreConfig", LearningApi::scoreConfig);
        r.put("/api/score/listRecordWithPage", LearningApi::scoreRecords);
        r.put("/", LearningApi::schoolPage);
    }

    // ---- the user's courses ----

    /** The user's courses at this school (ShopApi.ownsCourse), by id. */
    private static List<JsonObject> myCourses(Exchange x) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : x.store.list("courses")) {
            JsonObject c = e.getAsJsonObject();
            if (Store.num(c, "schoolId") == x.schoolId() && ShopApi.ownsCourse(x, Store.num(c, "courseId"))) {
                list.add(c);
            }
        }
        return list;
    }

    /** The wares of a course, by start time. */
    private static List<JsonObject> wares(Exchange x, int courseId) {
        List<JsonObject> list = x.store.itemsWith("courseWares", "courseId", courseId);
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
                    item.add("teacherList", TeacherApi.teachers(x, c));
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
        result.addProperty("isOrderStudy", course.has("isOrderStudy") && course.get("isOrderStudy").getAsBoolean());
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

    /** Whether the user may see the ware: its course is free, or the user owns the ware (ShopApi.ownsWare). */
    private static boolean paid(Exchange x, JsonObject ware) {
        JsonObject course = course(x, ware);
        return course != null && (Store.num(course, "price") == 0 || ShopApi.ownsWare(x, ware));
    }

    private static JsonObject ware(Exchange x, String param) {
        JsonObject w = x.store.find("courseWares", "courseWareId", x.intParam(param, 0));
        if (w == null || Store.num(course(x, w), "schoolId") != x.schoolId()) {
            throw Exchange.fail(404, "课件不存在");
        }
        return w;
    }

    private static MockResponse courseWareInfo(Exchange x) {
        x.user();
        JsonObject w = ware(x, "courseWareId");
        JsonObject data = wareItem(x, w, System.currentTimeMillis());
        data.addProperty("userId", Store.num(course(x, w), "teacherId"));
        data.addProperty("pay", paid(x, w));
        data.addProperty("favorite", collected(x, "collectWares", "courseWareId", Store.num(w, "courseWareId")));
        return Exchange.ok(data);
    }

    private static MockResponse checkUserViewRight(Exchange x) {
        JsonObject user = x.user();
        JsonObject data = new JsonObject();
        data.addProperty("checkViewRight", paid(x, ware(x, "courseWareId")));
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

    /** Whether the user collected the item whose field is id in list ("collectCourses" or "collectWares"). */
    static boolean collected(Exchange x, String list, String field, int id) {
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

    /** Collects a course of this school (the course-ware collections are the players' /api/course/collectCourseWare). */
    private static MockResponse collectCourse(Exchange x) {
        JsonObject course = x.store.find("courses", "courseId", x.arg("courseId"));
        if (course == null || Store.num(course, "schoolId") != x.schoolId()) {
            throw Exchange.fail(404, "课程不存在");
        }
        int id = Store.num(course, "courseId");
        if (!collected(x, "collectCourses", "courseId", id)) {
            JsonObject c = new JsonObject();
            c.addProperty("userId", x.userId());
            c.addProperty("courseId", id);
            x.store.add("collectCourses", c);
        }
        return Exchange.ok(null, "收藏成功");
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

    // ---- study record and ranks ("studyLogs", one a study: {userId, schoolId, courseWareId, logId, date, studyLength (s)}) ----

    private static final long DAY = 86400000L;

    private static List<JsonObject> studyLogs(Exchange x, int userId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : x.store.list("studyLogs")) {
            JsonObject log = e.getAsJsonObject();
            if (Store.num(log, "userId") == userId && Store.num(log, "schoolId") == x.schoolId()) {
                list.add(log);
            }
        }
        return list;
    }

    private static long dayStart(String day) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(day).getTime();
        } catch (ParseException e) {
            throw new IllegalStateException("bad date in data: " + day);
        }
    }

    /** The user's study by day, newest first: the 2 days with study before gmtBegin (ms; none = all). */
    private static MockResponse dailyStudyLog(Exchange x) {
        String begin = x.param("gmtBegin");
        long before = begin == null || begin.trim().isEmpty() ? Long.MAX_VALUE : Long.parseLong(begin.trim());
        List<String> days = new ArrayList<>();
        List<JsonObject> logs = studyLogs(x, x.userId());
        for (JsonObject log : logs) {
            String day = Store.str(log, "date");
            if (dayStart(day) < before && !days.contains(day)) {
                days.add(day);
            }
        }
        Collections.sort(days, Collections.reverseOrder());
        JsonArray data = new JsonArray();
        for (String day : days.subList(0, Math.min(2, days.size()))) {
            Map<Integer, JsonObject> items = new LinkedHashMap<>();
            for (JsonObject log : logs) {
                if (!day.equals(Store.str(log, "date"))) {
                    continue;
                }
                JsonObject w = x.store.find("courseWares", "courseWareId", Store.num(log, "courseWareId"));
                int id = Store.num(w, "courseWareId");
                JsonObject item = items.computeIfAbsent(id,
                        k -> Store.pick(w, "courseWareId", "courseId", "courseWareName", "courseWareType", "allowBackView"));
                boolean live = "12345".contains(Store.str(w, "courseWareType"));
                String length = live ? "liveLength" : "coursePlayLength";
                item.addProperty(length, Store.num(item, length) + Store.num(log, "studyLength"));
                item.addProperty("studyCount", String.valueOf(Store.num(item, "studyCount") + 1));
                // the time studied against the ware's length: a live ware's time window, else its media's playLength
                long whole = live ? (Store.time(w, "endTime") - Store.time(w, "startTime")) / 1000
                        : Store.num(PlayersApi.media(x.store, id), "playLength");
                item.addProperty(live ? "livePlayRate" : "coursePlayRate", whole <= 0 ? 0 : Math.min(100, Store.num(item, length) * 100 / whole));
            }
            JsonArray list = new JsonArray();
            for (JsonObject item : items.values()) {
                list.add(item);
            }
            JsonObject group = new JsonObject();
            group.addProperty("date", day);
            group.add("list", list);
            data.add(group);
        }
        return Exchange.ok(data);
    }

    /** The school's students by study time in the last 7 (queryCycle 1) or 30 days, longest first. */
    private static MockResponse learnRankList(Exchange x) {
        int me = x.userId();
        long since = System.currentTimeMillis() - ("1".equals(x.param("queryCycle")) ? 7 : 30) * DAY;
        List<JsonObject> ranks = new ArrayList<>();
        for (JsonElement e : x.store.list("users")) {
            JsonObject u = e.getAsJsonObject();
            if (Store.num(u, "userType") != 1 || !Store.contains(u, "schoolIds", x.schoolId())) {
                continue;
            }
            long length = 0;
            for (JsonObject log : studyLogs(x, Store.num(u, "userId"))) {
                if (dayStart(Store.str(log, "date")) >= since) {
                    length += Store.num(log, "studyLength");
                }
            }
            JsonObject item = Store.pick(u, "realName", "headPortrait", "userId");
            item.addProperty("nickName", Store.str(u, "nickname"));
            item.addProperty("studyTimeLength", length);
            ranks.add(item);
        }
        Collections.sort(ranks, Comparator.comparingLong((JsonObject r) -> -r.get("studyTimeLength").getAsLong()));
        JsonArray list = new JsonArray();
        JsonObject data = new JsonObject();
        for (int i = 0; i < ranks.size(); i++) {
            JsonObject item = ranks.get(i);
            item.addProperty("rank", i + 1);
            if (Store.num(item, "userId") == me) {
                data.add("userInfo", item);
            }
            list.add(item);
        }
        data.add("list", list);
        return Exchange.ok(data);
    }

    // ---- timetable ----

    /** The days of a month (dateMonth yyyy-M) on which the user's courses have wares. */
    private static MockResponse calendar(Exchange x) {
        String month = x.param("dateMonth");
        long first;
        try {
            first = new SimpleDateFormat("yyyy-M").parse(month == null ? "" : month).getTime();
        } catch (ParseException e) {
            throw Exchange.fail(400, "参数错误: dateMonth");
        }
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.setTimeInMillis(first);
        int monthIndex = c.get(java.util.Calendar.MONTH);
        List<JsonObject> wares = new ArrayList<>();
        for (JsonObject course : myCourses(x)) {
            wares.addAll(wares(x, Store.num(course, "courseId")));
        }
        JsonArray data = new JsonArray();
        while (c.get(java.util.Calendar.MONTH) == monthIndex) {
            String day = Store.day(c.getTimeInMillis());
            int count = 0;
            for (JsonObject w : wares) {
                count += Store.day(Store.time(w, "startTime")).equals(day) ? 1 : 0;
            }
            JsonObject item = new JsonObject();
            item.addProperty("SYear", c.get(java.util.Calendar.YEAR));
            item.addProperty("SMonth", monthIndex + 1);
            item.addProperty("SDay", c.get(java.util.Calendar.DAY_OF_MONTH));
            item.addProperty("classCount", count);
            item.addProperty("dateTs", c.getTimeInMillis());
            data.add(item);
            c.add(java.util.Calendar.DATE, 1);
        }
        return Exchange.ok(data);
    }

    // ---- sign-in activities ("signActivities": {activityId, schoolId, title, remark, startTime, endTime, signedUserIds}) ----

    private static JsonObject activity(Exchange x, String id) {
        JsonObject a = x.store.find("signActivities", "activityId", id);
        if (a == null || Store.num(a, "schoolId") != x.schoolId()) {
            throw Exchange.fail(404, "活动不存在");
        }
        return a;
    }

    /** "1" before the activity's window, "2" inside it, "3" after it. */
    private static String state(JsonObject activity) {
        long now = System.currentTimeMillis();
        return now < Store.time(activity, "startTime") ? "1" : now <= Store.time(activity, "endTime") ? "2" : "3";
    }

    private static MockResponse activityDetail(Exchange x) {
        int userId = x.userId();
        JsonObject a = activity(x, x.param("commonActivityId"));
        JsonObject data = Store.pick(a, "title", "remark");
        data.addProperty("state", state(a));
        data.addProperty("signIn", Store.contains(a, "signedUserIds", userId));
        return Exchange.ok(data);
    }

    private static MockResponse signInActivity(Exchange x) {
        int userId = x.userId();
        JsonObject a = activity(x, x.arg("activityId"));
        String state = state(a);
        if (!"2".equals(state)) {
            throw Exchange.fail(400, "1".equals(state) ? "活动未开始" : "活动已结束");
        }
        JsonObject body = new JsonObject();
        body.addProperty("code", 200);
        if (Store.contains(a, "signedUserIds", userId)) {
            body.addProperty("success", false);
            body.addProperty("message", "已签到");
        } else {
            a.getAsJsonArray("signedUserIds").add(userId);
            body.addProperty("success", true);
            body.addProperty("message", "签到成功");
        }
        return Exchange.json(body);
    }

    // ---- notices (the shared "notices") ----

    private static MockResponse userNotices(Exchange x) {
        int userId = x.userId();
        List<JsonObject> notices = new ArrayList<>();
        for (JsonElement e : x.store.list("notices")) {
            JsonObject n = e.getAsJsonObject();
            if (Store.num(n, "schoolId") == x.schoolId() && HomeApi.noticeFor(n, userId)) {
                notices.add(n);
            }
        }
        Collections.sort(notices, Comparator.comparingLong((JsonObject n) -> -Store.time(n, "gmtCreate")));
        JsonArray list = new JsonArray();
        for (JsonObject n : HomeApi.page(x, notices)) {
            JsonObject item = Store.pick(n, "title", "questionnaireId", "fileName", "filePath");
            item.addProperty("commonNoticeId", Store.num(n, "noticeId"));
            item.addProperty("detail", Store.str(n, "content"));
            item.addProperty("gmtSend", Store.time(n, "gmtCreate"));
            JsonObject sender = x.store.user(Store.num(n, "senderId"));
            item.addProperty("realName", sender == null ? Store.str(x.school(), "schoolName") : Store.str(sender, "realName"));
            item.addProperty("headPortrait", Store.str(sender, "headPortrait"));
            item.addProperty("state", Store.contains(n, "readUserIds", userId) ? "1" : "0");
            list.add(item);
        }
        return Exchange.ok(HomeApi.pageData(x, notices.size(), list));
    }

    private static JsonObject notice(Exchange x) {
        int userId = x.userId();
        JsonObject n = x.store.find("notices", "noticeId", x.intParam("commonNoticeId", 0));
        if (n == null || Store.num(n, "schoolId") != x.schoolId() || !HomeApi.noticeFor(n, userId)) {
            throw Exchange.fail(404, "通知不存在");
        }
        return n;
    }

    private static MockResponse noticeDetail(Exchange x) {
        JsonObject n = notice(x);
        JsonObject data = new JsonObject();
        data.addProperty("businessId", Store.num(n, "businessId"));
        data.addProperty("businessType", Store.str(n, "businessType"));
        data.addProperty("isAnswered", Store.contains(n, "answeredUserIds", x.userId()) ? 1 : 0);
        return Exchange.ok(data);
    }

    private static MockResponse readNotice(Exchange x) {
        JsonObject n = notice(x);
        if (!Store.contains(n, "readUserIds", x.userId())) {
            n.getAsJsonArray("readUserIds").add(x.userId());
        }
        return Exchange.ok(null);
    }

    // ---- information ("informationTypes": {typeId, schoolId, parentId, typeName};
    //      "informations": {informationId, schoolId, typeId, title, content, gmtCreate}) ----

    private static MockResponse informationTypes(Exchange x) {
        JsonArray data = new JsonArray();
        for (JsonElement e : x.store.list("informationTypes")) {
            JsonObject t = e.getAsJsonObject();
            if (Store.num(t, "schoolId") != x.schoolId() || Store.num(t, "parentId") != 0) {
                continue;
            }
            JsonArray children = new JsonArray();
            for (JsonElement c : x.store.list("informationTypes")) {
                if (Store.num(c.getAsJsonObject(), "parentId") == Store.num(t, "typeId")) {
                    children.add(typeItem(c.getAsJsonObject()));
                }
            }
            JsonObject item = typeItem(t);
            item.add("children", children);
            data.add(item);
        }
        return Exchange.ok(data);
    }

    private static JsonObject typeItem(JsonObject t) {
        JsonObject item = new JsonObject();
        item.addProperty("commonHomepageInfoTypeId", Store.num(t, "typeId"));
        item.addProperty("typeName", Store.str(t, "typeName"));
        return item;
    }

    /** The school's information, newest first; of one type (or its children) and holding the keywords when asked. */
    private static List<JsonObject> informationList(Exchange x) {
        String type = x.param("infoTypeId");
        String words = x.param("keywords");
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : x.store.list("informations")) {
            JsonObject info = e.getAsJsonObject();
            JsonObject infoType = x.store.find("informationTypes", "typeId", Store.num(info, "typeId"));
            if (Store.num(info, "schoolId") == x.schoolId()
                    && (type == null || type.equals(Store.str(info, "typeId")) || type.equals(Store.str(infoType, "parentId")))
                    && (words == null || Store.str(info, "title").contains(words))) {
                list.add(info);
            }
        }
        Collections.sort(list, Comparator.comparingLong((JsonObject i) -> -Store.time(i, "gmtCreate")));
        return list;
    }

    private static MockResponse informations(Exchange x) {
        List<JsonObject> all = informationList(x);
        JsonArray list = new JsonArray();
        for (JsonObject info : HomeApi.page(x, all)) {
            JsonObject item = Store.pick(info, "title");
            item.addProperty("commonHomepageInfoId", Store.str(info, "informationId"));
            item.addProperty("gmtCreate", Store.time(info, "gmtCreate"));
            item.addProperty("computerPicPath", "");
            list.add(item);
        }
        return Exchange.ok(HomeApi.pageData(x, all.size(), list));
    }

    private static MockResponse informationPage(Exchange x) {
        JsonObject info = x.store.find("informations", "informationId", x.param("aid"));
        if (info == null || Store.num(info, "schoolId") != x.schoolId()) {
            throw Exchange.fail(404, "资讯不存在");
        }
        return Exchange.text("<html><head><meta charset=\"utf-8\"><title>" + Store.str(info, "title") + "</title></head><body><h3>"
                + Store.str(info, "title") + "</h3>" + Store.str(info, "content") + "</body></html>", "text/html");
    }

    private static MockResponse informationListPage(Exchange x) {
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>资讯</title></head><body><ul>");
        for (JsonObject info : informationList(x)) {
            html.append("<li><a href=\"/pages/informationx.html?aid=").append(Store.str(info, "informationId")).append("\">")
                    .append(Store.str(info, "title")).append("</a></li>");
        }
        return Exchange.text(html.append("</ul></body></html>").toString(), "text/html");
    }

    private static MockResponse coursePage(Exchange x) {
        JsonObject course = x.store.find("courses", "courseId", x.param("cid"));
        if (course == null || Store.num(course, "schoolId") != x.schoolId()) {
            throw Exchange.fail(404, "课程不存在");
        }
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>" + Store.str(course, "courseName")
                + "</title></head><body><h3>" + Store.str(course, "courseName") + "</h3><ul>");
        for (JsonObject w : wares(x, Store.num(course, "courseId"))) {
            html.append("<li>").append(Store.str(w, "courseWareName")).append("</li>");
        }
        return Exchange.text(html.append("</ul></body></html>").toString(), "text/html");
    }

    // ---- questionnaires (the shared "questionnaires") and score ----

    private static MockResponse questionnaires(Exchange x) {
        int userId = x.userId();
        List<JsonObject> all = x.store.itemsWith("questionnaires", "schoolId", x.schoolId());
        JsonArray list = new JsonArray();
        for (JsonObject q : HomeApi.page(x, all)) {
            JsonObject item = Store.pick(q, "title");
            item.addProperty("commonQuestionnaireId", Store.str(q, "questionnaireId"));
            item.addProperty("gmtCreate", Store.time(q, "gmtCreate"));
            item.addProperty("gmtClose", Store.time(q, "gmtClose"));
            item.addProperty("isQuestion", Store.contains(q, "answeredUserIds", userId) ? "1" : "0");
            list.add(item);
        }
        return Exchange.ok(HomeApi.pageData(x, all.size(), list));
    }

    /** The school's name of its score ("scoreConfigs": {schoolId, scoreName}). */
    private static MockResponse scoreConfig(Exchange x) {
        JsonObject config = x.store.find("scoreConfigs", "schoolId", x.schoolId());
        JsonObject data = new JsonObject();
        data.addProperty("scoreName", config == null ? "积分" : Store.str(config, "scoreName"));
        return Exchange.ok(data);
    }

    /** The user's score records at this school ("scoreRecords"), newest first. */
    private static MockResponse scoreRecords(Exchange x) {
        int userId = x.userId();
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : x.store.list("scoreRecords")) {
            JsonObject r = e.getAsJsonObject();
            if (Store.num(r, "userId") == userId && Store.num(r, "schoolId") == x.schoolId()) {
                all.add(r);
            }
        }
        Collections.sort(all, Comparator.comparingLong((JsonObject r) -> -Store.time(r, "gmtCreate")));
        JsonArray list = new JsonArray();
        for (JsonObject r : HomeApi.page(x, all)) {
            JsonObject item = Store.pick(r, "ruleId", "score", "detail");
            item.addProperty("gmtCreate", Store.time(r, "gmtCreate"));
            list.add(item);
        }
        return Exchange.ok(HomeApi.pageData(x, all.size(), list));
    }

    /** A school's home page: its name and introductions. */
    private static MockResponse schoolPage(Exchange x) {
        JsonObject school = x.school();
        return Exchange.text("<html><head><meta charset=\"utf-8\"><title>" + Store.str(school, "schoolName") + "</title></head><body><h3>"
                + Store.str(school, "schoolName") + "</h3><p>" + Store.str(school, "introduce") + "</p><p>"
                + Store.str(school, "enterpriseIntroduce") + "</p></body></html>", "text/html");
    }
}
