/*
 * Shows one notice: the list item passed in the intent supplies the HTML body, which is wrapped
 * with viewport and CSS markup and loaded into an SDK WebView, and the notice is marked read as
 * soon as the screen opens. Each resume fetches the notice detail, which decides whether the
 * receipt button and the jump link appear and which label the button gets. While the button is
 * visible, a main-looper handler re-fetches every 2 seconds until the notice reports answered or a
 * retry limit is hit. The jump link sends the user by business type to a course ware, exam paper
 * or homework screen. Each of those runs its own request, and the response picks the activity to
 * open.
 */
package com.zaldarel.android.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.com.statusbarutil.StatusBarUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.zaldarel.android.R;
import com.zaldarel.android.base.BaseEyeActivity;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.entity.CourseWareInfoEntity;
import com.zaldarel.android.entity.ExamInfoBean;
import com.zaldarel.android.entity.HomeworkDetailBean;
import com.zaldarel.android.entity.HomeworkOneDetailEntity;
import com.zaldarel.android.entity.ListNoticeEntity;
import com.zaldarel.android.entity.ListZuoyeEntity;
import com.zaldarel.android.entity.NoticeDetailEntity;
import com.zaldarel.android.http.ExSimpleCallBack;
import com.zaldarel.android.utils.AppTools;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.utils.TimeUtils;
import com.zaldarel.android.web.X5Util;
import com.zaldarel.android.widget.ConfirmAlertDialog;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.ApiResult;
import com.zhouyou.http.utils.HttpLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资讯通知
 */
public class NoticeDetailActivity extends BaseEyeActivity {
    @BindView(R.id.tb_title_bar)
    TitleBar tb_title_bar;
    @BindView(R.id.web_notice_context)
    WebView web_notice_context;
    @BindView(R.id.tv_notice_filename)
    TextView tv_notice_filename;
    @BindView(R.id.btn_notice_reback)
    Button btn_notice_reback;
    @BindView(R.id.tv_notice_go)
    TextView tv_notice_go;
    /**
     * Read from the "ListNoticeEntity" extra in onCreate. onCreate dereferences it without a null
     * check, so the extra is required. Every request and every click also reads it.
     */
    private ListNoticeEntity.DataBean.ListBean listNoticeEntity;
    /**
     * Stays null until the first successful detail fetch. The click handlers check for null before
     * using it, so taps made before the first response either do nothing or omit the IsAnswered
     * extra.
     */
    private NoticeDetailEntity.DataBean noticeDetailEntity;
    /**
     * Bound to the main looper, so the delayed re-fetch and the UI changes it leads to run on the
     * UI thread. Message what 1 is the only one it handles; onResume and the polling callback both
     * send it.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msgs) {
            super.handleMessage(msgs);
            if (msgs.what == 1) {
                getNoticeDetail3Times();
            }
        }
    };
    /**
     * Retry counter for the receipt poll. onResume sets it to 0 and a poll sets it to 0 once the
     * notice reports answered.
     */
    private int times = 0;

    //隐藏图片文字下方多余空间
    private String css = "<style type=\"text/css\">body {word-break:break-all;}p {  width: 100%;    height: auto;    margin:0px;    padding:0px;    word-wrap:break-word;    word-break:break-all;    overflow: hidden;  }" +
            "}" + "</style>";

