package com.zaldarel.android;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.entity.newCourseWareEntity;
import com.zaldarel.android.ui.activity.AudioCourseActivity;
import com.zaldarel.android.ui.activity.DocCourDialogActivity2;
import com.zaldarel.android.ui.activity.DocCourseActivity;
import com.zaldarel.android.ui.activity.GrapTextCourseActivity;
import com.zaldarel.android.ui.activity.NewDocCourse2Activity;
import com.zaldarel.android.ui.activity.ShamCourseActivity;
import com.zaldarel.android.ui.activity.Video2CourseActivity;
import com.zaldarel.android.ui.activity.VideoCommentActivity;
import com.zaldarel.android.ui.activity.VideoCourseActivity;
import com.zaldarel.android.ui.adapter.AudioCommentOneAdapter;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Course players (video, audio, document, graphic-text, trial course wares), comments. */
@RunWith(RobolectricTestRunner.class)
public class PlayersJobsTest {
    private final Host host = new Host();

    @BeforeClass
    public static void startServer() {
        Host.startServer();
    }

    @After
    public void close() {
        host.close();
    }

    /** Sets a ware's time window in the data: it starts and ends the given hours from now. */
    private void window(int courseWareId, double startHours, double endHours) {
        JsonObject ware = host.server.data().find("courseWares", "courseWareId", courseWareId);
        long now = System.currentTimeMillis();
        ware.addProperty("startTime", now + (long) (startHours * 3600000L));
        ware.addProperty("endTime", now + (long) (endHours * 3600000L));
    }

    /** Logs student1 in and waits for the ware in the main screen's list of course wares (today's). */
    private View listedOnMainScreen(int courseWareId) {
        JsonObject ware = host.server.data().find("courseWares", "courseWareId", courseWareId);
        if (ware.get("startTime").getAsJsonPrimitive().isNumber()) {
            ware.addProperty("startTime", Host.onToday(ware.get("startTime").getAsLong()));
        }
        MainActivity main = host.startLoggedIn("student1", 1);
        ListView list = main.findViewById(R.id.lv_newcourse_list);
        host.waitUntil(courseWareId + " listed", () -> row(list, courseWareId) != null);
        return row(list, courseWareId);
    }

