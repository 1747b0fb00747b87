package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.mockwebserver.MockResponse;

/*
 * Stand-in server endpoints of homework and exams: lists, detail, submitting, course-ware works, answers, notes, papers.
 *
 * Endpoints (path -> answer; "login" = needs the token of this school):
 *  GET  /api/homework/getHomeworkClassifyList  login -> data: [{homeworkClassifyId,classifyName}] of the school
 *  GET  /api/homework/getUserHomeworkList  login, currentPage,pageSize, homeworkClassifyId?, state? (0 = to do,
 *                                        1 = done), condition? (in the name), courseWareId?, homeworkIdList? (ids)
 *                                        -> data: {total,list:[paper with the user's state, score, redo count]}
 *  POST /api/homework/startRedoHomework  login, json homeworkId -> data: true (the paper is to do again);
 *                                        400 when no redo is left
 *  GET  /api/homework/findExamPageListForStu  login, currentPage,pageSize, keyword? -> data: {total,list:[exam]}
 *  GET  /api/homework/findExamDetailForStu  login, examId -> data: {examInfo, examUser (once submitted)}
 *  GET  /api/homework/findExamEditableForStu  login, examId -> data: true while the answer awaits its check,
 *                                        else 722 (checked meanwhile)
 *  POST /api/homework/submitExam         login, json action (1 = submit, 2 = submit again / revise), examId,
 *                                        detail, imageIds, fileIds -> data: true; the answer awaits its check
 *  POST /api/common/upload               login, multipart busType + file -> data: {commonSourceId,sourcePath,
 *                                        sourceName,sourceLength,...}; the upload is listed in "uploads"
 *  GET  /api/comments/listOpusSquareByMy  login, courseWareId, currentPage,pageSize -> data: {total,list} of the
 *                                        user's works of the course ware
 *  GET  /api/comments/getOpusSquareById  login, commentsId -> data: {opus (seen once more), reply (the teacher's)}
 *  GET  /api/comments/opus/allOpusClassify  login -> data: [{commentsClassifyId,classifyName,children}]
 *  GET  /api/comments/opus/studentUploadSetting  login -> data: the school's works setting ("opusSettings"):
 *                                        {opusIsOpenStudent (0 closed, 1 open, 2 open for its courseIds), courseIds,
 *                                        opusIsNeedClassify, opusIsNeedDetail}; all 0 when the school has none
 *  POST /api/comments/saveOpus           login, json title, commentsSource (upload id), courseId, courseWareId,
 *                                        commentsClassifyId, detail?, commentsId? (edits that work) -> data: id
 *  PUT  /api/comments/updateOpus         login, json commentsId, state (3 = deleted), title, detail -> data: true
 *  PUT  /api/comments/updateOpusPraise   login, json commentsId, praiseType (1 = like, 2 = unlike) -> data: count
 *  GET  /api/common/getWareAttachList    login, courseWareId -> data: [{sourceName,sourcePath,originalSuffix}]
 *  GET  /api/common/courseBreakQuestion  login, courseWareId -> data: [questionnaire of the course ware, isQuestion
 *                                        "1" once the user answered it]
 */
final class HomeworkApi {

    private HomeworkApi() {
    }

    static void register(Map<String, StandInServer.Route> r) {
        r.put("/api/homework/getHomeworkClassifyList", HomeworkApi::classifyList);
        r.put("/api/homework/getUserHomeworkList", HomeworkApi::userHomeworkList);
        r.put("/api/homework/startRedoHomework", HomeworkApi::startRedo);
        r.put("/api/homework/findExamPageListForStu", HomeworkApi::examList);
        r.put("/api/homework/findExamDetailForStu", HomeworkApi::examDetail);
        r.put("/api/homework/findExamEditableForStu", HomeworkApi::examEditable);
        r.put("/api/homework/submitExam", HomeworkApi::submitExam);
        r.put("/api/common/upload", HomeworkApi::upload);
        r.put("/api/comments/listOpusSquareByMy", HomeworkApi::myWorks);
        r.put("/api/comments/getOpusSquareById", HomeworkApi::work);
        r.put("/api/comments/opus/allOpusClassify", HomeworkApi::workClassifies);
        r.put("/api/comments/opus/studentUploadSetting", HomeworkApi::workSetting);
        r.put("/api/comments/saveOpus", HomeworkApi::saveWork);
        r.put("/api/comments/updateOpus", HomeworkApi::updateWork);
        r.put("/api/comments/updateOpusPraise", HomeworkApi::praiseWork);
        r.put("/api/common/getWareAttachList", HomeworkApi::wareAttachments);
        r.put("/api/common/courseBreakQuestion", HomeworkApi::wareQuestionnaires);
    }

