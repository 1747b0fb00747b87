package com.zaldarel.android;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zaldarel.android.ui.activity.StudyRecordActivity;
import com.zaldarel.android.ui.fragment.bottomBar.BottomBar;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Issue 6: learning and elective tabs, course lists, search, collections, records, ranks, timetable, sign-in, notices, discover. */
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
    public void theLearningTabShowsMyCoursesWaresAndCountsAndOpensItsEntries() {
        MainActivity main = host.startLoggedIn("student1", 1);
        RecyclerView myWares = main.findViewById(R.id.lv_my_course_list);
        RecyclerView myCourses = main.findViewById(R.id.rv_classify_list);
        TextView homework = main.findViewById(R.id.tv_homework_count);

        host.waitUntil("my wares", () -> rows(myWares).contains("精读练习|"));
        host.waitUntil("my courses by classify", () -> rows(myCourses).contains("语文")
                && rows(myCourses).contains("阅读入门") && rows(myCourses).contains("写作提升"));
        host.waitUntil("new homework counted", () -> "2".equals(homework.getText().toString())
                && homework.getVisibility() == View.VISIBLE);

        host.click(main.findViewById(R.id.tv_studyrecord));
        host.waitFor(StudyRecordActivity.class);
    }
}
