package com.zaldarel.android;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.entity.CourseWareInfoEntity;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Scheduler;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the program in Robolectric as Android would: starts the manifest's launcher activity, then
 * every activity the program starts (pausing and stopping the one below), destroys the ones that
 * finish and resumes what lies beneath. The stand-in server runs in-process.
 */
public final class Host {
    private static final long TIMEOUT_MS = 30000;

    /**
     * The app's two HTTP clients run each call on RxJava's io scheduler, from sending the request
     * to posting the answer to the main thread; here that scheduler counts its tasks under way.
     */
    private static final AtomicInteger callsUnderWay = new AtomicInteger();
    private static final Scheduler NETWORK = Schedulers.from(new ThreadPoolExecutor(0, Integer.MAX_VALUE,
            60, TimeUnit.SECONDS, new SynchronousQueue<>(), r -> {
                Thread t = new Thread(r, "app-io");
                t.setDaemon(true);
                return t;
            }) {
        @Override
        public void execute(Runnable task) {
            callsUnderWay.incrementAndGet();
            try {
                super.execute(task);
            } catch (RuntimeException e) {
                callsUnderWay.decrementAndGet();
                throw e;
            }
        }

        @Override
        protected void afterExecute(Runnable task, Throwable failure) {
            callsUnderWay.decrementAndGet();
        }
    });

    static {
        RxJavaPlugins.setIoSchedulerHandler(io -> NETWORK);
    }

    public final StandInServer server = StandInServer.shared();
    /** The web sockets join opened, in order; closed when the test ends. */
    public final List<WebSocket> sockets = new ArrayList<>();
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();

    public Host() {
        server.reset();
        // each test is a new process of the app: waits for the user to load see this test's user,
        // and no sticky event of an earlier test is still waiting for a screen
        AppConstant.USERID = 0;
        EventBus.getDefault().removeAllStickyEvents();
    }

    /**
     * Starts the stand-in server before the Application is created (call it from @BeforeClass), so
     * the app reads its address and trusts it from the start, as a device would reach its platform.
     */
    public static void startServer() {
        StandInServer.shared();
    }

    public Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The preferences the app keeps its login and settings in. */
    public SharedPreferences prefs() {
        return app().getSharedPreferences("zaldarel_sp", Context.MODE_PRIVATE);
    }

    /** The login token the app keeps ("" when there is none). */
    public String token() {
        return prefs().getString(AppConstant.TOKEN, "");
    }

    /** Starts the launcher activity of the manifest and runs until the program is idle. */
    public Activity launch() {
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        if (intent == null) {
            throw new AssertionError("the manifest names no launcher activity");
        }
        start(intent);
        step();
        return current();
    }

    /** Launches the program with the agreement accepted and waits for the login screen. */
    public LoginActivity loginScreen() {
        prefs().edit().putBoolean(AppConstant.USERSERVER, true).apply();
        launch();
        return waitFor(LoginActivity.class);
    }

    /**
     * Saves a login of a seed user at one of its schools as LoginActivity leaves it (token, the
     * school's domain, the agreement accepted) and returns the token; the next launch starts as
     * this returning user.
     */
    public String saveLogin(String loginName, int schoolId) {
        int userId = server.data().user(loginName).get("userId").getAsInt();
        String token = server.data().login(userId, schoolId);
        saveLoginToken(token, schoolId);
        return token;
    }

    /** Saves what a login with this token at the school leaves behind, as LoginActivity does. */
    public void saveLoginToken(String token, int schoolId) {
        prefs().edit().putBoolean(AppConstant.USERSERVER, true)
                .putString(AppConstant.TOKEN, token)
                .putString(AppConstant.DOMAIN, server.hostOf(schoolId))
                .putInt(AppConstant.ISHTTPS, 1).apply();
    }

    /** Starts the program as a returning seed user (see saveLogin) and waits for the main screen. */
    public MainActivity startLoggedIn(String loginName, int schoolId) {
        saveLogin(loginName, schoolId);
        launch();
        MainActivity main = waitFor(MainActivity.class);
        waitUntil("user loaded", () -> AppConstant.USERID
                == server.data().user(loginName).get("userId").getAsInt());
        return main;
    }

    /** Starts one activity of the program with the given intent, as another screen would. */
    public <T extends Activity> T start(Class<T> type, Intent intent) {
        intent.setClass(app(), type);
        start(intent);
        step();
        return type.cast(current());
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent) {
        Class<? extends Activity> type;
        try {
            type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        ActivityController<? extends Activity> below = top();
        if (below != null) {
            below.pause();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        stack.add(controller);
        controller.setup();
        if (below != null && !below.get().isFinishing()) {
            below.stop();
        }
    }

    private ActivityController<? extends Activity> top() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (!stack.get(i).get().isFinishing()) {
                return stack.get(i);
            }
        }
        return null;
    }

    /** The screen on top: the last started activity that has not finished, or null. */
    public Activity current() {
        ActivityController<? extends Activity> top = top();
        return top == null ? null : top.get();
    }

