/*
 * Displays one course-ware item (image, video, mp3, office or pdf document, or a "cannot view"
 * panel) and tracks study time, collection state and study reminders for it. onCreate reads the
 * CourseWareInfoEntity passed as the "courseDetailEntity" extra and starts the homework,
 * collection and view-right requests. A successful view-right check leads to initStatus, which
 * opens the content only inside the course time window. After that, initContent builds any player,
 * requestExternalStorage asks for storage access, and disPlay picks the view by file suffix.
 * Documents are shown by loading a host web page and then calling its playPpt script once. The
 * entity, cwid, the two player controllers and the server-clock offset are shared by nearly every
 * method, and timed study messages run through the base class's mHandler.
 */
package com.zaldarel.android.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.com.statusbarutil.StatusBarUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.smtt.sdk.TbsReaderView;
import com.zaldarel.android.R;
import com.zaldarel.android.base.BaseCourseActivity;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.entity.CheckUserViewRightEntity;
import com.zaldarel.android.entity.CollectCourseWareListEntity;
import com.zaldarel.android.entity.CourseWareInfoEntity;
import com.zaldarel.android.entity.StudyWarnBean;
import com.zaldarel.android.entity.StudyWarnBean2;
import com.zaldarel.android.ijkplayer.control.Mp3Controller;
import com.zaldarel.android.ijkplayer.control.VideoController;
import com.zaldarel.android.ui.listener.OnGetAnswerMessageEvent;
import com.zaldarel.android.ui.listener.OnSummaryMessageEvent;
import com.zaldarel.android.utils.AppTools;
import com.zaldarel.android.utils.GlideUtils;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.utils.LiveHelper;
import com.zaldarel.android.utils.StringUtils;
import com.zaldarel.android.utils.ToastUtils;
import com.zaldarel.android.web.GloableWebUtils;
import com.zaldarel.android.websocket.entity.AnswersheetEntity;
import com.zaldarel.android.widget.AlertDialogManager;
import com.zaldarel.android.widget.ConfirmAlertDialog;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.utils.HttpLog;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Timing, study records, permissions state and the handler come from BaseCourseActivity; this
 * class supplies the content display and answers the base hooks such as sHandleMessage,
 * getCurrentTime and getServicetTimeStamp. The TbsReaderView callback is implemented with an empty
 * body.
 */
