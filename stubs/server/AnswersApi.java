package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;

/*
 * Stand-in server endpoints of questions and answers: the Q&A centre, asking a teacher, answer pages.
 * Questions are the data's "commonComments" ({commonCommentId,schoolId,userId,title,detail,gmtCreate,
 * courseId,courseWareId,onlyAnswerUserId,commonSourceId,score,popularityCount,recommend,
 * replyUserIds,focusUserIds,praiseUserIds}); the answers themselves are written on the answer pages.
 * Uploads (pictures and voice of a question) go to AccountApi's /api/common/upload.
 *
 * Endpoints (path -> answer; "login" = needs the token of this school):
 *   GET  /api/common/listCCByCentre       login, questionClass? (1 all, 2 mine, 3 answered by me, 4 hot,
 *                                         5 recommended, 6 waiting for an answer, 7 followed, 9 praised),
 *                                         title?,courseId?,courseWareId?,currentPage,pageSize (10)
 *                                         -> data: {total,list:[question+asker's realName,nickname,
 *                                         headPortrait,replyCount]}, newest first (hot: most viewed first)
 *   POST /api/common/saveCommonCommentStudent  login, json title,detailOld,score,courseId?,courseWareId?,
 *                                         onlyAnswerUserId?,commonSourceId? -> a new question of this school
 *                                         (400 empty title or detail, unknown course, ware or teacher)
 *   GET  /api/course/getTeacherByRelation login, courseWareId -> data: [{userId,realName,headPortrait}]
 *                                         the teachers of the ware's course
 *   GET  /api/common/refreshStudyPage     login, type 1 (answers) / 2 (exams) / 3 (homework) -> the user's
 *                                         new replies / exams / homework of the data's "studyNews" are seen
 */
final class AnswersApi {

    private AnswersApi() {
    }

    static void register(Map<String, StandInServer.Route> r) {
        r.put("/api/common/listCCByCentre", AnswersApi::listQuestions);
        r.put("/api/common/saveCommonCommentStudent", AnswersApi::saveQuestion);
        r.put("/api/course/getTeacherByRelation", AnswersApi::teachersOfWare);
        r.put("/api/common/refreshStudyPage", AnswersApi::refreshStudyPage);
    }

    /** True when the question belongs in the list of the class asked for, for this user. */
    private static boolean inClass(JsonObject q, String questionClass, int userId) {
        switch (questionClass) {
            case "2":
                return Store.num(q, "userId") == userId;
            case "3":
                return Store.contains(q, "replyUserIds", userId);
            case "4":
                return Store.num(q, "popularityCount") > 0;
            case "5":
                return Store.num(q, "recommend") == 1;
            case "6":
                return replyCount(q) == 0;
            case "7":
                return Store.contains(q, "focusUserIds", userId);
            case "9":
                return Store.contains(q, "praiseUserIds", userId);
            default:
                return true;
        }
    }

    private static int replyCount(JsonObject q) {
        return q.has("replyUserIds") ? q.getAsJsonArray("replyUserIds").size() : 0;
    }

    private static MockResponse listQuestions(Exchange x) {
        int userId = x.userId();
        String questionClass = x.param("questionClass") == null ? "1" : x.param("questionClass");
        String title = x.param("title") == null ? "" : x.param("title").trim();
        int courseId = x.intParam("courseId", 0);
        int courseWareId = x.intParam("courseWareId", 0);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : x.store.list("commonComments")) {
            JsonObject q = e.getAsJsonObject();
            if (Store.num(q, "schoolId") == x.schoolId() && inClass(q, questionClass, userId)
                    && Store.str(q, "title").contains(title)
                    && (courseId == 0 || Store.num(q, "courseId") == courseId)
                    && (courseWareId == 0 || Store.num(q, "courseWareId") == courseWareId)) {
                found.add(q);
            }
        }
        Comparator<JsonObject> newest = Comparator.comparingLong((JsonObject q) -> Store.time(q, "gmtCreate"))
                .thenComparingInt(q -> Store.num(q, "commonCommentId")).reversed();
        found.sort("4".equals(questionClass)
                ? Comparator.comparingInt((JsonObject q) -> -Store.num(q, "popularityCount")).thenComparing(newest)
                : newest);
        JsonArray list = new JsonArray();
        for (JsonObject q : HomeApi.page(x, found)) {
            JsonObject item = Store.pick(q, "commonCommentId", "userId", "title", "detail", "courseId",
                    "courseWareId", "popularityCount");
            item.addProperty("gmtCreate", Store.time(q, "gmtCreate"));
            item.addProperty("replyCount", replyCount(q));
            JsonObject asker = x.store.user(Store.num(q, "userId"));
            for (String field : new String[]{"realName", "nickname", "headPortrait"}) {
                item.addProperty(field, Store.str(asker, field));
            }
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.addProperty("total", found.size());
        data.add("list", list);
        return Exchange.ok(data);
    }