    /**
     * Runs what is queued on the main thread, starts the activities the program asked for and
     * destroys the finished ones, until nothing more happens.
     */
    public void step() {
        boolean changed = true;
        while (changed) {
            changed = false;
            shadowOf(Looper.getMainLooper()).idle();
            // Robolectric hands the started activities back last first; Android puts the last on top
            java.util.LinkedList<Intent> started = new java.util.LinkedList<>();
            for (Intent next; (next = shadowOf(app()).getNextStartedActivity()) != null; ) {
                started.addFirst(next);
            }
            for (Intent next : started) {
                if (next.getComponent() == null) {
                    // an implicit intent: only a screen of this program is started here
                    android.content.pm.ResolveInfo found = app().getPackageManager().resolveActivity(next, 0);
                    if (found != null && found.activityInfo.packageName.equals(app().getPackageName())) {
                        next.setClassName(app(), found.activityInfo.name);
                    }
                }
                if (next.getComponent() != null) {
                    start(next);
                }
                changed = true;
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                ActivityController<? extends Activity> c = stack.get(i);
                if (c.get().isFinishing()) {
                    boolean wasTop = i == stack.size() - 1;
                    stack.remove(i);
                    destroy(c);
                    ActivityController<? extends Activity> below = top();
                    if (wasTop && below != null) {
                        below.restart();
                        deliverResult(c.get(), below.get());
                        below.resume();
                    }
                    changed = true;
                }
            }
        }
    }

    /** Hands a finished screen's result to the screen below when that one started it for a result. */
    private static void deliverResult(Activity finished, Activity caller) {
        try {
            shadowOf(caller).receiveResult(finished.getIntent(),
                    shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        } catch (RuntimeException notStartedForResult) {
            // started without a request code: no result goes back
        }
    }

    private static void destroy(ActivityController<? extends Activity> c) {
        try {
            c.pause().stop().destroy();
        } catch (RuntimeException | Error ignored) {
            // a screen that already went through part of its teardown
        }
    }

    /** Steps until the condition holds; fails after a generous timeout. */
    public void waitUntil(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (true) {
            step();
            try {
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
            } catch (Exception e) {
                // not yet
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for: " + what + "; on screen: " + describe());
            }
            sleep();
        }
    }

    /** Waits until a screen of the given type is on top and returns it. */
    public <T extends Activity> T waitFor(final Class<T> type) {
        waitUntil(type.getSimpleName() + " on top", () -> type.isInstance(current()));
        return type.cast(current());
    }

    /** Waits until the latest toast shows the text. */
    public void waitForToast(String text) {
        waitUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Steps until the program has been quiet (no new requests to the server, nothing queued on
     * the main thread, no new screen) for a while. Used by the start command.
     */
    public void settle() {
        long quietSince = System.currentTimeMillis();
        int requests = server.requests().size();
        Activity screen = current();
        long end = quietSince + TIMEOUT_MS;
        while (System.currentTimeMillis() - quietSince < 1500 && System.currentTimeMillis() < end) {
            step();
            int now = server.requests().size();
            if (now != requests || current() != screen) {
                requests = now;
                screen = current();
                quietSince = System.currentTimeMillis();
            }
            sleep();
        }
        step();
    }

    /** Lets the given time pass on the main thread's clock, e.g. between two taps of a user. */
    public void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
        step();
    }

    /** Clicks a view as a user would and lets the program react. */
    public void click(View view) {
        if (!view.performClick()) {
            throw new AssertionError("nothing handles a click on " + view);
        }
        step();
    }

    /** Clicks the view of the latest dialog that shows the text. */
    public void clickInDialog(String text) {
        View found = viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        if (found == null) {
            throw new AssertionError("no " + text + " in the dialog: " + texts());
        }
        click(found);
    }

    /** Clicks a row of a list (as its adapter draws it) as a user would. */
    public void clickRow(AdapterView<?> list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        step();
    }

    /** The texts shown on the current screen and in a showing dialog. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        Activity a = current();
        if (a != null) {
            collect(a.getWindow().getDecorView(), out);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            collect(dialog.getWindow().getDecorView(), out);
        }
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** The view under root (root itself included) that shows exactly the text, or null. */
    public static TextView viewWithText(View root, String text) {
        return withText(root, text, false);
    }

    /** The view under root that shows exactly the text, among the visible ones only, or null. */
    public static TextView shownViewWithText(View root, String text) {
        return withText(root, text, true);
    }

    private static TextView withText(View root, String text, boolean shownOnly) {
        if (shownOnly && root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text, shownOnly);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of the rows a list holds (as its adapter draws them, shown or scrolled to). */
    public static List<String> rows(AdapterView<?> list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add(shownTexts(list.getAdapter().getView(i, null, list)));
        }
        return out;
    }

    /** The texts of the rows a list has laid out (its children). */
    public static List<String> rows(ViewGroup list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(shownTexts(list.getChildAt(i)));
        }
        return out;
    }

