package com.zaldarel.android;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zaldarel.android.ui.activity.AnswerSearchActivity;
import com.zaldarel.android.ui.activity.AudioCourseActivity;
import com.zaldarel.android.ui.activity.AudioVideo_WorkAddEditActivity;
import com.zaldarel.android.ui.activity.AudioVideo_WorkDetailActivity;
import com.zaldarel.android.ui.activity.AudioVideo_WorksActivity;
import com.zaldarel.android.ui.activity.AudioVideo_AttachmentActivity;
import com.zaldarel.android.ui.activity.AudioVideo_QuestionnaireActivity;
import com.zaldarel.android.ui.activity.AudioVideo_TestpaperActivity;
import com.zaldarel.android.ui.activity.CameraActivity;
import com.zaldarel.android.ui.activity.WrongAnswerActivity;
import com.zaldarel.android.ui.activity.H5ExamsDetailActivity;
import com.zaldarel.android.ui.activity.SubmitJobChange2DialogActivity;
import com.zaldarel.android.ui.activity.SubmitJobChangeDialogActivity;
import com.zaldarel.android.ui.activity.SubmitJobCheckDialogActivity;
import com.zaldarel.android.ui.activity.SubmitJobMyAnswerDialogActivity;
import com.zaldarel.android.ui.activity.SubmitJobRevisionDialogActivity;
import com.zaldarel.android.ui.activity.ZuoyeDaiPiGaiDetailActivity;
import com.zaldarel.android.ui.activity.ZuoyeLookDetailActivity;
import com.zaldarel.android.ui.activity.ZuoyeRevisionDetailActivity;
import com.zaldarel.android.ui.activity.HomeWorkListActivity;
import com.zaldarel.android.ui.activity.SubmitJobDialogActivity;
import com.zaldarel.android.ui.activity.ZuoYeListActivity;
import com.zaldarel.android.ui.activity.ZuoyeDetailActivity;
import com.zaldarel.android.ui.fragment.LoadExams2Fragment;
import com.zaldarel.android.widget.LoadMoreListView;
import com.zhouyou.http.EasyHttp;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;

import server.StandInServer;

import static com.zaldarel.android.Host.rows;
import static com.zaldarel.android.Host.webView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Homework lists and detail, submitting and revising, exam pages, course-ware works, answers, notes, papers. */
@RunWith(RobolectricTestRunner.class)
public class HomeworkJobsTest {
    private final Host host = new Host();

    @BeforeClass
    public static void startServer() {
        Host.startServer();
    }

    @After
    public void close() {
        host.close();
    }

    private void grant(String... permissions) {
        shadowOf(host.app()).grantPermissions(permissions);
    }

    /** Opens a menu of a DropDownMenu (tab bar, then content, mask and menus) and taps an item. */
    private void pickFilter(ViewGroup menu, int tab, String item) {
        host.click(((ViewGroup) menu.getChildAt(0)).getChildAt(tab));
        ViewGroup popups = (ViewGroup) ((ViewGroup) menu.getChildAt(2)).getChildAt(2);
        ViewGroup items = popups.getChildAt(tab).findViewById(R.id.constellation_new);
        host.waitUntil("menu " + item, () -> rows(items).contains(item + " "));
        host.click(items.getChildAt(rows(items).indexOf(item + " ")).findViewById(R.id.all_item));
    }

    /** Adds copies of an item of a list of the data, each under a new id. */
    private void copies(String list, String idField, int id, int count) {
        for (int i = 0; i < count; i++) {
            JsonObject copy = host.server.data().find(list, idField, id).deepCopy();
            copy.addProperty(idField, host.server.data().nextId(list, idField));
            host.server.data().add(list, copy);
        }
    }

    private <T extends Activity> T openFromLearning(int tile, Class<T> screen) {
        MainActivity main = host.startLoggedIn("student1", 1);
        host.waitUntil("learning tab", () -> main.findViewById(tile) != null);
        host.click(main.findViewById(tile));
        return host.waitFor(screen);
    }

