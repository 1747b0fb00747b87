package com.zaldarel.android;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.ui.activity.AnswerLiveActivity;
import com.zaldarel.android.ui.activity.Live2CourseActivity;
import com.zaldarel.android.ui.activity.LiveCourseActivity;
import com.zaldarel.android.ui.activity.LiveDialogAnswerSheetActivity;
import com.zaldarel.android.ui.activity.LiveDialogAttachmentActivity;
import com.zaldarel.android.ui.activity.LiveDialogExamsActivity;
import com.zaldarel.android.ui.activity.LiveDialogNoticeAttachmentActivity;
import com.zaldarel.android.ui.activity.LiveDialogServerysActivity;
import com.zaldarel.android.ui.activity.LiveFeedbackQuestionnaireActivity;
import com.zaldarel.android.ui.activity.LivePreFeedbackQuestionnaireActivity;
import com.zaldarel.android.ui.activity.LiveStudyWarnActivity;
import com.zaldarel.android.ui.activity.NoticeActivity;
import com.zaldarel.android.ui.activity.NoticeDetailActivity;
import com.zaldarel.android.ui.fragment.bottomBar.BottomBar;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.WebSocket;
import server.SocketRooms;
import server.StandInServer;

import static com.zaldarel.android.Host.has;
import static com.zaldarel.android.Host.viewWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Live classes, their web socket and the in-live dialogs. */
@RunWith(RobolectricTestRunner.class)
public class LiveJobsTest {
    private final Host host = new Host();

    @BeforeClass
    public static void startServer() {
        Host.startServer();
    }

    @After
    public void close() {
        host.close();
    }

    /** Logs in and taps the course ware on the learning tab's list of course wares. */
    private <T extends android.app.Activity> T openFromLearningTab(String loginName, String wareName, Class<T> screen) {
        MainActivity main = host.startLoggedIn(loginName, 1);
        ListView list = main.findViewById(R.id.lv_newcourse_list);
        host.waitUntil(wareName + " listed", () -> row(list, wareName) != null);
        host.click(row(list, wareName));
        return host.waitFor(screen);
    }