    private static MockResponse classifyList(Exchange x) {
        int schoolId = x.schoolId();
        x.user();
        JsonArray data = new JsonArray();
        for (JsonElement e : x.store.list("homeworkClassifies")) {
            JsonObject c = e.getAsJsonObject();
            if (Store.num(c, "schoolId") == schoolId) {
                data.add(Store.pick(c, "homeworkClassifyId", "classifyName"));
            }
        }
        return Exchange.ok(data);
    }

    /** True when the user has the course of an item (a paper or an exam) at this school. */
    private static boolean ofUser(Exchange x, JsonObject user, JsonObject item) {
        JsonObject course = x.store.find("courses", "courseId", Store.num(item, "courseId"));
        return course != null && Store.num(course, "schoolId") == x.schoolId()
                && Store.contains(user, "courseIds", Store.num(course, "courseId"));
    }

    /** The user's record of a paper or exam in list (made with state "0" when there is none yet). */
    private static JsonObject record(Exchange x, String list, String idField, int id, int userId) {
        for (JsonElement e : x.store.list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (Store.num(o, idField) == id && Store.num(o, "userId") == userId) {
                return o;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty(idField, id);
        o.addProperty("userId", userId);
        o.addProperty("state", "0");
        return x.store.add(list, o);
    }

    private static JsonObject paperRecord(Exchange x, int homeworkId, int userId) {
        return record(x, "homeworkUsers", "homeworkId", homeworkId, userId);
    }

    private static MockResponse userHomeworkList(Exchange x) {
        JsonObject user = x.user();
        int userId = Store.num(user, "userId");
        String classify = x.param("homeworkClassifyId");
        String state = x.param("state");
        String condition = x.param("condition");
        String courseWareId = x.param("courseWareId");
        String idList = x.param("homeworkIdList");
        List<JsonObject> papers = new ArrayList<>();
        for (JsonElement e : x.store.list("homeworks")) {
            JsonObject h = e.getAsJsonObject();
            if (!ofUser(x, user, h)
                    || classify != null && !classify.equals(Store.str(h, "homeworkClassifyId"))
                    || condition != null && !Store.str(h, "homeworkName").contains(condition)
                    || courseWareId != null && !courseWareId.equals(Store.str(h, "courseWareId"))
                    || idList != null && !(',' + idList + ',').contains(',' + Store.str(h, "homeworkId") + ',')) {
                continue;
            }
            String userState = Store.str(paperRecord(x, Store.num(h, "homeworkId"), userId), "state");
            boolean done = userState.equals("2") || userState.equals("3");
            if ("0".equals(state) && done || "1".equals(state) && !done) {
                continue;
            }
            papers.add(h);
        }
        Collections.sort(papers, Comparator.comparingLong((JsonObject h) -> -Store.time(h, "gmtOpen")));
        JsonArray list = new JsonArray();
        for (JsonObject h : HomeApi.page(x, papers)) {
            list.add(paperItem(x, h, userId));
        }
        return Exchange.ok(HomeApi.pageData(x, papers.size(), list));
    }

    /** A paper as the lists show it (HomeworkDetailBean). */
    private static JsonObject paperItem(Exchange x, JsonObject h, int userId) {
        JsonObject mine = paperRecord(x, Store.num(h, "homeworkId"), userId);
        JsonObject item = Store.pick(h, "homeworkId", "homeworkName", "homeworkType", "questionShowWay",
                "questionsAuthor", "score", "redoStatus", "repeatdoNum");
        item.addProperty("userId", userId);
        item.addProperty("courseName", Store.str(x.store.find("courses", "courseId", Store.num(h, "courseId")), "courseName"));
        for (String time : new String[]{"gmtOpen", "gmtClose", "answerShowTime"}) {
            item.addProperty(time, Store.time(h, time));
        }
        item.addProperty("state", Store.str(mine, "state"));
        item.addProperty("stuScore", Store.num(mine, "stuScore"));
        item.addProperty("checkPercent", mine.has("checkPercent") ? mine.get("checkPercent").getAsDouble() : 0);
        item.addProperty("redoRemain", Math.max(0, Store.num(h, "repeatdoNum") - Store.num(mine, "redoCount")));
        return item;
    }

    /** A done paper that allows redoing (repeatdoNum 0 = without limit) is to do again. */
    private static MockResponse startRedo(Exchange x) {
        int userId = x.userId();
        JsonObject h = x.store.find("homeworks", "homeworkId", x.arg("homeworkId"));
        if (h == null || !ofUser(x, x.user(), h)) {
            throw Exchange.fail(404, "试卷不存在");
        }
        JsonObject mine = paperRecord(x, Store.num(h, "homeworkId"), userId);
        String state = Store.str(mine, "state");
        int repeat = Store.num(h, "repeatdoNum");
        if (Store.num(h, "redoStatus") != 1 || !(state.equals("2") || state.equals("3"))
                || repeat != 0 && Store.num(mine, "redoCount") >= repeat) {
            throw Exchange.fail(400, "该试卷不能再重做");
        }
        mine.addProperty("state", "0");
        mine.addProperty("stuScore", 0);
        mine.addProperty("checkPercent", 0);
        mine.addProperty("redoCount", Store.num(mine, "redoCount") + 1);
        return Exchange.ok(new com.google.gson.JsonPrimitive(true));
    }

    private static JsonObject examRecord(Exchange x, int examId, int userId) {
        return record(x, "examUsers", "examId", examId, userId);
    }

    /** The user's state of an exam: its record's, else "4" once it has ended unsubmitted. */
    private static String examState(Exchange x, JsonObject exam, int userId) {
        String state = Store.str(examRecord(x, Store.num(exam, "examId"), userId), "state");
        return state.equals("0") && Store.time(exam, "gmtEnd") < System.currentTimeMillis() ? "4" : state;
    }

    private static MockResponse examList(Exchange x) {
        JsonObject user = x.user();
        int userId = Store.num(user, "userId");
        String keyword = x.param("keyword");
        List<JsonObject> exams = new ArrayList<>();
        for (JsonElement e : x.store.list("exams")) {
            JsonObject exam = e.getAsJsonObject();
            if (ofUser(x, user, exam) && (keyword == null || Store.str(exam, "title").contains(keyword))) {
                exams.add(exam);
            }
        }
        Collections.sort(exams, Comparator.comparingLong((JsonObject exam) -> -Store.time(exam, "gmtStart")));
        JsonArray list = new JsonArray();
        for (JsonObject exam : HomeApi.page(x, exams)) {
            JsonObject item = Store.pick(exam, "examId", "title");
            item.addProperty("gmtStart", Store.time(exam, "gmtStart"));
            item.addProperty("gmtEnd", Store.time(exam, "gmtEnd"));
            item.addProperty("hasAttachment", exam.has("fileList") && exam.getAsJsonArray("fileList").size() > 0);
            item.addProperty("state", examState(x, exam, userId));
            teacher(x, exam, item);
            list.add(item);
        }
        return Exchange.ok(HomeApi.pageData(x, exams.size(), list));
    }

    private static void teacher(Exchange x, JsonObject exam, JsonObject item) {
        JsonObject course = x.store.find("courses", "courseId", Store.num(exam, "courseId"));
        JsonObject teacher = x.store.user(Store.num(course, "teacherId"));
        item.addProperty("teacherRealName", Store.str(teacher, "realName"));
        item.addProperty("teacherNickName", Store.str(teacher, "nickname"));
    }

    /** An exam of the user's courses, by the examId argument. */
    private static JsonObject exam(Exchange x) {
        JsonObject exam = x.store.find("exams", "examId", x.arg("examId"));
        if (exam == null || !ofUser(x, x.user(), exam)) {
            throw Exchange.fail(404, "作业不存在");
        }
        return exam;
    }

    private static MockResponse examDetail(Exchange x) {
        JsonObject exam = exam(x);
        int userId = x.userId();
        JsonObject info = Store.pick(exam, "examId", "title", "detail", "imageList", "fileList");
        info.addProperty("gmtStart", Store.time(exam, "gmtStart"));
        teacher(x, exam, info);
        JsonObject data = new JsonObject();
        data.add("examInfo", info);
        JsonObject mine = examRecord(x, Store.num(exam, "examId"), userId);
        if (!Store.str(mine, "state").equals("0")) {
            data.add("examUser", Store.pick(mine, "examId", "detail", "imageList", "fileList", "checkRemark",
                    "comment", "checkImageList", "checkFileList"));
        }
        return Exchange.ok(data);
    }

    private static MockResponse examEditable(Exchange x) {
        JsonObject mine = examRecord(x, Store.num(exam(x), "examId"), x.userId());
        if (!Store.str(mine, "state").equals("1")) {
            throw Exchange.fail(722, "作业已被批改，无法修改");
        }
        return Exchange.ok(new com.google.gson.JsonPrimitive(true));
    }

    /** Stores the answer: action 1 only while unsubmitted, 2 while it awaits its check or a revision. */
    private static MockResponse submitExam(Exchange x) {
        JsonObject exam = exam(x);
        int userId = x.userId();
        JsonObject mine = examRecord(x, Store.num(exam, "examId"), userId);
        String state = Store.str(mine, "state");
        boolean first = "1".equals(x.arg("action"));
        if (first ? !state.equals("0") : !(state.equals("1") || state.equals("2"))) {
            throw Exchange.fail(400, first ? "作业已提交" : "作业不能修改");
        }
        if (first && Store.time(exam, "gmtEnd") < System.currentTimeMillis()) {
            throw Exchange.fail(400, "作业已逾期");
        }
        mine.addProperty("state", "1");
        mine.addProperty("detail", x.arg("detail") == null ? "" : x.arg("detail"));
        JsonArray images = new JsonArray();
        for (JsonObject up : uploads(x, x.arg("imageIds"), userId)) {
            JsonObject image = Store.pick(up, "sourceName");
            image.addProperty("imageId", Store.str(up, "commonSourceId"));
            image.addProperty("imageUrl", Store.str(up, "sourcePath"));
            image.addProperty("fileSize", Store.str(up, "sourceLength"));
            images.add(image);
        }
        JsonArray files = new JsonArray();
        for (JsonObject up : uploads(x, x.arg("fileIds"), userId)) {
            JsonObject file = Store.pick(up, "sourceName");
            file.addProperty("fileUrl", Store.str(up, "sourcePath"));
            files.add(file);
        }
        mine.add("imageList", images);
        mine.add("fileList", files);
        return Exchange.ok(new com.google.gson.JsonPrimitive(true), "提交成功");
    }

    /** The user's uploads of a comma list of ids (an unknown id is refused). */
    static List<JsonObject> uploads(Exchange x, String ids, int userId) {
        List<JsonObject> found = new ArrayList<>();
        if (ids == null || ids.trim().isEmpty()) {
            return found;
        }
        for (String id : ids.split(",")) {
            JsonObject up = x.store.find("uploads", "commonSourceId", id.trim());
            if (up == null || Store.num(up, "userId") != userId) {
                throw Exchange.fail(400, "文件不存在: " + id);
            }
            found.add(up);
        }
        return found;
    }

    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)");
    private static final Pattern DISPOSITION = Pattern.compile("name=\"([^\"]*)\"(?:; filename=\"([^\"]*)\")?");

    /** Takes a multipart upload (busType + file) and lists it in "uploads". */
    private static MockResponse upload(Exchange x) {
        int userId = x.userId();
        String type = x.request.headers.get("Content-Type");
        Matcher b = type == null ? null : BOUNDARY.matcher(type);
        if (b == null || !b.find()) {
            throw Exchange.fail(400, "请选择文件");
        }
        String busType = "";
        String fileName = null;
        int length = 0;
        for (String part : x.request.body.split("--" + Pattern.quote(b.group(1)))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher d = split < 0 ? null : DISPOSITION.matcher(part.substring(0, split));
            if (d == null || !d.find()) {
                continue;
            }
            String content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            if (d.group(2) != null) {
                fileName = d.group(2);
                length = content.length();
            } else if (d.group(1).equals("busType")) {
                busType = content;
            }
        }
        if (fileName == null) {
            throw Exchange.fail(400, "请选择文件");
        }
        int id = x.store.nextId("uploads", "commonSourceId");
        JsonObject up = new JsonObject();
        up.addProperty("commonSourceId", id);
        up.addProperty("userId", userId);
        up.addProperty("busType", busType);
        up.addProperty("sourceName", fileName);
        up.addProperty("sourcePath", "/upload/" + busType + "/" + id + "/" + fileName);
        up.addProperty("sourceLength", length);
        up.addProperty("state", 1);
        x.store.add("uploads", up);
        return Exchange.ok(Store.pick(up, "commonSourceId", "sourceName", "sourcePath", "sourceLength", "state"));
    }

    // ---- course-ware works ----

    private static MockResponse myWorks(Exchange x) {
        int userId = x.userId();
        String courseWareId = x.param("courseWareId");
        List<JsonObject> works = new ArrayList<>();
        for (JsonElement e : x.store.list("opuses")) {
            JsonObject w = e.getAsJsonObject();
            if (Store.num(w, "userId") == userId && Store.num(w, "state") != 3
                    && Store.str(w, "courseWareId").equals(courseWareId)) {
                works.add(w);
            }
        }
        Collections.sort(works, Comparator.comparingLong((JsonObject w) -> -Store.time(w, "gmtCreate")));
        JsonArray list = new JsonArray();
        for (JsonObject w : HomeApi.page(x, works)) {
            list.add(Store.pick(w, "commentsId", "commentsSource", "courseWareId", "title", "detail"));
        }
        return Exchange.ok(HomeApi.pageData(x, works.size(), list));
    }

    private static MockResponse workSetting(Exchange x) {
        x.user();
        JsonObject setting = x.store.find("opusSettings", "schoolId", x.schoolId());
        return Exchange.ok(Store.pick(setting == null ? new JsonObject() : setting,
                "opusIsOpenStudent", "courseIds", "opusIsNeedClassify", "opusIsNeedDetail"));
    }

    /** A work of the user's school (one of the user's own where own is set). */
    private static JsonObject work(Exchange x, boolean own) {
        JsonObject w = x.store.find("opuses", "commentsId", x.arg("commentsId"));
        if (w == null || Store.num(w, "state") == 3 || Store.num(w, "schoolId") != x.schoolId()
                || own && Store.num(w, "userId") != x.userId()) {
            throw Exchange.fail(404, "作品不存在");
        }
        return w;
    }

    private static MockResponse work(Exchange x) {
        JsonObject w = work(x, false);
        int userId = x.userId();
        w.addProperty("popularityCount", Store.num(w, "popularityCount") + 1);
        JsonObject opus = Store.pick(w, "title", "detail", "commentsSource", "commentsClassifyId", "popularityCount");
        opus.addProperty("gmtCreate", Store.time(w, "gmtCreate"));
        JsonObject author = x.store.user(Store.num(w, "userId"));
        for (String f : new String[]{"realName", "nickname", "headPortrait"}) {
            opus.addProperty(f, Store.str(author, f));
        }
        JsonObject source = new JsonObject();
        source.addProperty("previewUrl", Store.str(x.store.find("uploads", "commonSourceId", Store.str(w, "commentsSource")), "sourcePath"));
        opus.add("source", source);
        JsonObject classify = x.store.find("opusClassifies", "commentsClassifyId", Store.num(w, "commentsClassifyId"));
        JsonObject parent = classify == null ? null : x.store.find("opusClassifies", "commentsClassifyId", Store.num(classify, "parentId"));
        opus.addProperty("firstClassifyName", Store.str(parent != null ? parent : classify, "classifyName"));
        opus.addProperty("secondClassifyName", parent != null ? Store.str(classify, "classifyName") : "");
        opus.addProperty("praise", Store.contains(w, "praiseUserIds", userId));
        opus.addProperty("praiseCount", w.has("praiseUserIds") ? w.getAsJsonArray("praiseUserIds").size() : 0);
        JsonObject data = new JsonObject();
        data.add("opus", opus);
        if (w.has("reply")) {
            JsonObject r = w.getAsJsonObject("reply");
            JsonObject reply = Store.pick(r, "detail", "sourceList");
            reply.addProperty("gmtCreate", Store.time(r, "gmtCreate"));
            JsonObject teacher = x.store.user(Store.num(r, "teacherId"));
            for (String f : new String[]{"realName", "nickname", "headPortrait"}) {
                reply.addProperty(f, Store.str(teacher, f));
            }
            data.add("reply", reply);
        }
        return Exchange.ok(data);
    }

    private static MockResponse workClassifies(Exchange x) {
        int schoolId = x.schoolId();
        x.user();
        JsonArray data = new JsonArray();
        for (JsonElement e : x.store.list("opusClassifies")) {
            JsonObject c = e.getAsJsonObject();
            if (Store.num(c, "schoolId") != schoolId || Store.num(c, "parentId") != 0) {
                continue;
            }
            JsonObject item = Store.pick(c, "commentsClassifyId", "classifyName");
            JsonArray children = new JsonArray();
            for (JsonElement ce : x.store.list("opusClassifies")) {
                if (Store.num(ce.getAsJsonObject(), "parentId") == Store.num(c, "commentsClassifyId")) {
                    children.add(Store.pick(ce.getAsJsonObject(), "commentsClassifyId", "classifyName"));
                }
            }
            item.add("children", children);
            data.add(item);
        }
        return Exchange.ok(data);
    }

    /** Adds a work (or edits the user's own one named by commentsId): a title and an uploaded picture are needed. */
    private static MockResponse saveWork(Exchange x) {
        int userId = x.userId();
        String title = x.arg("title");
        if (title == null || title.trim().isEmpty()) {
            throw Exchange.fail(400, "请填写作品名称");
        }
        List<JsonObject> picture = uploads(x, x.arg("commentsSource"), userId);
        if (picture.isEmpty()) {
            throw Exchange.fail(400, "请上传作品");
        }
        JsonObject w;
        if (x.arg("commentsId") != null && !"0".equals(x.arg("commentsId"))) {
            w = work(x, true);
        } else {
            w = new JsonObject();
            w.addProperty("commentsId", x.store.nextId("opuses", "commentsId"));
            w.addProperty("userId", userId);
            w.addProperty("schoolId", x.schoolId());
            w.addProperty("state", 1);
            w.addProperty("gmtCreate", System.currentTimeMillis());
            x.store.add("opuses", w);
        }
        w.addProperty("title", title.trim());
        w.addProperty("detail", x.arg("detail") == null ? "" : x.arg("detail"));
        w.addProperty("commentsSource", Store.str(picture.get(0), "commonSourceId"));
        w.addProperty("commentsClassifyId", x.intArg("commentsClassifyId"));
        w.addProperty("courseId", x.intArg("courseId"));
        w.addProperty("courseWareId", x.arg("courseWareId"));
        return Exchange.ok(w.get("commentsId"), "保存成功");
    }

    /** Changes the user's own work: state 3 deletes it, a title or detail replaces its own. */
    private static MockResponse updateWork(Exchange x) {
        JsonObject w = work(x, true);
        if (x.arg("state") != null) {
            w.addProperty("state", x.intArg("state"));
        }
        if (x.arg("title") != null && !x.arg("title").trim().isEmpty()) {
            w.addProperty("title", x.arg("title").trim());
        }
        if (x.arg("detail") != null) {
            w.addProperty("detail", x.arg("detail"));
        }
        return Exchange.ok(new com.google.gson.JsonPrimitive(true));
    }

    private static MockResponse praiseWork(Exchange x) {
        JsonObject w = work(x, false);
        int userId = x.userId();
        JsonArray praises = new JsonArray();
        if (w.has("praiseUserIds")) {
            for (JsonElement e : w.getAsJsonArray("praiseUserIds")) {
                if (e.getAsInt() != userId) {
                    praises.add(e);
                }
            }
        }
        if ("1".equals(x.arg("praiseType"))) {
            praises.add(userId);
        }
        w.add("praiseUserIds", praises);
        return Exchange.ok(new com.google.gson.JsonPrimitive(praises.size()));
    }

    // ---- course-ware attachments and questionnaires ----

    /** The items of a list that belong to the courseWareId argument, once the user has that course ware's course. */
    private static List<JsonObject> ofCourseWare(Exchange x, String list) {
        JsonObject user = x.user();
        JsonObject ware = x.store.find("courseWares", "courseWareId", x.arg("courseWareId"));
        if (ware == null || !ofUser(x, user, ware)) {
            throw Exchange.fail(404, "课件不存在");
        }
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : x.store.list(list)) {
            if (Store.str(e.getAsJsonObject(), "courseWareId").equals(x.arg("courseWareId"))) {
                items.add(e.getAsJsonObject());
            }
        }
        return items;
    }

    private static MockResponse wareAttachments(Exchange x) {
        JsonArray data = new JsonArray();
        for (JsonObject a : ofCourseWare(x, "wareAttachments")) {
            data.add(Store.pick(a, "sourceName", "sourcePath", "originalSuffix"));
        }
        return Exchange.ok(data);
    }

    private static MockResponse wareQuestionnaires(Exchange x) {
        int userId = x.userId();
        JsonArray data = new JsonArray();
        for (JsonObject q : ofCourseWare(x, "wareQuestionnaires")) {
            JsonObject item = Store.pick(q, "commonQuestionnaireId", "title", "questionnaireType", "isDisplayStudentStatistics");
            for (String time : new String[]{"gmtCreate", "gmtOpen", "gmtClose"}) {
                item.addProperty(time, Store.time(q, time));
            }
            item.addProperty("isQuestion", Store.contains(q, "answeredUserIds", userId) ? "1" : "0");
            data.add(item);
        }
        return Exchange.ok(data);
    }
}