    /**
     * Bind the views before anything else, because the title bar listener and the WebView setup
     * below use the ButterKnife fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_detail);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        ButterKnife.bind(this);
        tb_title_bar.setOnTitleBarListener(new NoticeDetailActivity.TitleBarListener());
        Intent intent = getIntent();
        if (intent != null) {
            listNoticeEntity = (ListNoticeEntity.DataBean.ListBean) intent.getSerializableExtra("ListNoticeEntity");
        }

        X5Util.initWebViewSettings(web_notice_context);
        // Each occurrence of src=" gets the base URL placed after it, so relative image paths
        // resolve against the server. For example, src="/upload/a.png" becomes
        // src="<base>/upload/a.png". This is needed because the page is loaded with a null base
        // URL.
        String content = listNoticeEntity.getDetail();
         content = content.replaceAll("src=\"", "src=\"" + AppConstant.getBaseUrl(getApplicationContext()));
        String sb = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"></head><header>" + css + "</header>" + content + "</html>";
        web_notice_context.setHorizontalScrollBarEnabled(false);//水平不显示
        // Horizontal scroll bar, over-scroll glow and zoom buttons are all turned off, so the
        // notice reads like a fixed-width page rather than a browser.
        web_notice_context.setOverScrollMode(View.OVER_SCROLL_NEVER);
        web_notice_context.getSettings().setDisplayZoomControls(false);
        // The client set here rescales images once the page has loaded, opens tapped links inside
        // this same view, and cancels any load with a certificate error.
        web_notice_context.setWebViewClient(new imgResetWebViewClient()); //载入js
        web_notice_context.loadDataWithBaseURL(null, sb, "text/html", "utf-8", null);

        // The attachment name row is shown only when the list item carries a file name. Tapping it
        // opens the attachment screen.
        if (!TextUtils.isEmpty(listNoticeEntity.getFileName())) {
            tv_notice_filename.setVisibility(View.VISIBLE);
            tv_notice_filename.setText(listNoticeEntity.getFileName());
        } else {
            tv_notice_filename.setVisibility(View.GONE);
        }
        // The mark-as-read request is sent on every creation. Its result is ignored and a failure
        // is only logged, so the page shows whether or not it succeeds.
        editNoticeState();
    }

    /**
     * On the first resume the button's visibility comes from the layout, so the plain fetch
     * normally runs. When the user comes back with the button already visible, for example from
     * the receipt screen, polling starts instead, so a receipt just submitted shows up after a
     * short delay.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (btn_notice_reback.getVisibility() == View.VISIBLE) {
            times = 0; //刷新次数
            mHandler.sendEmptyMessageDelayed(1, 2000);
        } else {
            getNoticeDetail();
        }

    }

    /**
     * Only the left (back) action does anything. It closes this screen.
     */
    private class TitleBarListener implements OnTitleBarListener {
        @Override
        public void onLeftClick(View v) {
            finish();
        }

        @Override
        public void onTitleClick(View v) {
        }

        @Override
        public void onRightClick(View v) {
        }
    }

