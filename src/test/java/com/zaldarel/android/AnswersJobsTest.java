package com.zaldarel.android;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.entity.CourseWareInfoEntity;
import com.zaldarel.android.entity.ListNoticeEntity;
import com.zaldarel.android.ui.activity.AnswerChoseTeachersActivity;
import com.zaldarel.android.ui.activity.AnswerListActivity;
import com.zaldarel.android.ui.activity.AnswerPutQuestionActivity;
import com.zaldarel.android.ui.activity.AnswerSearchActivity;
import com.zaldarel.android.ui.activity.H5AnswerActivity;
import com.zaldarel.android.ui.activity.H5AnswerReplyActivity;
import com.zaldarel.android.ui.fragment.VpAnswerFragment;
import com.zaldarel.android.ui.fragment.VpLearnningFragment;
import com.zaldarel.android.ui.listener.OnGetAnswerMessageEvent;
import com.zaldarel.android.widget.DropDownMenu;
import com.zaldarel.android.widget.LoadMoreListView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.StandInServer;

import static com.zaldarel.android.Host.logs;
import static com.zaldarel.android.Host.viewWithText;
import static com.zaldarel.android.Host.webView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Q&A centre, asking a teacher, answer pages. */
@RunWith(RobolectricTestRunner.class)
public class AnswersJobsTest {
    private final Host host = new Host();

    @BeforeClass
    public static void startServer() {
        Host.startServer();
    }

    @After
    public void close() {
        host.close();
    }

    /** Starts as a returning user and opens the Q&A centre from the learning tab. */
    private AnswerListActivity answerCentre(String loginName, int schoolId) {
        MainActivity main = host.startLoggedIn(loginName, schoolId);
        View learning = null;
        for (Fragment f : main.stRootFragment.getChildFragmentManager().getFragments()) {
            if (f instanceof VpLearnningFragment) {
                learning = f.getView();
            }
        }
        boolean open = host.server.data().school(schoolId).get("openAnswer").getAsInt() == 1;
        host.waitUntil("the school's answer setting", () -> AppConstant.OpenAnswer == open
                && !host.server.requests("/api/school/getOpenAnswer").isEmpty());
        host.click(learning.findViewById(R.id.ll_answering_question));
        return host.waitFor(AnswerListActivity.class);
    }

