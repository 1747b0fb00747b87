package com.zaldarel.android;

import android.Manifest;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.entity.CourseWareInfoEntity;
import com.zaldarel.android.ui.activity.LittleTalkActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import server.SocketRooms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 10: small classes and real-time video. */
@RunWith(RobolectricTestRunner.class)
public class SmallClassJobsTest {
    private final Host host = new Host();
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

    /** A web socket to the small class of a course ware, logged in with a token. */
    private final class Socket extends WebSocketListener {
        final List<String> received = new CopyOnWriteArrayList<>();
        final WebSocket ws;
        volatile LittleTalkActivity page;

        Socket(String host, int courseWareId, String token) {
            sockets.add(this);
            ws = new OkHttpClient.Builder().readTimeout(0, TimeUnit.MILLISECONDS).build().newWebSocket(
                    new Request.Builder().url("wss://" + host + "/api/webchat/smallclass/" + courseWareId).build(), this);
            ws.send("{\"type\":\"login\",\"token\":\"" + token + "\"}");
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            received.add(text);
            if (page != null) {
                page.jsTransferMessageAndroid(text);
            }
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

    /** The teacher of course 102 in the class of a course ware, as the teacher's own page joins it. */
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
        String token = host.app().getSharedPreferences("zaldarel_sp", 0).getString(AppConstant.TOKEN, "");
        Socket page = new Socket(url.replaceAll("https://([^/]+)/.*", "$1"),
                Integer.parseInt(url.replaceAll(".*cwid=(\\d+).*", "$1")), token);
        page.page = (LittleTalkActivity) shadowOf(web).getJavascriptInterface("Android");
        return page;
    }

    /** What the screen last gave to the page's liveObj.ws.send, sent as the page's script sends it. */
    private void relay(LittleTalkActivity screen, Socket page) {
        String url = shadowOf((WebView) screen.findViewById(R.id.web_modular_webview)).getLastLoadedUrl();
        String prefix = "javascript:liveObj.ws.send('";
        assertTrue(url, url.startsWith(prefix));
        page.ws.send(url.substring(prefix.length(), url.length() - 2).replace("\\'", "'").replace("\\\\", "\\"));
    }

    /** Course ware 5003 runs from a minute ago to an hour from now. */
    private void classRunsNow(int courseWareId) {
        long now = System.currentTimeMillis();
        com.google.gson.JsonObject w = host.server.data().find("courseWares", "courseWareId", courseWareId);
        w.addProperty("startTime", now - 60000);
        w.addProperty("endTime", now + 3600000);
    }

    private Intent intent(String liveType) {
        long now = System.currentTimeMillis();
        String json = "{\"code\":200,\"data\":{\"courseWareId\":5003,\"courseId\":102,\"courseWareName\":\"写作小班课\",\"courseWareType\":\"2\",\"liveType\":\"" + liveType + "\","
                + "\"gmtCourseStartTimeStamp\":" + (now - 600000) + ",\"gmtCourseEndTimeStamp\":" + (now + 3600000) + ",\"timeStamp\":" + now + ",\"userId\":1003}}";
        CourseWareInfoEntity e = new Gson().fromJson(json, CourseWareInfoEntity.class);
        Intent i = new Intent();
        i.putExtra("courseDetailEntity", e);
        return i;
    }

    /** What the stand-in video engine was asked, in order. */
    private static List<String> engineAsked() {
        List<String> asked = new ArrayList<>();
        for (ShadowLog.LogItem l : ShadowLog.getLogs()) {
            if ("RtcEngineStandIn".equals(l.tag)) {
                asked.add(l.msg);
            }
        }
        return asked;
    }

    private static int imageOf(android.view.View row, int id) {
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void aStudentJoinsTheSmallClassSeesTheRosterChatsRaisesAHandAndTheTeacherMutesTheMicrophone() {
        classRunsNow(5003);
        Socket teacher = teacher(5003);
        host.startLoggedIn("student1", 1);
        shadowOf(host.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        LittleTalkActivity screen = host.start(LittleTalkActivity.class, intent("0"));
        Socket page = page(screen);
        ListView roster = screen.findViewById(R.id.list_talk_roster);
        host.waitUntil("the roster", () -> roster.getAdapter() != null && roster.getAdapter().getCount() == 1);
        assertTrue(teacher.got("\"type\":\"login\",\"userinfo\":{\"uid\":1001,\"name\":\"李明\""));
        host.step();
        assertEquals("李明", ((TextView) roster.getChildAt(0).findViewById(R.id.txt_item_realname)).getText().toString());
        host.pass(1000);
        host.waitUntil("the video channel joined", () -> engineAsked().contains("joinChannel 5003 as 1001 with token "
                + host.server.data().find("agoraTokens", "userId", 1001).get("token").getAsString() + ": no network here"));

        ((EditText) screen.findViewById(R.id.et_talk_msg_content)).setText("老师好");
        host.click(screen.findViewById(R.id.btn_sendtext));
        relay(screen, page);
        host.waitUntil("the message in the chat", () -> host.texts().contains("老师好"));
        assertTrue(teacher.got("\"content\":\"老师好\""));

        host.click(screen.findViewById(R.id.btn_talk_handup_control));
        relay(screen, page);
        host.waitUntil("the hand raised", () -> "举手成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.ic_item_raise, imageOf(roster.getChildAt(0), R.id.txt_item_raise));
        assertTrue(teacher.got("{\"type\":\"raise\",\"uid\":1001,\"action\":\"raise\"}"));

        teacher.ws.send("{\"type\":\"singlefunction\",\"uid\":\"1001\",\"openMic\":false}");
        host.waitUntil("the microphone off", () -> imageOf(roster.getChildAt(0), R.id.txt_item_microphone) == R.drawable.ic_ic_item_microphone_n);
        List<String> asked = engineAsked();
        assertEquals("muteLocalAudioStream true", asked.get(asked.size() - 1));
        System.out.println("ASKED " + asked);
    }
}
