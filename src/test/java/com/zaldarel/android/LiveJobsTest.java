package com.zaldarel.android;

import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import android.content.Intent;
import android.net.Uri;

import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.ui.activity.Live2CourseActivity;
import com.zaldarel.android.ui.activity.LiveCourseActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import server.SocketRooms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Issue 9: live classes, their web socket and the in-live dialogs. */
@RunWith(RobolectricTestRunner.class)
public class LiveJobsTest {
    private final Host host = new Host();
    private final List<WebSocket> sockets = new ArrayList<>();

    @BeforeClass
    public static void startServer() {
        Host.startServer();
    }

    @After
    public void close() {
        for (WebSocket s : sockets) {
            s.cancel();
        }
        host.close();
    }

    /** Moves a course ware's time so that it started minutes ago and ends in minutes from now. */
    private void runsNow(int courseWareId, int startedMinutesAgo, int endsInMinutes) {
        JsonObject w = host.server.data().find("courseWares", "courseWareId", courseWareId);
        long now = System.currentTimeMillis();
        w.addProperty("startTime", now - startedMinutesAgo * 60000L);
        w.addProperty("endTime", now + endsInMinutes * 60000L);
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

    /** Joins the room of a course ware as a user over the web socket, as the teacher's app does. */
    private List<String> join(String loginName, int schoolId, String path) {
        int userId = host.server.data().user(loginName).get("userId").getAsInt();
        String token = host.server.data().login(userId, schoolId);
        List<String> got = new CopyOnWriteArrayList<>();
        sockets.add(new OkHttpClient().newWebSocket(new Request.Builder().url("wss://" + host.server.host() + path).build(),
                new WebSocketListener() {
                    @Override
                    public void onOpen(WebSocket webSocket, Response response) {
                        webSocket.send("{\"type\":\"login\",\"token\":\"" + token + "\"}");
                    }

                    @Override
                    public void onMessage(WebSocket webSocket, String text) {
                        got.add(text);
                    }
                }));
        host.waitUntil(loginName + " in the room", () -> !got.isEmpty());
        return got;
    }

    private static boolean has(List<String> frames, String part) {
        for (String f : frames) {
            if (f.contains(part)) {
                return true;
            }
        }
        return false;
    }

    /** The course ware detail as the server answers it to a user (what the course lists hand to a course screen). */
    private com.zaldarel.android.entity.CourseWareInfoEntity detail(String loginName, int courseWareId) throws java.io.IOException {
        int userId = host.server.data().user(loginName).get("userId").getAsInt();
        Request request = new Request.Builder().header("token", host.server.data().login(userId, 1))
                .url("https://" + host.server.hostOf(1) + "/api/course/getCourseWareInfo?courseWareId=" + courseWareId).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return new com.google.gson.Gson().fromJson(response.body().string(), com.zaldarel.android.entity.CourseWareInfoEntity.class);
        }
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
    public void aLiveCourseThatEndedSaysWhenItEnded() throws Exception {
        runsNow(5001, 120, -60);
        openLiveCourse("student1", 5001);

        long endTime = host.server.data().find("courseWares", "courseWareId", 5001).get("endTime").getAsLong();
        String end = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(endTime));
        host.waitUntil("the end shown", () -> host.texts().contains("本课程已于" + end + "结束"));
    }

