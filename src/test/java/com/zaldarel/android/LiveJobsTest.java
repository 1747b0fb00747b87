package com.zaldarel.android;

import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zaldarel.android.ui.activity.Live2CourseActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