public class DocCourseActivity extends BaseCourseActivity implements TbsReaderView.ReaderCallback {
    @BindView(R.id.iv_course_collect)
    ImageView iv_course_collect;
    @BindView(R.id.iv_course_share)
    ImageView iv_course_share;
    @BindView(R.id.iv_pictures)
    ImageView iv_pictures;
    @BindView(R.id.iv_no_content)
    ImageView iv_no_content;
    @BindView(R.id.web_ppt_container)
    WebView web_ppt_container;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    /**
     * Created only in initContent when the suffix is "mp3" and null for every other kind, so the
     * null checks in onStop, onResume, getCurrentTime and getplayEnd tell which player is active.
     */
    private Mp3Controller mp3Controller;
    @BindView(R.id.tv_course_title)
    TextView tv_course_title;
    @BindView(R.id.ll_title_layout)
    LinearLayout ll_title_layout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.doc_container)
    LinearLayout doc_container;
    @BindView(R.id.multi_media_container)
    FrameLayout multi_media_container;
    @BindView(R.id.iv_doc_fullscreen)
    ImageView iv_doc_fullscreen;
    @BindView(R.id.iv_document_type)
    ImageView iv_document_type;
    @BindView(R.id.tv_document_name)
    TextView tv_document_name;
    @BindView(R.id.bt_document_download)
    Button bt_document_download;
    @BindView(R.id.rl_doc_not_allow_look)
    RelativeLayout rl_doc_not_allow_look;
    @BindView(R.id.tv_retry)
    TextView tv_retry;
    @BindView(R.id.ll_cant_look_container)
    LinearLayout ll_cant_look_container;
    /**
     * Created only in initContent for the video suffixes; when both controllers are null the
     * activity treats itself as showing a static document and measures time from the server clock.
     */
    private VideoController videoController;


    /**
     * Set to 0 by initStudyWain and sent as "isLive" in both reminder requests;
     * getUserStudyRemindState has a parameter of the same name that hides this field inside that
     * method.
     */
    private int isFinishLive;
    private Activity mActivity = this;
    /**
     * Filled by initStudyWain with one entry for each reminder rule that received a randomized
     * trigger time; rules with no usable duration or end are left out.
     */
    private List<StudyWarnBean2> studyWarnBean2s;

    /**
     * Course start in milliseconds, copied from the entity in onCreate; getCurrentTime subtracts
     * it from server time when no player is active.
     */
    private long startTimeStamp;
    private long endTimeStamp;
    /**
     * Server time minus device time at the moment the activity opened, so adding it to the device
     * clock estimates the current server time.
     */
    private long d_ValueTimeStamp;
    /**
     * Holds the result of the last collection-list fetch and decides whether a tap on the collect
     * icon removes or adds the item.
     */
    public boolean bool_CollectCourse;
    /**
     * Viewer kind passed to the page script: 1 for slides, 2 for word documents, 3 for pdf, 4 for
     * spreadsheets. A suffix without a case, such as "txt", keeps the previous value, which is 1
     * the first time.
     */
    private int type = 1;

    /**
     * Nothing is shown directly here: three independent requests start, and content appears only
     * after checkUserViewRight succeeds. If no entity arrived, no request is made and the screen
     * stays on its bound layout.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doc_course);
        ButterKnife.bind(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        // Created before any path can reach requestExternalStorage, which uses this field without
        // a null check.
        rxPermissions = new RxPermissions(this);
        Intent intent = getIntent();
        if (intent != null) {
            mCourseDetailEntity = (CourseWareInfoEntity) intent.getSerializableExtra("courseDetailEntity");
        }
        if (mCourseDetailEntity != null) {
            // cwid is the id that the view-right, collect and reminder requests send, and that the
            // collection list is matched against.
            cwid = mCourseDetailEntity.getData().getCourseWareId();
            startTimeStamp = mCourseDetailEntity.getData().getGmtCourseStartTimeStamp();
            endTimeStamp = mCourseDetailEntity.getData().getGmtCourseEndTimeStamp();
            // Example: server time 1,000,000 and device time 999,000 give an offset of 1,000;
            // later, a device reading of 1,005,000 becomes a server estimate of 1,006,000.
            d_ValueTimeStamp = mCourseDetailEntity.getData().getTimeStamp() - System.currentTimeMillis();
            liveHelper = new LiveHelper(this);
            initView();
            LLog.w("DocCourseActivity");
            getUserHomeworkList(mCourseDetailEntity.getData().getCourseWareId());
            getCollectCourseWareList();
            checkUserViewRight();
        }
    }

    private RxPermissions rxPermissions;


    /**
     * Returns the position saved by the last getplayEnd call, so a resumed record starts where the
     * previous one ended.
     */
    @Override
    protected int getplayStart() {
        return lastPlayTimes;
    }

    /**
     * Pauses whichever player exists; onResume resumes it unless the device dialog is showing.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (videoController != null) {
            videoController.pause();
        }
        if (mp3Controller != null) {
            mp3Controller.pause();
        }
    }

    /**
     * Checks whether the user may view this item, sending the course-ware id, the course id and a
     * fixed project id. On error only a toast appears and initStatus is never reached, so the
     * content stays hidden.
     */
    protected void checkUserViewRight() {
        EasyHttp.get("/api/course/checkUserViewRight")
                .params("courseWareId", "" + cwid)
                .params("courseId", "" + mCourseDetailEntity.getData().getCourseId())
                .params("projectid", "12")
                .execute(new SimpleCallBack<CheckUserViewRightEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                        ToastUtils.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onSuccess(CheckUserViewRightEntity rightEntity) {
                        LLog.w("rightEntity:   " + rightEntity);
                        // Only a user of type 1 without view right is blocked with the dialog; any
                        // other type, or a type 1 user with the right, goes on to initStatus.
                        if (rightEntity.getData().getUserType() == 1 && !rightEntity.getData().isCheckViewRight()) {
                            AlertDialogManager.showCheckUserViewRightIOSDiaglog(mActivity);
                        } else {
                            initStatus();
                        }
                    }
                });
    }

    /**
     * Each of start, current and end time falls back to another field when it is zero; the current
     * time falls back to the device clock.
     */
    private void initStatus() {
        long timeStamp = mCourseDetailEntity.getData().getGmtCourseStartTimeStamp();
        if (timeStamp == 0) {
            timeStamp = mCourseDetailEntity.getData().getGmtCourseStart();
        }
        long currentTime = mCourseDetailEntity.getData().getTimeStamp();
        if (currentTime == 0) {
            currentTime = System.currentTimeMillis();
        }
        long endTime = mCourseDetailEntity.getData().getGmtCourseEndTimeStamp();
        if (endTime == 0) {
            endTime = mCourseDetailEntity.getData().getGmtCourseEnd();
        }
        LLog.w("timeStamp:  " + currentTime);
        LLog.w("endTimeStamp:  " + endTime);
        LLog.w("getAllowBackView:  " + mCourseDetailEntity.getData().getAllowBackView());
        // Before the start time, the blocking overlay shows when the course begins, and no content
        // or study timer is set up.
        if (currentTime < timeStamp) {
            rl_doc_not_allow_look.setVisibility(View.VISIBLE);
            LLog.w("----------------------2");
            String s = StringUtils.formateTime(timeStamp);
            tv_retry.setText("本课程于" + s + "开始");
            LLog.w("----------------------1");
        } else {
            // An end time of 0 means no end is set, so such a course stays open once it has
            // started.
            if (currentTime >= endTime && endTime != 0) {
                rl_doc_not_allow_look.setVisibility(View.VISIBLE);
                LLog.w("----------------------2");
                String s = StringUtils.formateTime(endTime);
                tv_retry.setText("本课程已于" + s + "结束");
            } else {
                initContent();
                // This baseline is what MSG_READ_DOC later subtracts from server time to get the
                // seconds studied.
                startPlayTimeMillis = getServicetTimeStamp();
                // The first periodic study record is sent after 10 seconds.
                mHandler.sendEmptyMessageDelayed(MSG_STUDY_ADD_RECORD, 10000);
                // Ends the reading session after the live length in seconds; for example, a length
                // of 300 schedules MSG_READ_DOC after 300,000 ms, and sHandleMessage handles it.
                mHandler.sendEmptyMessageDelayed(MSG_READ_DOC, (long) (mCourseDetailEntity.getData().getLiveLength() * 1000));
                LLog.w("(long) (mCourseDetailEntity.getData().getLiveLength() * 1000):  " + (long) (mCourseDetailEntity.getData().getLiveLength() * 1000));
                LLog.w("----------------------1");
                // Math.random() * 30 cast to int gives a whole number from 0 to 29, so attendance
                // is reported after 0 to 29 seconds.
                mHandler.sendEmptyMessageDelayed(MSG_STUDY_ADD_ATTEND, (int) (Math.random() * 30) * 1000);
            }
        }
        // Runs in every branch, including before the start and after the end.
        contectLink();
    }

    /**
     * Only the players are prepared here; their data sources are set later in disPlay, after
     * storage permission is granted. Suffixes without a case only get the title.
     */
    private void initContent() {
        tv_course_title.setText(mCourseDetailEntity.getData().getCourseWareName());
        switch (mCourseDetailEntity.getData().getSourceSuffix()) {
            // An empty suffix creates no player but still reaches requestExternalStorage, and
            // disPlay then shows the cannot-view panel.
            case "":
                break;
            case "flv":
            case "mp4":
            case "avi":
            case "swf":
            case "mov":
            case "wmv":
            case "mpg":
            case "rmvb":
                // setVisible hides every content view first, so only the player container is
                // visible afterwards.
                setVisible();
                videoController = new VideoController(multi_media_container, mActivity);
                videoController.init();
                multi_media_container.setVisibility(View.VISIBLE);
                // For video the title bar is hidden and the video controller takes the whole area.
                ll_title_layout.setVisibility(View.GONE);
                initVideoMapping(mActivity);
                searchDevices();
                videoController.setOnPlayerEventListener(new PlayerEventListener(true));
                break;
            case "mp3":
                setVisible();
                mp3Controller = new Mp3Controller(multi_media_container, mActivity);
                mp3Controller.init();
                mp3Controller.hideBack();
                multi_media_container.setVisibility(View.VISIBLE);
                mp3Controller.setOnPlayerEventListener(new PlayerEventListener(true));
                break;
            default:
                break;
        }
        // Reached for every suffix, so every kind of content waits for the permission result
        // before it is displayed.
        requestExternalStorage();
    }


    /**
     * Asks for both storage permissions together; the Boolean is true only when both are granted.
     * On denial only a toast appears and no branch of disPlay runs.
     */
    public void requestExternalStorage() {
        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            LLog.w("++++++++++++++++++++++++++++++++");
                            disPlay();
                        } else {
                            ToastUtils.makeText(mActivity, "权限申请失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                });
    }


    /**
     * The relative download path is joined to the base URL for images and mp3; video uses the
     * separate source URL, and documents use the preview URL inside executJS.
     */
    private void disPlay() {
        String downloadUrl = AppConstant.getBaseUrl(this) + mCourseDetailEntity.getData().getDownloadUrl();
        setVisible();
        switch (mCourseDetailEntity.getData().getSourceSuffix()) {
            case "png":
            case "jpeg":
            case "jpg":
            case "gif":
                //图片类型
                iv_pictures.setVisibility(View.VISIBLE);
                // A gif is loaded as an animation with its source data cached on disk, and other
                // images as a static bitmap without animation; both show bg_no_content if loading
                // fails.
                if (mCourseDetailEntity.getData().getSourceSuffix().equals("gif")) {
                    GlideUtils.load(mActivity, downloadUrl).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).fitCenter().error(R.drawable.bg_no_content).into(iv_pictures);
                } else {
                    GlideUtils.load(mActivity, downloadUrl).asBitmap().dontAnimate().fitCenter().error(R.drawable.bg_no_content).into(iv_pictures);
                }
                break;
            case "mp4":
            case "flv":
            case "avi":
            case "swf":
            case "mov":
            case "wmv":
            case "mpg":
            case "rmvb":
                //视频类
                setVisible();
                multi_media_container.setVisibility(View.VISIBLE);
                // This suffix list matches the one in initContent, so the controller built there
                // is normally present; the check only skips playback if it was not built.
                if (videoController != null) {
                    videoController.setDataSource(AppConstant.getBaseUrl(this) + mCourseDetailEntity.getData().getSourceUrl(), mCourseDetailEntity.getData().getCourseWareName());
                    videoController.play();
                }
                break;
            case "doc":
            case "docx":
            case "ppt":
            case "pps":
            case "pptx":
            case "xls":
            case "xlsx":
            case "pdf":
            case "txt":
                // Documents go through the web page; "txt" is accepted here, but executJS has no
                // case for it, so it is sent with whatever type was set before.
                web_ppt_container.setVisibility(View.VISIBLE);
                iv_doc_fullscreen.setVisibility(View.VISIBLE);
                InitGloableWebview();
                break;
            case "mp3":
                setVisible();
                multi_media_container.setVisibility(View.VISIBLE);
                // Audio is played from a cached local file instead of being streamed; see
                // downloadMP3.
                downloadMP3(downloadUrl);
                break;
            default:
                // Any other suffix shows the cannot-view panel with the file name.
                ll_cant_look_container.setVisibility(View.VISIBLE);
                tv_document_name.setText(mCourseDetailEntity.getData().getFileName());
                break;
        }
    }


    /**
     * The cache name is the last path segment of the entity's file name; for example
     * "audio/lesson1.mp3" becomes "lesson1.mp3" in the app cache directory. A cached file plays at
     * once; otherwise it is downloaded there under that name and then played.
     */
    private void downloadMP3(String downloadUrl) {
        File fileName = new File(mCourseDetailEntity.getData().getFileName());
        String name = fileName.getName();
        String localCached = getCacheDir().getAbsolutePath() + "/" + name;
        File localFile = new File(localCached);
        if (localFile.exists()) {
            LLog.w("localFile.exists():  " + localFile.getAbsolutePath());
            if (mp3Controller != null) {
                mp3Controller.setDataSource(localFile.getAbsolutePath(), " ");
                mp3Controller.play();
            }
        } else {
            OkGo.<File>get(downloadUrl)//
                    .tag(this)//
                    .execute(new FileCallback(getCacheDir().getAbsolutePath(), name) {

                        @Override
                        public void onSuccess(Response<File> response) {
                            LLog.e("localFile onSuccess: 下载成功" + response.body().getAbsolutePath());
                            if (response.body().exists() && mp3Controller != null) {
                                // The controller is touched from the main thread because it drives
                                // views.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mp3Controller.setDataSource(response.body().getAbsolutePath(), " ");
                                        mp3Controller.play();
                                    }
                                });
                            }
                        }

                        @Override
                        public void onError(Response<File> response) {
                            // A failed download leaves no part of the file in the cache, and the
                            // user is told.
                            LLog.e("onError:downloadProgress ---" + response.getException().getMessage());
                            LLog.e("onError: 下载失败");
                            if (localFile.exists()) {
                                localFile.delete();
                            }
                            ToastUtils.makeText(getApplicationContext(), "下载失败", Toast.LENGTH_LONG).show();

                        }

                        @Override
                        public void downloadProgress(Progress progress) {
                            // Progress is only logged; no progress is shown on screen.
                            LLog.e("onError:downloadProgress ---" + progress.currentSize);

                        }
                    });
        }
    }

    /**
     * Only the video controller reacts to rotation; the mp3 player and the web view are left as
     * they are.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (videoController != null) {
            videoController.configurationChanged(newConfig);
        }
    }

    /**
     * Built once and reused by any later call of InitGloableWebview.
     */
    private SuperWebViewClient webViewClient;
    /**
     * Set by the first onPageFinished so the viewer script is injected only once for this
     * activity.
     */
    private boolean isload = false;

    /**
     * Loads the host page from the base URL; the document itself is injected by executJS after
     * this page finishes loading.
     */
    private void InitGloableWebview() {
        GloableWebUtils.initWebViewSettings(web_ppt_container);
        if (webViewClient == null) {
            webViewClient = new SuperWebViewClient();
        }
        web_ppt_container.setWebViewClient(webViewClient);
        String url = AppConstant.getBaseUrl(this) + "/views/common/creatPptBox.html";
        web_ppt_container.loadUrl(url);

    }

    private class SuperWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            LLog.w("---onPageStarted ----");

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LLog.w("url  shouldOverrideUrlLoading   " + url);
            return super.shouldOverrideUrlLoading(view, url);
        }

        /**
         * The isload flag means a later page finish does not call playPpt again; the encoding
         * exception executJS declares is caught and printed here.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            try {
                if (!isload) {
                    isload = true;
                    executJS();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            LLog.w("--onPageFinished---");
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            //证书错误时取消加载
            handler.cancel();
        }
    }

    /**
     * Hides all content views and pauses both players; each caller then shows only the view it
     * needs.
     */
    private void setVisible() {
        iv_pictures.setVisibility(View.GONE);
        multi_media_container.setVisibility(View.GONE);
        ll_cant_look_container.setVisibility(View.GONE);
        iv_no_content.setVisibility(View.GONE);
        web_ppt_container.setVisibility(View.GONE);
        if (videoController != null) {
            videoController.pause();
        }
        if (mp3Controller != null) {
            mp3Controller.pause();
        }
    }


    /**
     * The preview URL is encoded as UTF-8 form data (for example ":" becomes "%3A" and a space
     * becomes "+") and passed with the type to the page's playPpt function. A pdf gives
     * "javascript:playPpt(3, '<encoded url>')".
     */
    public void executJS() throws UnsupportedEncodingException {
        if (mCourseDetailEntity == null)
            return;
        switch (mCourseDetailEntity.getData().getSourceSuffix()) {
            case "ppt":
            case "pps":
            case "pptx":
                type = 1;
                break;
            case "doc":
            case "docx":
                type = 2;
                break;
            case "pdf":
                type = 3;
                break;
            case "xls":
            case "xlsx":
                type = 4;
                break;
        }
        String str = "javascript:playPpt(" + type + ", '" + URLEncoder.encode(mCourseDetailEntity.getData().getPptPreviewUrl(), "UTF-8") + "')";
        web_ppt_container.loadUrl(str);
    }

    /**
     * MSG_READ_DOC ends a student's reading session: periodic records stop, the studied seconds
     * are computed and reported, and the feedback questionnaire is requested 500 ms later.
     * Teachers skip all of this.
     */
    @Override
    protected void sHandleMessage(int what) {
        switch (what) {
            case MSG_READ_DOC: {
                if (!isTeacher) {
                    mHandler.removeMessages(MSG_STUDY_ADD_RECORD);
                    // Example: a start of 1,000,000 ms and a server time of 1,300,000 ms give 300
                    // seconds.
                    studyTime = (getServicetTimeStamp() - startPlayTimeMillis) / 1000;
                    stopStudyNew();
                    LLog.w("when play complete");
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getFeedbackQuestionnaire();
                        }
                    }, 500);
                }
            }
            break;
        }
    }


    /**
     * Only "init" does anything: it posts two EventBus events that carry this entity; "groupMsg"
     * and any other type are ignored.
     */
    protected void onGetMessage(String type, final Object message) {
        switch (type) {
            case "groupMsg":
                break;
            case "init":
                EventBus.getDefault().post(new OnSummaryMessageEvent(mCourseDetailEntity));
                EventBus.getDefault().post(new OnGetAnswerMessageEvent(mCourseDetailEntity));
                break;
        }
    }

    /**
     * Returns 0 when the window manager or the display is missing; onResume only logs the result,
     * and the height is logged as well.
     */
    private int getScreenWidthPX() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            DisplayMetrics dm = new DisplayMetrics();
            Display display = wm.getDefaultDisplay();
            if (display != null) {
                display.getMetrics(dm);
                LLog.w("heightPixels()：  " + dm.heightPixels);
                return dm.widthPixels;
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }

    @Override
    protected void onDestroy() {
        // Pending study and attendance messages are removed first so they cannot run against a
        // destroyed activity.
        mHandler.removeCallbacksAndMessages(null);
        try {
            if (multi_media_container != null) {
                multi_media_container = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (videoController != null) {
                videoController.destroy();
                videoController = null;
            }
            if (mp3Controller != null) {
                mp3Controller.destroy();
                mp3Controller = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
        // The WebView is torn down after super.onDestroy: loading stops, JavaScript is turned off,
        // history and views are cleared, and it is destroyed.
        if (web_ppt_container != null) {
            web_ppt_container.stopLoading();
            web_ppt_container.getSettings().setJavaScriptEnabled(false);
            web_ppt_container.clearHistory();
            web_ppt_container.clearView();
            web_ppt_container.removeAllViews();
            web_ppt_container.destroy();
        }
    }

    /**
     * Opens the full-screen document screen. It uses the same suffix-to-type mapping as executJS,
     * then chooses portrait for word and spreadsheet files (types 2 and 4) and landscape for
     * anything else. File name, suffix, orientation and entity are passed in the bundle.
     */
    public void onViewClicked() {
        switch (mCourseDetailEntity.getData().getSourceSuffix()) {
            case "ppt":
            case "pps":
            case "pptx":
                type = 1;
                break;
            case "doc":
            case "docx":
                type = 2;
                break;
            case "pdf":
                type = 3;
                break;
            case "xls":
            case "xlsx":
                type = 4;
                break;
        }
        LLog.w("type--  " + type);
        LLog.w(":iv_doc_fullscreen");
        Bundle bundle = new Bundle();
        bundle.putString("filename", mCourseDetailEntity.getData().getFileName());
        bundle.putString("type", mCourseDetailEntity.getData().getSourceSuffix());
        if (type == 4 || type == 2) {
            bundle.putInt("intOrientation", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            bundle.putInt("intOrientation", ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        bundle.putString("type", mCourseDetailEntity.getData().getSourceSuffix());
        bundle.putSerializable("courseDetailEntity", mCourseDetailEntity);
        AppTools.startForwardActivity(mActivity, DocCourDialogActivity2.class, bundle, false);
    }

    /**
     * Resumes whichever player exists unless the device dialog is showing; the screen width is
     * measured only for the log.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // start弹窗显示时不恢复播放
        if (diviceDialog != null && diviceDialog.isShowing()) {
            return;
        }
        if (videoController != null) {
            videoController.resume();
        }
        if (mp3Controller != null) {
            mp3Controller.resume();
        }

        LLog.w("getScreenWidthPX()：  " + getScreenWidthPX());
    }

    /**
     * Returns seconds: the player position divided by 1000 when a player with an assist object
     * exists, otherwise the time since the course start by server time. For example, a start of
     * 1,000,000 and a server time of 1,120,000 give 120.
     */
    @Override
    public long getCurrentTime() {
        if (videoController != null && videoController.mAssist != null) {
            return videoController.mAssist.getCurrentPosition() / 1000;
        } else if (mp3Controller != null && mp3Controller.mAssist != null) {
            return mp3Controller.mAssist.getCurrentPosition() / 1000;
        } else {
            return (getServicetTimeStamp() - startTimeStamp) / 1000;
        }
    }

    /**
     * Stores the position it returns in lastPlayTimes, which is why getplayStart gives back the
     * value from the last call here.
     */
    protected int getplayEnd() {
        if (videoController != null) {
            lastPlayTimes = videoController.mAssist.getCurrentPosition() / 1000;
            return lastPlayTimes;
        } else if (mp3Controller != null) {
            lastPlayTimes = mp3Controller.mAssist.getCurrentPosition() / 1000;
            return lastPlayTimes;
        } else {
            lastPlayTimes = (int) getCurrentTime();
            LLog.w("lastPlayTimes:  " + lastPlayTimes);
            return lastPlayTimes;
        }
    }

    /**
     * The device clock corrected by the offset captured in onCreate.
     */
    @Override
    public long getServicetTimeStamp() {
        return d_ValueTimeStamp + System.currentTimeMillis();
    }


    /**
     * Back closes the screen. Collect calls add or remove according to the last fetched state;
     * both refetch the list on success, so the icon follows the server and not the tap.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_course_collect:
                if (bool_CollectCourse) {
                    cancelCollectCourseWare();
                } else {
                    collectCourseWare();
                }
                break;
        }

    }

    /**
     * The flag is reset to false before the scan, so an empty or null list shows the item as not
     * collected. It becomes true at the first entry whose id equals cwid. On error the flag and
     * icon keep their previous state.
     */
    private void getCollectCourseWareList() {
        EasyHttp.get("/api/course/getCollectCourseWareList")
                .execute(new SimpleCallBack<CollectCourseWareListEntity>() {
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getCode());
                    }

                    @Override
                    public void onSuccess(CollectCourseWareListEntity collectCourseWareListEntity) {
                        LLog.w("response: " + collectCourseWareListEntity);
                        bool_CollectCourse = false;
                        if (collectCourseWareListEntity.getData() != null && collectCourseWareListEntity.getData().size() > 0)
                            for (int i = 0; i < collectCourseWareListEntity.getData().size(); i++) {
                                if (collectCourseWareListEntity.getData().get(i).getCourseWareId() == cwid) {
                                    LLog.w("收藏了");
                                    bool_CollectCourse = true;
                                    break;
                                }
                            }
                        if (bool_CollectCourse) {
                            iv_course_collect.setImageResource(R.drawable.ic_doc_collec_press);
                        } else {
                            iv_course_collect.setImageResource(R.drawable.ic_doc_collet);
                        }
                        if (videoController != null) {
                            // The video controller keeps its own collect icon, so it is updated
                            // together with the one in the title bar.
                            videoController.setCollectSrc(bool_CollectCourse);
                        }
                    }
                });

    }

    /**
     * Nothing is changed locally; a successful removal triggers a fresh list fetch that updates
     * the flag and the icons.
     */
    private void cancelCollectCourseWare() {

        EasyHttp.get("/api/course/cancelCollectCourseWare")
                .params("courseWareId", "" + cwid)
                .execute(new SimpleCallBack<String>() {
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(String response) {
                        LLog.w("response: " + response);
                        getCollectCourseWareList();
                    }
                });
    }

    /**
     * As with removal, the state comes from the refetched list and not from this response.
     */
    private void collectCourseWare() {

        EasyHttp.get("/api/course/collectCourseWare")
                .params("courseWareId", "" + cwid)
                .execute(new SimpleCallBack<String>() {
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(String response) {
                        LLog.w("response: " + response);
                        getCollectCourseWareList();
                    }
                });

    }

    /**
     * An answer-sheet result sends the chosen answer over the web socket as JSON, with a null or
     * empty choice sent as ""; it is skipped when no socket exists. Request code 23 passes the
     * selected photo paths to compressWithLs when the list is not empty.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_ANSWER_SHEET:
                    String choice = data.getStringExtra("choice");
                    AnswersheetEntity answersheetEntity = new AnswersheetEntity("answersheet", TextUtils.isEmpty(choice) ? "" : choice);

                    if (null != mWebSocket) {
                        mWebSocket.send(answersheetEntity.toJSONObj().toString());
                    }
                    break;
                case 23:
                    ArrayList<String> resultPaths = data.getStringArrayListExtra("keyOfEasyPhotosResultPaths");
                    if (resultPaths.size() != 0) {
                        compressWithLs(resultPaths);
                    }
                    break;
            }
        }

    }


    /**
     * When the video controller reports that it handled back, the activity stays open.
     */
    @Override
    public void onBackPressed() {
        if (videoController != null && videoController.backPressed()) return;
        super.onBackPressed();
    }


    /**
     * Parses the studyWarn JSON into rules and gives each rule a random trigger time. The course
     * length in seconds comes from the live length, then the play length, then the end minus the
     * start; a rule is skipped when all three give no positive length.
     */
    private void initStudyWain() throws Exception {
        studyWarnBean2s = new ArrayList<>();
        String str = mCourseDetailEntity.getData().getStudyWarn();
        Gson gson = new Gson();
        LLog.w("jsonStr = " + str);

        List<StudyWarnBean> studyWarnBeans = gson.fromJson(str, new TypeToken<ArrayList<StudyWarnBean>>() {
        }.getType());
        if (studyWarnBeans == null || studyWarnBeans.size() == 0) {
            return;
        }
        for (int i = 0; i < studyWarnBeans.size(); i++) {
            StudyWarnBean studyWarnBean = studyWarnBeans.get(i);
            LLog.w("studyWarnBean: " + studyWarnBean);
            int liveLength = mCourseDetailEntity.getData().getLiveLength();

            LLog.w("liveLength1: " + liveLength);
            if (liveLength <= 0) {
                liveLength = mCourseDetailEntity.getData().getPlayLength();
            }
            LLog.w("liveLength2: " + liveLength);
            if (liveLength <= 0) {
                liveLength = (int) ((mCourseDetailEntity.getData().getGmtCourseEnd() - mCourseDetailEntity.getData().getGmtCourseStart()) / 1000);
            }
            LLog.w("liveLength3: " + liveLength);
            if (liveLength > 0) {
                int start = studyWarnBean.getMinutes();
                int end = studyWarnBean.getEnd();
                LLog.w("start: " + start);
                LLog.w("end: " + end);
                int gapTimes;
                //判断随机区间,否则任意时间节点
                if (start * 60 < liveLength && liveLength < end * 60) {
                    end = liveLength / 60;
                }
                if (end > 0) {
                    // Random seconds in [start*60, end*60); in the example above this is from 300
                    // to 599, stored in milliseconds together with the rule index.
                    gapTimes = (int) (Math.random() * ((end - start) * 60) + start * 60);
                    LLog.w("gapTimes:  " + gapTimes);
                    isFinishLive = 0;

                    studyWarnBean2s.add(new StudyWarnBean2(studyWarnBeans.get(i), gapTimes * 1000, i));
                }
            }
        }
    }


    /**
     * isShowStudyWarn lets only one reminder be active; in this class it is cleared only when the
     * dialog's confirm button is pressed. With remindState "1" and isFinishLive 0, the reminder is
     * shown directly; otherwise the server decides through popupStudyRemind.
     */
    protected void getUserStudyRemindState(final long remindTime, final int showType, final int isFinishLive, final String message) {
        if (isShowStudyWarn) {
            return;
        }
        isShowStudyWarn = true;
        if (isFinishLive == 0 && mCourseDetailEntity.getData().getRemindState().equals("1")) {
            if (showType == 1) {
                showStudyWarnDiaglog(mActivity, remindTime, message);
            } else {
                Bundle bundle = new Bundle();
                bundle.putSerializable("courseDetailEntity", mCourseDetailEntity);
                // The bundle carries the field value, not the parameter of the same name.
                bundle.putInt("isFinishLive", this.isFinishLive);
                bundle.putLong("remindTime", remindTime);
                AppTools.startForwardActivity(mActivity, LiveStudyWarnActivity.class, bundle, false);
            }
        } else {
            popupStudyRemind(remindTime, showType, message);
        }
    }

    /**
     * 学习提醒对话框
     *
     * @param activity
     */
    public void showStudyWarnDiaglog(Activity activity, final long remindTime, String message) {
        // The moment the dialog opens is recorded so that doneStudy can add the time the dialog
        // stayed open to the reported reminder time.
        final long currentTimeMillis = System.currentTimeMillis();
        new ConfirmAlertDialog(activity).builder()
                .setMsg(message)
                .setTitle("学习提醒")
                .setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isShowStudyWarn = false;
                        doneStudy(currentTimeMillis, remindTime);
                    }
                }).show();
    }

    /**
     * Reports how long the reminder took to answer. Example: a remindTime of 600,000 ms and a
     * dialog open for 15,000 ms give 615,000, sent as "615". The id goes both in the query string
     * and in the JSON body.
     */
    private void doneStudy(long currentTimeMillis, final long remindTime) {
        String url = String.format("/api/course/doneStudyRemind?courseWareId=%s", "" + mCourseDetailEntity.getData().getCourseWareId());
        long offsetTime = System.currentTimeMillis() - currentTimeMillis;
        long totalTime = offsetTime + remindTime;
        EasyHttp.post(url)
                .json("courseWareId", mCourseDetailEntity.getData().getCourseWareId())
                .json("isLive", isFinishLive)
                .json("remindTime", "" + totalTime / 1000)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(String s) {
                        LLog.w("popupStudyRemind:   " + s);
                    }
                });

    }

    /**
     * Asks the server whether to show the reminder; any response containing "false" suppresses it,
     * and otherwise it is shown as a dialog when showType is 1 or as LiveStudyWarnActivity for
     * other values.
     */
    protected void popupStudyRemind(final long remindTime, final int showType, final String message) {
        String url = String.format("/api/course/popupStudyRemind?courseWareId=%s", "" + cwid);
        EasyHttp.post(url)
                .json("courseWareId", mCourseDetailEntity.getData().getCourseWareId())
                .json("isLive", isFinishLive)
                .json("remindTime", "" + remindTime / 1000)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(String s) {
                        LLog.w("popupStudyRemind:   " + s);
                        if (s.contains("false")) {
                            return;
                        } else {
                            if (showType == 1) {
                                showStudyWarnDiaglog(mActivity, remindTime, message);
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("courseDetailEntity", mCourseDetailEntity);
                                bundle.putInt("isFinishLive", isFinishLive);
                                bundle.putLong("remindTime", remindTime);
                                AppTools.startForwardActivity(mActivity, LiveStudyWarnActivity.class, bundle, false);
                            }
                        }
                    }
                });
    }


    /**
     * Reader callbacks are accepted and ignored.
     */
    @Override
    public void onCallBackAction(Integer integer, Object o, Object o1) {

    }

    /**
     * Pointer capture changes are ignored.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
