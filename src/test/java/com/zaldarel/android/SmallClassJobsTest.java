package com.zaldarel.android;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zaldarel.android.cyberlink4.service.DLNAService;
import com.zaldarel.android.service.LittleLiveService;
import com.zaldarel.android.ui.activity.DoubleTeacherActivity;
import com.zaldarel.android.ui.activity.H5GoodsDetailActivity;
import com.zaldarel.android.ui.activity.Live2CourseActivity;
import com.zaldarel.android.ui.activity.LittleTalkActivity;
import com.zaldarel.android.ui.activity.LittleTalkNewActivity;
import com.zaldarel.android.ui.activity.VideoChatActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import static com.zaldarel.android.Host.logs;
import static com.zaldarel.android.Host.viewWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Small classes and real-time video. */
@RunWith(RobolectricTestRunner.class)
public class SmallClassJobsTest {
    private final Host host = new Host();
    /** Made after the server, so that it trusts the server's certificate. */
    private final OkHttpClient client = new OkHttpClient.Builder().readTimeout(0, TimeUnit.MILLISECONDS).build();
    private final List<Socket> sockets = new ArrayList<>();

    @BeforeClass
    public static void startServer() {
        Host.startServer();
    }

    @After
    public void close() {
        for (Socket s : sockets) {
            s.ws.close(1000, null);
        }
        host.close();
    }

    /** A web socket to a class room (by default a small class of a course ware), logged in with a token. */
    private final class Socket extends WebSocketListener {
        final List<String> received = new CopyOnWriteArrayList<>();
        final WebSocket ws;
        volatile LittleTalkActivity page;

        Socket(String host, int courseWareId, String token) {
            this(host, "/api/webchat/smallclass/" + courseWareId, token);
        }

        Socket(String host, String path, String token) {
            sockets.add(this);
            ws = client.newWebSocket(new Request.Builder().url("wss://" + host + path).build(), this);
            ws.send("{\"type\":\"login\",\"token\":\"" + token + "\"}");
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            received.add(text);
            if (page != null) {
                page.jsTransferMessageAndroid(text);
            }
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            webSocket.close(code, null);
        }

        boolean got(String part) {
            for (String r : received) {
                if (r.contains(part)) {
                    return true;
                }
            }
            return false;
        }
    }

    /** The course's teacher in the class of a course ware, as the teacher's own page joins it. */
    private Socket teacher(int courseWareId) {
        Socket teacher = new Socket(host.server.host(), courseWareId, host.server.data().login(1003, 1));
        host.waitUntil("the teacher in class", () -> teacher.got("\"init\""));
        return teacher;
    }

    /**
     * Does what the small-class page's script does in the screen's web view (Robolectric runs no
     * script): opens the class socket of the page's address with the login token and hands what
     * arrives to the page's "Android" interface.
     */
    private Socket page(LittleTalkActivity screen) {
        WebView web = screen.findViewById(R.id.web_modular_webview);
        String url = shadowOf(web).getLastLoadedUrl();
        String token = host.token();
        Socket page = new Socket(url.replaceAll("https://([^/]+)/.*", "$1"),
                Integer.parseInt(url.replaceAll(".*cwid=(\\d+).*", "$1")), token);
        page.page = (LittleTalkActivity) shadowOf(web).getJavascriptInterface("Android");
        return page;
    }

    /** Sends what the screen last gave to the page's liveObj.ws.send, as the page's script does. */
    private void relay(LittleTalkActivity screen, Socket page) {
        String url = shadowOf((WebView) screen.findViewById(R.id.web_modular_webview)).getLastLoadedUrl();
        String prefix = "javascript:liveObj.ws.send('";
        assertTrue(url, url.startsWith(prefix));
        page.ws.send(url.substring(prefix.length(), url.length() - 2).replace("\\'", "'").replace("\\\\", "\\"));
    }

    /** Small class 5003 runs now in the new form (its live type "1"), with no student on its stage yet. */
    private void newForm() {
        host.runsNow(5003, 1, 60);
        host.server.data().find("wareDetails", "courseWareId", 5003).addProperty("liveType", "1");
        host.server.data().find("smallClasses", "courseWareId", 5003).add("stageUserIds", new JsonArray());
    }