    /** The titles of the list's rows, as its adapter shows them. */
    private static List<String> titles(AbsListView list) {
        List<String> out = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            TextView title = adapter.getView(i, null, list).findViewById(R.id.tv_course_item_title);
            if (title != null) {
                out.add(title.getText().toString());
            }
        }
        return out;
    }

    /** Waits until the list shows exactly these titles. */
    private void waitForTitles(AbsListView list, String... expected) {
        host.waitUntil("titles " + Arrays.toString(expected), () -> titles(list).equals(Arrays.asList(expected)));
    }

    // ---- the Q&A centre ----

    @Test
    public void theQuestionCentreListsTheSchoolsQuestionsByPageByCategoryAndByTitle() {
        JsonObject reply = new JsonObject(); // a new answer to one of the user's questions, counted on the learning tab
        reply.addProperty("userId", 1001);
        reply.addProperty("schoolId", 1);
        reply.addProperty("kind", "reply");
        host.server.data().add("studyNews", reply);
        AnswerListActivity centre = answerCentre("student1", 1);
        LoadMoreListView list = centre.findViewById(R.id.lv_ccwithpage_list);
        host.waitUntil("the first page", () -> titles(list).size() == 10);
        assertEquals("如何快速找到文章的中心句？", titles(list).get(0));
        host.waitUntil("the answer news seen", () -> host.server.data().find("studyNews", "kind", "reply") == null);

        // scrolled to the end: the next page is added below
        list.setSelection(list.getCount() - 1);
        host.step();
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        host.waitUntil("the second page", () -> titles(list).size() == 12);
        assertEquals("阅读题答题步骤是什么？", titles(list).get(11));

        // the category menu: "我的问题"
        DropDownMenu menu = centre.findViewById(R.id.dropDownMenu);
        host.click(viewWithText(menu, "全部"));
        GridView categories = centre.findViewById(R.id.constellation);
        categories.performItemClick(categories.getChildAt(1), 1, 1);
        host.click(centre.findViewById(R.id.ok));
        waitForTitles(list, "略读和精读有什么区别？", "记叙文开头怎么写更吸引人？", "古诗的停顿怎么划分？",
                "不等式两边乘负数为什么要变号？", "阅读题答题步骤是什么？");

        // a search by title
        host.click(centre.findViewById(R.id.iv_answer_search));
        AnswerSearchActivity search = host.waitFor(AnswerSearchActivity.class);
        EditText word = search.findViewById(R.id.et_search);
        word.setText("文章");
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        host.waitFor(AnswerListActivity.class);
        waitForTitles(list, "如何快速找到文章的中心句？");
        List<StandInServer.Received> asked = host.server.requests("/api/common/listCCByCentre");
        assertEquals("文章", asked.get(asked.size() - 1).params.get("title"));
    }

    @Test
    public void theNextPageOfASearchIsOfTheSameSearch() {
        for (int i = 1; i <= 6; i++) { // 11 titles with "怎么": pages of 10 and 1
            JsonObject added = host.server.data().find("commonComments", "commonCommentId", 9003).deepCopy();
            added.addProperty("commonCommentId", 9100 + i);
            added.addProperty("title", "第" + i + "段怎么写？");
            host.server.data().add("commonComments", added);
        }
        AnswerListActivity centre = answerCentre("student1", 1);
        LoadMoreListView list = centre.findViewById(R.id.lv_ccwithpage_list);
        host.waitUntil("the first page", () -> titles(list).size() == 10);
        host.click(centre.findViewById(R.id.iv_answer_search));
        EditText word = host.waitFor(AnswerSearchActivity.class).findViewById(R.id.et_search);
        word.setText("怎么");
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        host.waitFor(AnswerListActivity.class);
        host.waitUntil("the search's first page", () -> titles(list).size() == 10
                && titles(list).stream().allMatch(t -> t.contains("怎么")));

        list.setSelection(list.getCount() - 1);
        host.step();
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        host.awaitRequests();
        assertEquals(11, titles(list).size());
        assertEquals("文言文实词怎么积累？", titles(list).get(10));
    }

    @Test
    public void aSchoolWithoutQuestionsShowsTheCentreClosedAndAsksNothing() {
        AnswerListActivity centre = answerCentre("student2", 2);
        assertEquals(View.VISIBLE, centre.findViewById(R.id.iv_no_gongneng).getVisibility());
        assertEquals(View.GONE, centre.findViewById(R.id.iv_answer_plus).getVisibility());
        assertTrue(host.server.requests("/api/common/listCCByCentre").isEmpty());
    }

    // ---- asking a question ----

    @Test
    public void aQuestionIsWrittenAndPostedAndHeadsTheCentresList() {
        AnswerListActivity centre = answerCentre("student1", 1);
        LoadMoreListView list = centre.findViewById(R.id.lv_ccwithpage_list);
        host.waitUntil("the first page", () -> titles(list).size() == 10);
        host.click(centre.findViewById(R.id.iv_answer_plus));
        AnswerPutQuestionActivity ask = host.waitFor(AnswerPutQuestionActivity.class);

        // an empty title or content is refused on the screen
        host.click(ask.findViewById(R.id.tv_answer_put));
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        ((EditText) ask.findViewById(R.id.et_answer_title)).setText("病句怎么修改？");
        host.click(ask.findViewById(R.id.tv_answer_put));
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertTrue(host.server.requests("/api/common/saveCommonCommentStudent").isEmpty());

        ((EditText) ask.findViewById(R.id.et_answer_content)).setText("成分残缺的句子该怎么补？");
        host.click(ask.findViewById(R.id.tv_answer_put));
        host.waitFor(AnswerListActivity.class);
        assertEquals("提问成功", ShadowToast.getTextOfLatestToast());
        host.waitUntil("the new question first", () -> titles(list).size() == 10 && titles(list).get(0).equals("病句怎么修改？"));
        JsonObject question = host.server.data().find("commonComments", "title", "病句怎么修改？");
        assertEquals(1001, question.get("userId").getAsInt());
        assertEquals("成分残缺的句子该怎么补？", question.get("detail").getAsString());
        assertEquals(1, question.get("schoolId").getAsInt());
    }

    /**
     * The questions tab of a course player for one ware: the fragment as the players make it, in a
     * plain host screen, told its ware the way the players tell it once the ware is loaded.
     */
    private VpAnswerFragment wareQuestions(String json) {
        host.startLoggedIn("student1", 1);
        FragmentActivity player = host.start(FragmentActivity.class, new Intent());
        VpAnswerFragment tab = new VpAnswerFragment().newInstance("answer");
        player.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        EventBus.getDefault().post(new OnGetAnswerMessageEvent(new Gson().fromJson(json, CourseWareInfoEntity.class)));
        return tab;
    }

    @Test
    public void aWaresQuestionsAreListedOnceWhenTheUserTurnsToTheTabWhileTheyLoad() {
        VpAnswerFragment tab = wareQuestions("{\"data\":{\"courseId\":101,\"courseWareId\":5002,\"answerTeacherId\":0}}");
        tab.setUserVisibleHint(true); // the user turns to the tab before its questions arrive
        host.awaitRequests();
        assertEquals(Arrays.asList("如何快速找到文章的中心句？", "略读和精读有什么区别？"),
                titles((LoadMoreListView) tab.getView().findViewById(R.id.lv_ccwithpage_list)));
    }

    @Test
    public void aWaresQuestionsAreListedAndAQuestionIsAskedOfAPickedTeacher() {
        // a ware that names no teacher to answer its questions: the user picks one of its teachers
        VpAnswerFragment tab = wareQuestions("{\"data\":{\"courseId\":101,\"courseWareId\":5002,\"answerTeacherId\":0}}");
        LoadMoreListView list = tab.getView().findViewById(R.id.lv_ccwithpage_list);
        waitForTitles(list, "如何快速找到文章的中心句？", "略读和精读有什么区别？");

        host.click(tab.getView().findViewById(R.id.iv_answer_plus));
        AnswerPutQuestionActivity ask = host.waitFor(AnswerPutQuestionActivity.class);
        host.waitUntil("the ware's teachers", () -> ask.findViewById(R.id.ll_answer_chose_teachers).hasOnClickListeners());
        host.click(ask.findViewById(R.id.ll_answer_chose_teachers));
        AnswerChoseTeachersActivity teachers = host.waitFor(AnswerChoseTeachersActivity.class);
        ListView rows = teachers.findViewById(R.id.lv_mlist_notices);
        assertEquals(1, rows.getAdapter().getCount());
        host.clickRow(rows, 0);
        host.waitFor(AnswerPutQuestionActivity.class);
        assertEquals("张老师", ((TextView) ask.findViewById(R.id.tv_chose_realname)).getText().toString());

        ((EditText) ask.findViewById(R.id.et_answer_title)).setText("精读要读几遍？");
        ((EditText) ask.findViewById(R.id.et_answer_content)).setText("一篇文章精读几遍合适？");
        host.click(ask.findViewById(R.id.tv_answer_put));
        waitForTitles(list, "精读要读几遍？", "如何快速找到文章的中心句？", "略读和精读有什么区别？");
        JsonObject question = host.server.data().find("commonComments", "title", "精读要读几遍？");
        assertEquals(5002, question.get("courseWareId").getAsInt());
        assertEquals(1003, question.get("onlyAnswerUserId").getAsInt());
    }

    // ---- answer pages and a course ware's questions ----

    /** Opens the answer page of the centre's row and checks it is loaded with the login headers. */
    private H5AnswerActivity openAnswerPage(LoadMoreListView list, int row) {
        host.clickRow(list, row);
        H5AnswerActivity page = host.waitFor(H5AnswerActivity.class);
        int id = host.server.data().find("commonComments", "title", titles(list).get(row)).get("commonCommentId").getAsInt();
        WebView web = webView(page.getWindow().getDecorView());
        String token = shadowOf(web).getLastAdditionalHttpHeaders().get("token");
        assertEquals("https://" + host.server.hostOf(1) + "/myroom/#/simplify/Answers/detail/" + id + "?token=" + token,
                shadowOf(web).getLastLoadedUrl());
        assertEquals(1001, host.server.data().session(token).userId);
        return page;
    }

    @Test
    public void anAnswerPageRecordsAVoiceAnswerAndHandsItsUploadToThePage() {
        shadowOf(host.app()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AnswerListActivity centre = answerCentre("student1", 1);
        LoadMoreListView list = centre.findViewById(R.id.lv_ccwithpage_list);
        host.waitUntil("the first page", () -> titles(list).size() == 10);
        H5AnswerActivity page = openAnswerPage(list, 3);
        WebView web = webView(page.getWindow().getDecorView());

        page.callAndroidForAnswer(); // as the page asks through its "android" bridge
        host.step();
        assertEquals(View.VISIBLE, page.findViewById(R.id.fl_record_container).getVisibility());
        host.click(page.findViewById(R.id.iv_audio_save));
        TextView duration = page.findViewById(R.id.tv_record_durance);
        host.waitUntil("two seconds recorded", () -> duration.getText().toString().compareTo("00:02") >= 0);
        host.click(page.findViewById(R.id.iv_audio_stop));

        host.waitUntil("the voice handed to the page", () -> shadowOf(web).getLastLoadedUrl().startsWith("javascript:appCalljsWithAnswer("));
        JsonObject upload = host.server.data().find("uploads", "busType", "ask_audio");
        assertEquals("javascript:appCalljsWithAnswer('{\"success\":\"true\",\"data\":\"" + upload.get("commonSourceId").getAsInt() + "\"}')",
                shadowOf(web).getLastLoadedUrl());
        assertTrue(upload.get("sourceLength").getAsInt() > 0);
        assertEquals(View.GONE, page.findViewById(R.id.fl_record_container).getVisibility());
    }

    @Test
    public void leavingAnAnswerPageWhileItRecordsOrUploadsAVoiceStopsTheRecorderAndKeepsTheCentre() {
        shadowOf(host.app()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AnswerListActivity centre = answerCentre("student1", 1);
        LoadMoreListView list = centre.findViewById(R.id.lv_ccwithpage_list);
        host.waitUntil("the first page", () -> titles(list).size() == 10);
        for (boolean stopFirst : new boolean[]{false, true}) {
            H5AnswerActivity page = openAnswerPage(list, 3);
            page.callAndroidForAnswer();
            host.step();
            host.click(page.findViewById(R.id.iv_audio_save));
            TextView duration = page.findViewById(R.id.tv_record_durance);
            host.waitUntil("two seconds recorded", () -> duration.getText().toString().compareTo("00:02") >= 0);
            if (stopFirst) {
                page.findViewById(R.id.iv_audio_stop).performClick(); // the upload starts
            }
            page.finish(); // the user goes back before the recording or its upload ends
            host.waitFor(AnswerListActivity.class);
            host.awaitRequests();
            List<String> recorder = logs("MP3RecorderStandIn");
            assertTrue(recorder.get(recorder.size() - 1).startsWith("stopRecording"));
        }
        assertNotNull(host.server.data().find("uploads", "busType", "ask_audio"));
    }

    @Test
    public void theAnswerPagesNavigationDropsADeletedRowReloadsTheCentreOrSendsAnExpiredLoginToLogIn() {
        AnswerListActivity centre = answerCentre("student1", 1);
        LoadMoreListView list = centre.findViewById(R.id.lv_ccwithpage_list);
        host.waitUntil("the first page", () -> titles(list).size() == 10);
        H5AnswerActivity page = openAnswerPage(list, 1);
        page.androidDeleteSuccess(); // the page deleted the question and says so through its bridge
        host.waitFor(AnswerListActivity.class);
        assertEquals(9, titles(list).size());
        assertEquals("记叙文开头怎么写更吸引人？", titles(list).get(1));

        // the page went on to the answer list: the centre loads its first page again
        page = openAnswerPage(list, 0);
        WebView web = webView(page.getWindow().getDecorView());
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://" + host.server.hostOf(1) + "/myroom/#/simplify/Answer/List");
        host.waitFor(AnswerListActivity.class);
        host.waitUntil("the first page again", () -> titles(list).size() == 10);

        page = openAnswerPage(list, 0);
        web = webView(page.getWindow().getDecorView());
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://" + host.server.hostOf(1) + "/login?redirectUrl=/myroom");
        host.waitFor(LoginActivity.class);
        assertEquals("账号信息验证失败", ShadowToast.getTextOfLatestToast());
        assertEquals("", host.prefs().getString(AppConstant.TOKEN, null));
        host.waitUntil("logged out on the server", () -> !host.server.requests("/api/jwt/logout").isEmpty());
    }

    @Test
    public void aNoticesQuestionnaireOpensOnItsAnswerPageOrWhenAnsweredOnItsDetailPage() {
        host.startLoggedIn("student1", 1);
        ListNoticeEntity.DataBean.ListBean notice = new Gson().fromJson(
                "{\"commonNoticeId\":1,\"title\":\"开学通知\",\"questionnaireId\":301}", ListNoticeEntity.DataBean.ListBean.class);
        String[] pages = {"answer", "detail"};
        for (int isAnswered = 0; isAnswered < 2; isAnswered++) {
            // as the notice's reply button sends it
            H5AnswerReplyActivity reply = host.start(H5AnswerReplyActivity.class,
                    new Intent().putExtra("ListNoticeEntity", notice).putExtra("IsAnswered", isAnswered));
            WebView web = webView(reply.getWindow().getDecorView());
            assertEquals("https://" + host.server.hostOf(1) + "/myroom/#/questionnaire/" + pages[isAnswered] + "/301?notice",
                    shadowOf(web).getLastLoadedUrl());
            assertEquals(1001, host.server.data().session(shadowOf(web).getLastAdditionalHttpHeaders().get("token")).userId);
            reply.finish();
            host.step();
        }
    }
}
