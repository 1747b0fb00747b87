package com.zaldarel.android;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zaldarel.android.entity.CourseWareInfoEntity;
import com.zaldarel.android.entity.newCourseWareEntity;
import com.zaldarel.android.ui.activity.ClassifysActivity;
import com.zaldarel.android.ui.activity.CollectCourseListActivity;
import com.zaldarel.android.ui.activity.CourseListActivity;
import com.zaldarel.android.ui.activity.CourseSearchActivity;
import com.zaldarel.android.ui.activity.GrapTextCourseActivity;
import com.zaldarel.android.ui.activity.Video2CourseActivity;
import com.zaldarel.android.ui.activity.MainApplyActivity;
import com.zaldarel.android.ui.activity.MainInformationActivity;
import com.zaldarel.android.ui.activity.MainQuestionActivity;
import com.zaldarel.android.ui.activity.MyScorePlanActivity;
import com.zaldarel.android.ui.activity.MyWebviewActivity;
import com.zaldarel.android.ui.activity.NoticeActivity;
import com.zaldarel.android.ui.activity.NoticeDetailActivity;
import com.zaldarel.android.ui.activity.PayCourseActivity;
import com.zaldarel.android.ui.activity.DiscoverActivity;
import com.zaldarel.android.ui.activity.H5ScanActivity;
import com.zaldarel.android.ui.activity.ScanActivity;
import com.zaldarel.android.ui.activity.ScheduleCalendarActivity;
import com.zaldarel.android.ui.activity.SignInActivity;
import com.zaldarel.android.ui.activity.SchoolIntroWebActivity;
import com.zaldarel.android.ui.activity.SchoolWebListActivity;
import com.zaldarel.android.ui.activity.ScheduleCalendarClassActivity;
import com.zaldarel.android.ui.activity.SignMultiChooseActivity;
import com.zaldarel.android.ui.activity.StudyRankActivity;
import com.zaldarel.android.ui.activity.StudyRecordActivity;
import com.zaldarel.android.ui.activity.TimeTableActivity;
import com.zaldarel.android.ui.fragment.StudyRankMonthFragment;
import com.zaldarel.android.ui.fragment.StudyRankWeekFragment;
import com.zaldarel.android.ui.fragment.LoadElective2CenterFragment;
import com.zaldarel.android.ui.fragment.bottomBar.BottomBar;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.zaldarel.android.Host.viewWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Learning and elective tabs, course lists, search, collections, records, ranks, timetable, sign-in, notices, discover. */
@RunWith(RobolectricTestRunner.class)
public class LearningJobsTest {
    private final Host host = new Host();

    @BeforeClass
    public static void startServer() {
        Host.startServer();
    }

    @After
    public void close() {
        host.close();
    }

    /** Waits until the current screen (or its dialog) shows the text. */
    private void waitForText(final String text) {
        host.waitUntil("text " + text, () -> host.texts().contains(text));
    }