    /** Taps a course ware among the learning tab's "my course wares", as a student opens a class. */
    private void open(String wareName) {
        ViewGroup wares = host.current().findViewById(R.id.lv_my_course_list);
        host.waitUntil(wareName + " listed", () -> viewWithText(wares, wareName) != null);
        View row = viewWithText(wares, wareName);
        while (row.getParent() != wares) {
            row = (View) row.getParent();
        }
        host.click(row);
    }

    private void startWithCameraAndMicrophone(String loginName) {
        host.startLoggedIn(loginName, 1);
        shadowOf(host.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    /** What the stand-in video engine was asked, in order. */
    private static List<String> engineAsked() {
        return logs("RtcEngineStandIn");
    }

    private static String last(List<String> list) {
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    /** Waits until the screen has joined the video channel of the course ware with the token the server gave (LiveApi's). */
    private void waitForChannel(int courseWareId, int userId) {
        host.pass(1000);
        host.waitUntil("the video channel joined", () -> engineAsked().contains("joinChannel " + courseWareId + " as " + userId
                + " with token agora-" + courseWareId + "-" + userId + ": no network here"));
    }

    /** The view of the floating window that the service listens to for drags and taps. */
    private static View touchable(View view) {
        View.OnTouchListener listener = shadowOf(view).getOnTouchListener();
        if (listener != null && listener.getClass().getEnclosingClass() == LittleLiveService.class) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = touchable(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static int imageOf(View row, int id) {
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static String textOf(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void aStudentJoinsTheSmallClassChatsRaisesAHandAndFollowsTheTeachersMicrophoneSwitch() {
        host.runsNow(5003, 1, 60);
        Socket teacher = teacher(5003);
        startWithCameraAndMicrophone("student1");
        open("写作小班课");
        LittleTalkActivity screen = host.waitFor(LittleTalkActivity.class);
        Socket page = page(screen);
        ListView roster = screen.findViewById(R.id.list_talk_roster);
        host.waitUntil("the roster", () -> roster.getAdapter() != null && roster.getChildCount() == 1);
        assertEquals("李明", textOf(roster.getChildAt(0), R.id.txt_item_realname));
        assertTrue(teacher.got("\"type\":\"login\",\"userinfo\":{\"uid\":1001,\"name\":\"李明\""));
        waitForChannel(5003, 1001);

        ((EditText) screen.findViewById(R.id.et_talk_msg_content)).setText("老师好");
        host.click(screen.findViewById(R.id.btn_sendtext));
        relay(screen, page);
        host.waitUntil("the message in the chat", () -> host.texts().contains("老师好"));
        assertTrue(teacher.got("\"content\":\"老师好\""));
        host.click(screen.findViewById(R.id.tv_talk_history_msg));
        relay(screen, page);
        host.waitUntil("the earlier messages", () -> host.texts().contains("以上为最近消息"));
        ((ListView) screen.findViewById(R.id.lv_talk_chats)).setSelection(0);
        host.step();
        assertTrue(host.texts().contains("同学们好，准备上课"));
        assertEquals(1, Host.rows((ListView) screen.findViewById(R.id.lv_talk_chats)).stream()
                .filter(r -> r.contains("老师好")).count());

        host.click(screen.findViewById(R.id.btn_talk_handup_control));
        relay(screen, page);
        host.waitUntil("the hand raised", () -> "举手成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.ic_item_raise, imageOf(roster.getChildAt(0), R.id.txt_item_raise));
        assertTrue(teacher.got("{\"type\":\"raise\",\"uid\":1001,\"action\":\"raise\"}"));

        teacher.ws.send("{\"type\":\"singlefunction\",\"uid\":\"1001\",\"openMic\":false}");
        host.waitUntil("the microphone off", () -> imageOf(roster.getChildAt(0), R.id.txt_item_microphone) == R.drawable.ic_ic_item_microphone_n);
        assertEquals("muteLocalAudioStream true", last(engineAsked()));
    }

    @Test
    public void theNewFormShowsTheTeacherAndStudentsChatsAndPutsTheStudentOnStageWhenTheTeacherAsks() throws java.io.IOException {
        newForm();
        Socket teacher = teacher(5003);
        startWithCameraAndMicrophone("student1");
        open("写作小班课");
        LittleTalkNewActivity screen = host.waitFor(LittleTalkNewActivity.class);
        TextView teacherName = screen.findViewById(R.id.Tv_teacherNeme);
        host.waitUntil("the teacher named", () -> "张老师".equals(teacherName.getText().toString()));
        ViewGroup students = screen.findViewById(R.id.Rv_littleStudent);
        assertEquals("李明", textOf(students.getChildAt(0), R.id.Tv_name));
        waitForChannel(5003, 1001);

        EditText input = screen.findViewById(R.id.Et_content);
        input.setText("  ");
        input.onEditorAction(4);
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        input.setText("大家好");
        input.onEditorAction(4);
        ViewGroup chat = screen.findViewById(R.id.Rv_littleChat);
        host.waitUntil("the message in the chat", () -> chat.getChildCount() == 1);
        assertEquals("大家好", textOf(chat.getChildAt(0), R.id.tv_content));
        assertEquals("李明", textOf(chat.getChildAt(0), R.id.Tv_name));
        assertTrue(teacher.got("\"content\":\"大家好\""));

        ViewGroup tiles = screen.findViewById(R.id.ll_talk_video_container);
        assertEquals(0, tiles.getChildCount());
        int broadcasts = Collections.frequency(engineAsked(), "setClientRole 1");
        teacher.ws.send("{\"type\":\"singlefunction\",\"uid\":\"1001\",\"stage\":true}");
        host.waitUntil("on stage", () -> tiles.getChildCount() == 1);
        assertEquals("老师开启了你的摄像头", ShadowToast.getTextOfLatestToast());
        assertEquals("李明", textOf(tiles.getChildAt(0), R.id.tv_live_talk_name));
        assertEquals(broadcasts + 1, Collections.frequency(engineAsked(), "setClientRole 1"));

        host.click(tiles.getChildAt(0).findViewById(R.id.Fl_audio));
        host.waitUntil("the teacher told of the closed microphone", () -> teacher.got("{\"type\":\"singlefunction\",\"uid\":\"1001\",\"openMic\":false}"));
        assertEquals("enableLocalAudio false", last(engineAsked()));

        host.click(screen.findViewById(R.id.lefttitle_function));
        assertTrue(shadowOf(host.app()).getLatestPopupWindow().getContentView().findViewById(R.id.LL_share).performClick());
        Intent share = shadowOf(host.app()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://" + host.server.hostOf(1) + "/pages/wap/bundle.html?cid=102&uid=1001", share.getStringExtra(Intent.EXTRA_TEXT));
        String page = Host.fetch(share.getStringExtra(Intent.EXTRA_TEXT), null);
        assertTrue(page, page.contains("<h3>写作提升</h3>") && page.contains("<li>写作小班课</li>"));
    }

    @Test
    public void theDoubleTeacherRoomJoinsTheChannelAndFollowsTheTeachersMicrophoneAndResolution() {
        host.runsNow(5003, 1, 60);
        host.server.data().find("courseWares", "courseWareId", 5003).addProperty("courseWareType", "11");
        Socket teacher = teacher(5003);
        startWithCameraAndMicrophone("student1");
        open("写作小班课");
        DoubleTeacherActivity screen = host.waitFor(DoubleTeacherActivity.class);
        waitForChannel(5003, 1001);
        assertTrue(teacher.got("\"type\":\"login\",\"userinfo\":{\"uid\":1001"));

        teacher.ws.send("{\"type\":\"singlefunction\",\"uid\":\"1001\",\"openMic\":true}");
        host.waitUntil("the microphone on", () -> "setVideoEncoderConfiguration 960x720".equals(last(engineAsked())));
        teacher.ws.send("{\"type\":\"resolution_ratio\",\"resolution\":\"1080p_3\"}");
        teacher.ws.send("{\"type\":\"singlefunction\",\"uid\":\"1001\",\"openMic\":true}");
        host.waitUntil("the higher resolution", () -> "setVideoEncoderConfiguration 1280x720".equals(last(engineAsked())));

        host.click(screen.findViewById(R.id.Img_camera));
        assertEquals("摄像头已关闭", ShadowToast.getTextOfLatestToast());
        assertEquals("enableLocalVideo false", last(engineAsked()));
    }

    @Test
    public void leavingTheDoubleTeacherRoomReleasesTheVideoEngine() {
        host.runsNow(5003, 1, 60);
        host.server.data().find("courseWares", "courseWareId", 5003).addProperty("courseWareType", "11");
        startWithCameraAndMicrophone("student1");
        open("写作小班课");
        DoubleTeacherActivity screen = host.waitFor(DoubleTeacherActivity.class);
        waitForChannel(5003, 1001);

        host.click(screen.findViewById(R.id.Img_back));
        host.waitUntil("the screen closed", () -> screen.isDestroyed());
        assertEquals("destroy", last(engineAsked()));
    }

    @Test
    public void theVideoChatScreenAsksForTheUsersChatToken() {
        host.startLoggedIn("student1", 1);
        host.start(VideoChatActivity.class, new Intent());
        host.waitUntil("a chat token", () -> host.server.data().list("chatUserTokens").size() == 1);
        JsonObject token = host.server.data().list("chatUserTokens").get(0).getAsJsonObject();
        assertEquals("3209", token.get("channelId").getAsString());
        assertEquals(1001, token.get("userId").getAsInt());
    }

    @Test
    public void anEndedClassPlaysItsRecordingAndCastingSearchesForDevices() {
        long now = System.currentTimeMillis();
        JsonObject w = host.server.data().find("courseWares", "courseWareId", 5003);
        w.addProperty("startTime", now - 3 * 3600000L);
        w.addProperty("endTime", now - 2 * 3600000L);
        java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        w.addProperty("allowBackView", "[\"" + f.format(new java.util.Date(now - 3600000)) + "\",\"" + f.format(new java.util.Date(now + 3600000)) + "\"]");
        host.startLoggedIn("student1", 1);
        open("写作小班课");
        LittleTalkActivity screen = host.waitFor(LittleTalkActivity.class);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.video_VerticalContainer).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.ll_little_talk_contaier).getVisibility());

        host.click(screen.findViewById(R.id.cover_player_controller_iv_video_mapping));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(host.texts().contains("暂无投屏"));
        Intent search = shadowOf(host.app()).getNextStartedService();
        assertEquals(DLNAService.class.getName(), search.getComponent().getClassName());
        Robolectric.buildService(DLNAService.class, search).create().startCommand(0, 1);
        host.waitUntil("the control point started", () -> logs("UPnPStandIn").contains("start: no multicast network here"));
        host.click(ShadowDialog.getLatestDialog().findViewById(R.id.iv_reflash));
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.tv_mapping_tip).getVisibility());
    }

    @Test
    public void aGaggedClassTakesNoChatAndAStudentTakenOffLeavesIt() {
        host.runsNow(5003, 1, 60);
        Socket teacher = teacher(5003);
        startWithCameraAndMicrophone("student1");
        open("写作小班课");
        LittleTalkActivity screen = host.waitFor(LittleTalkActivity.class);
        Socket page = page(screen);
        host.waitUntil("in class", () -> teacher.got("\"type\":\"login\""));

        teacher.ws.send("{\"type\":\"gag\",\"gag\":true,\"content\":\"老师开启了全体禁言\"}");
        host.waitUntil("the class gagged", () -> host.texts().contains("老师开启了全体禁言"));
        WebView web = screen.findViewById(R.id.web_modular_webview);
        String before = shadowOf(web).getLastLoadedUrl();
        ((EditText) screen.findViewById(R.id.et_talk_msg_content)).setText("老师好");
        host.click(screen.findViewById(R.id.btn_sendtext));
        assertEquals("管理员已关闭群聊功能", ShadowToast.getTextOfLatestToast());
        assertEquals(before, shadowOf(web).getLastLoadedUrl());

        teacher.ws.send("{\"type\":\"take_off\",\"uid\":1001}");
        host.waitUntil("the screen closed", () -> screen.isFinishing());
        assertEquals("对不起，您已被请出教室。", ShadowToast.getTextOfLatestToast());
        host.waitUntil("the teacher told", () -> teacher.got("{\"type\":\"leave\",\"uid\":1001"));
    }

    @Test
    public void aSecondLoginOfTheSameUserEndsTheFirstOnesClass() {
        host.runsNow(5003, 1, 60);
        startWithCameraAndMicrophone("student1");
        open("写作小班课");
        LittleTalkActivity screen = host.waitFor(LittleTalkActivity.class);
        Socket page = page(screen);
        host.waitUntil("in class", () -> page.got("\"init\""));

        Socket elsewhere = new Socket(host.server.host(), 5003, host.server.data().login(1001, 1));
        host.waitUntil("the first login told", () -> host.texts().contains("您的账号已在其他设备登录，即将退出当前课件观看"));
        host.clickInDialog("确定");
        host.step();
        assertTrue(screen.isFinishing());
        assertTrue(elsewhere.got("\"init\""));
    }

    @Test
    public void aClassMoreThanHalfAnHourAwayDoesNotOpen() {
        long now = System.currentTimeMillis();
        JsonObject w = host.server.data().find("courseWares", "courseWareId", 5003);
        w.addProperty("startTime", now + 3600000);
        w.addProperty("endTime", now + 7200000);
        host.startLoggedIn("student1", 1);
        open("写作小班课");
        LittleTalkActivity screen = host.waitFor(LittleTalkActivity.class);
        assertTrue(host.texts().contains("课程未开始"));
        assertEquals(null, shadowOf((WebView) screen.findViewById(R.id.web_modular_webview)).getLastLoadedUrl());
        host.clickInDialog("确认");
        host.step();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theFloatingLiveWindowPlaysTheClassOverTheGoodsPageAndATapOnItClosesThatPage() {
        newForm();
        startWithCameraAndMicrophone("student1");
        ShadowSettings.setCanDrawOverlays(true);
        open("写作小班课");
        LittleTalkNewActivity screen = host.waitFor(LittleTalkNewActivity.class);
        host.click(screen.findViewById(R.id.Img_buycar));
        host.waitUntil("the goods pushed in class", () -> shadowOf(host.app()).getLatestPopupWindow() != null
                && viewWithText(shadowOf(host.app()).getLatestPopupWindow().getContentView(), "作文素材本") != null);
        View goods = shadowOf(host.app()).getLatestPopupWindow().getContentView().findViewById(R.id.all_item);
        host.click(goods);
        H5GoodsDetailActivity page = host.waitFor(H5GoodsDetailActivity.class);
        Intent floating = shadowOf(host.app()).getNextStartedService();
        String stream = "https://" + host.server.hostOf(1) + "/record/5003/class.mp4";
        assertEquals(stream, floating.getStringExtra("liveurl"));

        Robolectric.buildService(LittleLiveService.class, floating).create().startCommand(0, 1);
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(host.app().getSystemService(Context.WINDOW_SERVICE))).getViews();
        View window = windows.get(windows.size() - 1);
        assertTrue(((ViewGroup) window.findViewById(R.id.video_Container)).getChildCount() > 0);
        View player = touchable(window);
        long t = SystemClock.uptimeMillis();
        float x = player.getWidth() / 2f;
        float y = player.getHeight() / 2f;
        player.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        player.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        host.step();
        assertTrue(page.isFinishing());
        assertTrue(host.current() instanceof LittleTalkNewActivity);
    }

    @Test
    public void theFloatingLiveWindowRestartedByAndroidWithoutItsIntentStopsItself() {
        // Android restarts a sticky service whose process it killed with a new instance and a null intent
        LittleLiveService restarted = Robolectric.buildService(LittleLiveService.class).create().get();
        restarted.onStartCommand(null, 0, 2);
        assertTrue(shadowOf(restarted).isStoppedBySelf());
    }

    @Test
    public void theFloatingLiveWindowIsNoLongerStartedOnceItsServiceIsDestroyed() {
        Intent floating = new Intent().putExtra("liveurl", "https://" + host.server.hostOf(1) + "/record/5003/class.mp4");
        Robolectric.buildService(LittleLiveService.class, floating).create().startCommand(0, 1).destroy();
        assertFalse(LittleLiveService.isStarted);
    }

    @Test
    public void aLiveClassPlaysItsClassroomCameraAndTriesTheStudentsCameraStreamAgainAfterItFails() {
        host.runsNow(5001, 1, 60);
        JsonObject live = host.server.data().find("liveWares", "courseWareId", 5001);
        String school = "https://" + host.server.hostOf(1);
        live.addProperty("rtcPlay", school + "/live/5001/students.flv");
        host.startLoggedIn("student1", 1);
        open("阅读方法（直播）");
        Live2CourseActivity screen = host.waitFor(Live2CourseActivity.class);
        host.waitUntil("the classroom camera played", () -> !host.server.requests("/live/5001/camera.flv").isEmpty());
        ViewGroup camera = screen.findViewById(R.id.video_HorizontalCameraContainer_R);
        assertTrue(camera.getChildCount() > 0);

        Socket teacher = new Socket(host.server.host(), "/api/webchat/teacher/5001", host.server.data().login(1003, 1));
        host.waitUntil("the student in class", () -> teacher.got("\"uid\":1001"));
        teacher.ws.send("{\"type\":\"open_camera\",\"uid\":1002,\"isaudio\":false}");
        host.waitUntil("the students' cameras played", () -> host.server.requests("/live/5001/students.flv").size() == 1);
        host.waitUntil("the stream failed", () -> logs("IjkPlayer").contains("cannot open DataSource{data=" + school
                + "/live/5001/students.flv, title=阅读方法（直播）}"));
        host.pass(5000);
        host.waitUntil("the stream tried again", () -> host.server.requests("/live/5001/students.flv").size() == 2);
    }

    @Test
    public void anEndedClassPlaysItsRecordingOnceItsReplayOpens() {
        long now = System.currentTimeMillis();
        JsonObject w = host.server.data().find("courseWares", "courseWareId", 5003);
        w.addProperty("startTime", now - 3 * 3600000L);
        w.addProperty("endTime", now - 2 * 3600000L);
        java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        w.addProperty("allowBackView", "[\"" + f.format(new java.util.Date(now + 4000)) + "\",\"" + f.format(new java.util.Date(now + 3600000)) + "\"]");
        host.startLoggedIn("student1", 1);
        open("写作小班课");
        host.waitFor(LittleTalkActivity.class);
        host.waitUntil("the recording played", () -> !host.server.requests("/record/5003/class.mp4").isEmpty());
    }

    /** Holds the voice message button down and lets it go, as a user sends a short voice message. */
    private void holdToTalk(View button) {
        long t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        host.step();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 0, 0, 0));
        host.step();
    }

    @Test
    public void aVoiceMessageGivesTheStudentsMicrophoneBackUnlessTheTeacherSwitchedItOff() {
        host.runsNow(5003, 1, 60);
        Socket teacher = teacher(5003);
        startWithCameraAndMicrophone("student1");
        shadowOf(host.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        open("写作小班课");
        LittleTalkActivity screen = host.waitFor(LittleTalkActivity.class);
        page(screen);
        waitForChannel(5003, 1001);
        host.click(screen.findViewById(R.id.iv_talk_msg_voice));
        holdToTalk(screen.findViewById(R.id.tv_myrecord));
        assertEquals("muteLocalAudioStream false", last(engineAsked()));

        teacher.ws.send("{\"type\":\"singlefunction\",\"uid\":\"1001\",\"openMic\":false}");
        host.waitUntil("the microphone off", () -> "muteLocalAudioStream true".equals(last(engineAsked())));
        holdToTalk(screen.findViewById(R.id.tv_myrecord));
        assertEquals("muteLocalAudioStream true", last(engineAsked()));
    }

    @Test
    public void theNewFormTakesAStudentOffStageBeforeTheVideoStartsAndKeepsTheStudentsVideoWithoutTheTeachers() {
        host.runsNow(5003, 1, 60);
        host.server.data().find("wareDetails", "courseWareId", 5003).addProperty("liveType", "1");
        Socket teacher = teacher(5003);
        startWithCameraAndMicrophone("student1");
        open("写作小班课");
        LittleTalkNewActivity screen = host.waitFor(LittleTalkNewActivity.class);
        ViewGroup tiles = screen.findViewById(R.id.ll_talk_video_container);
        host.waitUntil("on stage", () -> tiles.getChildCount() == 1);
        teacher.ws.send("{\"type\":\"singlefunction\",\"uid\":\"1001\",\"stage\":false}");
        host.waitUntil("off stage", () -> tiles.getChildCount() == 0);
        waitForChannel(5003, 1001);

        teacher.ws.send("{\"type\":\"singlefunction\",\"uid\":\"1001\",\"stage\":true}");
        host.waitUntil("on stage again", () -> tiles.getChildCount() == 1);
        View video = ((ViewGroup) tiles.getChildAt(0).findViewById(R.id.fl_remote_video_render)).getChildAt(0);
        host.click(screen.findViewById(R.id.Img_teacherLarge));
        assertEquals(View.VISIBLE, video.getVisibility());
    }
}