    private static View row(ListView list, int courseWareId) {
        for (int i = 0; i < list.getChildCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (((newCourseWareEntity.DataBean.ListBean) item).getCourseWareId() == courseWareId) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Taps the ware on the main screen and waits for its player. */
    private <T extends Activity> T open(int courseWareId, Class<T> screen) {
        host.click(listedOnMainScreen(courseWareId));
        return host.waitFor(screen);
    }

    /**
     * The intent the course lists send to a player: the ware's details as the server gives them
     * to the logged-in user.
     */
    private android.content.Intent wareIntent(int courseWareId) throws java.io.IOException {
        return new android.content.Intent().putExtra("courseDetailEntity", host.wareDetail(host.token(), courseWareId));
    }

    private String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The content of the popup window shown last. */
    private View popup() {
        PopupWindow p = shadowOf(host.app()).getLatestPopupWindow();
        assertTrue(p.isShowing());
        return p.getContentView();
    }

    /** The view under root showing the text (or "【...】" + the text, as course lists label wares). */
    private static View withText(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().replaceFirst("^【.*?】", "").equals(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The row of a list (its direct child) that shows the given text. */
    private static View rowWith(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (withText(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Taps the tile of the player's grid of functions that reads the given label. */
    private void tapTile(Activity player, String label) {
        android.widget.GridView grid = player.findViewById(R.id.gv_controller_container);
        host.waitUntil(label + " tile", () -> rowWith(grid, label) != null);
        View tile = rowWith(grid, label);
        int position = grid.indexOfChild(tile);
        grid.performItemClick(tile, position, position);
        host.step();
    }

    private List<JsonObject> records(String list, int courseWareId) {
        List<JsonObject> out = new ArrayList<>();
        for (com.google.gson.JsonElement e : host.server.data().list(list)) {
            if (e.getAsJsonObject().get("courseWareId").getAsInt() == courseWareId) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    // ---- video course ware ----

    @Test
    public void aVideoWarePlaysFromTheMainScreenAndReportsTheStudyOnPause() {
        window(5002, -1, 1);
        Video2CourseActivity video = open(5002, Video2CourseActivity.class);
        host.waitUntil("the media's length shown",
                () -> "01:30".equals(text(video, R.id.cover_player_controller_text_view_total_time)));
        assertEquals(1, host.server.requests("/upload/ware/5002.mp4").size());

        // the study time is counted on the wall clock: play for 6 s
        host.waitUntil("6 s played", () -> text(video, R.id.cover_player_controller_text_view_curr_time).compareTo("00:06") >= 0);
        host.click(video.findViewById(R.id.cover_player_controller_image_view_play_state));

        host.waitUntil("study reported", () -> !records("studyRecords", 5002).isEmpty());
        JsonObject record = records("studyRecords", 5002).get(0);
        assertEquals(1001, record.get("userId").getAsInt());
        long studied = record.get("studyTime").getAsLong();
        assertTrue("studied " + studied, studied >= 6 && studied < 30);
        assertTrue(record.get("playEnd").getAsLong() >= 6);
        // paused: the position stands still
        String at = text(video, R.id.cover_player_controller_text_view_curr_time);
        host.pass(5000);
        assertEquals(at, text(video, R.id.cover_player_controller_text_view_curr_time));
    }

    @Test
    public void theVideoControlsSeekChangeSpeedGoFullScreenAndCollect() {
        window(5002, -1, 1);
        Video2CourseActivity video = open(5002, Video2CourseActivity.class);
        host.waitUntil("playing", () -> "01:30".equals(text(video, R.id.cover_player_controller_text_view_total_time)));

        SeekBar seek = video.findViewById(R.id.cover_player_controller_seek_bar);
        seek.setProgress(60000);
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        host.pass(1000);
        assertEquals("01:01", text(video, R.id.cover_player_controller_text_view_curr_time));

        host.click(video.findViewById(R.id.iv_cover_player_controller_image_view_speed));
        host.click(withText(popup(), "2.0X"));
        host.pass(10000);
        assertEquals("01:21", text(video, R.id.cover_player_controller_text_view_curr_time));

        host.click(video.findViewById(R.id.cover_player_controller_image_view_switch_screen));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, video.getRequestedOrientation());

        // student1 has collected this ware: the player's menu takes it back
        host.click(video.findViewById(R.id.cover_player_controller_image_view_collect_icon));
        host.click(popup().findViewById(R.id.ll_collection));
        host.waitUntil("uncollected", () -> "收藏已取消".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(records("collectWares", 5002).isEmpty());

        // at twice the speed the last 9 s take 4.5 s; the end offers a replay and looks for the
        // questionnaire to fill in
        int before = host.server.requests("/api/common/getFeedbackQuestionnaire").size();
        host.pass(6000);
        assertTrue(host.texts().contains("重播"));
        host.waitUntil("questionnaire looked up",
                () -> host.server.requests("/api/common/getFeedbackQuestionnaire").size() > before);
    }

    @Test
    public void theFirstVideoScreenPlaysAWareAndCollectsItFromThePlayer() throws Exception {
        window(5002, -1, 1);
        host.startLoggedIn("student1", 1);
        host.server.data().list("collectWares").remove(records("collectWares", 5002).get(0));
        VideoCourseActivity video = host.start(VideoCourseActivity.class, wareIntent(5002));
        host.waitUntil("playing", () -> "01:30".equals(text(video, R.id.cover_player_controller_text_view_total_time)));

        host.click(video.findViewById(R.id.cover_player_controller_image_view_collect_icon));
        host.waitUntil("collected", () -> host.server.requests("/api/course/getCollectCourseWareList").size() == 2);
        assertEquals(1, records("collectWares", 5002).size());
    }

    @Test
    public void aVideoWareOutsideItsWindowOrWithoutTheRightDoesNotPlayAndPlaysOnceItsCourseIsPaid() throws Exception {
        window(5002, 2, 3);
        Video2CourseActivity video = open(5002, Video2CourseActivity.class);
        host.waitUntil("not started", () -> text(video, R.id.tv_retry).startsWith("本课程于"));
        assertTrue(host.server.requests("/upload/ware/5002.mp4").isEmpty());
        host.close();

        window(5002, -1, 1);
        View row = listedOnMainScreen(5002);
        host.server.data().find("courses", "courseId", 101).addProperty("price", 9900);
        host.server.data().user("student1").add("courseIds", new JsonArray());
        JsonObject order = new JsonObject();
        order.addProperty("userId", 1001);
        order.addProperty("goodsType", 1);
        order.addProperty("goodsId", 101);
        order.addProperty("state", 0);
        host.server.data().add("orders", order);
        host.click(row);
        host.waitUntil("no right", () -> host.texts().contains("您没有观看该课程的权限"));
        assertTrue(host.server.requests("/upload/ware/5002.mp4").isEmpty());
        host.close();

        // only a test marks an order paid: the bought course's ware is listed on the main screen and plays from there
        order.addProperty("state", 1);
        host.click(listedOnMainScreen(5002));
        host.waitUntil("plays", () -> !host.server.requests("/upload/ware/5002.mp4").isEmpty());
    }

    @Test
    public void aVideoWareSentWithoutTheServerTimePlaysInsideItsWindow() throws Exception {
        window(5002, -1, 1);
        host.startLoggedIn("student1", 1);
        com.zaldarel.android.entity.CourseWareInfoEntity ware = host.wareDetail(host.token(), 5002);
        java.lang.reflect.Field time = ware.getData().getClass().getDeclaredField("timeStamp");
        time.setAccessible(true);
        time.setLong(ware.getData(), 0);
        Video2CourseActivity video = host.start(Video2CourseActivity.class, new android.content.Intent().putExtra("courseDetailEntity", ware));
        host.waitUntil("playing", () -> "01:30".equals(text(video, R.id.cover_player_controller_text_view_total_time)));
    }

    // ---- audio course ware ----

    @Test
    public void anAudioWareShowsItsNoticePlaysSkipsAndReportsTheStudyOnPause() throws Exception {
        window(5041, -1, 1);
        // Android's MediaPlayer is simulated here: it is told the length of the media at this address
        String url = "https://" + host.server.hostOf(1) + "/upload/ware/5041.mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));

        AudioCourseActivity audio = open(5041, AudioCourseActivity.class);
        android.app.Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("请戴上耳机收听", ((TextView) notice.findViewById(R.id.tv_notice)).getText().toString());
        host.click(notice.findViewById(R.id.btn_ensure));
        assertFalse(notice.isShowing());

        host.waitUntil("the length shown", () -> "01:00".equals(text(audio, R.id.tv_all_time)));
        // its play list takes its course's order-study setting (either way a tap opens the ware)
        java.lang.reflect.Field list = AudioCourseActivity.class.getDeclaredField("playlistadapter");
        java.lang.reflect.Field ordered = com.zaldarel.android.ui.adapter.AudioCourseListAdapter.class.getDeclaredField("isOrderStudy");
        list.setAccessible(true);
        ordered.setAccessible(true);
        host.waitUntil("studied in order", () -> ordered.getBoolean(list.get(audio)));
        host.click(audio.findViewById(R.id.iv_audio_foreword15));
        host.waitUntil("6 s played", () -> text(audio, R.id.tv_play_time).compareTo("00:21") >= 0);
        host.click(audio.findViewById(R.id.rl_play_state));

        host.waitUntil("study reported", () -> !records("studyRecords", 5041).isEmpty());
        JsonObject record = records("studyRecords", 5041).get(0);
        assertTrue(record.get("studyTime").getAsLong() >= 6);
        assertTrue(record.get("playEnd").getAsLong() >= 21);
    }

    @Test
    public void anAudioWareDeletesTheCommentChosenReportsAPauseOnceAndAutoPlaysTheNextWare() throws Exception {
        // in the first chapter, listed by start time, 5005 follows 5041
        window(5041, -48, 1);
        String url = "https://" + host.server.hostOf(1) + "/upload/ware/5041.mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
        // student1's question on the ware with its own follow-up
        JsonParser json = new JsonParser();
        host.server.data().add("wareComments", json.parse("{commonCommentId:11,courseWareId:5041,fkCommonCommentId:0,userId:1001,detail:'要读几遍',gmtCreate:0}").getAsJsonObject());
        host.server.data().add("wareComments", json.parse("{commonCommentId:12,courseWareId:5041,fkCommonCommentId:11,userId:1001,detail:'每天一遍吗',gmtCreate:0}").getAsJsonObject());
        host.server.data().find("courseDirectories", "courseDirectoryId", 1).add("courseWareIds", json.parse("[5001,5041,5005]"));
        host.startLoggedIn("student1", 1);
        // auto-play was switched on at an earlier visit
        host.prefs().edit().putBoolean(AppConstant.AUTOPLAY, true).apply();
        AudioCourseActivity audio = host.start(AudioCourseActivity.class, wareIntent(5041));

        // the deletion of the follow-up is cancelled, then the question is deleted
        ViewGroup list = audio.findViewById(R.id.recyc_evaluation);
        host.waitUntil("comments listed", () -> rowWith(list, "要读几遍") != null);
        View question = rowWith(list, "要读几遍");
        host.click(rowWith((ViewGroup) question.findViewById(R.id.recyc_little_comment), "每天一遍吗").findViewById(R.id.iv_clearcomment));
        host.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_one));
        host.click(question.findViewById(R.id.iv_clearcomment));
        host.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_two));
        host.waitUntil("the question deleted", () -> host.server.data().find("wareComments", "detail", "要读几遍") == null);

        // a pause reports the study once; a jump made while paused reports nothing more
        host.waitUntil("6 s played", () -> text(audio, R.id.tv_play_time).compareTo("00:06") >= 0);
        host.click(audio.findViewById(R.id.rl_play_state));
        host.waitUntil("study reported", () -> !records("studyRecords", 5041).isEmpty());
        host.click(audio.findViewById(R.id.iv_audio_back15));
        host.awaitRequests();
        assertEquals(1, host.server.requests("/api/course/studyNew").size());

        // dragged to its last second and played again, the ware ends and the next one opens
        SeekBar seek = audio.findViewById(R.id.seekBar_time);
        shadowOf(seek).getOnSeekBarChangeListener().onProgressChanged(seek, 59000, true);
        host.click(audio.findViewById(R.id.rl_play_state));
        host.waitFor(GrapTextCourseActivity.class);
    }

    @Test
    public void anMp3InTheVideoPlayerIsDownloadedIntoTheCacheAndPlayed() {
        window(5002, -1, 1);
        JsonObject media = host.server.data().find("wareMedia", "courseWareId", 5002);
        media.addProperty("sourceSuffix", "mp3");
        media.addProperty("downloadUrl", "/upload/ware/5002.mp3");
        media.addProperty("fileName", "精读练习.mp3");

        Video2CourseActivity video = open(5002, Video2CourseActivity.class);

        host.waitUntil("the length shown",
                () -> "01:30".equals(text(video, R.id.cover_player_controller_text_view_total_time)));
        assertTrue(new java.io.File(video.getCacheDir(), "精读练习.mp3").isFile());
    }

    // ---- document course ware ----

    @Test
    public void aDocumentWareShowsItsPagesTurnsThemDownloadsAndReportsTheStudy() {
        window(5042, -1, 1);
        NewDocCourse2Activity doc = open(5042, NewDocCourse2Activity.class);
        host.waitUntil("page count from the preview service", () -> "3".equals(text(doc, R.id.tv_allnums)));

        host.click(doc.findViewById(R.id.img_after));
        host.click(doc.findViewById(R.id.img_after));
        host.click(doc.findViewById(R.id.img_after));
        assertEquals("3", text(doc, R.id.tv_now_nums));
        host.click(doc.findViewById(R.id.img_before));
        assertEquals("2", text(doc, R.id.tv_now_nums));

        shadowOf(host.app()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        host.click(doc.findViewById(R.id._iv_choose_shopping));
        android.app.DownloadManager downloads = (android.app.DownloadManager) doc.getSystemService(android.content.Context.DOWNLOAD_SERVICE);
        assertEquals("开始下载，文件保存在Download/阅读讲义.pdf", ShadowToast.getTextOfLatestToast());
        assertEquals(1, shadowOf(downloads).getRequestCount());
        org.robolectric.shadows.ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(downloads).getRequest(0));
        assertTrue(request.getUri().toString().endsWith("/preview/doc?furl=/upload/ware/5042.pdf"));

        // a document ware of type 9 reports the time it is open
        host.pass(31000);
        host.waitUntil("study reported", () -> !records("studyRecords", 5042).isEmpty());
    }

    @Test
    public void theDocumentScreenShowsAPdfInItsPageViewAndItsViewerOpensTheFileFromTheCache() throws Exception {
        window(5042, -1, 1);
        host.startLoggedIn("student1", 1);
        shadowOf(host.app()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DocCourseActivity doc = host.start(DocCourseActivity.class, wareIntent(5042));
        View fullScreen = doc.findViewById(R.id.iv_doc_fullscreen);
        host.waitUntil("the page view", () -> fullScreen.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, doc.findViewById(R.id.ll_cant_look_container).getVisibility());
        // the tabs below: the ware's introduction, which lists the course's wares, and the class chat
        host.waitUntil("tabs", () -> host.texts().contains("介绍") && host.texts().contains("第一章 方法")
                && (host.texts().contains(host.app().getString(R.string.tab_chat)) || host.texts().toString().contains("交流(")));

        host.click(fullScreen);
        DocCourDialogActivity2 viewer = host.waitFor(DocCourDialogActivity2.class);
        java.io.File cached = new java.io.File(viewer.getCacheDir(), "阅读讲义.pdf");
        String file = host.server.data().find("wareMedia", "courseWareId", 5042).get("text").getAsString();
        host.waitUntil("downloaded into the cache", () -> cached.isFile()
                && file.equals(new String(java.nio.file.Files.readAllBytes(cached.toPath()), "UTF-8")));
    }

    @Test
    public void aDocumentWareWithoutAnEndShowsItsContentAndTakesATwoDigitPageCountFromItsPage() throws Exception {
        host.server.data().find("courseWares", "courseWareId", 5042).remove("endTime");
        host.startLoggedIn("student1", 1);
        NewDocCourse2Activity doc = host.start(NewDocCourse2Activity.class, wareIntent(5042));
        host.waitUntil("its content", () -> "阅读讲义".equals(text(doc, R.id.tv_course_title)));
        assertFalse(host.texts().toString().contains("结束"));

        host.waitUntil("page count from the preview service", () -> "3".equals(text(doc, R.id.tv_allnums)));
        // the script of the page in the screen's (unattached) web view alerts its page count
        java.lang.reflect.Field view = NewDocCourse2Activity.class.getDeclaredField("webView");
        view.setAccessible(true);
        WebView page = (WebView) view.get(doc);
        shadowOf(page).getWebChromeClient().onJsAlert(page, page.getUrl(), "12", new JsResult(result -> { }));
        host.step();
        assertEquals("12", text(doc, R.id.tv_allnums));
    }

    // ---- graphic-text course ware ----

    @Test
    public void aGraphicTextWareShowsItsParagraphsAndPlaysItsAudioInsideItsWindowAndIsCollected() {
        window(5043, -1, 1);
        GrapTextCourseActivity ware = open(5043, GrapTextCourseActivity.class);
        host.waitUntil("paragraphs shown", () -> host.texts().contains("导读：本课学习精读的方法。")
                && host.texts().contains("先通读全文，再圈出关键词。"));
        host.waitUntil("the audio of the page plays", () -> host.texts().contains("00:20"));
        assertEquals("attachment", host.server.requests("/api/common/previewAttachment").get(0).params.get("busType"));

        host.click(ware.findViewById(R.id.iv_course_collect));
        host.waitUntil("collected", () -> host.server.requests("/api/course/getCollectCourseWareList").size() == 2);
        assertEquals(1, records("collectWares", 5043).size());
    }

    @Test
    public void aGraphicTextWareBeforeItsWindowShowsWhenItStarts() {
        window(5043, 2, 3);
        GrapTextCourseActivity ware = open(5043, GrapTextCourseActivity.class);
        assertTrue(text(ware, R.id.tv_retry).startsWith("本课程于"));
        assertFalse(host.texts().contains("导读：本课学习精读的方法。"));
    }

    // ---- trial (pseudo-live) course ware ----

    @Test
    public void aPseudoLiveWarePlaysItsRecordingAsLiveInsideItsWindowAndCountsDownBefore() throws Exception {
        window(5044, 1, 2);
        host.startLoggedIn("student1", 1);
        host.start(ShamCourseActivity.class, wareIntent(5044));
        host.waitUntil("count down to the start", () -> host.texts().toString().contains("59分"));
        assertTrue(host.server.requests("/upload/ware/5044.mp4").isEmpty());
        host.close();

        window(5044, -0.5, 0.5);
        host.startLoggedIn("student1", 1);
        host.start(ShamCourseActivity.class, wareIntent(5044));
        host.waitUntil("the recording plays", () -> !host.server.requests("/upload/ware/5044.mp4").isEmpty());
        host.pass(30000);
        host.waitUntil("signed in to the class", () -> !records("courseSignIns", 5044).isEmpty());
    }

    // ---- comments ----

    @Test
    public void aWaresCommentsAreListedPostedRepliedToAndOnesOwnDeleted() {
        window(5042, -1, 1);
        tapTile(open(5042, NewDocCourse2Activity.class), "评论");
        VideoCommentActivity comments = host.waitFor(VideoCommentActivity.class);
        ViewGroup list = comments.findViewById(R.id.recyc_evaluation);
        host.waitUntil("comments listed", () -> rowWith(list, "讲义很清楚") != null);
        assertTrue(host.texts().contains("谢谢，记得做练习"));
        // only one's own comments can be deleted
        assertEquals(View.GONE, rowWith(list, "讲义很清楚").findViewById(R.id.iv_clearcomment).getVisibility());

        EditText input = comments.findViewById(R.id.et_evaluation);
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        host.step();
        assertTrue(host.server.requests("/api/common/saveCommentOrReply").isEmpty());
        input.setText("第三页的练习有答案吗");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        host.waitUntil("comment shown", () -> rowWith(list, "第三页的练习有答案吗") != null);

        host.click(rowWith(list, "讲义很清楚").findViewById(R.id.iv_comment));
        assertEquals("回复:王芳", input.getHint().toString());
        input.setText("同意");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        AudioCommentOneAdapter shown = (AudioCommentOneAdapter) ((RecyclerView) list).getAdapter();
        host.waitUntil("the reply counted in the list", () -> shown.getDatas().get(1).getReplyCount() == 2);
        assertEquals("写评论", input.getHint().toString());
        JsonObject reply = host.server.data().find("wareComments", "detail", "同意");
        assertEquals(1, reply.get("fkCommonCommentId").getAsInt());
        assertEquals(1001, reply.get("userId").getAsInt());

        host.click(rowWith(list, "第三页的练习有答案吗").findViewById(R.id.iv_clearcomment));
        host.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_two));
        host.waitUntil("deleted", () -> rowWith(list, "第三页的练习有答案吗") == null);
        assertNull(host.server.data().find("wareComments", "detail", "第三页的练习有答案吗"));
    }

    @Test
    public void twoCommentsPraisedOneRightAfterTheOtherAreEachToggled() {
        host.server.data().add("wareComments", new JsonParser().parse("{commonCommentId:13,courseWareId:5042,fkCommonCommentId:0,userId:1003,detail:'练习在第几页',gmtCreate:0}").getAsJsonObject());
        window(5042, -1, 1);
        tapTile(open(5042, NewDocCourse2Activity.class), "评论");
        ViewGroup list = host.waitFor(VideoCommentActivity.class).findViewById(R.id.recyc_evaluation);
        host.waitUntil("comments listed", () -> rowWith(list, "练习在第几页") != null && rowWith(list, "讲义很清楚") != null);
        // the second tap comes before the first answer
        rowWith(list, "讲义很清楚").findViewById(R.id.ll_praise).performClick();
        rowWith(list, "练习在第几页").findViewById(R.id.ll_praise).performClick();
        host.awaitRequests();
        AudioCommentOneAdapter shown = (AudioCommentOneAdapter) ((RecyclerView) list).getAdapter();
        for (int i = 0; i < shown.getDatas().size(); i++) {
            // student1 had praised the first one
            assertEquals(shown.getDatas().get(i).getDetail().equals("讲义很清楚") ? 0 : 1, shown.getDatas().get(i).getIsPraise());
        }
    }

    // ---- the player's lists and dialogs ----

    @Test
    public void thePlaylistOpensAnotherWareOfTheCourse() {
        window(5002, -1, 1);
        Video2CourseActivity video = open(5002, Video2CourseActivity.class);
        // the screen's own list, not the one in the player's full-screen panel
        ViewGroup screen = (ViewGroup) ((ViewGroup) video.findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup playlist = screen.getChildAt(1).findViewById(R.id.lv_course_list);
        host.waitUntil("playlist", () -> rowWith(playlist, "阅读笔记（图文）") != null);
        assertTrue(host.texts().contains("第一章 方法"));

        host.click(rowWith(playlist, "阅读笔记（图文）"));
        host.waitFor(GrapTextCourseActivity.class);
        host.waitUntil("its paragraphs", () -> host.texts().contains("先通读全文") && host.texts().contains("再写下要点"));
    }

    @Test
    public void thePlaylistOpensARecordedWareWithoutAFileSuffixInTheVideoPlayer() {
        window(5002, -1, 1);
        host.server.data().find("courseWares", "courseWareId", 5005).addProperty("courseWareType", "0");
        host.server.data().find("wareDetails", "courseWareId", 5005).remove("sourceSuffix");
        Video2CourseActivity video = open(5002, Video2CourseActivity.class);
        ViewGroup screen = (ViewGroup) ((ViewGroup) video.findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup playlist = screen.getChildAt(1).findViewById(R.id.lv_course_list);
        host.waitUntil("playlist", () -> rowWith(playlist, "阅读笔记（图文）") != null);

        host.click(rowWith(playlist, "阅读笔记（图文）"));
        host.waitUntil("the video player of the ware", () -> host.current() instanceof Video2CourseActivity && host.current() != video);
    }

    @Test
    public void aDocumentWarePastItsEndSaysSoAndClosesOnCancel() throws Exception {
        host.startLoggedIn("student1", 1);
        NewDocCourse2Activity doc = host.start(NewDocCourse2Activity.class, wareIntent(5042));
        host.waitUntil("end dialog", () -> host.texts().contains("本课程已于2024-03-01 09:00结束"));

        host.click(ShadowDialog.getLatestDialog().findViewById(R.id.Tv_cancel));
        assertTrue(doc.isFinishing());
    }

    @Test
    public void theSecondDocumentScreenPlaysAnMp3WareFromTheCache() throws Exception {
        window(5041, -1, 1);
        host.startLoggedIn("student1", 1);
        shadowOf(host.app()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity doc = host.start(com.zaldarel.android.ui.activity.DocCourse2Activity.class, wareIntent(5041));

        host.waitUntil("played", () -> "01:00".equals(text(doc, R.id.cover_player_controller_text_view_total_time)));
        assertTrue(new java.io.File(doc.getCacheDir(), "朗读示范.mp3").isFile());
    }

    @Test
    public void theDocumentWindowTurnsBetweenLandscapeAndPortrait() throws Exception {
        host.startLoggedIn("student1", 1);
        android.content.Intent intent = wareIntent(5042).putExtra("intOrientation", ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        Activity window = host.start(com.zaldarel.android.ui.activity.DocCourDialogActivity.class, intent);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, window.getRequestedOrientation());

        org.robolectric.RuntimeEnvironment.setQualifiers("+land");
        host.click(window.findViewById(R.id.iv_attachment_rotate));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, window.getRequestedOrientation());
    }

    @Test
    public void theDocumentWindowsFitALandscapeScreenAndSayWhenTheDocumentCannotBeLoaded() throws Exception {
        host.startLoggedIn("student1", 1);
        org.robolectric.RuntimeEnvironment.setQualifiers("+land");
        android.content.Intent intent = wareIntent(5042).putExtra("intOrientation", ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        Activity window = host.start(com.zaldarel.android.ui.activity.DocCourDialogActivity.class, intent);
        android.view.Display display = window.getWindowManager().getDefaultDisplay();
        assertTrue(window.getWindow().getAttributes().height <= display.getHeight());

        // the viewer's download fails: the file is gone from the server
        intent = wareIntent(5042);
        host.server.data().list("wareMedia").remove(host.server.data().find("wareMedia", "courseWareId", 5042));
        DocCourDialogActivity2 viewer = host.start(DocCourDialogActivity2.class, intent);
        host.waitForToast("下载失败");
        assertEquals(View.GONE, viewer.findViewById(R.id.cp_progress).getVisibility());
    }
}