    @Test
    public void thePaperListPagesFiltersByStateAndOpensAPaperWithItsState() {
        copies("homeworks", "homeworkId", 8001, 14); // 17 papers: a page of 15, then 2
        HomeWorkListActivity screen = openFromLearning(R.id.ll_task, HomeWorkListActivity.class);
        ListView list = screen.findViewById(R.id.lv_frg_test);
        host.waitUntil("first page", () -> list.getAdapter() != null && list.getAdapter().getCount() == 15);
        host.awaitRequests(); // the screen asks for the first page twice (create and resume)
        ((SmartRefreshLayout) screen.findViewById(R.id.Srf)).autoLoadMore(); // the user pulls up
        host.pass(1000);
        host.waitUntil("second page", () -> list.getAdapter().getCount() == 17);
        List<String> shown = rows(list);
        assertTrue(shown.toString(), shown.get(0).contains("阅读进阶练习") && shown.get(0).contains("暂未开放"));
        assertTrue(shown.toString(), shown.get(1).contains("写作单元测验") && shown.get(1).contains("85")
                && shown.get(1).contains("重做(2)"));
        assertTrue(shown.toString(), shown.get(2).contains("阅读理解练习") && shown.get(2).contains("开始做题"));

        // the state filter "已做的" asks for state 1 and shows only the done paper
        pickFilter(screen.findViewById(R.id.dropDownMenu), 1, "已做的");
        host.waitUntil("one done paper", () -> list.getAdapter().getCount() == 1);
        assertEquals("1", host.server.requests("/api/homework/getUserHomeworkList").stream()
                .reduce((a, b) -> b).get().params.get("state"));

        host.clickRow(list, 0);
        H5ExamsDetailActivity paper = host.waitFor(H5ExamsDetailActivity.class);
        String url = paper.getIntent().getStringExtra("urlStr");
        assertTrue(url, url.endsWith("/myroom/#/singlePaper?homeworkId=8002&userId=1001&detail=1&cardQuestion=1"));
    }

    @Test
    public void aDonePaperIsRedoneAfterConfirmingAndItsRedoIsCounted() {
        HomeWorkListActivity screen = openFromLearning(R.id.ll_task, HomeWorkListActivity.class);
        ListView list = screen.findViewById(R.id.lv_frg_test);
        host.waitUntil("three papers", () -> list.getAdapter() != null && list.getAdapter().getCount() == 3);

        host.click(list.getAdapter().getView(1, null, list).findViewById(R.id.tv_redoStatus));
        assertTrue(host.texts().contains("重做将会清空已提交的内容，并且不可恢复，是否继续？"));
        host.clickInDialog("确认");

        H5ExamsDetailActivity paper = host.waitFor(H5ExamsDetailActivity.class);
        assertTrue(paper.getIntent().getStringExtra("urlStr").endsWith("homeworkId=8002&userId=1001&redo=1&cardQuestion=1"));
        JsonObject mine = host.server.data().find("homeworkUsers", "homeworkId", 8002);
        assertEquals("0", mine.get("state").getAsString());
        assertEquals(1, mine.get("redoCount").getAsInt());
    }