    /**
     * 消息通知详情接口
     *
     */
    private void getNoticeDetail() {
        // Single fetch of the notice detail. A failure is only logged, which leaves the button and
        // the link in their current state.
        EasyHttp.get("/api/common/noticeDetail")
                .params("commonNoticeId", "" + listNoticeEntity.getCommonNoticeId())
                .params("projectid", "42")

                .execute(new SimpleCallBack<NoticeDetailEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(NoticeDetailEntity noticeDetailEntity) {
                        NoticeDetailActivity.this.noticeDetailEntity = noticeDetailEntity.getData();
                        // A nonzero questionnaire id on the list item means the notice has a
                        // receipt form. That makes the button visible, and it also makes onResume
                        // switch to polling on later resumes.
                        if (listNoticeEntity.getQuestionnaireId() != 0) {
                            btn_notice_reback.setVisibility(View.VISIBLE);
                        } else {
                            btn_notice_reback.setVisibility(View.GONE);
                        }
                        // The label depends on whether the notice has been answered: 0 gives the
                        // fill-in label, and any other value gives the view label.
                        if (NoticeDetailActivity.this.noticeDetailEntity.getIsAnswered() == 0) {
                            btn_notice_reback.setText("填写回执");
                        } else {
                            btn_notice_reback.setText("查看回执");
                        }
                        // The jump link is only ever shown here, never hidden, and only for
                        // business types "3", "4" and "5". Those are exactly the three cases
                        // onViewClicked handles. A null business type would throw here.
                        if (NoticeDetailActivity.this.noticeDetailEntity.getBusinessType().equals("3") ||
                                NoticeDetailActivity.this.noticeDetailEntity.getBusinessType().equals("4") ||
                                NoticeDetailActivity.this.noticeDetailEntity.getBusinessType().equals("5")) {
                            tv_notice_go.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * 消息通知详情接口,未填写回执时延时重复刷新
     *
     */
    private void getNoticeDetail3Times() {
        // Same request and button handling as getNoticeDetail, but it reschedules itself while the
        // notice is still unanswered, and it leaves the jump link alone.
        EasyHttp.get("/api/common/noticeDetail")
                .params("commonNoticeId", "" + listNoticeEntity.getCommonNoticeId())
                .params("projectid", "42")
                .execute(new SimpleCallBack<NoticeDetailEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(NoticeDetailEntity noticeDetailEntity) {
                        NoticeDetailActivity.this.noticeDetailEntity = noticeDetailEntity.getData();
                        if (listNoticeEntity.getQuestionnaireId() != 0) {
                            btn_notice_reback.setVisibility(View.VISIBLE);
                        } else {
                            btn_notice_reback.setVisibility(View.GONE);
                        }
                        if (NoticeDetailActivity.this.noticeDetailEntity.getIsAnswered() == 0) {
                            btn_notice_reback.setText("填写回执");
                            // Worked trace from times = 0: calls one to four see 0, 1, 2 and 3,
                            // each is not above 3, so each schedules another call. Call five sees
                            // 4 and stops. That gives at most five fetches, 2 seconds apart, after
                            // a resume.
                            if (times++ > 3) return;
                            mHandler.sendEmptyMessageDelayed(1, 2000);
                        } else {
                            // Resetting here means a later unanswered state would start its count
                            // from zero. The chain stops because nothing is scheduled on this
                            // path.
                            times = 0;
                            btn_notice_reback.setText("查看回执");
                        }
                    }
                });
    }

    /**
     * 标记已读接口
     *
     */
    private void editNoticeState() {
        // Fire-and-forget mark-as-read call for this notice. It only matters to the server side,
        // so onSuccess is empty.
        EasyHttp.get(" /api/common/editNoticeState")
                .params("commonNoticeId", "" + listNoticeEntity.getCommonNoticeId())
                .params("projectid", "42")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(String s) {
                    }
                });
    }

    /**
     * Runs a JavaScript snippet in the loaded page that caps every img at 100% of the view width
     * and sets its height to auto, so wide images scale down instead of forcing horizontal
     * scrolling. It depends on JavaScript being enabled in the view settings.
     */
    private void imgReset() {
        web_notice_context.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++) " +
                " {" +
                "var img = objs[i]; " +
                "      img.style.maxWidth = '100%'; img.style.height = 'auto';  " +
                "}" +
                "})()");
    }

    private class imgResetWebViewClient extends WebViewClient { //  WebView加载web资源
        @Override
        public void onPageFinished(WebView view, String url) {
            // The images exist only after the HTML has been parsed, so the rescale snippet has to
            // run from here rather than right after loadDataWithBaseURL.
            super.onPageFinished(view, url); // html加载完成之后，调用js函数
            imgReset();
        }

        /**
         * Loads the tapped URL in this same view and returns true to report that the host has
         * handled it. Links therefore stay inside the activity.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            //使用WebView加载显示url
            view.loadUrl(url);
            //返回true
            return true;

        }

        //证书校验失败时取消加载
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
        }
    }

    /**
     * Each branch builds its own Bundle. The notice entity is passed to the attachment screen and
     * the receipt screen, and the jump link dispatches on the detail's business type.
     */
    @OnClick({R.id.tv_notice_filename, R.id.btn_notice_reback, R.id.tv_notice_go})
    public void onViewClicked(View view) {
        Bundle bundle = new Bundle();
        int id = view.getId();
        Boolean isFin = false;
        if (id == R.id.tv_notice_filename) {
            bundle.putSerializable("ListNoticeEntity", listNoticeEntity);
            AppTools.startForwardActivity(NoticeDetailActivity.this,
                    LiveDialogNoticeAttachmentActivity.class, bundle, false);
        } else if (id == R.id.btn_notice_reback) {
            bundle.putSerializable("ListNoticeEntity", listNoticeEntity);
            // IsAnswered is only added after a detail fetch has succeeded. Before that, the
            // receipt screen gets only the notice entity.
            if (noticeDetailEntity != null) {// 是否填写
                bundle.putSerializable("IsAnswered", noticeDetailEntity.getIsAnswered());
            }

            AppTools.startForwardActivity(NoticeDetailActivity.this,
                    H5AnswerReplyActivity.class, bundle, isFin);
        } else if (id == R.id.tv_notice_go) {
            // Nothing happens until the detail has loaded. Types other than "3", "4" or "5" also
            // fall through silently, though the link is only shown for those three.
            if (noticeDetailEntity != null) {
                if (noticeDetailEntity.getBusinessType().equals("3")) { // 跳到直播课室
                    // 获取课件信息
                    getCourseWareDetail(noticeDetailEntity.getBusinessId());
                } else if (noticeDetailEntity.getBusinessType().equals("4")) { // 打开试卷预览
                    getexamdetail(noticeDetailEntity.getBusinessId());
                } else if (noticeDetailEntity.getBusinessType().equals("5")) { // 跳到小课打包作业详情 带参数
                    findExamDetailForStu(noticeDetailEntity.getBusinessId());
                }
            }
        }
    }

    /**
     * 获取课件信息
     *
     */
    private void getCourseWareDetail(int courseWareId) {
        // Fetches course ware info for the notice's business id. On success the course ware type
        // in the response decides which player screen opens.
        EasyHttp.get("/api/course/getCourseWareInfo")
                .params("courseWareId", "" + courseWareId)
                .params("projectid", "14")
                .execute(new ExSimpleCallBack<CourseWareInfoEntity>(this) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(CourseWareInfoEntity courseWareInfoEntity) {
                        // Navigation happens only on success. On error the base callback's
                        // handling runs first and the error is then logged.
                        noFeedbackTostartActivity(courseWareInfoEntity);
                    }
                });
    }

    /**
     * 判断课件类型集跳直播
     *
     */
    private void noFeedbackTostartActivity(CourseWareInfoEntity courseWareInfoEntity) {
        // Every screen except the "11" case receives the whole response under the
        // "courseDetailEntity" key. The "11" case is given the entity directly through its own
        // static starter.
        Bundle bundle = new Bundle();
        bundle.putSerializable("courseDetailEntity", courseWareInfoEntity);

        // Types "1", "3", "4" and "5" all open the same live course screen. "0", "10", "2" and "8"
        // each have their own activity. Any other value, including an unknown new type, goes to
        // AppTools.GoToWdk with the same bundle.
        switch (courseWareInfoEntity.getData().getCourseWareType()) {
            case "0": // 视频作业
                AppTools.startForwardActivity(NoticeDetailActivity.this, Video2CourseActivity.class,
                        bundle, false);
                break;
            case "1":
                AppTools.startForwardActivity(NoticeDetailActivity.this, Live2CourseActivity.class,
                        bundle, false);
                break;
            case "10": // 图文
                AppTools.startForwardActivity(NoticeDetailActivity.this, GrapTextCourseActivity.class,
                        bundle, false);
                break;
            case "11":
                DoubleTeacherActivity.startToActivity(this, courseWareInfoEntity);
                break;
            case "2":
                AppTools.startForwardActivity(NoticeDetailActivity.this, LittleTalkActivity.class,
                        bundle, false);
                break;
            case "3":
                AppTools.startForwardActivity(NoticeDetailActivity.this, Live2CourseActivity.class,
                        bundle, false);
                break;
            case "4":
                AppTools.startForwardActivity(NoticeDetailActivity.this, Live2CourseActivity.class,
                        bundle, false);
                break;
            case "5":
                AppTools.startForwardActivity(NoticeDetailActivity.this, Live2CourseActivity.class,
                        bundle, false);
                break;
            case "8":
                AppTools.startForwardActivity(NoticeDetailActivity.this,
                        AudioCourseActivity.class, bundle, false);
                break;
            default:
                AppTools.GoToWdk(NoticeDetailActivity.this, bundle, false);
                break;
        }

    }

    /**
     * 打开试卷预览
     *
     * @param homeworkId 试卷id
     */
    private void getexamdetail(int homeworkId) {
        // Loads one exam paper by id. The paper's state and its time window then decide whether it
        // opens or a dialog explains why it cannot.
        EasyHttp.get("/api/homework/queryById")
                .params("homeworkId", "" + homeworkId)
                .params("projectid", "14")
                .execute(new ExSimpleCallBack<HomeworkOneDetailEntity>(this) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(HomeworkOneDetailEntity homeworkOneDetailEntity) {
                        dealexamdetail(homeworkOneDetailEntity.getData());
                    }
                });
    }

    /**
     * 打开试卷类型判断
     *
     * @param listUserHomeworkEntity 试卷详情数据
     */
    private void dealexamdetail(HomeworkDetailBean listUserHomeworkEntity) {
        // 0代表未完成，1代表未提交（答案草稿），2代表已提交
        String urlStr;
        // Prefers the timestamp recorded by the HTTP layer and falls back to the device clock only
        // when that is 0. This keeps the open, close and answer-show checks tied to server time
        // when it is available.
        long currentTimeMillis = ApiResult.timeStamp;
        if (currentTimeMillis == 0) {
            currentTimeMillis = System.currentTimeMillis();
        }
        LLog.w("listUserHomeworkEntity.getQuestionShowWay():  " + listUserHomeworkEntity.getQuestionShowWay());
        // 如果当前还未开放时间
        if (currentTimeMillis < listUserHomeworkEntity.getGmtOpen()) {
            // Before the open time the method returns without feedback, so the tap appears to do
            // nothing.
            return;
        }
        // All branches use the same base URL with homeworkId and userId. State "1" adds
        // answerDraft=1, and state "2" and unknown states add detail=1. For example, state "2"
        // with homeworkId 7 gives <base>/myroom/#/singlePaper?homeworkId=7&userId=<id>&detail=1.
        switch (listUserHomeworkEntity.getState()) {
            case "0":

                urlStr = AppConstant.getBaseUrl(this) + "/myroom/#/singlePaper?homeworkId=" + listUserHomeworkEntity.getHomeworkId()
                        + "&userId=" + AppConstant.USERID;

                // 当答案结束之后不显示
                if (listUserHomeworkEntity.getGmtClose() < currentTimeMillis) {
                    return;
                }
                break;
            case "1":
                urlStr = AppConstant.getBaseUrl(this) + "/myroom/#/singlePaper?homeworkId=" + listUserHomeworkEntity.getHomeworkId()
                        + "&userId=" + AppConstant.USERID + "&answerDraft=1";

                // Draft and submitted papers stay locked until the answer show time. The dialog
                // text is the answer show time formatted as yyyy-MM-dd HH:mm:ss.
                if (currentTimeMillis < listUserHomeworkEntity.getAnswerShowTime()) {
                    String format = TimeUtils.formatMillisTo(listUserHomeworkEntity.getAnswerShowTime(), "yyyy-MM-dd HH:mm:ss");
                    LLog.w("formatMillisTo:  " + format);
                    showDanIOSDiaglog(this, format);
                    return;
                }
                // A draft also stops at the close time, but only after the answer-show check has
                // passed.
                if (listUserHomeworkEntity.getGmtClose() < currentTimeMillis) {
                    return;
                }
                break;
            case "2":
                urlStr = AppConstant.getBaseUrl(this) + "/myroom/#/singlePaper?homeworkId=" + listUserHomeworkEntity.getHomeworkId()
                        + "&userId=" + AppConstant.USERID + "&detail=1";
                // Submitted and unknown states have no close-time check. They are gated only by
                // the answer-show time, and the formatted time is shown in the dialog.
                if (currentTimeMillis < listUserHomeworkEntity.getAnswerShowTime()) {
                    String format = TimeUtils.formatMillisTo(listUserHomeworkEntity.getAnswerShowTime(), "yyyy-MM-dd HH:mm:ss");
                    LLog.w("formatMillisTo:  " + format);
                    showDanIOSDiaglog(this, format);
                    return;
                }
                break;
            default:
                urlStr = AppConstant.getBaseUrl(this) + "/myroom/#/singlePaper?homeworkId=" + listUserHomeworkEntity.getHomeworkId()
                        + "&userId=" + AppConstant.USERID + "&detail=1";
                if (currentTimeMillis < listUserHomeworkEntity.getAnswerShowTime()) {
                    String format = TimeUtils.formatMillisTo(listUserHomeworkEntity.getAnswerShowTime(), "yyyy-MM-dd HH:mm:ss");
                    LLog.w("formatMillisTo:  " + format);
                    showDanIOSDiaglog(this, format);
                    return;
                }
                break;
        }
        // A homework type of "3" adds cardQuestion=1 to whichever URL the state produced. A null
        // homework type would throw here.
        if (listUserHomeworkEntity.getHomeworkType().equals("3")) {
            urlStr = urlStr + "&cardQuestion=1";
        }
        Intent intent = new Intent(this, H5ExamsDetailActivity.class);
        intent.putExtra("urlStr", urlStr);
        intent.putExtra("homeworkname", listUserHomeworkEntity.getHomeworkName());
        startActivity(intent);
    }

    /**
     * 答案未公布
     */
    public void showDanIOSDiaglog(Activity activity, String context) {
        // Builds a one-button alert whose message is the text passed in, here the formatted
        // answer-show time. The button only logs and the dialog then closes through the builder.
        final ConfirmAlertDialog builder = new ConfirmAlertDialog(activity).builder().setMsg(context);
        builder.setTitle("答案未公布，无法查看试卷").setPositiveTextRedColor().setPositiveButton("知道了", v -> {
            LLog.w("---exit Login---");
        });
        // The button, title and message colours are set after the builder calls, so they replace
        // whatever the builder's positive-button styling applied.
        builder.getBtn_pos().setTextColor(getResources().getColor(R.color.textColor_269));
        builder.txt_title.setTextColor(getResources().getColor(R.color.textColor_666));
        builder.txt_msg.setTextColor(getResources().getColor(R.color.textColor_999));
        builder.show();
    }

    /**
     * 进行小课打包作业，一次获取小课打包作业和老师信息
     * titleId 通知对应作业id
     *
     */
    private void findExamDetailForStu(int titleId) {
        // The response is taken as a raw string instead of a typed entity, so the "examInfo"
        // object can be pulled out and parsed by hand.
        EasyHttp.get("/api/homework/findExamDetailForStu")
                .params("examId", "" + titleId)
                .params("projectid", "42")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(String s) {
                        Log.i("devlog", "作业详情: " + s);
                        // The list item is built locally and filled only from examInfo. If the key
                        // is missing or the JSON fails to parse, an empty item is still passed on.
                        ListZuoyeEntity.DataBean.ListBean listLiveCourseEntity = new ListZuoyeEntity.DataBean.ListBean();
                        Gson gson = new Gson();
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.has("examInfo")) {
                                String resultString = jsonObject.getString("examInfo");
                                // Gson maps the examInfo JSON text to ExamInfoBean. Only its title
                                // is copied, and the id comes from the request argument rather
                                // than the response.
                                ExamInfoBean examInfoBean = gson.fromJson(resultString, new TypeToken<ExamInfoBean>() {
                                }.getType());
                                listLiveCourseEntity.setTitle(examInfoBean.getTitle());
                                listLiveCourseEntity.setExamId(titleId);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("ListZuoyeEntity", listLiveCourseEntity);
                        // The homework screen is opened on every successful response, including
                        // when parsing failed.
                        AppTools.startForwardActivity(
                                NoticeDetailActivity.this, ZuoyeDetailActivity.class, bundle, false);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Drops any pending poll message so getNoticeDetail3Times does not run against a destroyed
        // activity.
        if (mHandler != null) {  //清理定时器
            mHandler.removeCallbacksAndMessages(null);
        }
        if (web_notice_context != null) {
            // The WebView is detached from its parent before it is stopped, cleared and destroyed,
            // so no view hierarchy still holds it. The field is then set to null so nothing later
            // reuses the destroyed view.
            ViewParent parent = web_notice_context.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(web_notice_context);
            }
            web_notice_context.stopLoading();
            web_notice_context.getSettings().setJavaScriptEnabled(false);
            web_notice_context.clearHistory();
            web_notice_context.clearView();
            web_notice_context.removeAllViews();
            web_notice_context.destroy();
            web_notice_context = null;
        }
        super.onDestroy();

    }

}
