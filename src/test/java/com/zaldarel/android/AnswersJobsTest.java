package com.zaldarel.android;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.ui.activity.AnswerListActivity;
import com.zaldarel.android.ui.activity.AnswerSearchActivity;
import com.zaldarel.android.ui.fragment.VpLearnningFragment;
import com.zaldarel.android.widget.DropDownMenu;
import com.zaldarel.android.widget.LoadMoreListView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Issue 13: the Q&A centre, asking a teacher, answer pages. */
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

    // ---- 1. the Q&A centre ----

    @Test
    public void theQuestionCentreListsTheSchoolsQuestionsByPageByCategoryAndByTitle() {
        AnswerListActivity centre = answerCentre("student1", 1);
        LoadMoreListView list = centre.findViewById(R.id.lv_ccwithpage_list);
        host.waitUntil("the first page", () -> titles(list).size() == 10);
        assertEquals("如何快速找到文章的中心句？", titles(list).get(0));

        // scrolled to the end: the next page is added below
        list.setSelection(list.getCount() - 1);
        host.step();
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        host.waitUntil("the second page", () -> titles(list).size() == 12);
        assertEquals("阅读题答题步骤是什么？", titles(list).get(11));

        // the category menu: "我的问题"
        DropDownMenu menu = centre.findViewById(R.id.dropDownMenu);
        host.click(findText(menu, "全部"));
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
        assertEquals("文章", host.server.requests("/api/common/listCCByCentre").get(3).params.get("title"));
    }

    @Test
    public void aSchoolWithoutQuestionsShowsTheCentreClosedAndAsksNothing() {
        AnswerListActivity centre = answerCentre("student2", 2);
        assertEquals(View.VISIBLE, centre.findViewById(R.id.iv_no_gongneng).getVisibility());
        assertEquals(View.GONE, centre.findViewById(R.id.iv_answer_plus).getVisibility());
        assertTrue(host.server.requests("/api/common/listCCByCentre").isEmpty());
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