    private static View row(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The texts a view shows (its own and its children's). */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString().trim());
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.addAll(texts(group.getChildAt(i)));
            }
        }
        return out;
    }

    /** The texts of the rows of the chat list in a container, as the list's adapter draws them. */
    private static List<String> chatTexts(View container) {
        List<String> out = new ArrayList<>();
        ListView chats = container.findViewById(R.id.lv_talk_chats);
        ListAdapter adapter = chats == null ? null : chats.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            out.addAll(texts(adapter.getView(i, null, chats)));
        }
        return out;
    }

    /** The course ware detail as the server answers it to a user (what the course lists hand to a course screen). */
    private com.zaldarel.android.entity.CourseWareInfoEntity detail(String loginName, int courseWareId) throws java.io.IOException {
        int userId = host.server.data().user(loginName).get("userId").getAsInt();
        return host.wareDetail(host.server.data().login(userId, 1), courseWareId);
    }

    /** Logs in, then opens the first form of the live screen with the course ware detail its callers hand on. */
    private LiveCourseActivity openLiveCourse(String loginName, int courseWareId) throws java.io.IOException {
        host.startLoggedIn(loginName, 1);
        Intent intent = new Intent();
        intent.putExtra("courseDetailEntity", detail(loginName, courseWareId));
        return host.start(LiveCourseActivity.class, intent);
    }

    @Test
    public void theLiveCourseCountsDownToItsStartAndThenGoesLive() throws Exception {
        JsonObject w = host.server.data().find("courseWares", "courseWareId", 5001);
        w.addProperty("startTime", System.currentTimeMillis() + 4000);
        w.addProperty("endTime", System.currentTimeMillis() + 3600000);
        openLiveCourse("student1", 5001);

        host.waitUntil("the countdown", () -> host.texts().contains("距离开课还有:"));
        host.waitUntil("live at the start time", () -> !host.texts().contains("距离开课还有:"));
        assertTrue(host.texts().contains("在线(1)"));
    }

    @Test
    public void aLiveCourseThatEndedSaysWhenItEndedOrPlaysItsRecordingWhilePlaybackIsAllowed() throws Exception {
        host.runsNow(5001, 120, -60);
        LiveCourseActivity ended = openLiveCourse("student1", 5001);

        long endTime = host.server.data().find("courseWares", "courseWareId", 5001).get("endTime").getAsLong();
        String end = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(endTime));
        host.waitUntil("the end shown", () -> host.texts().contains("本课程已于" + end + "结束"));
        assertFalse(ended.findViewById(R.id.fl_recondding_container).isShown());
        ended.finish();
        host.step();

        host.server.data().find("courseWares", "courseWareId", 5001).addProperty("allowBackView", "1");
        Intent intent = new Intent();
        intent.putExtra("courseDetailEntity", detail("student1", 5001));
        LiveCourseActivity playback = host.start(LiveCourseActivity.class, intent);
        host.waitUntil("the recording shown", () -> playback.findViewById(R.id.fl_recondding_container).isShown());
        assertFalse(host.texts().contains("本课程已于" + end + "结束"));
    }

    @Test
    public void theLiveChatShowsTheClassMessagesTheNewestMessageHintHistoryAndVoice() throws Exception {
        host.runsNow(5001, 10, 50);
        SocketRooms.room("live/5001").keep("{\"type\":\"groupMsg\",\"content\":\"上节课的问题\",\"timestamp\":1,"
                + "\"userOnline\":{\"uid\":1002,\"name\":\"王芳\",\"groupid\":\"6\",\"avatar\":\"\"}}");
        LiveCourseActivity live = openLiveCourse("student1", 5001);
        View chat = live.findViewById(R.id.ll_live_HorizontalTalksContainer);
        host.waitUntil("chat joined", () -> chat.findViewById(R.id.lv_talk_chats) != null);
        host.join("teacher1", 1, "/api/webchat/teacher/5001");
        host.waitUntil("the teacher counted", () -> host.texts().contains("在线(2)"));

        host.sockets.get(0).send("{\"type\":\"groupMsg\",\"content\":\"同学们好\"}");
        host.waitUntil("the teacher's message", () -> chatTexts(chat).contains("同学们好") && chatTexts(chat).contains("张老师"));
        host.sockets.get(0).send("{\"type\":\"groupMsg\",\"content\":\"audio[/upload/voice/1.mp3],3\"}");
        host.waitUntil("the voice message", () -> chatTexts(chat).contains("3\""));
        ListView chats = chat.findViewById(R.id.lv_talk_chats);
        for (int i = 1; i <= 6; i++) {
            host.sockets.get(0).send("{\"type\":\"groupMsg\",\"content\":\"第" + i + "题\"}");
        }
        host.waitUntil("the questions", () -> chatTexts(chat).contains("第6题"));
        // the list keeps its place while others' messages arrive below what it shows
        TextView hint = chat.findViewById(R.id.tv_talk_message_count);
        assertTrue(hint.isShown() && hint.getText().toString().matches("[1-9][0-9]?条新消息"));
        host.click(hint);
        assertFalse(hint.isShown());

        host.click(chat.findViewById(R.id.tv_talk_history_msg));
        host.waitUntil("history shown", () -> chatTexts(chat).contains("上节课的问题") && chatTexts(chat).contains("以上为最近消息"));
        assertEquals(1, java.util.Collections.frequency(chatTexts(chat), "同学们好"));

        List<ShadowMediaPlayer> players = new CopyOnWriteArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(host.app(), Uri.parse(AppConstant.CDN + "/upload/voice/1.mp3")),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        for (int i = 0; i < chats.getAdapter().getCount(); i++) {
            View row = chats.getAdapter().getView(i, null, chats);
            if (texts(row).contains("3\"")) {
                host.click(row.findViewById(R.id.rl_item_record));
                break;
            }
        }
        host.waitUntil("the voice plays", () -> !players.isEmpty() && players.get(0).getState() == ShadowMediaPlayer.State.STARTED);
    }

    @Test
    public void raisingAHandIsSentToTheTeacherAndAnsweredInTheChatOnlyWhileTheRoomAllowsIt() throws Exception {
        host.runsNow(5001, 10, 50);
        LiveCourseActivity live = openLiveCourse("student1", 5001);
        View chat = live.findViewById(R.id.ll_live_HorizontalTalksContainer);
        List<String> teacher = host.join("teacher1", 1, "/api/webchat/teacher/5001");
        View hand = live.findViewById(R.id.ll_live_video_hor_hand);
        host.waitUntil("live controls", () -> hand.hasOnClickListeners());

        host.click(hand);
        host.waitUntil("raised", () -> chatTexts(chat).contains("举手成功,等待老师同意"));
        host.waitUntil("the raise at the teacher's", () -> has(teacher, "\"raise\":true"));
        host.click(hand);
        host.waitUntil("lowered", () -> chatTexts(chat).contains("取消举手,退出互动申请"));

        host.sockets.get(0).send("{\"type\":\"allow_raise\",\"allow_raise\":false,\"content\":\"老师关闭了举手\"}");
        host.waitUntil("raising closed", () -> chatTexts(chat).contains("老师关闭了举手"));
        int frames = SocketRooms.room("live/5001").sent().size();
        host.click(hand);
        host.waitUntil("refused in the chat", () -> chatTexts(chat).contains("举手功能已关闭"));
        assertEquals(frames, SocketRooms.room("live/5001").sent().size());
    }

    /** A view of a showing popup window of the screen, by id (null when none shows it). */
    private View popupView(android.app.Activity screen, int id) {
        ShadowWindowManagerImpl windows = Shadow.extract(screen.getWindowManager());
        for (View root : windows.getViews()) {
            View v = root.findViewById(id);
            if (v != null && root != screen.getWindow().getDecorView()) {
                return v;
            }
        }
        return null;
    }

    /** Presses the back key in a window (a popup's closes it). */
    private void back(View window) {
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        host.step();
    }

    @Test
    public void danmuIsSentWithItsSettingsShownToTheRoomAndClosedByTheTeacher() {
        host.runsNow(5001, 10, 50);
        Live2CourseActivity live = openFromLearningTab("student1", "阅读方法（直播）", Live2CourseActivity.class);
        List<String> teacher = host.join("teacher1", 1, "/api/webchat/teacher/5001");
        host.waitUntil("the teacher counted", () -> host.texts().contains("(2)"));

        host.click(live.findViewById(R.id.iv_danmu_setting));
        RecyclerView colors = (RecyclerView) popupView(live, R.id.recyc_textcolor);
        host.waitUntil("colours listed", () -> colors.getChildCount() > 2);
        host.click(colors.getChildAt(2).findViewById(R.id.niv_textcolor));
        host.click(popupView(live, R.id.ll_position_top));
        back(colors.getRootView());
        assertEquals(1, UlimtApplication.getInstance().getDanmu_position());
        String color = UlimtApplication.getInstance().getDanmu_textcolornum();

        View write = live.findViewById(R.id.iv_danmu_text);
        View input = live.findViewById(R.id.ll_danmu_container);
        host.waitUntil("danmu input open", () -> {
            host.click(write);
            return input.isShown();
        });
        ((EditText) live.findViewById(R.id.et_danmu)).setText("讲得好");
        List<TextView> flown = new ArrayList<>();
        ((android.view.ViewGroup) live.findViewById(R.id.ll_danmulayout)).setOnHierarchyChangeListener(
                new android.view.ViewGroup.OnHierarchyChangeListener() {
                    @Override
                    public void onChildViewAdded(View parent, View child) {
                        flown.add((TextView) child);
                    }

                    @Override
                    public void onChildViewRemoved(View parent, View child) {
                    }
                });
        host.click(live.findViewById(R.id.tv_danmu_send));

        host.waitUntil("the teacher sees the danmu", () -> has(teacher, "[\"f\",\"讲得好\",1,\"" + color + "\",1001,\"李明\""));
        host.waitUntil("the danmu flies", () -> !flown.isEmpty());
        assertEquals("讲得好", flown.get(0).getText().toString());
        assertEquals(android.graphics.Color.parseColor("#" + color), flown.get(0).getCurrentTextColor());

        host.sockets.get(0).send("[\"g\",\"\"]");
        host.waitUntil("danmu closed", () -> "老师关闭了弹幕".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(live.findViewById(R.id.ll_danmu_hidden).isShown());
    }

    @Test
    public void theGoodsOfTheLiveListWhatTheTeacherPushed() {
        host.runsNow(5001, 10, 50);
        Live2CourseActivity live = openFromLearningTab("student1", "阅读方法（直播）", Live2CourseActivity.class);
        host.join("teacher1", 1, "/api/webchat/teacher/5001");
        host.waitUntil("the teacher counted", () -> host.texts().contains("(2)"));

        host.click(live.findViewById(R.id.rl_buycar));
        host.waitUntil("goods listed", () -> popupView(live, R.id.recyc_goods) != null
                && texts(popupView(live, R.id.recyc_goods)).contains("精读练习册"));
        assertFalse(texts(popupView(live, R.id.recyc_goods)).contains("阅读卡片"));

        host.sockets.get(0).send("{\"type\":\"pushLiveShop\",\"operationType\":\"1\",\"shopId\":802,\"shopName\":\"阅读卡片\","
                + "\"price\":1500,\"standardsPrice\":\"20.00\",\"shopType\":\"1\",\"shopInfoType\":\"1\",\"cover\":\"\"}");
        host.waitUntil("pushed goods added", () -> texts(popupView(live, R.id.recyc_goods)).contains("阅读卡片"));
        assertEquals(1, host.server.data().find("liveShops", "shopId", 802).get("pushed").getAsInt());
    }

    @Test
    public void theSignPopupShowsTheRunOfSignedDaysAndAPickedDayListsItsCourseWares() {
        java.time.LocalDate target = java.time.LocalDate.now().minusDays(2);
        JsonObject sign = new JsonObject();
        sign.addProperty("userId", 1001);
        sign.addProperty("schoolId", 1);
        sign.addProperty("time", target + " 07:30");
        host.server.data().list("signIns").add(sign);
        host.server.data().find("courseWares", "courseWareId", 5003).addProperty("startTime", target + " 10:00");
        MainActivity main = host.startLoggedIn("student1", 1);

        host.click(main.findViewById(R.id.sign_title_layout));
        TextView run = (TextView) popupView(main, R.id.tv_lianxu_day);
        host.waitUntil("two days in a row", () -> "2".equals(run.getText().toString()));
        View calendar = popupView(main, R.id.calendarView);
        if (target.getMonthValue() != java.time.LocalDate.now().getMonthValue()) {
            host.click(viewWithText(calendar, "\u2039"));
        }
        host.click(viewWithText(calendar, String.valueOf(target.getDayOfMonth())));

        assertEquals(null, popupView(main, R.id.calendarView));
        ListView list = main.findViewById(R.id.lv_newcourse_list);
        host.waitUntil("that day's course wares", () -> row(list, "写作小班课") != null && row(list, "阅读方法（直播）") == null);
        assertEquals(target.toString(), host.server.requests("/api/course/newCourseWare").get(
                host.server.requests("/api/course/newCourseWare").size() - 1).params.get("date"));
        host.waitUntil("signed", () -> "已签到".equals(((TextView) main.findViewById(R.id.sign)).getText().toString()));
    }

    /** The view of this id that reacts to a tap (a screen may hold the id twice: its own and its player cover's). */
    private static View tappable(View view, int id) {
        if (view.getId() == id && view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = tappable(group.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theTeachersRollCallAndPushesOpenTheInLiveDialogsAndTheAnswersGoBackToTheTeacher() {
        host.runsNow(5001, 10, 50);
        Live2CourseActivity live = openFromLearningTab("student1", "阅读方法（直播）", Live2CourseActivity.class);
        List<String> teacher = host.join("teacher1", 1, "/api/webchat/teacher/5001");
        WebSocket console = host.sockets.get(0);

        console.send("{\"type\":\"startcheckin\"}");
        host.waitUntil("the roll call", () -> host.texts().contains("开始点名"));
        host.click(viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "签到"));
        host.waitUntil("checked in", () -> has(teacher, "{\"type\":\"checkin\",\"uid\":1001}"));
        assertTrue(holds(host.server.data().find("liveWares", "courseWareId", 5001), "checkinList", 1001));

        console.send("{\"type\":\"exam\",\"cmd\":\"push\",\"examList\":[8001]}");
        LiveDialogExamsActivity exams = host.waitFor(LiveDialogExamsActivity.class);
        ListView papers = exams.findViewById(R.id.lv_frg_test);
        host.waitUntil("the pushed paper listed", () -> row(papers, "阅读理解练习") != null);
        assertEquals("8001", host.server.requests("/api/homework/getUserHomeworkList").get(0).params.get("homeworkIdList"));
        assertTrue(holds(host.server.data().find("liveWares", "courseWareId", 5001), "exam", 8001));
        host.click(exams.findViewById(R.id.iv_attachment_rec_back));

        console.send("{\"type\":\"survey\",\"cmd\":\"push\",\"survey\":[501]}");
        LiveDialogServerysActivity surveys = host.waitFor(LiveDialogServerysActivity.class);
        ListView list = surveys.findViewById(R.id.lv_frg_test);
        host.waitUntil("the survey listed", () -> row(list, "课堂满意度调查") != null && row(list, "参与调查") != null);
        host.click(surveys.findViewById(R.id.iv_attachment_rec_back));

        console.send("{\"type\":\"answersheetinfo\",\"dtype\":\"add\",\"step\":1,\"choicetype\":0,\"choicecount\":4}");
        LiveDialogAnswerSheetActivity sheet = host.waitFor(LiveDialogAnswerSheetActivity.class);
        host.click((View) viewWithText(sheet.findViewById(R.id.lly_test), "B").getParent());
        host.click(sheet.findViewById(R.id.btn_commint));
        host.waitUntil("the answer reaches the teacher", () -> has(teacher, "\"answer\":\"1\""));
        assertTrue(has(teacher, "{\"answer\":\"1\",\"type\":\"answersheet\",\"uid\":1001}"));
        assertEquals(live, host.current());

        console.send("{\"type\":\"pushattachment\"}");
        LiveDialogAttachmentActivity attachments = host.waitFor(LiveDialogAttachmentActivity.class);
        ListView files = attachments.findViewById(R.id.listView_attachment);
        host.waitUntil("the ware's attachment listed", () -> row(files, "第三章课文.pdf") != null);
        host.click(attachments.findViewById(R.id.iv_attachment_rec_back));

        host.click(tappable(live.getWindow().getDecorView(), R.id.iv_live_video_answer));
        ListView questions = host.waitFor(AnswerLiveActivity.class).findViewById(R.id.lv_ccwithpage_list);
        host.waitUntil("the ware's question listed", () -> row(questions, "读后感要写多少字？") != null);
    }

    /** The position of the row of a list (as its adapter draws it) that shows the text, or -1. */
    private static int position(ListView list, String text) {
        List<String> rows = list.getAdapter() == null ? new ArrayList<>() : Host.rows((android.widget.AdapterView<?>) list);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).contains(text)) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void aPushedPaperNotOpenYetStaysListedAndASubmittedOneSaysWhenItsAnswersComeOut() {
        long answers = System.currentTimeMillis() / 60000 * 60000 + 86400000L;
        host.server.data().find("homeworks", "homeworkId", 8001).addProperty("answerShowTime", answers);
        JsonObject submitted = new JsonObject();
        submitted.addProperty("homeworkId", 8001);
        submitted.addProperty("userId", 1001);
        submitted.addProperty("state", "2");
        host.server.data().add("homeworkUsers", submitted);
        host.startLoggedIn("student1", 1);
        // as the live screen opens the teacher's push of papers 8003 (open tomorrow) and 8001
        Intent intent = new Intent().putExtra("intOrientation", 2).putExtra("talkExamsEntity", new com.google.gson.Gson()
                .fromJson("{\"cmd\":\"push\",\"examList\":[8003,8001]}", com.zaldarel.android.websocket.TalkExamsEntity.class));
        ListView papers = host.start(LiveDialogExamsActivity.class, intent).findViewById(R.id.lv_frg_test);
        host.waitUntil("both papers listed", () -> position(papers, "阅读进阶练习") >= 0 && position(papers, "阅读理解练习") >= 0);

        host.clickRow(papers, position(papers, "阅读进阶练习"));
        assertTrue(papers.isShown());
        assertEquals("作业尚未开放", ShadowToast.getTextOfLatestToast());
        host.clickRow(papers, position(papers, "阅读理解练习"));
        assertTrue(host.texts().contains("答案未公布，无法查看试卷"));
        assertTrue(host.texts().contains(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(answers))));
    }

    @Test
    public void aQuestionnaireOpenedByItsAddressShowsItsPageAlone() {
        host.startLoggedIn("student1", 1);
        String url = "https://" + host.server.hostOf(1) + "/myroom/#/simplify/questionnaire/answer/q101";
        LiveDialogServerysActivity page = host.start(LiveDialogServerysActivity.class, new Intent().putExtra("urlStr", url));
        assertEquals(url, loadedUrl(page.findViewById(R.id.web_modular_webview)));
        assertFalse(page.findViewById(R.id.iv_no_content).isShown());
    }

    @Test
    public void anAttachmentThatCannotBeDownloadedSaysSo() {
        JsonObject lost = new JsonObject();
        lost.addProperty("courseWareId", 5001);
        lost.addProperty("sourceName", "第四章课文.pdf");
        lost.addProperty("sourcePath", "/upload/ware/5001/chapter4.pdf");
        lost.addProperty("originalSuffix", "pdf");
        host.server.data().add("wareAttachments", lost);
        host.startLoggedIn("student1", 1);
        // as the live screen's attachment button opens it
        ListView files = host.start(LiveDialogAttachmentActivity.class, new Intent().putExtra("cwid", 5001))
                .findViewById(R.id.listView_attachment);
        host.waitUntil("the attachments listed", () -> position(files, "第四章课文.pdf") >= 0);

        host.clickRow(files, position(files, "第四章课文.pdf"));
        host.waitForToast("附件加载失败");
    }

    @Test
    public void aNoticesAttachmentOpensInTheAttachmentWindowAndIsDownloadedForTheReader() {
        MainActivity main = host.startLoggedIn("student1", 1);
        shadowOf(host.app()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        host.click(((BottomBar) main.findViewById(R.id.bottomBar)).getItem(3));
        host.click(main.findViewById(R.id.fl_tip_container));
        ListView notices = host.waitFor(NoticeActivity.class).findViewById(R.id.lv_mlist_notices);
        host.waitUntil("the notices", () -> notices.getAdapter() != null && notices.getAdapter().getCount() == 2);
        notices.performItemClick(null, 1, 1);
        NoticeDetailActivity notice = host.waitFor(NoticeDetailActivity.class);
        host.click(viewWithText(notice.getWindow().getDecorView(), "开学须知.pdf"));

        LiveDialogNoticeAttachmentActivity window = host.waitFor(LiveDialogNoticeAttachmentActivity.class);
        java.io.File cached = new java.io.File(window.getCacheDir(), "开学须知.pdf");
        String file = host.server.data().find("noticeAttachments", "noticeId", 1).get("text").getAsString();
        host.waitUntil("downloaded for the reader", () -> cached.isFile()
                && file.equals(new String(java.nio.file.Files.readAllBytes(cached.toPath()), "UTF-8")));
        assertEquals(View.VISIBLE, window.findViewById(R.id.doc_container).getVisibility());
        assertEquals("notice_attachment", host.server.requests("/api/common/previewAttachment").get(0).params.get("busType"));
    }

    private static boolean holds(JsonObject o, String field, int value) {
        for (com.google.gson.JsonElement e : o.getAsJsonArray(field)) {
            if (e.getAsInt() == value) {
                return true;
            }
        }
        return false;
    }

    /** A feedback questionnaire of a course ware, waiting for the user to fill it in. */
    private JsonObject feedback(int questionnaireId, int courseWareId, int userId) {
        JsonObject q = new JsonObject();
        q.addProperty("questionnaireId", questionnaireId);
        q.addProperty("courseWareId", courseWareId);
        JsonArray active = new JsonArray();
        active.add(userId);
        q.add("activeUserIds", active);
        q.add("answeredUserIds", new JsonArray());
        return host.server.data().add("feedbackQuestionnaires", q);
    }

    private static String loadedUrl(View webView) {
        return ((android.webkit.WebView) webView).getUrl();
    }

    @Test
    public void aPendingFeedbackQuestionnaireComesBeforeTheLiveAndClassOverAsksForTheLivesOwn() {
        host.runsNow(5001, 10, 50);
        JsonObject earlier = feedback(31, 5002, 1001);
        feedback(32, 5001, 1001);
        LivePreFeedbackQuestionnaireActivity pending = openFromLearningTab("student1", "阅读方法（直播）",
                LivePreFeedbackQuestionnaireActivity.class);
        String base = "https://" + host.server.hostOf(1) + "/myroom/#/simplify/questionnaire/liveAnswer/";
        assertEquals(base + "31?5001&101&5002", loadedUrl(pending.findViewById(R.id.web_feedback)));
        assertTrue(host.texts().contains("您必须提交当前问卷后,才能进行学习"));

        earlier.getAsJsonArray("answeredUserIds").add(1001); // what the page's submit stores
        pending.closeQuestionnaire(); // the page's call once submitted
        host.waitFor(Live2CourseActivity.class);
        host.join("teacher1", 1, "/api/webchat/teacher/5001");
        host.sockets.get(0).send("{\"type\":\"classover\"}");

        LiveFeedbackQuestionnaireActivity own = host.waitFor(LiveFeedbackQuestionnaireActivity.class);
        assertEquals(base + "32?5001&101&5001", loadedUrl(own.findViewById(R.id.web_feedback)));
    }

    /** Drags a seek bar's thumb from its start to the given progress, as a finger would. */
    private void drag(android.widget.SeekBar bar, int progress) {
        int left = bar.getPaddingLeft();
        float x = left + (bar.getWidth() - left - bar.getPaddingRight()) * progress / (float) bar.getMax();
        float y = bar.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, left, y, 0));
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_MOVE, x, y, 0));
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 200, android.view.MotionEvent.ACTION_UP, x, y, 0));
        host.step();
    }

    @Test
    public void theStudyWarningIsDoneBySlidingTheCheckAndReportsTheTimeStudied() throws Exception {
        host.runsNow(5001, 10, 50);
        host.startLoggedIn("student1", 1);
        Intent intent = new Intent();
        intent.putExtra("courseDetailEntity", detail("student1", 5001));
        intent.putExtra("isFinishLive", 0);
        intent.putExtra("remindTime", 600000L);
        LiveStudyWarnActivity warn = host.start(LiveStudyWarnActivity.class, intent);
        android.view.ViewGroup check = warn.findViewById(R.id.captCha);
        android.widget.SeekBar slider = (android.widget.SeekBar) check.getChildAt(1);

        back(warn.getWindow().getDecorView());
        assertEquals(warn, host.current());
        java.lang.reflect.Field gap = check.getClass().getDeclaredField("target");
        gap.setAccessible(true); // where the check draws its gap, which the user sees
        drag(slider, (Integer) gap.get(check));

        host.waitUntil("the warning closes", () -> host.current() != warn);
        StandInServer.Received done = host.server.requests("/api/course/doneStudyRemind").get(0);
        assertTrue(done.json().get("remindTime").getAsInt() >= 600);
        assertEquals(1, host.server.data().list("studyReminds").size());
    }

    @Test
    public void aSevenOptionAnswerSheetShowsItsLastOptionAsTheRightAnswer() throws Exception {
        host.runsNow(5001, 10, 50);
        org.robolectric.RuntimeEnvironment.setQualifiers("+land");
        LiveCourseActivity live = openLiveCourse("student1", 5001);
        host.join("teacher1", 1, "/api/webchat/teacher/5001");
        host.waitUntil("the teacher counted", () -> host.texts().contains("在线(2)"));

        host.sockets.get(0).send("{\"type\":\"answersheetinfo\",\"dtype\":\"stop\",\"step\":2,\"choicetype\":0,\"choicecount\":7,"
                + "\"trueanswer\":\"6\",\"answercount\":0,\"answerstate\":{\"choicearr\":[]}}");
        host.waitUntil("the results", () -> live.findViewById(R.id.sgl_vertv_right_answer) != null);
        assertEquals("G", ((TextView) live.findViewById(R.id.sgl_vertv_right_answer)).getText().toString());
    }

    @Test
    public void theAnswerSheetOpenedAgainToPublishTheAnswerShowsTheAnswerSubmitted() {
        host.runsNow(5001, 10, 50);
        openFromLearningTab("student1", "阅读方法（直播）", Live2CourseActivity.class);
        List<String> teacher = host.join("teacher1", 1, "/api/webchat/teacher/5001");
        host.sockets.get(0).send("{\"type\":\"answersheetinfo\",\"dtype\":\"add\",\"step\":1,\"choicetype\":0,\"choicecount\":4}");
        LiveDialogAnswerSheetActivity sheet = host.waitFor(LiveDialogAnswerSheetActivity.class);
        host.click((View) viewWithText(sheet.findViewById(R.id.lly_test), "B").getParent());
        host.click(sheet.findViewById(R.id.btn_commint));
        host.waitUntil("the answer reaches the teacher", () -> has(teacher, "\"answer\":\"1\""));

        host.sockets.get(0).send("{\"type\":\"answersheetinfo\",\"dtype\":\"stop\",\"step\":2,\"choicetype\":0,\"choicecount\":4,\"trueanswer\":\"2\"}");
        host.waitFor(LiveDialogAnswerSheetActivity.class);
        assertTrue(host.texts().contains("正确答案：C\n我的答案：B"));
    }

    @Test
    public void anEmptyMessageAndMessagesInAGaggedRoomAreNotSent() {
        host.runsNow(5001, 10, 50);
        Live2CourseActivity live = openFromLearningTab("student1", "阅读方法（直播）", Live2CourseActivity.class);
        View chat = live.findViewById(R.id.ll_live_HorizontalTalksContainer);
        List<String> teacher = host.join("teacher1", 1, "/api/webchat/teacher/5001");
        EditText message = live.findViewById(R.id.et_talk_msg_content);
        int frames = SocketRooms.room("live/5001").sent().size();

        message.setText("  ");
        host.click(live.findViewById(R.id.iv_talk_msg_send));
        assertEquals("对不起，待发消息不能为空", ShadowToast.getTextOfLatestToast());

        host.sockets.get(0).send("{\"type\":\"gag\",\"gag\":true,\"content\":\"老师开启了全体禁言\"}");
        host.waitUntil("the gag shown", () -> chatTexts(chat).contains("老师开启了全体禁言"));
        message.setText("在吗");
        host.click(live.findViewById(R.id.iv_talk_msg_send));
        assertEquals("管理员已关闭群聊功能", ShadowToast.getTextOfLatestToast());
        assertEquals(frames + 1, SocketRooms.room("live/5001").sent().size()); // only the teacher's gag
        assertTrue(host.server.data().find("liveWares", "courseWareId", 5001).get("gag").getAsBoolean());
        assertFalse(has(teacher, "在吗"));
    }

    @Test
    public void aStudentTakenOffByTheTeacherIsSentAwayAlsoWhenComingBackAndASecondLoginEndsTheFirst() throws Exception {
        host.runsNow(5001, 10, 50);
        LiveCourseActivity live = openLiveCourse("student1", 5001);
        host.join("teacher1", 1, "/api/webchat/teacher/5001");
        host.waitUntil("the teacher counted", () -> host.texts().contains("在线(2)"));

        host.sockets.get(0).send("{\"type\":\"take_off\",\"uid\":1001}");
        host.waitUntil("sent away", () -> host.current() != live);
        host.waitUntil("the video engine destroyed", () -> live.isDestroyed() && Host.logs("RtcEngineStandIn").contains("destroy"));
        assertEquals("对不起，您已被请出教室。", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        Intent intent = new Intent(host.app(), LiveCourseActivity.class);
        intent.putExtra("courseDetailEntity", detail("student1", 5001));
        host.current().startActivity(intent);
        host.waitUntil("sent away again", () -> "对不起，您已被请出教室。".equals(ShadowToast.getTextOfLatestToast()));
        host.waitUntil("back below", () -> host.current() instanceof MainActivity);

        host.server.data().find("liveWares", "courseWareId", 5001).add("takeoffList", new JsonArray());
        LiveCourseActivity first = host.start(LiveCourseActivity.class, intent);
        host.waitUntil("in the room", () -> host.texts().contains("在线(2)"));
        host.join("student1", 1, "/api/webchat/student/5001");
        host.waitUntil("told of the second login", () -> host.texts().contains("您的账号已在其他设备登录，即将退出当前课件观看"));
        host.click(viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        assertTrue(first.isFinishing());
    }

    @Test
    public void theRunningLiveOpensFromTheLearningTabAndItsChatGoesThroughTheRoom() {
        host.runsNow(5001, 10, 50);
        Live2CourseActivity live = openFromLearningTab("student1", "阅读方法（直播）", Live2CourseActivity.class);
        View chat = live.findViewById(R.id.ll_live_HorizontalTalksContainer);
        host.waitUntil("chat joined", () -> chat.findViewById(R.id.lv_talk_chats) != null);
        List<String> teacher = host.join("teacher1", 1, "/api/webchat/teacher/5001");

        assertTrue(host.texts().contains("张老师"));
        assertTrue(host.texts().contains("请提前准备好课本第三章"));
        host.waitUntil("the teacher counted", () -> host.texts().contains("(2)"));
        ((EditText) live.findViewById(R.id.et_talk_msg_content)).setText("老师好");
        host.click(live.findViewById(R.id.iv_talk_msg_send));

        host.waitUntil("own message shown", () -> chatTexts(chat).contains("老师好"));
        host.waitUntil("relayed to the teacher", () -> has(teacher, "\"content\":\"老师好\""));
        assertEquals(1, SocketRooms.room("live/5001").history().size());
    }
}
