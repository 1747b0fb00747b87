package com.zaldarel.android;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zaldarel.android.base.BaseTeacherRootFragment;
import com.zaldarel.android.constant.AppConstant;
import com.google.gson.JsonObject;
import com.zaldarel.android.ui.activity.ThCourseWareListActivity;
import com.zaldarel.android.ui.activity.ThEditActivity;
import com.zaldarel.android.ui.activity.ThPublishActivity;
import com.zaldarel.android.ui.fragment.bottomBar.BottomBar;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.model.HttpHeaders;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.yokeyword.fragmentation.SupportActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Issue 14: the teaching tab, course-ware publishing, the teacher's live room, teacher web pages. */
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

    /**
     * The teacher's main screen: what MainActivity did for a teacher before it kept students only
     * (it stored the logged-in user's id and loaded the teacher's root fragment).
     */
    public static class TeacherMain extends SupportActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            FrameLayout content = new FrameLayout(this);
            content.setId(R.id.atyContent);
            setContentView(content);
            loadRootFragment(R.id.atyContent, BaseTeacherRootFragment.newInstance());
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

    private static List<String> rows(AdapterView<?> list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add(texts(list.getAdapter().getView(i, null, list)));
        }
        return out;
    }

    private static List<String> rows(ViewGroup list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(texts(list.getChildAt(i)));
        }
        return out;
    }

    private static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText() + " ";
        }
        StringBuilder s = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                s.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return s.toString();
    }

    @Test
    public void theTeachingTabListsTheTeachersCourseWaresAndCoursesAndTheMePageShowsTheTeacher() {
        TeacherMain main = teacherMain();
        RecyclerView grid = main.findViewById(R.id.listView);
        AdapterView<?> wares = main.findViewById(R.id.lv_newcourse_list);
        host.waitUntil("three courses", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 3);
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

    /** Taps the view of the showing dialog that shows the text. */
    private void clickInDialog(String text) {
        View found = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        if (found == null) {
            throw new AssertionError("no " + text + " in the dialog: " + host.texts());
        }
        host.click(found);
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void waitForToast(String text) {
        host.waitUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The course-ware list of course 101, as a course card of the teaching tab opens it. */
    private ThCourseWareListActivity courseWareList() {
        teacherLoggedIn();
        ThCourseWareListActivity screen = host.start(ThCourseWareListActivity.class, new Intent()
                .putExtra("courseid", 101).putExtra("courseType", "1").putExtra("price", 0).putExtra("title", "阅读入门"));
        AdapterView<?> list = screen.findViewById(R.id.lv_course_list);
        host.waitUntil("course wares", () -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        return screen;
    }

    @Test
    public void aPublishedLiveCourseWareIsPostedAndListedInItsChapter() {
        ThCourseWareListActivity screen = courseWareList();
        AdapterView<?> list = screen.findViewById(R.id.lv_course_list);
        assertTrue(rows(list).toString(), rows(list).get(0).contains("第一章 阅读方法") && rows(list).get(0).contains("2课时"));
        assertTrue(rows(list).get(1).contains("阅读方法（直播）"));

        host.click(screen.findViewById(R.id.tv_add_course));
        ThPublishActivity publish = host.waitFor(ThPublishActivity.class);
        ((EditText) publish.findViewById(R.id.et_title)).setText("略读技巧（直播）");
        host.click(publish.findViewById(R.id.bt_publish));
        waitForToast("请选择章节");

        TextView chapter = publish.findViewById(R.id.tv_courseName);
        host.waitUntil("chapters loaded", () -> {
            host.click(chapter);
            if (find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "第二章 精读训练") != null) {
                return true;
            }
            ShadowDialog.getLatestDialog().dismiss();
            return false;
        });
        clickInDialog("第二章 精读训练");
        ((EditText) publish.findViewById(R.id.et_edit_synopsis)).setText("快速找到文章要点");
        host.click(publish.findViewById(R.id.tv_duration_time));
        clickInDialog("确定");
        assertEquals("40分钟", ((TextView) publish.findViewById(R.id.tv_duration_time)).getText().toString());
        assertTrue(host.server.requests("/api/course/addCourseWare").isEmpty());
        host.click(publish.findViewById(R.id.bt_publish));

        waitForToast("课件编辑成功");
        JsonObject ware = host.server.data().find("courseWares", "courseWareName", "略读技巧（直播）");
        assertEquals("3", ware.get("courseWareType").getAsString());
        assertEquals(40 * 60000L, ware.get("endTime").getAsLong() - ware.get("startTime").getAsLong());
        assertEquals("快速找到文章要点", ware.get("introduce").getAsString());
        host.waitUntil("listed in its chapter", () -> host.current() == screen && list.getAdapter().getCount() == 5);
        assertTrue(rows(list).get(3).contains("第二章 精读训练") && rows(list).get(3).contains("1课时"));
        assertTrue(rows(list).get(4).contains("略读技巧（直播）"));
    }

    @Test
    public void anEditedCourseWareNeedsItsSynopsisAndIsSaved() {
        ThCourseWareListActivity screen = courseWareList();
        AdapterView<?> list = screen.findViewById(R.id.lv_course_list);
        host.click(list.getAdapter().getView(1, null, list).findViewById(R.id.iv_openButton));
        ThEditActivity edit = host.waitFor(ThEditActivity.class);
        EditText title = edit.findViewById(R.id.et_title);
        host.waitUntil("course ware loaded", () -> "阅读方法（直播）".equals(title.getText().toString()));
        assertEquals("第一章 阅读方法", ((TextView) edit.findViewById(R.id.tv_courseName)).getText().toString());
        assertEquals("60分钟", ((TextView) edit.findViewById(R.id.tv_duration_time)).getText().toString());

        title.setText("阅读方法（第一讲）");
        host.click(edit.findViewById(R.id.bt_publish));
        waitForToast("请输入简介");
        assertTrue(host.server.requests("/api/course/editCourseWare").isEmpty());

        ((EditText) edit.findViewById(R.id.et_edit_synopsis)).setText("精读与略读的方法");
        host.click(edit.findViewById(R.id.bt_publish));
        waitForToast("课件编辑成功");
        JsonObject ware = host.server.data().find("courseWares", "courseWareId", 5001);
        assertEquals("阅读方法（第一讲）", ware.get("courseWareName").getAsString());
        assertEquals("精读与略读的方法", ware.get("introduce").getAsString());
        host.waitUntil("back at the list", () -> host.current() == screen);
    }
}