    @Test
    public void theExamListPagesAndRefreshesOpensAnExamAndAWrittenAnswerIsSubmitted() {
        copies("exams", "examId", 7004, 18); // 22 exams: a page of 20, then 2
        ZuoYeListActivity screen = openFromLearning(R.id.ll_zuoye, ZuoYeListActivity.class);
        ListView list = screen.findViewById(R.id.lv_mlist_notices);
        host.waitUntil("first page", () -> list.getAdapter() != null && list.getAdapter().getCount() == 20);
        SmartRefreshLayout pull = screen.findViewById(R.id.Srf);
        pull.autoLoadMore(); // the user pulls up
        host.pass(1000);
        host.waitUntil("second page", () -> list.getAdapter().getCount() == 22);
        host.pass(1000);
        pull.autoRefresh(); // and down: the first page again
        host.pass(1000);
        host.waitUntil("first page again", () -> list.getAdapter().getCount() == 20);
        List<String> shown = rows(list);
        assertTrue(shown.toString(), shown.get(0).contains("古诗默写") && shown.get(0).contains("被打回"));
        assertTrue(shown.toString(), shown.get(2).contains("阅读笔记") && shown.get(2).contains("待提交"));

        host.clickRow(list, 2);
        ZuoyeDetailActivity detail = host.waitFor(ZuoyeDetailActivity.class);
        host.waitUntil("exam detail", () -> host.texts().contains("读完第一章，写下三点体会。"));
        assertTrue(host.texts().contains("张老师"));

        grant(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        host.click(detail.findViewById(R.id.tv_submit_job));
        SubmitJobDialogActivity submit = host.waitFor(SubmitJobDialogActivity.class);
        ((EditText) submit.findViewById(R.id.et_submit_content)).setText("第一，要精读；第二，要做笔记。");
        host.click(submit.findViewById(R.id.iv_submit_submit));

        host.waitUntil("submitted", () -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject mine = host.server.data().find("examUsers", "examId", 7001);
        assertEquals("1", mine.get("state").getAsString());
        assertEquals("第一，要精读；第二，要做笔记。", mine.get("detail").getAsString());
        host.waitUntil("list reloaded", () -> host.current() == screen && rows(list).get(2).contains("待批改"));
    }

    @Test
    public void pullingUpAnExamSearchAddsOnlyFoundExams() {
        copies("exams", "examId", 7004, 18); // 22 exams: the whole list has a second page
        ZuoYeListActivity screen = openFromLearning(R.id.ll_zuoye, ZuoYeListActivity.class);
        ListView list = screen.findViewById(R.id.lv_mlist_notices);
        host.waitUntil("first page", () -> list.getAdapter() != null && list.getAdapter().getCount() == 20);

        host.click(screen.findViewById(R.id.iv_answer_search));
        EditText word = host.waitFor(AnswerSearchActivity.class).findViewById(R.id.et_search);
        word.setText("古诗");
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        host.waitFor(ZuoYeListActivity.class);
        host.waitUntil("one found", () -> list.getAdapter().getCount() == 1);
        ((SmartRefreshLayout) screen.findViewById(R.id.Srf)).autoLoadMore(); // the user pulls up
        host.pass(1000);
        host.waitUntil("second page asked", () -> "2".equals(host.server.requests("/api/homework/findExamPageListForStu")
                .stream().reduce((x, y) -> y).get().params.get("currentPage")));
        host.awaitRequests();
        assertEquals(rows(list).toString(), 1, list.getAdapter().getCount());
        assertTrue(rows(list).toString(), rows(list).get(0).contains("古诗默写"));
    }

    /** The works entry of audio course ware 5041 (course 101), which the school's works setting opens. */
    private AudioVideo_WorksActivity worksOfCourseWare() throws IOException {
        host.startLoggedIn("student1", 1);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://" + host.server.hostOf(1) + "/upload/ware/5041.mp3"),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        AudioCourseActivity audio = host.start(AudioCourseActivity.class,
                new Intent().putExtra("courseDetailEntity", host.wareDetail(host.token(), 5041)));
        host.awaitRequests();
        host.click(audio.findViewById(R.id.rl_works));
        return host.waitFor(AudioVideo_WorksActivity.class);
    }

    @Test
    public void aWorkIsViewedWithTheTeachersReplyEditedAndDeleted() throws IOException {
        AudioVideo_WorksActivity works = worksOfCourseWare();
        RecyclerView list = works.findViewById(R.id.listview_works);
        host.waitUntil("one work", () -> rows(list).size() == 1 && rows(list).get(0).contains("春天的公园"));

        host.click(list.getChildAt(0));
        host.waitFor(AudioVideo_WorkDetailActivity.class);
        host.waitUntil("reply shown", () -> host.texts().contains("色彩很明亮，构图可以再饱满一些。"));
        assertTrue(host.texts().contains("张老师"));
        assertEquals(4, host.server.data().find("opuses", "commentsId", 1).get("popularityCount").getAsInt());
        host.current().finish();
        host.step();

        host.click(list.getChildAt(0).findViewById(R.id.tv_work_more));
        host.click(list.getChildAt(0).findViewById(R.id.tv_work_edit));
        AudioVideo_WorkAddEditActivity edit = host.waitFor(AudioVideo_WorkAddEditActivity.class);
        EditText title = edit.findViewById(R.id.et_work_title);
        host.waitUntil("work loaded", () -> "春天的公园".equals(title.getText().toString()));
        title.setText("夏天的公园");
        host.click(edit.findViewById(R.id.tv_btn_ensure));
        host.waitUntil("list again", () -> host.current() == works && rows(list).get(0).contains("夏天的公园"));
        assertEquals(1, host.server.data().list("opuses").size());

        host.click(list.getChildAt(0).findViewById(R.id.tv_work_more));
        host.click(list.getChildAt(0).findViewById(R.id.tv_work_delete));
        host.clickInDialog("删除");
        host.waitUntil("work gone", () -> list.getAdapter().getItemCount() == 0);
        assertEquals(3, host.server.data().find("opuses", "commentsId", 1).get("state").getAsInt());
    }

    @Test
    public void aNewWorkNeedsATitleAndIsSavedWithItsUploadedPicture() throws IOException {
        AudioVideo_WorksActivity works = worksOfCourseWare();
        host.waitUntil("list loaded", () -> !host.server.requests("/api/comments/listOpusSquareByMy").isEmpty());
        host.click(((ViewGroup) works.findViewById(R.id.tb_title_bar)).getChildAt(2));
        AudioVideo_WorkAddEditActivity add = host.waitFor(AudioVideo_WorkAddEditActivity.class);

        // the school's setting asks a work's detail
        assertTrue(add.findViewById(R.id.ll_work_detail).isShown());
        host.click(add.findViewById(R.id.tv_btn_ensure));
        assertEquals("请填写作品名称", ShadowToast.getTextOfLatestToast());

        ArrayList<Uri> picked = new ArrayList<>();
        picked.add(Uri.fromFile(host.picture(host.app().getExternalFilesDir(null), "lake.png")));
        shadowOf(add).callOnActivityResult(23, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("matisse_result_selection", picked));
        ((EditText) add.findViewById(R.id.et_work_title)).setText("湖边");
        ((EditText) add.findViewById(R.id.et_work_content)).setText("傍晚的湖");
        host.click(add.findViewById(R.id.tv_btn_ensure));

        RecyclerView list = works.findViewById(R.id.listview_works);
        host.waitUntil("new work listed", () -> host.current() == works && rows(list).size() == 2
                && rows(list).get(0).contains("湖边"));
        JsonObject work = host.server.data().find("opuses", "title", "湖边");
        JsonObject upload = host.server.data().find("uploads", "commonSourceId", work.get("commentsSource").getAsString());
        assertEquals("works_image", upload.get("busType").getAsString());
        assertEquals("5041", work.get("courseWareId").getAsString());
    }

    private ListView examList() {
        ZuoYeListActivity screen = openFromLearning(R.id.ll_zuoye, ZuoYeListActivity.class);
        ListView list = screen.findViewById(R.id.lv_mlist_notices);
        host.waitUntil("four exams", () -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        return list;
    }

    @Test
    public void aPhotoFromTheCameraAndARecordingAreUploadedAndSubmittedWithTheAnswer() {
        grant(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        host.startLoggedIn("student1", 1);
        // as ZuoyeDetailActivity opens it for exam 7001
        SubmitJobDialogActivity submit = host.start(SubmitJobDialogActivity.class, new Intent().putExtra("examId", "7001"));

        host.click(submit.findViewById(R.id.iv_zuoye_submit_photo));
        CameraActivity camera = host.waitFor(CameraActivity.class);
        host.click(camera.findViewById(R.id.tv_camera_take));
        host.waitUntil("photo uploaded", () -> host.current() == submit
                && host.server.data().find("uploads", "busType", "exam_image_stu") != null);

        host.click(submit.findViewById(R.id.iv_zuoye_submit_audio));
        host.click(submit.findViewById(R.id.iv_audio_save));
        TextView duration = submit.findViewById(R.id.tv_record_durance);
        host.waitUntil("two seconds recorded", () -> "00:02".equals(duration.getText().toString()));
        host.click(submit.findViewById(R.id.iv_audio_stop));
        host.waitUntil("recording uploaded", () -> host.server.data().find("uploads", "busType", "exam_other_stu") != null);
        JsonObject recording = host.server.data().find("uploads", "busType", "exam_other_stu");
        assertTrue(recording.get("sourceName").getAsString().endsWith(".mp3"));
        assertTrue(recording.get("sourceLength").getAsInt() >= 417 * 70);

        host.waitUntil("both listed", () -> ((RecyclerView) submit.findViewById(R.id.Rv_files)).getAdapter().getItemCount() == 2);
        host.click(submit.findViewById(R.id.iv_submit_submit));
        host.waitUntil("submitted", () -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject mine = host.server.data().find("examUsers", "examId", 7001);
        assertEquals(1, mine.getAsJsonArray("imageList").size());
        assertEquals(1, mine.getAsJsonArray("fileList").size());
        assertTrue(mine.getAsJsonArray("fileList").get(0).getAsJsonObject().get("fileUrl").getAsString().endsWith(".mp3"));
    }

    @Test
    public void aReturnedExamIsRevisedFromTheTeachersRemark() {
        ListView list = examList();
        host.clickRow(list, 0);
        ZuoyeRevisionDetailActivity detail = host.waitFor(ZuoyeRevisionDetailActivity.class);
        host.waitUntil("remark shown", () -> host.texts().contains("漏写了后两句，请订正"));

        host.click(detail.findViewById(R.id.tv_submit_job));
        SubmitJobRevisionDialogActivity mine = host.waitFor(SubmitJobRevisionDialogActivity.class);
        assertTrue(host.texts().contains("床前明月光，疑是地上霜。"));
        host.click(mine.findViewById(R.id.ll_zuoye_change));

        SubmitJobChangeDialogActivity change = host.waitFor(SubmitJobChangeDialogActivity.class);
        assertTrue(host.texts().containsAll(java.util.Arrays.asList("订正作业", "完成订正")));
        ((EditText) change.findViewById(R.id.et_submit_content)).setText("床前明月光，疑是地上霜。举头望明月，低头思故乡。");
        host.click(change.findViewById(R.id.iv_submit_submit));

        host.waitUntil("revised", () -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject answer = host.server.data().find("examUsers", "examId", 7003);
        assertEquals("1", answer.get("state").getAsString());
        assertTrue(answer.get("detail").getAsString().endsWith("低头思故乡。"));
    }

    @Test
    public void aCheckedExamShowsTheAnswerAndTheTeachersComment() {
        ListView list = examList();
        host.clickRow(list, 3);
        ZuoyeLookDetailActivity detail = host.waitFor(ZuoyeLookDetailActivity.class);
        host.waitUntil("my answer shown", () -> host.texts().contains("这本书让我懂得了坚持。"));

        host.click(detail.findViewById(R.id.tv_submit_job));
        host.waitFor(SubmitJobCheckDialogActivity.class);
        assertTrue(host.texts().contains("写得很好，继续保持"));
    }

    @Test
    public void aPendingAnswerIsChangedUntilTheTeacherHasCheckedIt() {
        ListView list = examList();
        host.clickRow(list, 1);
        ZuoyeDaiPiGaiDetailActivity detail = host.waitFor(ZuoyeDaiPiGaiDetailActivity.class);
        host.waitUntil("exam shown", () -> host.texts().contains("以“我的家乡”为题写一篇作文。"));
        host.click(detail.findViewById(R.id.tv_submit_job));
        SubmitJobMyAnswerDialogActivity mine = host.waitFor(SubmitJobMyAnswerDialogActivity.class);
        assertTrue(host.texts().contains("我的家乡在江南水乡。"));

        host.click(mine.findViewById(R.id.ll_zuoye_change));
        SubmitJobChange2DialogActivity change = host.waitFor(SubmitJobChange2DialogActivity.class);
        ((EditText) change.findViewById(R.id.et_submit_content)).setText("我的家乡在江南水乡，小桥流水。");
        host.click(change.findViewById(R.id.iv_submit_submit));
        host.waitUntil("changed", () -> "我的家乡在江南水乡，小桥流水。".equals(
                host.server.data().find("examUsers", "examId", 7002).get("detail").getAsString()));

        // the list closes the detail and reloads; checked meanwhile, a change is refused with the server's message
        host.pass(600);
        host.waitUntil("back on the reloaded list", () -> host.current() instanceof ZuoYeListActivity
                && list.getAdapter().getCount() == 4);
        host.server.data().find("examUsers", "examId", 7002).addProperty("state", "3");
        host.clickRow(list, 1);
        ZuoyeDaiPiGaiDetailActivity again = host.waitFor(ZuoyeDaiPiGaiDetailActivity.class);
        host.waitUntil("exam shown again", () -> host.texts().contains("以“我的家乡”为题写一篇作文。"));
        host.click(again.findViewById(R.id.tv_submit_job));
        host.click(host.waitFor(SubmitJobMyAnswerDialogActivity.class).findViewById(R.id.ll_zuoye_change));
        host.waitUntil("refused", () -> host.texts().contains("作业已被批改，无法修改"));
        assertTrue(host.texts().contains("重新加载"));
    }

    @Test
    public void theMistakesPageLoadsWithTheLoginHeaders() {
        WrongAnswerActivity page = openFromLearning(R.id.ll_learnning_wronganswer, WrongAnswerActivity.class);
        android.webkit.WebView web = webView(page.getWindow().getDecorView());
        assertEquals("https://" + host.server.hostOf(1) + "/myroom/#/mypapers/mistakes", shadowOf(web).getLastLoadedUrl());
        assertEquals(1001, host.server.data().session(shadowOf(web).getLastAdditionalHttpHeaders().get("token")).userId);
    }

    @Test
    public void aVoiceAnswerThePaperAsksForIsRecordedUploadedAndHandedToThePage() {
        grant(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HomeWorkListActivity screen = openFromLearning(R.id.ll_task, HomeWorkListActivity.class);
        ListView list = screen.findViewById(R.id.lv_frg_test);
        host.waitUntil("three papers", () -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        host.clickRow(list, 2);
        H5ExamsDetailActivity paper = host.waitFor(H5ExamsDetailActivity.class);
        android.webkit.WebView web = webView(paper.getWindow().getDecorView());
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/myroom/#/singlePaper?homeworkId=8001&userId=1001"));
        assertEquals(1001, host.server.data().session(shadowOf(web).getLastAdditionalHttpHeaders().get("token")).userId);

        paper.callAndroidForHomeWork(); // as the page asks through its "android" bridge
        host.step();
        host.click(paper.findViewById(R.id.iv_audio_save));
        TextView duration = paper.findViewById(R.id.tv_record_durance);
        host.waitUntil("two seconds recorded", () -> "00:02".equals(duration.getText().toString()));
        host.click(paper.findViewById(R.id.iv_audio_stop));

        host.waitUntil("answer handed to the page", () -> shadowOf(web).getLastLoadedUrl().startsWith("javascript:appCalljsWithHomeWork("));
        JsonObject upload = host.server.data().find("uploads", "busType", "homework_audio_answer");
        assertTrue(shadowOf(web).getLastLoadedUrl().contains(upload.get("sourceName").getAsString()));
    }

    @Test
    public void aCourseWaresPapersAttachmentsAndQuestionnairesAreListed() {
        host.startLoggedIn("student1", 1);
        // as the course players open them for a course ware
        AudioVideo_TestpaperActivity papers = host.start(AudioVideo_TestpaperActivity.class, new Intent().putExtra("cwId", 5001));
        ListView paperList = papers.findViewById(R.id.lv_frg_test);
        host.waitUntil("one paper", () -> paperList.getAdapter() != null && rows(paperList).size() == 1
                && rows(paperList).get(0).contains("阅读理解练习"));
        host.clickRow(paperList, 0);
        assertTrue(host.texts().contains("答案未公布，无法查看试卷"));
        papers.finish();
        host.step();

        AudioVideo_AttachmentActivity attachments = host.start(AudioVideo_AttachmentActivity.class, new Intent().putExtra("cwId", 5002));
        ListView files = attachments.findViewById(R.id.listView_attachment);
        host.waitUntil("two attachments", () -> files.getAdapter() != null && rows(files).size() == 2);
        assertTrue(rows(files).toString(), rows(files).get(0).contains("精读讲义.pdf") && rows(files).get(1).contains("范文朗读.mp3"));
        attachments.finish();
        host.step();

        AudioVideo_QuestionnaireActivity questionnaires = host.start(AudioVideo_QuestionnaireActivity.class, new Intent().putExtra("cwId", 5002));
        ListView surveys = questionnaires.findViewById(R.id.lv_frg_test);
        host.waitUntil("two questionnaires", () -> surveys.getAdapter().getCount() == 2);
        assertTrue(rows(surveys).toString(), rows(surveys).get(0).contains("课后小调查") && rows(surveys).get(0).contains("进行中"));
        assertTrue(rows(surveys).toString(), rows(surveys).get(1).contains("学习感受") && rows(surveys).get(1).contains("已回答"));
    }

    @Test
    public void aQuestionnaireCreatedButNotOpenYetIsListedAsNotStarted() {
        host.startLoggedIn("student1", 1);
        host.server.data().find("wareQuestionnaires", "commonQuestionnaireId", "wq1")
                .addProperty("gmtOpen", System.currentTimeMillis() + 3600000L); // created yesterday, opens in an hour
        AudioVideo_QuestionnaireActivity screen = host.start(AudioVideo_QuestionnaireActivity.class, new Intent().putExtra("cwId", 5002));
        ListView surveys = screen.findViewById(R.id.lv_frg_test);
        host.waitUntil("two questionnaires", () -> surveys.getAdapter().getCount() == 2);
        assertTrue(rows(surveys).toString(), rows(surveys).get(0).contains("课后小调查") && rows(surveys).get(0).contains("未开始"));
    }

    @Test
    public void theSchoolsLoginQuestionnaireIsOfferedAndOpensItsAnswerPage() {
        host.startLoggedIn("student3", 2);
        host.waitUntil("questionnaire offered", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing());
        host.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ensure));

        Activity page = host.waitFor(com.zaldarel.android.ui.activity.LiveDialogServerysActivity.class);
        assertTrue(page.getIntent().getStringExtra("urlStr").endsWith("/myroom/#/simplify/questionnaire/answer/q201"));
    }

    @Test
    public void anUnpublishedPapersDialogNamesWhenItsAnswersArePublished() {
        host.startLoggedIn("student1", 1);
        AudioVideo_TestpaperActivity papers = host.start(AudioVideo_TestpaperActivity.class, new Intent().putExtra("cwId", 5001));
        ListView list = papers.findViewById(R.id.lv_frg_test);
        host.waitUntil("one paper", () -> list.getAdapter() != null && rows(list).size() == 1);
        host.clickRow(list, 0);
        String published = host.server.data().find("homeworks", "homeworkId", 8001).get("answerShowTime").getAsString();
        assertTrue(host.texts().toString(), host.texts().contains(published + ":00"));
    }

    @Test
    public void aPaperSearchShowsTheFoundPapersOnly() {
        HomeWorkListActivity screen = openFromLearning(R.id.ll_task, HomeWorkListActivity.class);
        ListView list = screen.findViewById(R.id.lv_frg_test);
        host.waitUntil("three papers", () -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        host.awaitRequests();
        int asked = host.server.requests("/api/homework/getUserHomeworkList").size();

        searchPapers("写作");
        // only the search is asked: no reload of the whole list replaces its result
        assertEquals(asked + 1, host.server.requests("/api/homework/getUserHomeworkList").size());
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(rows(list).toString(), rows(list).get(0).contains("写作单元测验"));
    }

    /** Searches the current paper list for a key, as the user does through its search screen. */
    private void searchPapers(String key) {
        Activity list = host.current();
        host.click(list.findViewById(R.id.iv_answer_search));
        EditText word = host.waitFor(AnswerSearchActivity.class).findViewById(R.id.et_search);
        word.setText(key);
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        host.waitFor(list.getClass());
        host.awaitRequests();
    }

    /** The exam papers tab, which no screen of the program holds now, in a plain host screen. */
    private LoadMoreListView examPapersTab(int papers) {
        host.startLoggedIn("student1", 1);
        FragmentActivity screen = host.start(FragmentActivity.class, new Intent());
        screen.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, LoadExams2Fragment.newInstance("exams")).commitNow();
        LoadMoreListView list = screen.findViewById(R.id.lv_frg_test);
        host.waitUntil("first page", () -> list.getAdapter() != null && list.getAdapter().getCount() == papers);
        host.awaitRequests();
        return list;
    }

    private void scrollToEnd(LoadMoreListView list) {
        list.setSelection(list.getCount() - 1);
        host.step();
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test
    public void theNextPageOfAnExamPaperSearchIsOfTheSameSearchAfterAFailedTry() {
        copies("homeworks", "homeworkId", 8002, 10); // 11 papers "写作单元测验" of 13: pages of 10 and 1
        LoadMoreListView list = examPapersTab(10);
        searchPapers("写作");

        String school = EasyHttp.getBaseUrl();
        EasyHttp.getInstance().setBaseUrl("https://127.0.0.1:1"); // the network is gone
        scrollToEnd(list);
        host.awaitRequests();
        EasyHttp.getInstance().setBaseUrl(school); // and back
        scrollToEnd(list);
        host.awaitRequests();
        assertEquals(11, list.getAdapter().getCount());
        assertTrue(rows(list).toString(), rows(list).stream().allMatch(r -> r.contains("写作单元测验")));
    }

    @Test
    public void aPaperSearchFindingMoreThanAPageLoadsTheFurtherFindsOnPullUp() {
        copies("homeworks", "homeworkId", 8002, 15); // 16 papers found by "写作", 18 in all
        HomeWorkListActivity screen = openFromLearning(R.id.ll_task, HomeWorkListActivity.class);
        ListView list = screen.findViewById(R.id.lv_frg_test);
        host.waitUntil("first page", () -> list.getAdapter() != null && list.getAdapter().getCount() == 15);
        host.awaitRequests();

        searchPapers("写作");
        ((SmartRefreshLayout) screen.findViewById(R.id.Srf)).autoLoadMore(); // the user pulls up
        host.pass(1000);
        host.awaitRequests();
        assertEquals(rows(list).toString(), 16, list.getAdapter().getCount());
        assertTrue(rows(list).toString(), rows(list).stream().allMatch(r -> r.contains("写作单元测验")));
    }

    @Test
    public void aStateFilterPickedAfterAnExamPaperSearchFiltersTheWholeList() {
        LoadMoreListView list = examPapersTab(3);
        searchPapers("阅读");
        ViewGroup menu = host.current().findViewById(R.id.dropDownMenu);
        GridView states = ((ViewGroup) ((ViewGroup) menu.getChildAt(2)).getChildAt(2)).getChildAt(1)
                .findViewById(R.id.constellation);
        states.performItemClick(null, 1, 1); // "已做的"
        host.awaitRequests();
        assertEquals(rows(list).toString(), 1, list.getAdapter().getCount());
        assertTrue(rows(list).toString(), rows(list).get(0).contains("写作单元测验"));
    }

    @Test
    public void scrollingToTheEndWhileAnExamPaperFilterLoadsWaitsForItsList() {
        LoadMoreListView list = examPapersTab(3);
        ViewGroup menu = host.current().findViewById(R.id.dropDownMenu);
        GridView states = ((ViewGroup) ((ViewGroup) menu.getChildAt(2)).getChildAt(2)).getChildAt(1)
                .findViewById(R.id.constellation);
        list.setSelection(list.getCount() - 1);
        host.step();
        states.performItemClick(null, 1, 1); // "已做的"
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        host.awaitRequests();
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(rows(list).toString(), rows(list).get(0).contains("写作单元测验"));
    }

    @Test
    public void theExamPaperListShowsItsPapersAgainWhenItsViewIsMadeAgain() {
        examPapersTab(3);
        FragmentActivity screen = (FragmentActivity) host.current();
        // another page over the list, then back: the list's view is made again
        screen.getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, new Fragment()).addToBackStack(null).commit();
        host.step();
        screen.getSupportFragmentManager().popBackStack();
        host.step();
        host.awaitRequests();
        ListView list = screen.findViewById(R.id.lv_frg_test);
        assertEquals(rows(list).toString(), 3, list.getAdapter().getCount());
    }

    @Test
    public void leavingTheExamPapersBeforeARedoIsAnsweredOpensNoPaper() {
        LoadMoreListView list = examPapersTab(3);
        Activity screen = host.current();
        host.click(list.getAdapter().getView(1, null, list).findViewById(R.id.tv_redoStatus));
        synchronized (host.server.data()) { // the server answers nothing meanwhile
            host.clickInDialog("确认");
            host.waitUntil("redo asked", () -> host.server.requests("/api/homework/startRedoHomework").size() == 1);
            screen.finish(); // the user leaves
            host.step();
        }
        host.awaitRequests();
        host.step();
        assertEquals(1, host.server.data().find("homeworkUsers", "homeworkId", 8002).get("redoCount").getAsInt());
        assertTrue(host.describe(), host.current() instanceof MainActivity);
    }

    @Test
    public void theBackKeyOnAPaperAsksBeforeLeavingIt() {
        HomeWorkListActivity screen = openFromLearning(R.id.ll_task, HomeWorkListActivity.class);
        ListView list = screen.findViewById(R.id.lv_frg_test);
        host.waitUntil("three papers", () -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        host.clickRow(list, 2);
        H5ExamsDetailActivity paper = host.waitFor(H5ExamsDetailActivity.class);

        paper.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        paper.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        host.step();
        assertFalse(paper.isFinishing());
        host.clickInDialog("确认");
        assertTrue(paper.isFinishing());
    }

    @Test
    public void aQuestionnaireSubmittedOnItsPageClosesThePageAndListsAgain() throws Exception {
        host.startLoggedIn("student1", 1);
        AudioVideo_QuestionnaireActivity screen = host.start(AudioVideo_QuestionnaireActivity.class, new Intent().putExtra("cwId", 5002));
        ListView surveys = screen.findViewById(R.id.lv_frg_test);
        host.waitUntil("two questionnaires", () -> surveys.getAdapter().getCount() == 2);
        host.clickRow(surveys, 0);
        View page = screen.findViewById(R.id.web_modular_webview);
        assertEquals(View.VISIBLE, page.getVisibility());
        int asked = host.server.requests("/api/common/courseBreakQuestion").size();

        // the page calls its "Android" bridge, which runs on the web view's own thread
        FutureTask<Void> bridge = new FutureTask<>(screen::closeQuestionnaire, null);
        new Thread(bridge).start();
        bridge.get(); // what the call threw there fails the test here
        host.waitUntil("list again", () -> page.getVisibility() == View.GONE && surveys.isShown());
        host.awaitRequests();
        assertEquals(asked + 1, host.server.requests("/api/common/courseBreakQuestion").size());
    }
}