    /** The course of this school with the id, or 400. */
    private static JsonObject course(Exchange x, int courseId) {
        JsonObject course = x.store.find("courses", "courseId", courseId);
        if (course == null || Store.num(course, "schoolId") != x.schoolId()) {
            throw Exchange.fail(400, "课程不存在");
        }
        return course;
    }

    private static MockResponse saveQuestion(Exchange x) {
        int userId = x.userId();
        JsonObject body = x.json();
        if (Store.str(body, "title").trim().isEmpty()) {
            throw Exchange.fail(400, "请输入标题");
        }
        if (Store.str(body, "detailOld").trim().isEmpty()) {
            throw Exchange.fail(400, "请输入内容");
        }
        JsonObject question = Store.pick(body, "title", "score", "courseId", "courseWareId", "onlyAnswerUserId",
                "commonSourceId");
        question.addProperty("detail", Store.str(body, "detailOld"));
        if (Store.num(body, "courseId") != 0) {
            course(x, Store.num(body, "courseId"));
        }
        if (Store.num(body, "courseWareId") != 0) {
            JsonObject ware = x.store.find("courseWares", "courseWareId", Store.num(body, "courseWareId"));
            if (ware == null || Store.num(ware, "courseId") != Store.num(body, "courseId")) {
                throw Exchange.fail(400, "课件不存在");
            }
        }
        if (Store.num(body, "onlyAnswerUserId") != 0) {
            JsonObject teacher = x.store.user(Store.num(body, "onlyAnswerUserId"));
            if (teacher == null || Store.num(teacher, "userType") != 2 || !Store.contains(teacher, "schoolIds", x.schoolId())) {
                throw Exchange.fail(400, "老师不存在");
            }
        }
        question.addProperty("commonCommentId", x.store.nextId("commonComments", "commonCommentId"));
        question.addProperty("schoolId", x.schoolId());
        question.addProperty("userId", userId);
        question.addProperty("gmtCreate", System.currentTimeMillis());
        question.addProperty("popularityCount", 0);
        question.add("replyUserIds", new JsonArray());
        x.store.add("commonComments", question);
        return Exchange.ok(null, "提问成功");
    }

    private static MockResponse teachersOfWare(Exchange x) {
        x.userId();
        JsonObject ware = x.store.find("courseWares", "courseWareId", x.intParam("courseWareId", 0));
        if (ware == null) {
            throw Exchange.fail(400, "课件不存在");
        }
        JsonArray teachers = new JsonArray();
        JsonObject teacher = x.store.user(Store.num(course(x, Store.num(ware, "courseId")), "teacherId"));
        if (teacher != null) {
            teachers.add(Store.pick(teacher, "userId", "realName", "headPortrait"));
        }
        return Exchange.ok(teachers);
    }

    private static MockResponse refreshStudyPage(Exchange x) {
        int userId = x.userId();
        String[] kinds = {"reply", "exam", "homework"};
        int type = x.intParam("type", 0);
        String kind = type >= 1 && type <= kinds.length ? kinds[type - 1] : "";
        JsonArray news = x.store.list("studyNews");
        for (int i = news.size() - 1; i >= 0; i--) {
            JsonObject n = news.get(i).getAsJsonObject();
            if (Store.num(n, "userId") == userId && Store.num(n, "schoolId") == x.schoolId()
                    && kind.equals(Store.str(n, "kind"))) {
                news.remove(i);
            }
        }
        return Exchange.ok(null);
    }
}
