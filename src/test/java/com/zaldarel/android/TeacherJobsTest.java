package com.zaldarel.android;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alivc.live.pusher.AlivcLivePushError;
import com.alivc.live.pusher.AlivcLivePushErrorListener;
import com.zaldarel.android.base.BaseTeacherRootFragment;
import com.zaldarel.android.constant.AppConstant;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zaldarel.android.ui.activity.ThCourseWareListActivity;
import com.zaldarel.android.ui.activity.ThEditActivity;
import com.zaldarel.android.ui.activity.ThH5AnswerActivity;
import com.zaldarel.android.ui.activity.ThH5AnswerCardActivity;
import com.zaldarel.android.ui.activity.ThH5AnswersheetActivity;
import com.zaldarel.android.ui.activity.ThH5AttachmentActivity;
import com.zaldarel.android.ui.activity.ThH5AttendDetailActivity;
import com.zaldarel.android.ui.activity.ThH5ExamActivity;
import com.zaldarel.android.ui.activity.ThH5ExamDetailActivity;
import com.zaldarel.android.ui.activity.ThH5SurveyActivity;
import com.zaldarel.android.ui.activity.ThLiveCourseDetail2Activity;
import com.zaldarel.android.ui.activity.ThLiveCourseDetailActivity;
import com.zaldarel.android.ui.activity.ThPublishActivity;
import com.zaldarel.android.ui.fragment.LoadThExamsFragment;
import com.zaldarel.android.ui.fragment.bottomBar.BottomBar;
import com.zaldarel.android.web.GloableWebUtils;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.model.HttpHeaders;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportActivity;

import static com.zaldarel.android.Host.has;
import static com.zaldarel.android.Host.logs;
import static com.zaldarel.android.Host.rows;
import static com.zaldarel.android.Host.viewWithText;
import static com.zaldarel.android.Host.webView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The teaching tab, course-ware publishing, the teacher's live room, teacher web pages. */
@RunWith(RobolectricTestRunner.class)
public class TeacherJobsTest {
    private final Host host = new Host();

    @BeforeClass
    public static void startServer() {
        Host.startServer();
    }

    @After
    public void close() {
        host.close();
    }