    /** The texts of a list's rows that are laid out now. */
    private static String rows(RecyclerView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            collect(list.getChildAt(i), out);
        }
        return out.toString();
    }

    /** The course names of a list's rows, in order. */
    private static String names(RecyclerView list) {
        return texts(list, R.id.tv_new_item_courseName);
    }

    /** The texts of one view of each of a list's rows, in order (each row bound as the list would bind it). */
    @SuppressWarnings("unchecked")
    private static String texts(RecyclerView list, int id) {
        StringBuilder out = new StringBuilder();
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            TextView name = row(list, i).findViewById(id);
            if (name != null) {
                out.append(name.getText()).append('|');
            }
        }
        return out.toString();
    }

    /** Row i of a list, bound as the list would bind it (whether or not it is laid out now). */
    @SuppressWarnings("unchecked")
    private static View row(RecyclerView list, int i) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
        adapter.bindViewHolder(row, i);
        return row.itemView;
    }

    private static void collect(View view, StringBuilder out) {
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    @Test
    public void theLearningTabShowsMyCoursesWaresAndCountsAndOpensItsEntries() throws Exception {
        MainActivity main = host.startLoggedIn("student1", 1);
        RecyclerView myWares = main.findViewById(R.id.lv_my_course_list);
        RecyclerView myCourses = main.findViewById(R.id.rv_classify_list);
        TextView homework = main.findViewById(R.id.tv_homework_count);

        host.waitUntil("my wares", () -> rows(myWares).contains("精读练习|"));
        host.waitUntil("my courses by classify", () -> rows(myCourses).contains("语文")
                && rows(myCourses).contains("阅读入门") && rows(myCourses).contains("写作提升"));
        host.waitUntil("new homework counted", () -> "2".equals(homework.getText().toString())
                && homework.getVisibility() == View.VISIBLE);
        // each course the tab holds has its teacher (the tab keeps the list, it shows no field of it)
        java.lang.reflect.Field held = myCourses.getAdapter().getClass().getDeclaredField("dataList");
        held.setAccessible(true);
        for (Object course : (List<?>) held.get(myCourses.getAdapter())) {
            assertEquals(1, ((com.zaldarel.android.ui.adapter.GridItem) course).getTeacherList().size());
        }

        host.click(main.findViewById(R.id.tv_studyrecord));
        host.click(back(host.waitFor(StudyRecordActivity.class)));

        // the timetable: the ware in class, drawn in a row that showed a ware not started, shows the
        // class indicator and not the other's label; drawn back, that one shows its label only
        host.click(main.findViewById(R.id.ll_timetable));
        android.widget.ListView table = host.waitFor(TimeTableActivity.class).findViewById(R.id.lv_newcourse_list);
        host.waitUntil("the wares", () -> table.getCount() > 0);
        android.widget.ListAdapter wares = table.getAdapter();
        View row = wares.getView(position(wares, 5005), wares.getView(position(wares, 5003), null, table), table);
        assertTrue(shown(row, R.id.classing) && !shown(row, R.id.state));
        row = wares.getView(position(wares, 5003), row, table);
        assertTrue(!shown(row, R.id.classing) && shown(row, R.id.state) && Host.shownViewWithText(row, "未开始") != null);
    }

    @Test
    public void theTimetableWithoutWaresToComeShowsTheNoContentImageAndMyCourses() {
        MainActivity main = host.startLoggedIn("student1", 1);
        host.waitUntil("learning tab", () -> main.findViewById(R.id.ll_timetable) != null);
        for (com.google.gson.JsonElement w : host.server.data().list("courseWares")) {
            w.getAsJsonObject().addProperty("endTime", System.currentTimeMillis() - 60000L); // every ware has ended
        }
        host.click(main.findViewById(R.id.ll_timetable));
        TimeTableActivity table = host.waitFor(TimeTableActivity.class);
        host.awaitRequests();
        assertEquals(View.VISIBLE, table.findViewById(R.id.rv_classify_list).getVisibility());
        assertEquals(View.VISIBLE, table.findViewById(R.id.iv_no_content).getVisibility());
        assertEquals(View.GONE, table.findViewById(R.id.lv_newcourse_list).getVisibility());
    }

    /** The position of a course ware in a list of course wares. */
    private static int position(android.widget.ListAdapter wares, int courseWareId) {
        int i = 0;
        while (((newCourseWareEntity.DataBean.ListBean) wares.getItem(i)).getCourseWareId() != courseWareId) {
            i++;
        }
        return i;
    }

    /** Whether a view of a row is shown with the row. */
    private static boolean shown(View row, int id) {
        for (View v = row.findViewById(id); v != row; v = (View) v.getParent()) {
            if (v.getVisibility() != View.VISIBLE) {
                return false;
            }
        }
        return true;
    }

    /** The popup window shown last (a drop-down of the screen). */
    private View popup() {
        return shadowOf(host.app()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void theElectiveTabListsTheSchoolsCoursesFiltersByClassifySortsAndOpensOne() {
        MainActivity main = host.startLoggedIn("student1", 1);
        View tab = electiveTab(main);
        RecyclerView courses = tab.findViewById(R.id.rv_classify_list);
        host.waitUntil("all courses", () -> names(courses).equals("阅读入门|写作提升|古诗赏析|代数基础|")
                && rows(courses).startsWith("语文|"));

        // the classify drop-down (it opens once the school's classifies have come): 语文 / 写作
        host.waitUntil("the classify drop-down", () -> {
            host.click(tab.findViewById(R.id.ll_choose_classify));
            return popup().findViewById(R.id.lv_choose_list) != null;
        });
        android.widget.ListView groups = popup().findViewById(R.id.lv_choose_list);
        View group = groups.getAdapter().getView(0, null, groups);
        host.click(((android.view.ViewGroup) group.findViewById(R.id.ll_children)).getChildAt(1));
        host.waitUntil("only the writing course", () -> names(courses).equals("写作提升|"));
        assertEquals("写作", ((TextView) tab.findViewById(R.id.tv_choose_classify)).getText().toString());
        assertEquals("12", last("/api/course/getAllCourseSelectionList").params.get("childClassify"));

        // back to all, sorted by price: the free course first
        host.click(tab.findViewById(R.id.ll_choose_classify));
        host.click(popup().findViewById(R.id.tv_choose_all));
        host.waitUntil("all courses again", () -> names(courses).equals("阅读入门|写作提升|古诗赏析|代数基础|"));
        host.click(tab.findViewById(R.id.ll_choose_main_classify));
        host.click(popup().findViewById(R.id.ll_choose_price));
        host.waitUntil("sorted by price", () -> names(courses).equals("阅读入门|古诗赏析|写作提升|代数基础|"));

        host.click(courses.getChildAt(1));
        PayCourseActivity pay = host.waitFor(PayCourseActivity.class);
        assertEquals(101, pay.getIntent().getIntExtra("courseid", 0));
    }

    @Test
    public void theElectiveTabOfASchoolWithoutCoursesStopsLoading() {
        for (com.google.gson.JsonObject c : host.server.data().itemsWith("courses", "schoolId", 1)) {
            host.server.data().list("courses").remove(c);
        }
        View tab = electiveTab(host.startLoggedIn("student1", 1));
        host.waitUntil("the loading ended", () -> tab.findViewById(R.id.fl_lodding).getVisibility() == View.GONE);
    }

    /** The elective tab's view (its ids repeat those of the learning tab). */
    private View electiveTab(MainActivity main) {
        host.click(((BottomBar) main.findViewById(R.id.bottomBar)).getItem(1));
        for (android.support.v4.app.Fragment f : main.stRootFragment.getChildFragmentManager().getFragments()) {
            if (f instanceof LoadElective2CenterFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no elective tab");
    }

    private server.StandInServer.Received last(String path) {
        List<server.StandInServer.Received> list = host.server.requests(path);
        return list.get(list.size() - 1);
    }

    @Test
    public void theClassifyScreenSortsThreeWaysAndFiltersByTwoLevels() {
        host.startLoggedIn("student1", 1);
        ClassifysActivity screen = host.start(ClassifysActivity.class, new Intent());
        RecyclerView list = screen.findViewById(R.id.listView);
        host.waitUntil("by id", () -> names(list).equals("阅读入门|写作提升|代数基础|古诗赏析|"));

        host.click(screen.findViewById(R.id.btn_answer_price));
        host.waitUntil("cheapest first", () -> names(list).equals("阅读入门|古诗赏析|写作提升|代数基础|"));
        host.click(screen.findViewById(R.id.btn_answer_heat));
        host.waitUntil("most students first", () -> "2".equals(last("/api/course/getCourseSelectionList").params.get("sortType"))
                && names(list).equals("阅读入门|写作提升|代数基础|古诗赏析|"));

        android.view.ViewGroup tabs = screen.findViewById(R.id.expandtab_view2);
        host.waitUntil("filter tab", () -> tabs.getChildCount() == 1);
        host.click(tabs.getChildAt(0));
        android.view.ViewGroup pick = (android.view.ViewGroup) tabs.getChildAt(0).getTag();
        ((android.widget.ListView) pick.getChildAt(0)).performItemClick(null, 1, 1);
        ((android.widget.ListView) pick.getChildAt(1)).performItemClick(null, 0, 0);
        host.waitUntil("only algebra", () -> names(list).equals("代数基础|"));
        assertEquals("代数", ((TextView) tabs.getChildAt(0)).getText().toString());
    }

    /** A classify of the school with its parent (0 for a top one). */
    private void classify(int id, int parent, String name) {
        com.google.gson.JsonObject c = new com.google.gson.JsonObject();
        c.addProperty("courseClassifyId", id);
        c.addProperty("schoolId", 1);
        c.addProperty("parentId", parent);
        c.addProperty("classifyName", name);
        host.server.data().add("classifies", c);
    }

    @Test
    public void theClassifyFilterPicksAClassifyWithoutChildrenAndShowsEachOthersOwnChildren() {
        classify(4, 0, "科学");
        classify(5, 0, "艺术");
        classify(51, 5, "美术");
        host.startLoggedIn("student1", 1);
        ClassifysActivity screen = host.start(ClassifysActivity.class, new Intent());
        android.view.ViewGroup tabs = screen.findViewById(R.id.expandtab_view2);
        host.waitUntil("filter tab", () -> tabs.getChildCount() == 1);
        host.click(tabs.getChildAt(0));
        android.view.ViewGroup pick = (android.view.ViewGroup) tabs.getChildAt(0).getTag();
        ((android.widget.ListView) pick.getChildAt(0)).performItemClick(null, 3, 3);
        android.widget.ListView children = (android.widget.ListView) pick.getChildAt(1);
        assertEquals("美术", ((com.warmtel.expandtab.KeyValueBean) children.getAdapter().getItem(0)).getValue());
        ((android.widget.ListView) pick.getChildAt(0)).performItemClick(null, 2, 2);
        host.waitUntil("science picked", () -> "4".equals(last("/api/course/getCourseSelectionList").params.get("mainClassify")));
        assertEquals("科学", ((TextView) tabs.getChildAt(0)).getText().toString());
    }

    /**
     * Lets the program run (main thread and network) until it asks for a new screen, and returns
     * that request without starting it: the players are another area's screens.
     */
    private Intent nextScreen() {
        long end = System.currentTimeMillis() + 30000;
        while (shadowOf(host.app()).peekNextStartedActivity() == null) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no screen started; on screen: " + host.describe());
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return shadowOf(host.app()).getNextStartedActivity();
    }

    @Test
    public void aCoursesWaresAreListedByDirectoryAndOpenOnTheScreenOfTheirType() {
        android.widget.ExpandableListView list = course101Directories();
        android.widget.ExpandableListAdapter adapter = list.getExpandableListAdapter();
        assertEquals("第一章 方法|阅读笔记（图文）|阅读方法（直播）|第二章 练习|精读练习|", directory(adapter, list));

        adapter.getChildView(1, 0, true, null, list).performClick();
        Intent video = nextScreen();
        assertEquals(Video2CourseActivity.class.getName(), video.getComponent().getClassName());
        CourseWareInfoEntity ware = (CourseWareInfoEntity) video.getSerializableExtra("courseDetailEntity");
        assertEquals("mp4", ware.getData().getSourceSuffix());

    }

    @Test
    public void anEndedLiveWareWhoseReplayEndIsLeftOutIsListedWithItsReplayBadge() {
        com.google.gson.JsonObject live = host.server.data().find("courseWares", "courseWareId", 5001);
        live.addProperty("startTime", "2024-03-01 08:00");
        live.addProperty("endTime", "2024-03-01 09:00");
        live.addProperty("allowBackView", "2024-03-01 10:00,");
        android.widget.ExpandableListView list = course101Directories();
        android.widget.ExpandableListAdapter adapter = list.getExpandableListAdapter();
        assertEquals("第一章 方法|阅读方法（直播）|阅读笔记（图文）|第二章 练习|精读练习|", directory(adapter, list));
        View badge = adapter.getChildView(0, 0, false, null, list).findViewById(R.id.tv_new_item_startState);
        assertEquals(R.drawable.ic_live_iconn_review2, shadowOf(badge.getBackground()).getCreatedFromResId());
    }

    /** Opens the collected text ware of the row, uncollects it there and goes back. */
    private void uncollectOnItsPage(View row) {
        host.click(row);
        GrapTextCourseActivity text = host.waitFor(GrapTextCourseActivity.class);
        host.waitUntil("the collected mark", () -> text.bool_CollectCourse);
        host.click(text.findViewById(R.id.iv_course_collect));
        host.waitUntil("uncollected", () -> !text.bool_CollectCourse);
        host.click(text.findViewById(R.id.iv_back));
    }

    /** Course 101's list screen, opened by student1, once both directories are listed. */
    private android.widget.ExpandableListView course101Directories() {
        host.startLoggedIn("student1", 1);
        Intent intent = new Intent();
        intent.putExtra("courseid", 101);
        intent.putExtra("title", "阅读入门");
        CourseListActivity screen = host.start(CourseListActivity.class, intent);
        android.widget.ExpandableListView list = screen.findViewById(R.id.lv_course_list);
        host.waitUntil("two directories", () -> list.getExpandableListAdapter() != null
                && list.getExpandableListAdapter().getGroupCount() == 2);
        return list;
    }

    /** Directory titles, each followed by its wares' titles. */
    private static String directory(android.widget.ExpandableListAdapter adapter, android.view.ViewGroup list) {
        StringBuilder out = new StringBuilder();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            out.append(((TextView) adapter.getGroupView(g, true, null, list).findViewById(R.id.textTitle)).getText()).append('|');
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                View row = adapter.getChildView(g, c, false, null, list);
                out.append(((TextView) row.findViewById(R.id.tv_course_item_title)).getText()).append('|');
            }
        }
        return out.toString();
    }

    @Test
    public void theCollectionsListCoursesAndWaresAndAWareUncollectedLeavesTheList() {
        MainActivity main = host.startLoggedIn("student1", 1);
        host.click(((BottomBar) main.findViewById(R.id.bottomBar)).getItem(3));
        host.click(main.findViewById(R.id.ll_mycollected));
        CollectCourseListActivity screen = host.waitFor(CollectCourseListActivity.class);
        RecyclerView courses = screen.findViewById(R.id.Rv_project);
        host.waitUntil("collected courses", () -> texts(courses, R.id.tv_course_item_title).equals("写作提升|代数基础|"));
        assertEquals("1课时|1课时|", texts(courses, R.id.iv_course_item_count));

        ((android.support.v4.view.ViewPager) screen.findViewById(R.id.Vp_collect)).setCurrentItem(1);
        host.step();
        RecyclerView wares = screen.findViewById(R.id.Rv_ware);
        host.waitUntil("collected wares", () -> texts(wares, R.id.tv_course_item_title).equals("精读练习|阅读笔记（图文）|"));

        uncollectOnItsPage(row(wares, 1));

        host.waitUntil("the ware left the list", () -> host.current() == screen
                && texts(wares, R.id.tv_course_item_title).equals("精读练习|"));
        assertEquals(1, host.server.data().list("collectWares").size());
    }

    @Test
    public void theLastWareUncollectedLeavesAnEmptyListWithTheNoContentImage() {
        host.server.data().list("collectWares").remove(host.server.data().find("collectWares", "courseWareId", 5002));
        MainActivity main = host.startLoggedIn("student1", 1);
        host.click(((BottomBar) main.findViewById(R.id.bottomBar)).getItem(3));
        host.click(main.findViewById(R.id.ll_mycollected));
        CollectCourseListActivity screen = host.waitFor(CollectCourseListActivity.class);
        ((android.support.v4.view.ViewPager) screen.findViewById(R.id.Vp_collect)).setCurrentItem(1);
        host.step();
        RecyclerView wares = screen.findViewById(R.id.Rv_ware);
        View noContent = ((View) wares.getParent()).findViewById(R.id.iv_no_content);
        host.waitUntil("the one ware", () -> texts(wares, R.id.tv_course_item_title).equals("阅读笔记（图文）|"));

        uncollectOnItsPage(row(wares, 0));

        host.waitUntil("no content", () -> host.current() == screen && noContent.getVisibility() == View.VISIBLE);
        assertEquals("", texts(wares, R.id.tv_course_item_title));
    }

    @Test
    public void aCourseCollectedOnItsPageIsListedInTheCollectionsAndUncollectedFromThere() {
        MainActivity main = host.startLoggedIn("student1", 1);
        RecyclerView courses = electiveTab(main).findViewById(R.id.rv_classify_list);
        host.waitUntil("the poems course", () -> named(courses, "古诗赏析") != null);
        host.click(named(courses, "古诗赏析"));
        PayCourseActivity pay = host.waitFor(PayCourseActivity.class);
        TextView mark = pay.findViewById(R.id.tv_collect);
        waitForText("唐诗宋词选读");
        host.click(pay.findViewById(R.id.ll_collect));
        host.waitUntil("collected", () -> "已收藏".equals(mark.getText().toString()));
        host.click(back(pay));

        host.click(((BottomBar) main.findViewById(R.id.bottomBar)).getItem(3));
        host.click(main.findViewById(R.id.ll_mycollected));
        CollectCourseListActivity screen = host.waitFor(CollectCourseListActivity.class);
        RecyclerView collected = screen.findViewById(R.id.Rv_project);
        host.waitUntil("listed", () -> texts(collected, R.id.tv_course_item_title).equals("写作提升|代数基础|古诗赏析|"));
        host.click(row(collected, 2));
        PayCourseActivity again = host.waitFor(PayCourseActivity.class);
        TextView shown = again.findViewById(R.id.tv_collect);
        host.waitUntil("shown collected", () -> "已收藏".equals(shown.getText().toString()));
        host.click(again.findViewById(R.id.ll_collect));
        host.waitUntil("uncollected", () -> "收藏".equals(shown.getText().toString()));
        host.click(back(again));
        host.waitUntil("the course left the list", () -> host.current() == screen
                && texts(collected, R.id.tv_course_item_title).equals("写作提升|代数基础|"));
    }

    /** The laid-out row of a course list that shows the course name. */
    private static View named(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(R.id.tv_new_item_courseName);
            if (view != null && name.contentEquals(view.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Search requests (the elective tab asks for the same list without a word). */
    private int searches() {
        int n = 0;
        for (server.StandInServer.Received r : host.server.requests("/api/course/getAllCourseSelectionList")) {
            n += r.params.containsKey("condition") ? 1 : 0;
        }
        return n;
    }

    @Test
    public void courseSearchFindsCoursesByAWordKeepsItsHistoryAndRefusesAnEmptyWord() {
        MainActivity main = host.startLoggedIn("student1", 1);
        View tab = electiveTab(main);
        host.click(tab.findViewById(R.id._iv_choose_search));
        CourseSearchActivity screen = host.waitFor(CourseSearchActivity.class);
        android.view.ViewGroup hot = screen.findViewById(R.id.fl_hotsearch);
        host.waitUntil("hot words", () -> hot.getChildCount() == 2);
        assertEquals("写作", ((TextView) hot.getChildAt(0)).getText().toString());
        android.widget.EditText word = screen.findViewById(R.id.et_search);

        word.setText("  ");
        host.click(screen.findViewById(R.id.tv_search_search));
        assertEquals(0, searches());

        word.setText("阅读");
        host.click(screen.findViewById(R.id.tv_search_search));
        RecyclerView results = screen.findViewById(R.id.recyc_searchresult);
        host.waitUntil("found", () -> names(results).equals("阅读入门|") && results.getVisibility() == View.VISIBLE);
        assertEquals("阅读", last("/api/course/getAllCourseSelectionList").params.get("condition"));

        host.click(screen.findViewById(R.id.iv_search_back));
        host.click(tab.findViewById(R.id._iv_choose_search));
        CourseSearchActivity again = host.waitFor(CourseSearchActivity.class);
        RecyclerView history = again.findViewById(R.id.recyc_searchhistory);
        assertEquals("阅读|", texts(history, R.id.tv_message));
        host.click(row(history, 0).findViewById(R.id.tv_message));
        RecyclerView found = again.findViewById(R.id.recyc_searchresult);
        host.waitUntil("found again", () -> names(found).equals("阅读入门|"));
        assertEquals(2, searches());
    }

    @Test
    public void courseSearchLoadsTheNextPageOfResultsOnPullUp() {
        for (int i = 1; i <= 20; i++) {
            com.google.gson.JsonObject c = new com.google.gson.JsonObject();
            c.addProperty("courseId", 300 + i);
            c.addProperty("schoolId", 1);
            c.addProperty("courseName", "阅读练习" + i);
            c.addProperty("classifyId", 1);
            c.addProperty("childClassifyId", 11);
            c.addProperty("price", 0);
            host.server.data().add("courses", c);
        }
        host.startLoggedIn("student1", 1);
        CourseSearchActivity screen = host.start(CourseSearchActivity.class, new Intent());
        ((android.widget.EditText) screen.findViewById(R.id.et_search)).setText("阅读");
        host.click(screen.findViewById(R.id.tv_search_search));
        RecyclerView results = screen.findViewById(R.id.recyc_searchresult);
        host.waitUntil("the first page", () -> results.getAdapter().getItemCount() == 20);
        pullUp(screen.findViewById(R.id.myspringview), results);
        host.waitUntil("the second page added", () -> "2".equals(last("/api/course/getAllCourseSelectionList").params.get("currentPage")));
        host.awaitRequests();
        assertEquals(21, results.getAdapter().getItemCount());
        assertTrue(names(results).startsWith("阅读入门|阅读练习1|") && names(results).endsWith("|阅读练习20|"));
    }

    /** The back button of a screen's title bar. */
    private static View back(Activity screen) {
        return ((android.view.ViewGroup) screen.findViewById(R.id.tb_title_bar)).getChildAt(1);
    }

    /** Draws a month view (weeks from Monday) and taps today's cell, as a finger would. */
    private static void tapToday(View month) {
        month.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(month.getWidth(), month.getHeight(),
                android.graphics.Bitmap.Config.ARGB_8888)));
        java.util.Calendar c = java.util.Calendar.getInstance();
        int day = c.get(java.util.Calendar.DAY_OF_MONTH);
        int length = c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        c.set(java.util.Calendar.DAY_OF_MONTH, 1);
        int lead = (c.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.MONDAY + 7) % 7;
        int rows = (lead + length + 6) / 7;
        int cell = lead + day - 1;
        float x = (cell % 7 + 0.5f) * month.getWidth() / 7f;
        float y = (cell / 7 + 0.5f) * month.getHeight() / rows;
        long t = android.os.SystemClock.uptimeMillis();
        month.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        month.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Scrolls a list to its end, then drags its pull-to-refresh view up past the footer and lets go. */
    private void pullUp(View spring, View list) {
        list.scrollBy(0, 100000);
        host.step();
        long t = android.os.SystemClock.uptimeMillis();
        float x = spring.getWidth() / 2f;
        float y = spring.getHeight() - 5;
        spring.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            spring.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 10, android.view.MotionEvent.ACTION_MOVE, x, y - i * 60, 0));
        }
        spring.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 120, android.view.MotionEvent.ACTION_UP, x, y - 600, 0));
        host.step();
    }

    /** The texts of one view of each row of a plain list, in order. */
    private static String texts(android.widget.ListView list, int id) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            TextView text = list.getAdapter().getView(i, null, list).findViewById(id);
            out.append(text.getText()).append('|');
        }
        return out.toString();
    }

    /** Posts a span of study of a ware as the players post it (logId 0 starts a session); answers its session's logId. */
    private String study(int courseWareId, String logId, int seconds) throws java.io.IOException {
        com.google.gson.JsonObject span = new com.google.gson.JsonObject();
        span.addProperty("courseWareId", courseWareId + "");
        span.addProperty("logId", logId);
        span.addProperty("studyTime", seconds + "");
        span.addProperty("speed", 1.0);
        span.addProperty("inLive", false);
        span.addProperty("gmtEnd", System.currentTimeMillis() / 1000);
        span.addProperty("playStart", 0);
        span.addProperty("playEnd", seconds + "");
        String answer = Host.fetch("https://" + host.server.hostOf(1) + "/api/course/studyNew?userId=1001&courseWareId="
                + courseWareId + "&playStart=0&studyTime=" + seconds, java.util.Collections.singletonMap("token", host.token()), span.toString());
        return new com.google.gson.JsonParser().parse(answer).getAsJsonObject().get("data").getAsString();
    }

    @Test
    public void theStudyRecordPagesByDateAndTheRanksOrderStudentsByStudyTimeOfTheWeekAndTheMonth() throws Exception {
        server.Store data = host.server.data();
        com.google.gson.JsonObject tenDaysAgo = new com.google.gson.JsonObject();
        tenDaysAgo.addProperty("userId", 1001);
        tenDaysAgo.addProperty("schoolId", 1);
        tenDaysAgo.addProperty("courseWareId", 5002);
        tenDaysAgo.addProperty("date", new java.text.SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis() - 10 * 86400000L));
        tenDaysAgo.addProperty("studyLength", 5000);
        data.add("studyLogs", tenDaysAgo);
        MainActivity main = host.startLoggedIn("student1", 1);
        // two sessions of the video ware today, the first reported twice
        study(5002, study(5002, "0", 60), 60);
        study(5002, "0", 60);

        host.click(main.findViewById(R.id.tv_studyrecord));
        StudyRecordActivity record = host.waitFor(StudyRecordActivity.class);
        RecyclerView days = record.findViewById(R.id.recyc_studyrecord);
        host.waitUntil("the newest two days", () -> texts(days, R.id.tv_time).equals("今天|昨天|"));
        host.waitUntil("today's three studies of the video ware in one row (the data's and two sessions), 23 minutes",
                () -> rows(days).contains("今天|全部|精读练习|100%||00:00:00 | 累计学习3次 00:23:00|"));
        pullUp(record.findViewById(R.id.myspringview), days);
        host.waitUntil("two days more", () -> texts(days, R.id.tv_time).split("\\|").length == 4);
        assertTrue(texts(days, R.id.tv_time).contains("03月02日"));
        host.click(back(record));
        host.click(main.findViewById(R.id.ll_learnning_rank));

        StudyRankActivity rank = host.waitFor(StudyRankActivity.class);
        View week = null;
        View month = null;
        for (android.support.v4.app.Fragment f : rank.getSupportFragmentManager().getFragments()) {
            if (f instanceof StudyRankMonthFragment) {
                month = f.getView();
            } else if (f instanceof StudyRankWeekFragment) {
                week = f.getView();
            }
        }
        View w = week;
        View m = month;
        host.waitUntil("this week", () -> texts((android.widget.ListView) w.findViewById(R.id.rank_list), R.id.tv_rankname).equals("王芳|李明|")
                && "2".equals(((TextView) w.findViewById(R.id.tv_myrank)).getText().toString()));
        host.waitUntil("this month", () -> texts((android.widget.ListView) m.findViewById(R.id.rank_list), R.id.tv_rankname).equals("李明|王芳|")
                && "1".equals(((TextView) m.findViewById(R.id.tv_myrank)).getText().toString()));
    }

    @Test
    public void theScheduleMarksDaysWithClassesAndAMarkedDayListsItsClasses() {
        MainActivity main = host.startLoggedIn("student1", 1);
        host.click(main.findViewById(R.id.ll_learnning_course_selection));
        ScheduleCalendarActivity schedule = host.waitFor(ScheduleCalendarActivity.class);
        View month = ((android.view.ViewGroup) schedule.findViewById(R.id.calendarView)).getChildAt(0);
        // today is marked: a tap on it opens the day's classes
        host.waitUntil("today marked", () -> {
            tapToday(month);
            return shadowOf(host.app()).peekNextStartedActivity() != null;
        });
        ScheduleCalendarClassActivity day = host.waitFor(ScheduleCalendarClassActivity.class);
        RecyclerView classes = day.findViewById(R.id.recyc_schedule);
        host.waitUntil("today's classes", () -> texts(classes, R.id.tv_title).equals("阅读方法（直播）|精读练习|"));
    }

    @Test
    public void theDailySignInIsTakenOnceADayAndCountsTheRunOfDays() {
        MainActivity main = host.startLoggedIn("student1", 1);
        host.click(main.findViewById(R.id.ll_sign));
        SignMultiChooseActivity sign = host.waitFor(SignMultiChooseActivity.class);
        TextView run = sign.findViewById(R.id.tv_lianxu_day);
        TextView button = sign.findViewById(R.id.tv_sign);
        host.waitUntil("signed yesterday", () -> "1".equals(run.getText().toString()) && "签到".equals(button.getText().toString()));

        host.click(button);
        host.waitUntil("signed today too", () -> "2".equals(run.getText().toString()) && "已签到".equals(button.getText().toString()));
        assertEquals(2, host.server.data().list("signIns").size());

        host.click(button);
        assertEquals(1, host.server.requests("/api/score/signIn").size());

        // the learning tab's sign button still offers it: the server refuses a second one today
        host.click(back(sign));
        host.click(main.findViewById(R.id.sign));
        host.waitUntil("refused", () -> host.server.requests("/api/score/signIn").size() == 2);
        assertEquals(2, host.server.data().list("signIns").size());
    }

    @Test
    public void theUsersNoticesAreListedNewestFirstAndOneReadIsMarkedRead() {
        MainActivity main = host.startLoggedIn("student1", 1);
        host.click(((BottomBar) main.findViewById(R.id.bottomBar)).getItem(3));
        host.click(main.findViewById(R.id.fl_tip_container));
        NoticeActivity notices = host.waitFor(NoticeActivity.class);
        android.widget.ListView list = notices.findViewById(R.id.lv_mlist_notices);
        host.waitUntil("two notices", () -> texts(list, R.id.tv_notice_title).equals("作业提醒|开学通知|"));
        assertEquals("20", last("/api/common/listUserNotice").params.get("pageSize"));

        list.performItemClick(null, 1, 1);
        host.waitFor(NoticeDetailActivity.class);
        com.google.gson.JsonObject opening = host.server.data().find("notices", "noticeId", 1);
        host.waitUntil("marked read", () -> opening.getAsJsonArray("readUserIds").toString().equals("[1001]"));
        host.click(back(host.current()));
        host.waitUntil("listed again", () -> texts(list, R.id.tv_notice_title).equals("作业提醒|开学通知|"));
        list.performItemClick(null, 1, 1);
        host.waitFor(NoticeDetailActivity.class);
        host.waitUntil("asked again", () -> host.server.requests("/api/common/editNoticeState").size() == 2);
        assertEquals("[1001]", opening.getAsJsonArray("readUserIds").toString());
    }

    /** The page a screen's web view was asked to load last. */
    private static String loaded(View root) {
        if (root instanceof android.webkit.WebView) {
            return shadowOf((android.webkit.WebView) root).getLastLoadedUrl();
        }
        String url = null;
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                String child = loaded(((android.view.ViewGroup) root).getChildAt(i));
                url = child != null ? child : url;
            }
        }
        return url;
    }

    @Test
    public void informationIsListedFilteredByTypeAndReadOnItsPage() {
        MainActivity main = host.startLoggedIn("student1", 1);
        host.click(main.findViewById(R.id.ll_learnning_consulting_service));
        MainInformationActivity screen = host.waitFor(MainInformationActivity.class);
        android.widget.ListView list = screen.findViewById(R.id.list_view);
        host.waitUntil("all, newest first", () -> texts(list, R.id.title).equals("中考政策解读|科技节开幕|图书馆开放时间|"));

        host.click(screen.findViewById(R.id.filter));
        android.widget.ListView types = popup().findViewById(R.id.lv_choose_list);
        host.waitUntil("the types", () -> types.getAdapter() != null && types.getAdapter().getCount() == 2);
        host.click(types.getAdapter().getView(0, null, types).findViewById(R.id.tv_group_name));
        host.waitUntil("campus news and its children", () -> texts(list, R.id.title).equals("科技节开幕|图书馆开放时间|"));
        assertEquals("1", last("/api/common/getHomepageList").params.get("infoTypeId"));

        list.performItemClick(null, 0, 0);
        host.step();
        assertEquals("科技节开幕", ((TextView) screen.findViewById(R.id.Tv_webTitle)).getText().toString());
        assertEquals("https://" + host.server.hostOf(1) + "/pages/informationx.html?aid=31", loaded(screen.findViewById(R.id.web_layout)));
    }

    @Test
    public void questionnairesAndTheScorePlanAreTheServersAndApplyOpensItsPages() {
        MainActivity main = host.startLoggedIn("student1", 1);
        host.click(main.findViewById(R.id.ll_learnning_questionnaire));
        MainQuestionActivity questions = host.waitFor(MainQuestionActivity.class);
        android.widget.ListView list = questions.findViewById(R.id.list_view);
        host.waitUntil("the school's questionnaire", () -> texts(list, R.id.title).contains("课程满意度调查"));
        list.performItemClick(null, 0, 0);
        assertEquals("https://" + host.server.hostOf(1) + "/myroom/#/simplify/questionnaire/answer/q101",
                loaded(questions.getWindow().getDecorView()));
        host.click(back(questions));

        host.click(main.findViewById(R.id.apply));
        MainApplyActivity apply = host.waitFor(MainApplyActivity.class);
        apply.findViewById(R.id.xuanxiu).performClick();
        Intent page = nextScreen();
        assertEquals(MyWebviewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://" + host.server.hostOf(1) + "/myroom/#/courseSelectSys/List", page.getStringExtra("URL"));
        host.click(back(apply));

        host.click(((BottomBar) main.findViewById(R.id.bottomBar)).getItem(3));
        host.click(main.findViewById(R.id.ll_score_plan));
        MyScorePlanActivity score = host.waitFor(MyScorePlanActivity.class);
        host.waitUntil("the score, its name and records", () -> "20.0".equals(((TextView) score.findViewById(R.id.tv_myscore)).getText().toString())
                && "学分".equals(((TextView) score.findViewById(R.id.tv_mytitle)).getText().toString())
                && texts((android.widget.ListView) score.findViewById(R.id.recyc_score), R.id.tv_score).equals("+5.0|+2.0|"));
    }

    @Test
    public void aSchoolsPageOpensAndIsKeptInTheListOfSchoolPages() {
        host.startLoggedIn("student1", 1);
        String school = "https://" + host.server.hostOf(2);
        SchoolIntroWebActivity intro = host.start(SchoolIntroWebActivity.class, new Intent().putExtra("schoolurl", school));
        assertEquals(school, loaded(intro.getWindow().getDecorView()));
        host.click(intro.findViewById(R.id.iv_close));

        SchoolWebListActivity pages = host.start(SchoolWebListActivity.class, new Intent());
        RecyclerView list = pages.findViewById(R.id.vp_webview);
        assertEquals(1, list.getAdapter().getItemCount());
        host.click(row(list, 0).findViewById(R.id.all_item));
        SchoolIntroWebActivity again = host.waitFor(SchoolIntroWebActivity.class);
        assertEquals(school, loaded(again.getWindow().getDecorView()));
    }

    /** The scanner's camera sees a code (once the scanner is spotting). */
    private void scan(String text) {
        host.waitUntil("the scanner spotting", () -> QRCodeView.decoded(text));
        host.step();
    }

    /** The view showing a text on the current screen or its dialog. */
    private View shown(String text) {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        View found = dialog != null && dialog.isShowing() ? viewWithText(dialog.getWindow().getDecorView(), text) : null;
        return found != null ? found : viewWithText(host.current().getWindow().getDecorView(), text);
    }

    @Test
    public void aScannedCodeOpensACourseASignInOrStoresATvKeyAndOtherTextCanBeCopied() throws java.io.IOException {
        MainActivity main = host.startLoggedIn("student1", 1);
        shadowOf(host.app()).grantPermissions(android.Manifest.permission.CAMERA);
        host.click(((BottomBar) main.findViewById(R.id.bottomBar)).getItem(3));
        host.click(main.findViewById(R.id.ll_protecte_eye));
        DiscoverActivity discover = host.waitFor(DiscoverActivity.class);
        host.click(discover.findViewById(R.id.ll_discover_scan));
        host.waitFor(ScanActivity.class);
        String school = "https://" + host.server.hostOf(1);

        scan(school + "/pages/wap/info.html?cid=101");
        H5ScanActivity course = host.waitFor(H5ScanActivity.class);
        assertEquals(school + "/pages/wap/info.html?cid=101", loaded(course.getWindow().getDecorView()));
        android.webkit.WebView web = Host.webView(course.getWindow().getDecorView());
        String page = Host.fetch(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastAdditionalHttpHeaders());
        assertTrue(page, page.contains("<h3>阅读入门</h3>") && page.contains("<li>精读练习</li>"));
        host.click(back(course));

        host.click(discover.findViewById(R.id.ll_discover_scan));
        host.waitFor(ScanActivity.class);
        scan(school + "/pages/download.html?key=tv-5501");
        host.waitUntil("back on discover", () -> host.current() == discover);
        assertEquals("tv-5501", UlimtApplication.getInstance().getTVkey());

        host.click(discover.findViewById(R.id.ll_discover_scan));
        host.waitFor(ScanActivity.class);
        scan("第三排左边");
        waitForText("第三排左边");
        host.click(shown("复制"));
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) host.app().getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals("第三排左边", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        host.click(discover.findViewById(R.id.ll_discover_scan));
        host.waitFor(ScanActivity.class);
        scan(school + "/api/common/wechat/qrcode?activityId=7");
        SignInActivity sign = host.waitFor(SignInActivity.class);
        waitForText("读书分享会");
        host.click(sign.findViewById(R.id.tv_signin));
        host.waitUntil("signed in", () -> sign.findViewById(R.id.ll_sign_succeed).getVisibility() == View.VISIBLE);
        assertEquals("[1001]", host.server.data().find("signActivities", "activityId", 7).get("signedUserIds").toString());
    }

    @Test
    public void aScannedSignInCodeWithMoreParametersAndADownloadPageWithoutKeyOpenTheirScreens() {
        host.startLoggedIn("student1", 1);
        shadowOf(host.app()).grantPermissions(android.Manifest.permission.CAMERA);
        String school = "https://" + host.server.hostOf(1);
        host.start(ScanActivity.class, new Intent());
        scan(school + "/api/common/wechat/qrcode?activityId=99&from=poster");
        SignInActivity sign = host.waitFor(SignInActivity.class);
        assertEquals(99, sign.getIntent().getIntExtra("activityId", 0));
        // the activity is gone: its detail fails, and a tap on sign-in sends nothing
        host.awaitRequests();
        host.click(sign.findViewById(R.id.tv_signin));
        assertTrue(host.server.requests("/api/common/signInActivity").isEmpty());
        host.click(sign.findViewById(R.id.iv_close));

        host.start(ScanActivity.class, new Intent());
        scan(school + "/pages/download.html");
        H5ScanActivity page = host.waitFor(H5ScanActivity.class);
        assertEquals(school + "/pages/download.html", loaded(page.getWindow().getDecorView()));
    }

    @Test
    public void anActivitySignInIsRefusedBeforeAndAfterItsWindow() {
        host.startLoggedIn("student1", 1);
        String[][] cases = {{"8", "活动未开始"}, {"9", "活动已结束"}};
        for (String[] c : cases) {
            SignInActivity sign = host.start(SignInActivity.class, new Intent().putExtra("activityId", Integer.parseInt(c[0])));
            host.waitUntil("the activity", () -> host.server.requests("/api/common/findActivityDetail").size() == (c[0].equals("8") ? 1 : 2)
                    && ((TextView) sign.findViewById(R.id.tv_title)).getText().length() > 0);
            host.click(sign.findViewById(R.id.tv_signin));
            waitForText(c[1]);
            host.click(sign.findViewById(R.id.iv_close));
        }
        assertTrue(host.server.requests("/api/common/signInActivity").isEmpty());

        // the window closes while the screen is open: the server refuses
        SignInActivity late = host.start(SignInActivity.class, new Intent().putExtra("activityId", 7));
        host.waitUntil("the activity", () -> "读书分享会".equals(((TextView) late.findViewById(R.id.tv_title)).getText().toString()));
        host.server.data().find("signActivities", "activityId", 7).addProperty("endTime", System.currentTimeMillis() - 1000);
        host.click(late.findViewById(R.id.tv_signin));
        waitForText("活动已结束");
        assertEquals("[]", host.server.data().find("signActivities", "activityId", 7).get("signedUserIds").toString());
    }
}
