package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

/**
 * Stand-in server endpoints of the course players: video, audio, document, graphic-text and trial course wares, comments.
 *
 *  GET  /api/course/getCourseWareInfo     login, courseWareId -> the learning area's answer with the ware's media and
 *                                        settings ("wareMedia"), attachmentCount, praise and praiseCount of the user
 *  GET  /api/course/findCWRelationCount   courseWareId -> data: {commentCount,fileCount,questionnaireCount,answeringQuestionCount}
 *                                        (of "wareComments", "wareAttachments", "wareQuestionnaires", "commonComments")
 *  GET  /api/course/findCWRelationHasDisplay  courseWareId -> data: {fileDisplay,homeworkDisplay,questionnaireDisplay}
 *  GET  /api/homework/findCWHomeworkCount courseWareId -> data: {homeworkCount} (of "homeworks")
 *  GET  /api/course/collectCourseWare     login, courseWareId -> stores the favorite in "collectWares"
 *  GET  /api/course/praiseCourseWare      login, courseWareId -> praises, or takes the praise back
 *  POST /api/course/studyNew              login, ?courseWareId&playStart&studyTime, json logId,playEnd,speed,...
 *                                        -> data: logId (a record of "studyRecords"; logId 0 starts one); the time is
 *                                        added to the day's "studyLogs" entry of the session (logId)
 *  POST /api/course/createCourseSignIn    login, json courseWareId -> data: true (one sign-in a ware)
 *  GET  /api/common/previewAttachment    token (a parameter), busType=doc&busId=courseWareId -> the ware's file;
 *                                        busType=attachment&busId=commonSourceId -> the media of that source
 *                                        (an item of a "sourceList" of "wareMedia");
 *                                        busType=notice_attachment&busId=commonNoticeId -> the file of a notice of
 *                                        the user ("noticeAttachments": {noticeId,text|playLength}, named by the
 *                                        notice's fileName)
 *  GET  /preview/doc                      (platform host) furl=file path: info=0 -> {FileSize,PageCount,SlideCount}, else a
 *                                        page showing the document's "text"
 *  GET  /api/common/listCommentWithPage  login, courseWareId,currentPage,pageSize -> data: {total,list} the ware's
 *                                        comments ("wareComments" of fkCommonCommentId 0), newest first, each with
 *                                        replyCount and its first two replies
 *  GET  /api/common/listReplyWithPage    login, fkCommonCommentId -> data: {total,list} its replies, oldest first
 *  POST /api/common/saveCommentOrReply   login, json courseWareId,detailOld,fkCommonCommentId? -> stores the comment
 *                                        (403 when the ware takes no comments, 400 when it is empty)
 *  PUT  /api/common/deleteCommentByMy    login, json commonCommentId -> deletes one's own comment and its replies
 *  PUT  /api/common/updatePraiseCount    login, json commonCommentId -> praises it, or takes the praise back
 *  GET  /upload/ware/*                    the media of a ware ("sourceUrl"/"downloadUrl" of "wareMedia"): an MP4
 *                                        movie header or MP3 frames of "playLength" seconds, else the file's "text"
 */
final class PlayersApi {

    private PlayersApi() {
    }

    static void register(Map<String, StandInServer.Route> r) {
        // the learning area answers the ware's details; the players add its media
        StandInServer.wrap(r, "/api/course/getCourseWareInfo", PlayersApi::courseWareInfo);
        r.put("/api/course/findCWRelationCount", PlayersApi::relationCount);
        r.put("/api/course/findCWRelationHasDisplay", PlayersApi::relationDisplay);
        r.put("/api/homework/findCWHomeworkCount", PlayersApi::homeworkCount);
        r.put("/api/course/collectCourseWare", PlayersApi::collect);
        r.put("/api/course/praiseCourseWare", PlayersApi::praise);
        r.put("/api/course/studyNew", PlayersApi::studyNew);
        r.put("/api/course/createCourseSignIn", PlayersApi::courseSignIn);
        r.put("/api/common/previewAttachment", PlayersApi::previewAttachment);
        r.put("/preview/doc", PlayersApi::previewDoc);
        r.put("/api/common/listCommentWithPage", PlayersApi::comments);
        r.put("/api/common/listReplyWithPage", PlayersApi::replies);
        r.put("/api/common/saveCommentOrReply", PlayersApi::saveComment);
        r.put("/api/common/deleteCommentByMy", PlayersApi::deleteComment);
        r.put("/api/common/updatePraiseCount", PlayersApi::praiseComment);
        r.put("/upload/ware/*", PlayersApi::media);
    }