    /** A screen that holds one root fragment of the teacher's side. */
    public abstract static class FragmentScreen extends SupportActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            FrameLayout content = new FrameLayout(this);
            content.setId(R.id.atyContent);
            setContentView(content);
            loadRootFragment(R.id.atyContent, root());
        }

        abstract ISupportFragment root();
    }

    /**
     * The teacher's main screen: holds the teacher's root fragment, as MainActivity did for a
     * teacher before it kept students only (teacherLoggedIn sets up the rest of what it did).
     */
    public static class TeacherMain extends FragmentScreen {
        @Override
        ISupportFragment root() {
            return BaseTeacherRootFragment.newInstance();
        }
    }

    /** The teacher's homework tab, which no screen of the program holds now, on a screen of its own. */
    public static class HomeworkTab extends FragmentScreen {
        @Override
        ISupportFragment root() {
            return LoadThExamsFragment.newInstance("exams");
        }
    }

    /**
     * Logs the seed teacher in at school 1 as the login screen leaves it, and sets up what
     * MainActivity sets up for the logged-in user: the school's address and the login headers of
     * every request, and the user's id from /api/jwt/getLoginUser.
     */
    private void teacherLoggedIn() {
        String token = host.saveLogin("teacher1", 1);
        EasyHttp.getInstance().setBaseUrl(AppConstant.getBaseUrl(host.app()));
        HttpHeaders headers = new HttpHeaders();
        headers.put("token", token);
        headers.put("client-type", "3");
        EasyHttp.getInstance().addCommonHeaders(headers);
        AppConstant.USERID = host.server.data().user("teacher1").get("userId").getAsInt();
    }

    private TeacherMain teacherMain() {
        teacherLoggedIn();
        return host.start(TeacherMain.class, new Intent());
    }

    /** The position of the first row of a list that shows the text, -1 when none does. */
    private static int row(AdapterView<?> list, String text) {
        List<String> rows = rows(list);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).contains(text)) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void theTeachingTabListsTheTeachersCourseWaresAndCoursesAndTheMePageShowsTheTeacher() {
        TeacherMain main = teacherMain();
        RecyclerView grid = main.findViewById(R.id.listView);
        AdapterView<?> wares = main.findViewById(R.id.lv_newcourse_list);
        int courses = 0;
        for (JsonElement c : host.server.data().list("courses")) {
            if (c.getAsJsonObject().get("schoolId").getAsInt() == 1 && c.getAsJsonObject().get("teacherId").getAsInt() == 1003) {
                courses++;
            }
        }
        final int taught = courses;
        host.waitUntil("the teacher's courses", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == taught);
        assertTrue(rows(grid).toString(), rows(grid).get(0).contains("阅读入门") && rows(grid).get(0).contains("学会精读与略读"));
        // the live course ware of tomorrow, with its day (state 4)
        String tomorrow = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 86400000L));
        assertTrue(rows(wares).toString(), rows(wares).stream().anyMatch(r -> r.contains("写作小班课，张老师 直播 " + tomorrow + " 10:00")));

        BottomBar bar = main.findViewById(R.id.bottomBar);
        host.click(bar.getChildAt(3));
        host.waitUntil("teacher shown", () -> host.texts().contains("张老师") && host.texts().contains("teacher1"));

        host.click(bar.getChildAt(0));
        host.click(grid.getChildAt(0));
        ThCourseWareListActivity list = host.waitFor(ThCourseWareListActivity.class);
        assertEquals(101, list.getIntent().getIntExtra("courseid", 0));
    }

    @Test
    public void aTeacherWithoutAGenderIsShownOnTheMePageAndTheirInfoPage() {
        host.server.data().user("teacher1").remove("sex");
        TeacherMain main = teacherMain();
        host.click(((BottomBar) main.findViewById(R.id.bottomBar)).getChildAt(3));
        View sex = main.findViewById(R.id.iv_info_sex);
        host.waitUntil("teacher shown", () -> host.texts().contains("张老师") && sex.getVisibility() == View.VISIBLE);
        assertEquals(R.drawable.ic_info_female, shadowOf(sex.getBackground()).getCreatedFromResId());

        host.click(main.findViewById(R.id.iv_fg_photo));
        TextView gender = host.waitFor(com.zaldarel.android.PersonInfoActivity.class).findViewById(R.id.tv_person_gender);
        host.waitUntil("gender shown", () -> "女".equals(gender.getText().toString()));
    }

    @Test
    public void theTeacherMainScreenKeepsFourTabsWhenItsViewIsMadeAgain() {
        TeacherMain main = teacherMain();
        android.support.v4.app.Fragment root = main.getSupportFragmentManager().getFragments().get(0);
        // Android destroys the root's view and makes it again, the fragment living on
        main.getSupportFragmentManager().beginTransaction().detach(root).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(root).commitNow();
        BottomBar bar = main.findViewById(R.id.bottomBar);

        assertEquals(4, bar.getChildCount());
        host.click(bar.getChildAt(3));
        host.waitUntil("teacher shown", () -> host.texts().contains("张老师") && host.texts().contains("teacher1"));
    }

    /** The course-ware list of a course of the data, as its card on the teaching tab opens it; waits for a ware. */
    private ThCourseWareListActivity courseWareList(int courseId, String ware) {
        teacherLoggedIn();
        JsonObject course = host.server.data().find("courses", "courseId", courseId);
        ThCourseWareListActivity screen = host.start(ThCourseWareListActivity.class, new Intent()
                .putExtra("courseid", courseId).putExtra("courseType", course.get("courseType").getAsString())
                .putExtra("price", course.get("price").getAsInt()).putExtra("title", course.get("courseName").getAsString()));
        AdapterView<?> list = screen.findViewById(R.id.lv_course_list);
        host.waitUntil("course wares", () -> list.getAdapter() != null && row(list, ware) >= 0);
        return screen;
    }

    /** Picks the chapter "第二章 不等式", a synopsis and the duration the picker offers. */
    private void inSecondChapterWithSynopsisAndDuration(ThPublishActivity publish) {
        TextView chapter = publish.findViewById(R.id.tv_courseName);
        host.waitUntil("chapters loaded", () -> {
            host.click(chapter);
            if (viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "第二章 不等式") != null) {
                return true;
            }
            ShadowDialog.getLatestDialog().dismiss();
            return false;
        });
        host.clickInDialog("第二章 不等式");
        ((EditText) publish.findViewById(R.id.et_edit_synopsis)).setText("不等式的性质与解法");
        host.click(publish.findViewById(R.id.tv_duration_time));
        host.clickInDialog("确定");
    }

    private JsonObject wareDetails(int courseWareId) {
        return host.server.data().find("wareDetails", "courseWareId", courseWareId);
    }

    @Test
    public void aPublishedLiveCourseWareIsPostedAndListedInItsChapter() {
        ThCourseWareListActivity screen = courseWareList(103, "代数第一讲");
        AdapterView<?> list = screen.findViewById(R.id.lv_course_list);
        // the chapter without course wares is left out
        assertTrue(rows(list).toString(), rows(list).get(0).contains("第一章 方程 1课时") && row(list, "第二章 不等式") < 0);
        int count = list.getAdapter().getCount();

        host.click(screen.findViewById(R.id.tv_add_course));
        ThPublishActivity publish = host.waitFor(ThPublishActivity.class);
        ((EditText) publish.findViewById(R.id.et_title)).setText("一元一次不等式（直播）");
        host.click(publish.findViewById(R.id.bt_publish));
        host.waitForToast("请选择章节");

        inSecondChapterWithSynopsisAndDuration(publish);
        assertEquals("40分钟", ((TextView) publish.findViewById(R.id.tv_duration_time)).getText().toString());
        assertTrue(host.server.requests("/api/course/addCourseWare").isEmpty());
        host.click(publish.findViewById(R.id.bt_publish));

        host.waitForToast("课件编辑成功");
        JsonObject ware = host.server.data().find("courseWares", "courseWareName", "一元一次不等式（直播）");
        assertEquals("3", ware.get("courseWareType").getAsString());
        assertEquals(40 * 60000L, ware.get("endTime").getAsLong() - ware.get("startTime").getAsLong());
        assertEquals("不等式的性质与解法", wareDetails(ware.get("courseWareId").getAsInt()).get("introduce").getAsString());
        host.waitUntil("listed in its chapter", () -> host.current() == screen && list.getAdapter().getCount() == count + 2);
        int group = row(list, "第二章 不等式");
        assertTrue(rows(list).toString(), rows(list).get(group).contains("1课时") && rows(list).get(group + 1).contains("一元一次不等式（直播）"));
    }

    @Test
    public void aPlaybackTimeInsideTheLessonIsRefusedAndNothingIsPublished() {
        ThCourseWareListActivity screen = courseWareList(103, "代数第一讲");
        host.click(screen.findViewById(R.id.tv_add_course));
        ThPublishActivity publish = host.waitFor(ThPublishActivity.class);
        ((EditText) publish.findViewById(R.id.et_title)).setText("一元一次不等式（回看）");
        inSecondChapterWithSynopsisAndDuration(publish);
        // playback on, from the time the picker offers: now, when the lesson starts
        ((android.widget.Switch) publish.findViewById(R.id.st_record)).setChecked(true);
        host.click(publish.findViewById(R.id.tv_record_begin_time));
        host.clickInDialog("确定");
        host.click(publish.findViewById(R.id.bt_publish));

        host.waitForToast("回看时间小于开课时间!");
        host.awaitRequests();
        assertTrue(host.server.requests("/api/course/addCourseWare").isEmpty());
        assertEquals(publish, host.current());
    }

    @Test
    public void anEditedCourseWareNeedsItsSynopsisAndIsSaved() {
        ThCourseWareListActivity screen = courseWareList(101, "阅读方法（直播）");
        AdapterView<?> list = screen.findViewById(R.id.lv_course_list);
        host.click(list.getAdapter().getView(row(list, "阅读方法（直播）"), null, list).findViewById(R.id.iv_openButton));
        ThEditActivity edit = host.waitFor(ThEditActivity.class);
        EditText title = edit.findViewById(R.id.et_title);
        host.waitUntil("course ware loaded", () -> "阅读方法（直播）".equals(title.getText().toString()));
        assertEquals("第一章 方法", ((TextView) edit.findViewById(R.id.tv_courseName)).getText().toString());
        assertEquals("60分钟", ((TextView) edit.findViewById(R.id.tv_duration_time)).getText().toString());

        title.setText("阅读方法（第一讲）");
        host.click(edit.findViewById(R.id.bt_publish));
        host.waitForToast("请输入简介");
        assertTrue(host.server.requests("/api/course/editCourseWare").isEmpty());

        ((EditText) edit.findViewById(R.id.et_edit_synopsis)).setText("精读与略读的方法");
        host.click(edit.findViewById(R.id.bt_publish));
        host.waitForToast("课件编辑成功");
        JsonObject ware = host.server.data().find("courseWares", "courseWareId", 5001);
        assertEquals("阅读方法（第一讲）", ware.get("courseWareName").getAsString());
        assertEquals("精读与略读的方法", wareDetails(5001).get("introduce").getAsString());
        host.waitUntil("back at the list", () -> host.current() == screen);
    }

    @Test
    public void theTeachersLiveRoomChatsSwitchesTheRoomsChatAndRaisingAndPushesTheCamera() {
        teacherLoggedIn();
        host.runsNow(5001, 5, 40);
        shadowOf(host.app()).grantPermissions(Manifest.permission.CHANGE_NETWORK_STATE, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        // as the teaching tab's pop-up menu opens it for the teacher's own live course ware
        ThLiveCourseDetail2Activity room = host.start(ThLiveCourseDetail2Activity.class, new Intent().putExtra("cwid", 5001));
        View panel = room.vpThAttachFragment.getView();
        TextView gag = panel.findViewById(R.id.tv_teach_gag);
        host.waitUntil("room joined", () -> "禁止群聊".equals(gag.getText().toString()));
        // the course ware's detail has come: the state line (for a class not yet over) is hidden
        host.waitUntil("class in progress", () -> room.findViewById(R.id.tv_course_state).getVisibility() == View.GONE);
        assertEquals("禁止举手", ((TextView) panel.findViewById(R.id.tv_teach_ban_raise)).getText().toString());

        List<String> student = host.join("student1", 1, "/api/webchat/student/5001");
        host.click(panel.findViewById(R.id.ll_teach_ban_talks));
        host.waitUntil("chat switched off", () -> "开启群聊".equals(gag.getText().toString()));
        assertTrue(host.server.data().find("liveWares", "courseWareId", 5001).get("gag").getAsBoolean());
        host.waitUntil("student told", () -> has(student, "\"gag\":true"));

        // the student raises a hand: the teacher's raise list shows the student
        host.sockets.get(0).send("{\"type\":\"raise\"}");
        ListView raised = room.findViewById(R.id.lv_live_camlist);
        host.waitUntil("hand raised", () -> raised.getAdapter() != null && raised.getAdapter().getCount() == 1);
        assertTrue(rows(raised).toString(), rows(raised).get(0).contains("李明"));

        View chat = room.vpThGroupFragment.getView();
        ((EditText) chat.findViewById(R.id.et_talk_msg_content)).setText("请打开课本第三章");
        host.click(chat.findViewById(R.id.iv_talk_msg_send));
        host.waitUntil("student gets the message", () -> has(student, "请打开课本第三章"));
        ListView chats = room.vpThGroupFragment.talkmodelManager.lv_talk_chats;
        host.waitUntil("message shown", () -> rows(chats).stream().anyMatch(r -> r.contains("请打开课本第三章")));

        host.click(room.findViewById(R.id.tv_live_camera));
        assertEquals("关闭摄像头", ((TextView) room.findViewById(R.id.tv_live_camera)).getText().toString());
        String push = "startStreaming rtmp://" + host.server.host() + "/live/5001/camera";
        assertTrue(logs("StreamLiveStandIn").toString(), logs("StreamLiveStandIn").stream().anyMatch(l -> l.startsWith(push)));

        // watching the live stream stops the camera
        host.click(room.findViewById(R.id.tv_live_look));
        assertEquals("停止观看", ((TextView) room.findViewById(R.id.tv_live_look)).getText().toString());
        assertEquals("打开摄像头", ((TextView) room.findViewById(R.id.tv_live_camera)).getText().toString());
    }

    @Test
    public void theTeachersOwnLiveCourseWareOpensFromTheTeachingTabAndPushesItsStream() {
        host.runsNow(5001, 5, 40);
        shadowOf(host.app()).grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        TeacherMain main = teacherMain();
        AdapterView<?> wares = main.findViewById(R.id.lv_newcourse_list);
        host.waitUntil("course ware in class", () -> wares.getAdapter() != null
                && row(wares, "阅读方法（直播），张老师 直播 正在上课") >= 0);
        host.click(wares.getChildAt(row(wares, "阅读方法（直播），张老师 直播 正在上课")));
        PopupWindow menu = shadowOf(host.app()).getLatestPopupWindow();
        host.click(viewWithText(menu.getContentView(), "手机推流"));

        ThLiveCourseDetailActivity push = host.waitFor(ThLiveCourseDetailActivity.class);
        View start = push.findViewById(R.id.bt_start_pushStream);
        // the course ware's detail has come: the state line (for a class not yet over) is hidden
        host.waitUntil("push offered", () -> push.findViewById(R.id.tv_course_state).getVisibility() == View.GONE
                && start.getVisibility() == View.VISIBLE);
        host.click(start);
        // the stand-in pusher reports the push it was asked for as a failed connection
        host.waitForToast("连接失败");
        String url = "startPush rtmp://" + host.server.host() + "/live/5001/desktop";
        assertTrue(logs("AlivcPusherStandIn").toString(), logs("AlivcPusherStandIn").stream().anyMatch(l -> l.startsWith(url)));
    }

    @Test
    public void theLivePushScreenStaysOpenWhenStartIsPressedWithoutTheCameraPermissions() {
        host.runsNow(5001, 5, 40);
        teacherLoggedIn();
        // as the teaching tab's pop-up menu opens it; the teacher does not allow the camera and microphone
        ThLiveCourseDetailActivity push = host.start(ThLiveCourseDetailActivity.class, new Intent().putExtra("cwid", 5001));
        View start = push.findViewById(R.id.bt_start_pushStream);
        host.waitUntil("push offered", () -> start.getVisibility() == View.VISIBLE);
        host.click(start);
        host.pass(3000);
        assertTrue(host.current() == push && !push.isFinishing());
    }

    @Test
    public void theLivePushScreenStaysOpenWhenTappedOrSetToAnotherQualityAfterAPusherError() throws Exception {
        host.runsNow(5001, 5, 40);
        teacherLoggedIn();
        shadowOf(host.app()).grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        ThLiveCourseDetailActivity push = host.start(ThLiveCourseDetailActivity.class, new Intent().putExtra("cwid", 5001));
        View start = push.findViewById(R.id.bt_start_pushStream);
        host.waitUntil("push offered", () -> start.getVisibility() == View.VISIBLE);
        host.click(start);
        host.pass(10000); // tap-to-focus and zoom are on 10 s after the push starts
        // the pusher reports a system error, as the SDK does when its camera or encoder fails
        java.lang.reflect.Field errors = ThLiveCourseDetailActivity.class.getDeclaredField("mPushErrorListener");
        errors.setAccessible(true);
        ((AlivcLivePushErrorListener) errors.get(push)).onSystemError(null, new AlivcLivePushError());
        host.step();

        View touch = push.findViewById(R.id.rl_touch_container);
        long t = SystemClock.uptimeMillis();
        touch.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        touch.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        host.click(push.findViewById(R.id.tv_720p));
        host.click(shadowOf(host.app()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_ratio_480));
        assertTrue(host.current() == push && !push.isFinishing());
    }

    /** The user whose login the headers of the web view's last page carry. */
    private int pageUser(WebView web) {
        return host.server.data().session(shadowOf(web).getLastAdditionalHttpHeaders().get("token")).userId;
    }

    /** The web page moves to url, as its own links would (the client hears the page finish). */
    private static void pageGoesTo(WebView web, String url) {
        web.loadUrl(url);
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
    }

    @Test
    public void theAnswerAndAttendanceTabsLoadTheirPagesAndOpenTheirDetailPages() {
        TeacherMain main = teacherMain();
        String pages = "https://" + host.server.hostOf(1) + "/aroom/#/school/teaching/";
        WebView web = GloableWebUtils.SuperWebview;
        assertEquals(pages + "answer/list", shadowOf(web).getLastLoadedUrl());
        assertEquals(1003, pageUser(web));

        BottomBar bar = main.findViewById(R.id.bottomBar);
        host.click(bar.getChildAt(1));
        pageGoesTo(web, pages + "answer/details?answerId=1");
        ThH5ExamDetailActivity answer = host.waitFor(ThH5ExamDetailActivity.class);
        WebView detail = webView(answer.getWindow().getDecorView());
        assertEquals(pages + "answer/details?answerId=1", shadowOf(detail).getLastLoadedUrl());
        assertEquals(1003, pageUser(detail));
        // the answer page, once answered, returns to the list: the tab loads the list again
        pageGoesTo(detail, pages + "answer/list");
        host.waitUntil("list again", () -> host.current() == main && (pages + "answer/list").equals(shadowOf(web).getLastLoadedUrl()));

        host.click(bar.getChildAt(2));
        assertEquals(pages + "attendance/courselist", shadowOf(web).getLastLoadedUrl());
        pageGoesTo(web, pages + "attendance/realtime?courseWareId=5001");
        ThH5AttendDetailActivity attendance = host.waitFor(ThH5AttendDetailActivity.class);
        assertEquals(web, ((ViewGroup) attendance.findViewById(R.id.fl_webContainer)).getChildAt(0));
        attendance.onBackPressed();
        host.waitUntil("course list again", () -> host.current() == main
                && (pages + "attendance/courselist").equals(shadowOf(web).getLastLoadedUrl()));
    }

    @Test
    public void theHomeworkTabOpensAPaperOnItsOwnPageAndLoadsItsListAgainAfterwards() {
        teacherLoggedIn();
        HomeworkTab tab = host.start(HomeworkTab.class, new Intent());
        String pages = "https://" + host.server.hostOf(1) + "/aroom/#/school/teaching/homework/";
        WebView web = GloableWebUtils.SuperWebview;
        assertEquals(pages + "list", shadowOf(web).getLastLoadedUrl());

        pageGoesTo(web, pages + "ordinary?homeworkId=8001");
        ThH5ExamDetailActivity paper = host.waitFor(ThH5ExamDetailActivity.class);
        WebView detail = webView(paper.getWindow().getDecorView());
        assertEquals(pages + "ordinary?homeworkId=8001", shadowOf(detail).getLastLoadedUrl());
        assertEquals(1003, pageUser(detail));
        paper.onBackPressed();
        host.waitUntil("list again", () -> host.current() == tab && (pages + "list").equals(shadowOf(web).getLastLoadedUrl()));
    }

    @Test
    public void theLiveRoomsPanelOpensEachOfItsPagesWithTheTeachersLogin() {
        teacherLoggedIn();
        host.runsNow(5001, 5, 40);
        ThLiveCourseDetail2Activity room = host.start(ThLiveCourseDetail2Activity.class, new Intent().putExtra("cwid", 5001));
        View panel = room.vpThAttachFragment.getView();
        String pages = "https://" + host.server.hostOf(1) + "/aroom/#/live/";
        Object[][] entries = {
                {R.id.ll_teach_sign, ThH5AnswersheetActivity.class, "checkin"},
                {R.id.ll_teach_attachment, ThH5AttachmentActivity.class, "attachment_push"},
                {R.id.ll_teach_homework, ThH5ExamActivity.class, "exam"},
                {R.id.ll_teach_questionnaire, ThH5SurveyActivity.class, "survey_push"},
                {R.id.ll_teach_answer, ThH5AnswerActivity.class, "ask"},
                {R.id.ll_teach_card, ThH5AnswerCardActivity.class, "answersheet"}};
        // the room's pages are known once the room's answer to /api/webchat/liveInfo has come
        host.waitUntil("room's pages known", () -> {
            host.click(panel.findViewById(R.id.ll_teach_sign));
            Activity page = host.waitFor(ThH5AnswersheetActivity.class);
            boolean loaded = shadowOf(webView(page.getWindow().getDecorView())).getLastLoadedUrl() != null;
            page.finish();
            host.step();
            return loaded;
        });
        for (Object[] entry : entries) {
            host.click(panel.findViewById((Integer) entry[0]));
            @SuppressWarnings("unchecked")
            Activity page = host.waitFor((Class<? extends Activity>) entry[1]);
            WebView web = webView(page.getWindow().getDecorView());
            assertEquals(pages + entry[2] + "?courseWareId=5001", shadowOf(web).getLastLoadedUrl());
            assertEquals(1003, pageUser(web));
            page.finish();
            host.waitUntil("back in the room", () -> host.current() == room);
        }
    }

    @Test
    public void aCourseWareListTheServerRefusesStopsLoadingAndShowsNothingListed() {
        teacherLoggedIn();
        // the course was handed to another teacher after the teaching tab listed it
        host.server.data().find("courses", "courseId", 104).addProperty("teacherId", 1001);
        ThCourseWareListActivity screen = host.start(ThCourseWareListActivity.class, new Intent().putExtra("courseid", 104));
        host.waitUntil("the loading ended", () -> screen.findViewById(R.id.fl_lodding).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_no_content).getVisibility());
    }
}