    /** The texts a view and its visible children show, each followed by a space. */
    public static String shownTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText() + " ";
        }
        StringBuilder s = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                s.append(shownTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return s.toString();
    }

    /** The system web view under root (an X5 web view shows through one), or null. */
    public static WebView webView(View root) {
        if (root instanceof WebView) {
            return (WebView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A small picture file in the folder, as a gallery or a camera leaves it (PNG or JPEG by its name). */
    public File picture(File folder, String name) throws IOException {
        File file = new File(folder, name);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(name.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** What was logged under the tag (what a stand-in that logs under it was asked), in order. */
    public static List<String> logs(String tag) {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            out.add(item.msg);
        }
        return out;
    }

    /**
     * Moves a course ware's time so that it started minutes ago, but not before today, and ends in minutes from
     * now.
     */
    public void runsNow(int courseWareId, int startedMinutesAgo, int endsInMinutes) {
        JsonObject w = server.data().find("courseWares", "courseWareId", courseWareId);
        long now = System.currentTimeMillis();
        w.addProperty("startTime", onToday(now - startedMinutesAgo * 60000L));
        w.addProperty("endTime", now + endsInMinutes * 60000L);
    }

    /** The time, or the nearest moment of today when it falls on another day: the learning tab lists today's wares. */
    public static long onToday(long millis) {
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.set(java.util.Calendar.HOUR_OF_DAY, 0);
        day.set(java.util.Calendar.MINUTE, 0);
        day.set(java.util.Calendar.SECOND, 0);
        day.set(java.util.Calendar.MILLISECOND, 0);
        long start = day.getTimeInMillis();
        day.add(java.util.Calendar.DATE, 1);
        return Math.max(start, Math.min(day.getTimeInMillis() - 1, millis));
    }

    /** A course ware's detail as school 1 answers it to the token's login (what the course lists hand a course screen). */
    public CourseWareInfoEntity wareDetail(String token, int courseWareId) throws IOException {
        return new Gson().fromJson(fetch("https://" + server.hostOf(1) + "/api/course/getCourseWareInfo?courseWareId=" + courseWareId,
                Collections.singletonMap("token", token)), CourseWareInfoEntity.class);
    }

    /** The body of a page fetched as a browser or web view asks for it, with the headers given (or none). */
    public static String fetch(String url, Map<String, String> headers) throws IOException {
        return fetch(url, headers, null);
    }

    /** The answer to a request with the headers given (or none), posted with the JSON body when there is one. */
    public static String fetch(String url, Map<String, String> headers, String json) throws IOException {
        Request.Builder request = new Request.Builder().url(url);
        if (json != null) {
            request.post(RequestBody.create(MediaType.get("application/json"), json));
        }
        for (Map.Entry<String, String> h : (headers == null ? Collections.<String, String>emptyMap() : headers).entrySet()) {
            request.header(h.getKey(), h.getValue());
        }
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return response.body().string();
        }
    }

    /**
     * Joins a room of the server's web socket at path as a seed user logged in at the school, as
     * that user's app does; returns the frames it gets (its socket is added to sockets).
     */
    public List<String> join(String loginName, int schoolId, String path) {
        int userId = server.data().user(loginName).get("userId").getAsInt();
        String token = server.data().login(userId, schoolId);
        List<String> got = new CopyOnWriteArrayList<>();
        sockets.add(new OkHttpClient().newWebSocket(new Request.Builder().url("wss://" + server.host() + path).build(),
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
        waitUntil(loginName + " in the room", () -> !got.isEmpty());
        return got;
    }

    /** True when one of the frames holds the part. */
    public static boolean has(List<String> frames, String part) {
        for (String f : frames) {
            if (f.contains(part)) {
                return true;
            }
        }
        return false;
    }

    public String describe() {
        Activity a = current();
        return (a == null ? "no screen" : a.getClass().getSimpleName()) + " " + texts();
    }

    /** Destroys every screen still open, so the next test starts clean. */
    public void close() {
        for (WebSocket s : sockets) {
            s.cancel();
        }
        awaitRequests();
        for (int i = stack.size() - 1; i >= 0; i--) {
            destroy(stack.get(i));
        }
        stack.clear();
        // what the screens asked for as they closed is answered now, not in the next test
        try {
            awaitRequests();
            shadowOf(Looper.getMainLooper()).idle();
        } catch (RuntimeException lateAnswer) {
            // an answer that came back to a screen that had already closed
        }
    }

    /**
     * Lets the main thread run until the app's HTTP calls have all posted their answers to it and
     * the answers have run there, so they reach the screens that asked for them (fails after the
     * timeout).
     */
    public void awaitRequests() {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (true) {
            // read first: a call that has ended has posted its answer, which the idle then runs
            boolean ended = callsUnderWay.get() == 0;
            shadowOf(Looper.getMainLooper()).idle();
            if (ended && callsUnderWay.get() == 0) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("requests still under way: " + describe());
            }
            sleep();
        }
    }

    /** Lets 20 ms pass, for the network threads and for the main thread's clock. */
    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
    }
}