    /** The ware of the "courseWareId" argument, of a course of this school. */
    static JsonObject ware(Exchange x) {
        JsonObject ware = x.store.find("courseWares", "courseWareId", x.arg("courseWareId"));
        JsonObject course = ware == null ? null : x.store.find("courses", "courseId", Store.num(ware, "courseId"));
        if (course == null || Store.num(course, "schoolId") != x.schoolId()) {
            throw Exchange.fail(404, "课件不存在");
        }
        return ware;
    }

    /** The media and settings of a ware ({} when it has none). */
    static JsonObject media(Store store, int courseWareId) {
        JsonObject m = store.find("wareMedia", "courseWareId", courseWareId);
        return m == null ? new JsonObject() : m;
    }

    /** The {userId, courseWareId} item of the list for this user and ware, or null. */
    private static JsonObject mark(Store store, String list, int userId, int courseWareId) {
        for (JsonElement e : store.list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (Store.num(o, "userId") == userId && Store.num(o, "courseWareId") == courseWareId) {
                return o;
            }
        }
        return null;
    }

    private static int count(Store store, String list, String field, int value) {
        return store.itemsWith(list, field, value).size();
    }

    /** The learning area's details of the ware with its media, attachment count and the user's praise. */
    private static MockResponse courseWareInfo(Exchange x, StandInServer.Route base) {
        int userId = x.userId();
        int id = Store.num(ware(x), "courseWareId");
        MockResponse answer = base.answer(x);
        if (answer.getStatus().indexOf(" 200 ") < 0) {
            return answer;
        }
        JsonObject data = new com.google.gson.JsonParser().parse(answer.getBody().readUtf8()).getAsJsonObject()
                .getAsJsonObject("data");
        if (!data.has("notice")) {
            data.addProperty("notice", "");
        }
        for (Map.Entry<String, JsonElement> e : media(x.store, id).entrySet()) {
            data.add(e.getKey(), e.getValue().deepCopy());
        }
        data.addProperty("attachmentCount", count(x.store, "wareAttachments", "courseWareId", id));
        data.addProperty("praise", mark(x.store, "warePraises", userId, id) != null);
        data.addProperty("praiseCount", count(x.store, "warePraises", "courseWareId", id));
        return Exchange.ok(data);
    }

    private static MockResponse relationCount(Exchange x) {
        int id = Store.num(ware(x), "courseWareId");
        JsonObject data = new JsonObject();
        data.addProperty("commentCount", count(x.store, "wareComments", "courseWareId", id));
        data.addProperty("fileCount", count(x.store, "wareAttachments", "courseWareId", id));
        data.addProperty("questionnaireCount", count(x.store, "wareQuestionnaires", "courseWareId", id));
        data.addProperty("answeringQuestionCount", count(x.store, "commonComments", "courseWareId", id));
        return Exchange.ok(data);
    }

    /** Which of a ware's tiles show: attachments, exams and questionnaires when it has any. */
    private static MockResponse relationDisplay(Exchange x) {
        int id = Store.num(ware(x), "courseWareId");
        JsonObject data = new JsonObject();
        data.addProperty("fileDisplay", count(x.store, "wareAttachments", "courseWareId", id) > 0);
        data.addProperty("homeworkDisplay", count(x.store, "homeworks", "courseWareId", id) > 0);
        data.addProperty("questionnaireDisplay", count(x.store, "wareQuestionnaires", "courseWareId", id) > 0);
        return Exchange.ok(data);
    }

    private static MockResponse homeworkCount(Exchange x) {
        JsonObject data = new JsonObject();
        data.addProperty("homeworkCount", count(x.store, "homeworks", "courseWareId", Store.num(ware(x), "courseWareId")));
        return Exchange.ok(data);
    }

    /** Collects the ware (the learning area's "collectWares", which its collections list and cancel use). */
    private static MockResponse collect(Exchange x) {
        int userId = x.userId();
        int id = Store.num(ware(x), "courseWareId");
        if (mark(x.store, "collectWares", userId, id) == null) {
            JsonObject c = new JsonObject();
            c.addProperty("userId", userId);
            c.addProperty("courseWareId", id);
            x.store.add("collectWares", c);
        }
        return Exchange.ok(null, "收藏成功");
    }