    @Test
    public void theLiveChatShowsTheClassMessagesTheNewestMessageHintHistoryAndVoice() throws Exception {
        runsNow(5001, 10, 50);
        SocketRooms.room("live/5001").keep("{\"type\":\"groupMsg\",\"content\":\"上节课的问题\",\"timestamp\":1,"
                + "\"userOnline\":{\"uid\":1002,\"name\":\"王芳\",\"groupid\":\"6\",\"avatar\":\"\"}}");
        LiveCourseActivity live = openLiveCourse("student1", 5001);
        View chat = live.findViewById(R.id.ll_live_HorizontalTalksContainer);
        host.waitUntil("chat joined", () -> chat.findViewById(R.id.lv_talk_chats) != null);
        List<String> teacher = join("teacher1", 1, "/api/webchat/teacher/5001");
        host.waitUntil("the teacher counted", () -> host.texts().contains("在线(2)"));

        teacher.clear();
        sockets.get(0).send("{\"type\":\"groupMsg\",\"content\":\"同学们好\"}");
        host.waitUntil("the teacher's message", () -> chatTexts(chat).contains("同学们好") && chatTexts(chat).contains("张老师"));
        sockets.get(0).send("{\"type\":\"groupMsg\",\"content\":\"audio[/upload/voice/1.mp3],3\"}");
        host.waitUntil("the voice message", () -> chatTexts(chat).contains("3\""));
        ListView chats = chat.findViewById(R.id.lv_talk_chats);
        for (int i = 1; i <= 6; i++) {
            sockets.get(0).send("{\"type\":\"groupMsg\",\"content\":\"第" + i + "题\"}");
        }
        host.waitUntil("the questions", () -> chatTexts(chat).contains("第6题"));
        // the list keeps its place while others' messages arrive below what it shows
        TextView hint = chat.findViewById(R.id.tv_talk_message_count);
        assertTrue(hint.isShown() && hint.getText().toString().matches("[1-9][0-9]?条新消息"));
        host.click(hint);
        assertFalse(hint.isShown());

        host.click(chat.findViewById(R.id.tv_talk_history_msg));
        host.waitUntil("history shown", () -> chatTexts(chat).contains("上节课的问题") && chatTexts(chat).contains("以上为最近消息"));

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
        runsNow(5001, 10, 50);
        LiveCourseActivity live = openLiveCourse("student1", 5001);
        View chat = live.findViewById(R.id.ll_live_HorizontalTalksContainer);
        List<String> teacher = join("teacher1", 1, "/api/webchat/teacher/5001");
        View hand = live.findViewById(R.id.ll_live_video_hor_hand);
        host.waitUntil("live controls", () -> hand.hasOnClickListeners());

        host.click(hand);
        host.waitUntil("raised", () -> chatTexts(chat).contains("举手成功,等待老师同意"));
        assertTrue(has(teacher, "\"raise\":true"));
        host.click(hand);
        host.waitUntil("lowered", () -> chatTexts(chat).contains("取消举手,退出互动申请"));

        sockets.get(0).send("{\"type\":\"allow_raise\",\"allow_raise\":false,\"content\":\"老师关闭了举手\"}");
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
        runsNow(5001, 10, 50);
        Live2CourseActivity live = openFromLearningTab("student1", "阅读方法（直播）", Live2CourseActivity.class);
        List<String> teacher = join("teacher1", 1, "/api/webchat/teacher/5001");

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

        sockets.get(0).send("[\"g\",\"\"]");
        host.waitUntil("danmu closed", () -> "老师关闭了弹幕".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(live.findViewById(R.id.ll_danmu_hidden).isShown());
    }

    @Test
    public void theGoodsOfTheLiveListWhatTheTeacherPushed() {
        runsNow(5001, 10, 50);
        Live2CourseActivity live = openFromLearningTab("student1", "阅读方法（直播）", Live2CourseActivity.class);
        join("teacher1", 1, "/api/webchat/teacher/5001");

        host.click(live.findViewById(R.id.rl_buycar));
        host.waitUntil("goods listed", () -> popupView(live, R.id.recyc_goods) != null
                && texts(popupView(live, R.id.recyc_goods)).contains("精读练习册"));
        assertFalse(texts(popupView(live, R.id.recyc_goods)).contains("阅读卡片"));

        sockets.get(0).send("{\"type\":\"pushLiveShop\",\"operationType\":\"1\",\"shopId\":802,\"shopName\":\"阅读卡片\","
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
        assertEquals("已签到", ((TextView) main.findViewById(R.id.sign)).getText().toString());
    }

    private static View viewWithText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = viewWithText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theRunningLiveOpensFromTheLearningTabAndItsChatGoesThroughTheRoom() {
        runsNow(5001, 10, 50);
        Live2CourseActivity live = openFromLearningTab("student1", "阅读方法（直播）", Live2CourseActivity.class);
        View chat = live.findViewById(R.id.ll_live_HorizontalTalksContainer);
        host.waitUntil("chat joined", () -> chat.findViewById(R.id.lv_talk_chats) != null);
        List<String> teacher = join("teacher1", 1, "/api/webchat/teacher/5001");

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