    private static MockResponse praise(Exchange x) {
        int userId = x.userId();
        int id = Store.num(ware(x), "courseWareId");
        JsonObject old = mark(x.store, "warePraises", userId, id);
        if (old != null) {
            x.store.list("warePraises").remove(old);
        } else {
            JsonObject p = new JsonObject();
            p.addProperty("userId", userId);
            p.addProperty("courseWareId", id);
            x.store.add("warePraises", p);
        }
        return Exchange.ok(null);
    }

    /**
     * A span of study: added to the record of logId when it is one of this user's, else a new
     * record; the answer is the record's logId. The time also counts in the day's study log of the
     * session (one study), which the study records and ranks read.
     */
    private static MockResponse studyNew(Exchange x) {
        int userId = x.userId();
        int id = Store.num(ware(x), "courseWareId");
        long studyTime = Long.parseLong(x.arg("studyTime").trim());
        JsonObject record = x.store.find("studyRecords", "logId", x.arg("logId"));
        if (record == null || Store.num(record, "userId") != userId || Store.num(record, "courseWareId") != id) {
            record = new JsonObject();
            record.addProperty("logId", x.store.nextId("studyRecords", "logId"));
            record.addProperty("userId", userId);
            record.addProperty("courseWareId", id);
            record.addProperty("studyTime", 0);
            record.addProperty("playStart", x.intParam("playStart", 0));
            x.store.add("studyRecords", record);
        }
        record.addProperty("studyTime", record.get("studyTime").getAsLong() + studyTime);
        record.addProperty("playEnd", Integer.parseInt(x.arg("playEnd").trim()));
        record.addProperty("speed", Double.parseDouble(x.arg("speed")));
        record.addProperty("gmtEnd", Long.parseLong(x.arg("gmtEnd").trim()));

        String today = Store.day(System.currentTimeMillis());
        JsonObject log = null;
        for (JsonElement e : x.store.list("studyLogs")) {
            JsonObject l = e.getAsJsonObject();
            if (Store.num(l, "userId") == userId && Store.num(l, "schoolId") == x.schoolId()
                    && Store.num(l, "logId") == Store.num(record, "logId") && today.equals(Store.str(l, "date"))) {
                log = l;
            }
        }
        if (log == null) {
            log = new JsonObject();
            log.addProperty("userId", userId);
            log.addProperty("schoolId", x.schoolId());
            log.addProperty("courseWareId", id);
            log.addProperty("logId", Store.num(record, "logId"));
            log.addProperty("date", today);
            log.addProperty("studyLength", 0);
            x.store.add("studyLogs", log);
        }
        log.addProperty("studyLength", Store.num(log, "studyLength") + studyTime);
        return Exchange.ok(new JsonPrimitive(Store.num(record, "logId")));
    }

    private static MockResponse courseSignIn(Exchange x) {
        int userId = x.userId();
        int id = Store.num(ware(x), "courseWareId");
        if (mark(x.store, "courseSignIns", userId, id) == null) {
            JsonObject s = new JsonObject();
            s.addProperty("userId", userId);
            s.addProperty("courseWareId", id);
            s.addProperty("time", System.currentTimeMillis());
            x.store.add("courseSignIns", s);
        }
        return Exchange.ok(new JsonPrimitive(true));
    }

    /** A comment or reply as the lists show it, from the viewer's side. */
    private static JsonObject commentItem(Store store, JsonObject c, int viewerId) {
        JsonObject user = store.user(Store.num(c, "userId"));
        JsonObject item = Store.pick(c, "commonCommentId", "userId", "detail");
        item.addProperty("gmtCreate", Store.time(c, "gmtCreate"));
        item.addProperty("realName", Store.str(user, "realName"));
        item.addProperty("nickname", Store.str(user, "nickname"));
        item.addProperty("headPortrait", Store.str(user, "headPortrait"));
        item.addProperty("praiseCount", c.has("praiseUserIds") ? c.getAsJsonArray("praiseUserIds").size() : 0);
        item.addProperty("isPraise", Store.contains(c, "praiseUserIds", viewerId) ? 1 : 0);
        return item;
    }

    /** The comments under a parent (0 = the ware's own), oldest first. */
    private static java.util.List<JsonObject> children(Store store, int courseWareId, int parentId) {
        java.util.List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonElement e : store.list("wareComments")) {
            JsonObject c = e.getAsJsonObject();
            if (Store.num(c, "courseWareId") == courseWareId && Store.num(c, "fkCommonCommentId") == parentId) {
                out.add(c);
            }
        }
        return out;
    }

    private static MockResponse comments(Exchange x) {
        int userId = x.userId();
        int id = Store.num(ware(x), "courseWareId");
        java.util.List<JsonObject> all = children(x.store, id, 0);
        java.util.Collections.reverse(all);
        JsonArray list = new JsonArray();
        for (JsonObject c : HomeApi.page(x, all)) {
            JsonObject item = commentItem(x.store, c, userId);
            java.util.List<JsonObject> replies = children(x.store, id, Store.num(c, "commonCommentId"));
            JsonArray shown = new JsonArray();
            for (JsonObject r : replies.subList(0, Math.min(2, replies.size()))) {
                shown.add(commentItem(x.store, r, userId));
            }
            item.addProperty("replyCount", replies.size());
            item.add("replyList", shown);
            list.add(item);
        }
        return Exchange.ok(HomeApi.pageData(x, all.size(), list));
    }

    private static JsonObject comment(Exchange x, String idArg) {
        JsonObject c = x.store.find("wareComments", "commonCommentId", x.arg(idArg));
        JsonObject w = c == null ? null : x.store.find("courseWares", "courseWareId", Store.num(c, "courseWareId"));
        JsonObject course = w == null ? null : x.store.find("courses", "courseId", Store.num(w, "courseId"));
        if (course == null || Store.num(course, "schoolId") != x.schoolId()) {
            throw Exchange.fail(404, "评论不存在");
        }
        return c;
    }

    private static MockResponse replies(Exchange x) {
        int userId = x.userId();
        JsonObject parent = comment(x, "fkCommonCommentId");
        java.util.List<JsonObject> all = children(x.store, Store.num(parent, "courseWareId"), Store.num(parent, "commonCommentId"));
        JsonArray list = new JsonArray();
        for (JsonObject r : HomeApi.page(x, all)) {
            list.add(commentItem(x.store, r, userId));
        }
        return Exchange.ok(HomeApi.pageData(x, all.size(), list));
    }

    private static MockResponse saveComment(Exchange x) {
        int userId = x.userId();
        int id = Store.num(ware(x), "courseWareId");
        if (Store.num(media(x.store, id), "isComment") != 1) {
            throw Exchange.fail(403, "该课件未开放评论");
        }
        String detail = x.arg("detailOld");
        if (detail == null || detail.trim().isEmpty()) {
            throw Exchange.fail(400, "评论内容不能为空");
        }
        int parent = 0;
        if (x.arg("fkCommonCommentId") != null) {
            parent = Store.num(comment(x, "fkCommonCommentId"), "commonCommentId");
        }
        JsonObject c = new JsonObject();
        c.addProperty("commonCommentId", x.store.nextId("wareComments", "commonCommentId"));
        c.addProperty("courseWareId", id);
        c.addProperty("fkCommonCommentId", parent);
        c.addProperty("userId", userId);
        c.addProperty("detail", detail.trim());
        c.addProperty("gmtCreate", System.currentTimeMillis());
        c.add("praiseUserIds", new JsonArray());
        x.store.add("wareComments", c);
        return Exchange.ok(commentItem(x.store, c, userId), "评论成功");
    }

    private static MockResponse deleteComment(Exchange x) {
        int userId = x.userId();
        JsonObject c = comment(x, "commonCommentId");
        if (Store.num(c, "userId") != userId) {
            throw Exchange.fail(403, "只能删除自己的评论");
        }
        x.store.list("wareComments").remove(c);
        for (JsonObject r : children(x.store, Store.num(c, "courseWareId"), Store.num(c, "commonCommentId"))) {
            x.store.list("wareComments").remove(r);
        }
        return Exchange.ok(null, "删除成功");
    }

    private static MockResponse praiseComment(Exchange x) {
        int userId = x.userId();
        JsonObject c = comment(x, "commonCommentId");
        if (!c.has("praiseUserIds")) {
            c.add("praiseUserIds", new JsonArray());
        }
        JsonArray praises = c.getAsJsonArray("praiseUserIds");
        if (!praises.remove(new JsonPrimitive(userId))) {
            praises.add(userId);
        }
        return Exchange.ok(null);
    }

    /** A ware's file for a login given as the "token" parameter (the viewer downloads it). */
    private static MockResponse previewAttachment(Exchange x) {
        Store.Session s = x.store.session(x.param("token"));
        if (s == null || s.schoolId != x.schoolId()) {
            throw Exchange.fail(401, "登录已失效，请重新登录");
        }
        if ("attachment".equals(x.param("busType"))) {
            for (JsonElement e : x.store.list("wareMedia")) {
                JsonObject m = e.getAsJsonObject();
                for (JsonElement source : m.has("sourceList") ? m.getAsJsonArray("sourceList") : new JsonArray()) {
                    if (Store.str(source.getAsJsonObject(), "commonSourceId").equals(x.param("busId"))) {
                        return file(source.getAsJsonObject(), Store.str(source.getAsJsonObject(), "previewUrl"));
                    }
                }
            }
            throw Exchange.fail(404, "文件不存在");
        }
        if ("notice_attachment".equals(x.param("busType"))) {
            JsonObject notice = x.store.find("notices", "noticeId", x.param("busId"));
            JsonObject file = notice == null || Store.num(notice, "schoolId") != s.schoolId || !HomeApi.noticeFor(notice, s.userId)
                    ? null : x.store.find("noticeAttachments", "noticeId", Store.num(notice, "noticeId"));
            if (file == null) {
                throw Exchange.fail(404, "文件不存在");
            }
            return file(file, Store.str(notice, "fileName"));
        }
        JsonObject w = x.store.find("courseWares", "courseWareId", x.param("busId"));
        JsonObject media = w == null ? null : x.store.find("wareMedia", "courseWareId", Store.num(w, "courseWareId"));
        if (media == null || !"doc".equals(x.param("busType"))) {
            throw Exchange.fail(404, "文件不存在");
        }
        return Exchange.text(Store.str(media, "text"), "application/octet-stream");
    }

    /** The document preview service: a file's page count, or a page showing it. */
    private static MockResponse previewDoc(Exchange x) {
        JsonObject media = x.store.find("wareMedia", "downloadUrl", x.param("furl"));
        if (media == null) {
            throw Exchange.fail(404, "文件不存在");
        }
        if ("0".equals(x.param("info"))) {
            JsonObject info = new JsonObject();
            info.addProperty("FileSize", Store.str(media, "text").getBytes(java.nio.charset.StandardCharsets.UTF_8).length);
            info.addProperty("PageCount", Store.num(media, "pageCount"));
            info.addProperty("SlideCount", Store.num(media, "slideCount"));
            return Exchange.json(info);
        }
        return Exchange.text("<html><body><h1>" + Store.str(media, "fileName") + "</h1><p>" + Store.str(media, "text")
                + "</p></body></html>", "text/html");
    }

    /** The file of a ware's media, made from its length (the player reads only that) or its "text". */
    private static MockResponse media(Exchange x) {
        String path = x.request.path;
        for (JsonElement e : x.store.list("wareMedia")) {
            JsonObject m = e.getAsJsonObject();
            if (!path.equals(Store.str(m, "sourceUrl")) && !path.equals(Store.str(m, "downloadUrl"))) {
                continue;
            }
            return file(m, path);
        }
        throw Exchange.fail(404, "文件不存在");
    }

    /** A media file at path: MP4 or MP3 frames of the item's "playLength" seconds, else its "text". */
    private static MockResponse file(JsonObject item, String path) {
        String suffix = path.substring(path.lastIndexOf('.') + 1);
        int seconds = Store.num(item, "playLength");
        byte[] body = suffix.equals("mp4") ? mp4(seconds) : suffix.equals("mp3") ? mp3(seconds)
                : Store.str(item, "text").getBytes(java.nio.charset.StandardCharsets.UTF_8);
        return new MockResponse().setResponseCode(200).setHeader("Content-Type", "application/octet-stream")
                .setBody(new Buffer().write(body));
    }

    /** An MP4 of a file type box and a movie box holding only its header (time scale 1000). */
    private static byte[] mp4(int seconds) {
        ByteBuffer b = ByteBuffer.allocate(24 + 8 + 108);
        b.putInt(24).put("ftyp".getBytes()).put("isom".getBytes()).putInt(0x200).put("isom".getBytes()).put("mp41".getBytes());
        b.putInt(8 + 108).put("moov".getBytes());
        b.putInt(108).put("mvhd".getBytes()).putInt(0).putInt(0).putInt(0).putInt(1000).putInt(seconds * 1000);
        return b.array();
    }

    /** An MP3 of silent MPEG-2 layer III frames, 8 kbit/s at 16 kHz: 36 bytes per 36 ms. */
    private static byte[] mp3(int seconds) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] frame = new byte[36];
        frame[0] = (byte) 0xFF;
        frame[1] = (byte) 0xF3;
        frame[2] = (byte) 0x18;
        frame[3] = (byte) 0xC4;
        for (int t = 0; t < seconds * 1000; t += 36) {
            out.write(frame, 0, frame.length);
        }
        return out.toByteArray();
    }
}
