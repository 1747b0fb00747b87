/*
 * Shows one courseware file from the intent's CourseWareInfoEntity and reports study time for it.
 * Documents load into two web views, and the total page count comes from three places: the preview
 * server's info reply, JavaScript alerts relayed through LiveEventBus, and setControl(0) results.
 * Video, audio and image files are shown through player controllers or Glide instead. A grid of
 * actions (comment, praise, test paper, attachment, questionnaire, Q&A, works, notice) shows
 * server-side counts and is pruned by later server replies. Setup runs in onCreate only when the
 * entity is present: Layouts, then initViews, then a view-right check that decides whether
 * initStatus builds the content.
 */
package com.zaldarel.android.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.com.statusbarutil.StatusBarUtil;
import com.google.gson.Gson;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.suke.widget.SwitchButton;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;
import com.tencent.smtt.sdk.ValueCallback;
import com.zaldarel.android.R;
import com.zaldarel.android.ResourcesManager;
import com.zaldarel.android.base.BaseCourseActivity;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.entity.AudioItemVisibleEntity;
import com.zaldarel.android.entity.AudioNumEntity;
import com.zaldarel.android.entity.AudioTestpaperNumEntity;
import com.zaldarel.android.entity.CheckLoginEntity;
import com.zaldarel.android.entity.CheckUserViewRightEntity;
import com.zaldarel.android.entity.CourseByIdWaresEntity;
import com.zaldarel.android.entity.CourseWareInfoEntity;
import com.zaldarel.android.entity.FeedbackQuestionnaireEntity;
import com.zaldarel.android.entity.Wordtes;
import com.zaldarel.android.http.ExSimpleCallBack;
import com.zaldarel.android.ijkplayer.control.Mp3Controller;
import com.zaldarel.android.ijkplayer.control.VideoController;
import com.zaldarel.android.jsbridge.BridgeWebView;
import com.zaldarel.android.jsbridge.ReWebChomeClient;
import com.zaldarel.android.ui.adapter.VideoCourseHorListAdapter;
import com.zaldarel.android.ui.adapter.VideoCourseListAdapter;
import com.zaldarel.android.ui.dialog.AlertDialogCommon;
import com.zaldarel.android.ui.dialog.CourseEndDialog;
import com.zaldarel.android.ui.dialog.CustomProgressDialog;
import com.zaldarel.android.ui.dialog.Dialog_audionotice;
import com.zaldarel.android.ui.listener.OnGetAnswerMessageEvent;
import com.zaldarel.android.ui.listener.OnSummaryMessageEvent;
import com.zaldarel.android.ui.popupwindows.VideoCourseAnnexPopupWindow;
import com.zaldarel.android.ui.popupwindows.VideoCourseAnswerPopupWindow;
import com.zaldarel.android.ui.popupwindows.VideoCourseCommentPopupWindow;
import com.zaldarel.android.ui.popupwindows.VideoCourseExamPopupWindow;
import com.zaldarel.android.ui.popupwindows.VideoCourseNotePopupWindow;
import com.zaldarel.android.ui.popupwindows.VideoCourseQuestionPopupWindow;
import com.zaldarel.android.utils.AnimationUtil;
import com.zaldarel.android.utils.AppTools;
import com.zaldarel.android.utils.DownloadUtil;
import com.zaldarel.android.utils.GlideUtils;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.utils.LiveHelper;
import com.zaldarel.android.utils.SharePreUtil;
import com.zaldarel.android.utils.StringUtils;
import com.zaldarel.android.utils.ToastUtils;
import com.zaldarel.android.utils.WindowUtils;
import com.zaldarel.android.widget.AlertDialogManager;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.GetRequest;
import com.zhouyou.http.utils.HttpLog;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

/**
 * Many fields used here (mCourseDetailEntity, cwid, mHandler, logId, lastPlayTimes,
 * live_state_current) are inherited from BaseCourseActivity; this class assigns some of them and
 * overrides the base time and study hooks.
 */
public class NewDocCourse2Activity extends BaseCourseActivity {
    /**
     * GET reads this before issuing a request; when it is false, only the callback's
     * onNetWorkError runs.
     */
    private static boolean hasNet = true;
    /**
     * Obtained in onCreate and used by sendNotification and CancelNotify; it stays null when the
     * intent carried no courseware entity.
     */
    private NotificationManager manager;
    @BindView(R.id.webview)
    WebView webView;
    @BindView(R.id.tv_document_name)
    TextView tv_document_name;
    @BindView(R.id.ll_cant_look_container)
    LinearLayout ll_cant_look_container;
    @BindView(R.id.ll_title_layout)
    LinearLayout ll_title_layout;
    @BindView(R.id.tv_course_title)
    TextView tv_course_title;
    @BindView(R.id.lv_course_list)
    ExpandableListView lv_course_list;
    /**
     * Group index of the current courseware in the play list, found by getWaresByCourseId and used
     * to pick the next item for autoplay.
     */
    private int playcoursebigpositon;

    /**
     * Child index inside group playcoursebigpositon; it is 0 by default and keeps that value if
     * the current courseware id is not found in the list.
     */
    private int playcourselittlepositon;
    @BindView(R.id.img_showit)
    ImageView imgShowit;
    @BindView(R.id.ll_btms)
    LinearLayout llBtms;
    @BindView(R.id.img_l_miss)
    ImageView imgLMiss;
    /**
     * 1-based page number shown in tvNowNums; the previous and next buttons keep it between 1 and
     * maxNum.
     */
    private int now = 1;
    /**
     * Total page count, never below 1; any of the page-count sources overwrites it, and the last
     * reply to arrive wins.
     */
    private int maxNum = 1;
    @BindView(R.id.tv_now_nums)
    TextView tvNowNums;
    @BindView(R.id.tv_all_nums)
    TextView tvAllnums;
    @BindView(R.id.img_before)
    ImageView imgBefore;
    @BindView(R.id.img_after)
    ImageView imgAfter;
    @BindView(R.id.web_ppt_container)
    BridgeWebView web_ppt_container;
    @BindView(R.id.iv_doc_fullscreen)
    CheckBox iv_doc_fullscreen;
    private String usr = "https://preview.example/pdfv/web/v.html?iparms=name=sample.pdf.swf&file=FILE_TOKEN_PLACEHOLDER";

    /**
     * Course window bounds in milliseconds, copied from the entity in initViews; initStatus works
     * from its own local copies with fallbacks.
     */
    private long startTimeStamp;
    private long endTimeStamp;
    /**
     * Offset in milliseconds from the device clock to the server clock; getServicetTimeStamp adds
     * it to the current time.
     */
    private long d_ValueTimeStamp;
    /**
     * Courseware id sent with every studyNew report, captured when the report cycle starts.
     */
    private long courseWareId;

    private AlertDialogCommon typePop;
    private VideoCourseListAdapter adapter;
    private Dialog_audionotice dialog_audionotice;
    private Dialog_audionotice.Builder dialog_audionoticebuilder;
    private AudioNumEntity audioNumEntity;//问答，留言，作品，文件，问卷
    private AudioTestpaperNumEntity testpaperNumEntity;
    private TextView tv_notice;
    private TextView btn_ensure;
    private VideoCourseHorListAdapter videoAdapter;
    private MyAdapter myAdapter;
    CourseEndDialog mCourseEndDialog;
    private Gson gson = new Gson();

    /**
     * Button dispatcher; each case acts on the top bar, the page controls or the bottom action
     * panel.
     */
    @OnClick({R.id.Img_more, R.id._iv_choose_shopping, R.id.back, R.id.img_showit, R.id.img_before, R.id.img_after, R.id.img_l_miss})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.Img_more:
                // The menu dialog is rebuilt on each tap, so its collection icon always matches
                // the current iscollected value.
                typePop = new AlertDialogCommon(NewDocCourse2Activity.this, R.layout.pop_filter);
                View ll_pop = typePop.getView();
                ImageView iv_collection = (ImageView) ll_pop.findViewById(R.id.iv_collection);
                View ll_fx = ll_pop.findViewById(R.id.ll_fx);
                View ll_sc = ll_pop.findViewById(R.id.ll_sc);
                if (iscollected) {
                    iv_collection.setImageResource(R.drawable.ic_audio_collect_yes);
                } else {
                    iv_collection.setImageResource(R.drawable.ic_audio_collect_no);
                }
                ll_fx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        typePop.dismiss();
                        showShare1();
                    }
                });
                // The same row either cancels or adds the collection, depending on iscollected;
                // the flag itself changes only when the request succeeds.
                ll_sc.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        typePop.dismiss();
                        if (iscollected) {
                            cancelCollectCourseWare(mCourseDetailEntity.getData().getCourseWareId());
                        } else {
                            collectCourseWare(mCourseDetailEntity.getData().getCourseWareId());
                        }
                    }
                });
                Window dialogWindow = typePop.getWindow();
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                dialogWindow.setGravity(Gravity.LEFT | Gravity.TOP);
                //设置x,y坐标
                lp.x = getScreenWidth(this) - lp.width - 10;
                // Puts the dialog 25 px below the bottom of the top bar.
                int mtop = rlTops.getHeight();
                lp.y = mtop + 25;
                dialogWindow.setAttributes(lp);
                // In full screen the orientation is switched back first and the menu is shown 1000
                // ms later through mTestHandler; otherwise the message is handled at once. Both
                // paths end in typePop.showDialog().
                if (isFullScreen) {
                    _toggleFullScreen(this);
                    mTestHandler.sendEmptyMessageDelayed(MSG_OPEN_FULL_SCREEN_PST_URL, 1000);
                } else {
                    mTestHandler.sendEmptyMessage(MSG_OPEN_FULL_SCREEN_PST_URL);
                }
                break;
            case R.id._iv_choose_shopping:
                // Writing the download needs storage permission. If the user grants it, the
                // download starts; if it is refused, the app's permission settings screen is
                // opened instead.
                if (XXPermissions.isHasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    DownloadFiles(mCourseDetailEntity.getData().getPptPreviewUrl(), mCourseDetailEntity.getData().getFileName());
                } else {//申请写的权限
                    XXPermissions.with(this).permission(Manifest.permission.WRITE_EXTERNAL_STORAGE).request(new OnPermission() {
                        @Override
                        public void hasPermission(List<String> granted, boolean isAll) {
                            DownloadFiles(mCourseDetailEntity.getData().getPptPreviewUrl(), mCourseDetailEntity.getData().getFileName());
                        }

                        @Override
                        public void noPermission(List<String> denied, boolean quick) {
                            XXPermissions.gotoPermissionSettings(NewDocCourse2Activity.this);
                        }
                    });
                }

                break;
            case R.id.back:
                // finished() unwinds the screen one step per press, so back may leave full screen
                // or close the panel rather than exit.
                finished();
                break;
            case R.id.img_showit:
                // Marks the bottom panel as open so that back closes it before the activity
                // finishes.
                isShowDistance = true;
                AnimationUtil.bottomMoveToViewLocation(llBtms, 300);
                break;
            case R.id.img_before:
                // Page turns are sent to both web views as setControl(1). The counter then drops
                // and is clamped at 1, so from now = 2 it becomes 1 and the button dims to 0.5; a
                // press on page 1 still sends the script call but leaves the counter at 1.
                web_ppt_container.loadUrl("javascript:setControl(1)");
                webView.loadUrl("javascript:setControl(1)");
                now--;
                imgAfter.setAlpha((float) 1);
                if (now > 1) {
                    imgBefore.setAlpha((float) 1);
                } else {
                    now = 1;
                    imgBefore.setAlpha((float) 0.5);
                }
                tvNowNums.setText(now + "");
                break;
            case R.id.img_after:
                // setControl(2) goes to both views. With maxNum = 5 and now = 4 the counter
                // becomes 5 and the next button dims; further presses keep it at 5.
                web_ppt_container.loadUrl("javascript:setControl(2)");
                webView.loadUrl("javascript:setControl(2)");
                imgBefore.setAlpha((float) 1);
                now++;
                if (now >= maxNum) {
                    now = maxNum;
                    imgAfter.setAlpha((float) 0.5);
                } else {
                    imgAfter.setAlpha((float) 1);
                }
                tvNowNums.setText(now + "");
                break;
            case R.id.img_l_miss:
                isShowDistance = false;
                AnimationUtil.moveToViewBottom(llBtms, 300);
                // Hiding the panel also closes all six popups, which Layouts must already have
                // created.
                DismissPopup();
                break;
        }
    }

    /**
     * 分享
     */
    private void showShare1() {
        // The share text is a web link built from the base URL plus the courseware and course ids;
        // the chooser title is the site string from ResourcesManager.
        String text = String.format("%s/views/wap/course_wap.html?cwid=%s&courseId=%s", AppConstant.getBaseUrl(mActivity), mCourseDetailEntity.getData().getCourseWareId(), mCourseDetailEntity.getData().getCourseId());

        ResourcesManager resources = ResourcesManager.getInstace(this);
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, text);
        startActivity(Intent.createChooser(sendIntent, resources.getSite()));
    }

    /**
     * 取消收藏课件
     */
    private void cancelCollectCourseWare(int courseWareId) {
        // Only a successful reply clears iscollected; on error it is logged and the flag keeps its
        // old value.
        EasyHttp.get("/api/course/cancelCollectCourseWare")
                .params("courseWareId", "" + courseWareId)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(String unParsedResponse) {
                        iscollected = false;
                        showToast("收藏已取消");
                    }
                });
    }

    /**
     * 收藏课件
     */
    private void collectCourseWare(int courseWareId) {
        // Only a successful reply sets iscollected and shows the confirmation toast.
        EasyHttp.get("/api/course/collectCourseWare")
                .params("courseWareId", "" + courseWareId)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(String unParsedResponse) {
                        iscollected = true;
                        showToast("收藏成功");
                    }
                });
    }

    /**
     * Each window is created in Layouts, so this must not run before Layouts has completed.
     */
    private void DismissPopup() {
        examPopupWindow.ClosePopup();
        annexPopupWindow.ClosePopup();
        questionPopupWindow.ClosePopup();
        answerPopupWindow.ClosePopup();
        commentPopupWindow.ClosePopup();
        notePopupWindow.ClosePopup();
    }

    /**
     * Seeded from isFavorite in onCreate, flipped by the collect and cancel callbacks, and read
     * when the more menu is built.
     */
    private boolean iscollected;

    @Override
    protected void sHandleMessage(int msg) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_doc_course2);
        ButterKnife.bind(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        Intent intent = getIntent();
        // The entity comes from the "courseDetailEntity" extra; when it is missing, the whole
        // setup below is skipped and only an error is logged.
        if (intent != null) {
            mCourseDetailEntity = (CourseWareInfoEntity) intent.getSerializableExtra("courseDetailEntity");
        }
        if (mCourseDetailEntity != null) {
            cwid = mCourseDetailEntity.getData().getCourseWareId();
            iscollected = mCourseDetailEntity.getData().isFavorite();
            manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // Both web views are created in code and replace the bound instances. Only
            // web_ppt_container is added to frameLayout; this method gives webView no container,
            // although it still loads the same URL and feeds page counts.
            web_ppt_container = new BridgeWebView(NewDocCourse2Activity.this);
            webView = new WebView(this);
            frameLayout.addView(web_ppt_container);
            // ReWebView installs the chrome client that turns JavaScript alerts into "Webview"
            // events, so it runs before either view loads the preview URL.
            ReWebView();
            InitGloableWebview(web_ppt_container);
            iv_pictures = findViewById(R.id.iv_pictures);
            mDialog = CustomProgressDialog.createLoadingDialog(this, "正在加载中...");
            mDialog.setCancelable(true);
            // Both views load the same preview URL; the bridge view is the one added to the
            // layout, and the plain view reports page counts through alerts.
            web_ppt_container.loadUrl(mCourseDetailEntity.getData().getPptPreviewUrl());
            webView.loadUrl(mCourseDetailEntity.getData().getPptPreviewUrl());
            // Layouts creates the grid adapter, the popups and the notice dialog that initViews
            // and later callbacks depend on, so it must run first.
            Layouts();
            initViews();
            cbClick = findViewById(R.id.cb_click);
            cbClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click toggles orientation and then forces the checkbox to isFullScreen,
                    // so the box shows the real state instead of its own toggle.
                    _toggleFullScreen(NewDocCourse2Activity.this);
                    cbClick.setChecked(isFullScreen);
                }
            });
            cbClick.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // In full screen the panel opener, the fr_kt view and the more button are
                    // hidden; leaving full screen brings them back.
                    imgShowit.setVisibility(b ? View.GONE : View.VISIBLE);
                    findViewById(R.id.fr_kt).setVisibility(b ? View.GONE : View.VISIBLE);
                    findViewById(R.id.Img_more).setVisibility(b ? View.GONE : View.VISIBLE);
                }
            });
            // Bound to this activity's lifecycle; each alert message posted by ReWebView's chrome
            // client arrives here on the main thread.
            LiveEventBus.get().with("Webview", String.class).observe(this, new Observer<String>() {
                @Override
                public void onChanged(String onChangeValue) {
                    Log.e("返回数据", "LiveEventBus走到了");
                    // The page count is the run of digits that ends the alert text.
                    String value = onChangeValue.trim().replaceAll("^.*\\D", "");
                    // The greedy pattern removes everything up to the last non-digit. For example,
                    // "Pages: 12" becomes "12", so maxNum = 12. A message of only digits such as
                    // "7" does not match and stays whole, while text that ends in a non-digit
                    // becomes empty and is ignored. A value of 0 gives maxNum 1.
                    if (!TextUtils.isEmpty(value) && isInteger(value)) {
                        maxNum = Integer.parseInt(value) > 0 ? Integer.parseInt(value) : 1;
                        tvAllnums.setText(maxNum + "");
                    }
                }
            });
            // Asks the preview server for the page or slide count; the other page-count sources
            // may overwrite the result later.
            GetPageSizes();
            // Only courseware type "9" starts the timed study reports for documents.
            if ("9".equals(mCourseDetailEntity.getData().getCourseWareType())) {
                initDocStudyNew();
            }
        } else {
            Log.e("TAG", "mCourseDetailEntity==null");
        }
    }

    @Override
    public void docStudy() {
        docStudyNew(false);
    }

    /**
     * Times are epoch seconds. docPlayStart and docPlayEnd hold the total seconds of study
     * reported so far, which the reports send as play positions.
     */
    private long docCurrentTime = 0;
    private long docGmtEnd = 0;
    private long docGmtStart = 0;
    private long docPlayStart = 0;
    private long docPlayEnd = 0;
    private long docStudyTime = 0;

    private void initDocStudyNew() {
        // Opens the first reporting window at the current second and schedules the first report 10
        // to 30 seconds later; a random value of 0.5 gives 20 s, or 20000 ms.
        docGmtStart = System.currentTimeMillis() / 1000;
        courseWareId = mCourseDetailEntity.getData().getCourseWareId();
        if (mHandler != null) {
            mHandler.sendEmptyMessageDelayed(MSG_DOCSTUDY, (long) ((10 + Math.random() * (20)) * 1000));
        }
    }

    private void docStudyNew(boolean needFinshActivity) {
        // The elapsed seconds since the window opened are added to the running total. For example,
        // playStart 40 with a window from 1000 to 1025 gives studyTime 25, and currentTime and
        // playEnd both 65.
        docGmtEnd = System.currentTimeMillis() / 1000;
        docStudyTime = docGmtEnd - docGmtStart;
        docCurrentTime = docPlayEnd = docPlayStart + docStudyTime;
        EasyHttp.post("/api/course/studyNew")
                .json("courseWareId", courseWareId)
                .json("currentTime", docCurrentTime)
                .json("logId", logId + "")
                .json("inLive", false)
                .json("speed", 1)
                .json("gmtEnd", docGmtEnd)
                .json("gmtStart", docGmtStart)
                .json("playStart", docPlayStart)
                .json("playEnd", docPlayEnd)
                .json("studyTime", docStudyTime)
                .execute(new ExSimpleCallBack<CheckLoginEntity>(this) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        // On failure the window is not reset, so the next report covers the failed
                        // interval as well; nothing is rescheduled when the report is the final
                        // one.
                        if (!needFinshActivity && mHandler != null) {
                            mHandler.sendEmptyMessageDelayed(MSG_DOCSTUDY, (long) ((10 + Math.random() * (20)) * 1000));
                        }
                    }

                    @Override
                    public void onSuccess(CheckLoginEntity checkLoginEntity) {
                        // The final report's reply is ignored, so no new window opens or timer is
                        // set while the activity closes.
                        if (needFinshActivity) return;
                        logId = checkLoginEntity.getData();
                        // Success starts a new window at the current second and carries the
                        // reported total forward, so the next report continues from 65 in the
                        // example above.
                        docGmtStart = System.currentTimeMillis() / 1000;
                        docPlayStart = docPlayEnd;
                        if (mHandler != null) {
                            mHandler.sendEmptyMessageDelayed(MSG_DOCSTUDY, (long) ((10 + Math.random() * (20)) * 1000));
                        }
                    }
                });
    }

    private void GetPageSizes() {
        // An empty preview URL shows the no-file message and skips the request, leaving maxNum at
        // 1 unless a JavaScript source updates it.
        String Url = mCourseDetailEntity.getData().getPptPreviewUrl();
        if (TextUtils.isEmpty(Url)) {
            tv_nofile.setVisibility(View.VISIBLE);
            return;
        }
        // Every "furl=" in the URL gets an "info=0&" prefix, which turns the preview link into a
        // request for the document's counts.
        String urll = Url.replace("furl=", "info=0&furl=");
        StringBuffer sb = new StringBuffer();
        try {
            // 中文字符按 GBK 编码后再拼接
            String[] texts = urll.split("");
            for (int i = 0; i < texts.length; i++) {
                sb.append(isChinese(texts[i]) ? toGBK(texts[i]) : texts[i]);
            }
            Log.e("SimpleCallBack", "sb = " + sb.toString());
            // Request code 602 is passed back unchanged to onSuccess.
            GET(602, sb.toString(), new OkGoUtilsInterFace() {
                @Override
                public void onSuccess(Response<String> response, int requestCode) {
                    Log.e("SimpleCallBack", "onSuccess-" + response.body());
                    Wordtes wordtes = gson.fromJson(response.body(), Wordtes.class);
                    // pageCount takes priority over slideCount; when both are zero or negative,
                    // the total falls back to 1.
                    if (wordtes.getPageCount() > 0) {
                        maxNum = wordtes.getPageCount();
                    } else if (wordtes.getSlideCount() > 0) {
                        maxNum = wordtes.getSlideCount();
                    } else {
                        maxNum = 1;
                    }
                    tvAllnums.setText(maxNum + "");
                }

                @Override
                public void onNetWorkError() {

                }

                @Override
                public void Error(Response<String> response) {
                    Log.e("SimpleCallBack", "onError-" + response.body());

                }

                @Override
                public void onFinsh() {

                }
            });
        } catch (Exception e) {
            // If building or sending the request throws, MSG_TIME_PER_MINUTE is posted at once.
            // That value is only a message code, not a delay, and its handler asks the web views
            // for the count through OnRemand.
            mTestHandler.sendEmptyMessage(MSG_TIME_PER_MINUTE);
            Log.e("SimpleCallBack", "catch-" + e.getMessage() + e.toString());
        }


    }

    /**
     * Compares byte length in the platform default charset (UTF-8 on Android) with char length, so
     * any non-ASCII character counts, not only Chinese: "a" gives false and "é" gives true.
     */
    public static boolean isChinese(String str) {
        return str.getBytes().length != str.length();
    }

    /**
     * URLEncoder applies percent-escaping to the GBK bytes of the input; GetPageSizes calls it one
     * character at a time.
     */
    public static String toGBK(String input) throws UnsupportedEncodingException {
        return URLEncoder.encode(input, "GBK");
    }

    /**
     * Returns true for an empty string, and Character.isDigit also accepts digits from non-Latin
     * scripts.
     */
    public static boolean isNumeric3(String str) {
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Runs a GET through OkGo and forwards each OkGo callback to the matching method of the given
     * interface, handing requestCode back in onSuccess. When hasNet is false, no request is made.
     */
    public static void GET(final int requestCode, String url, final OkGoUtilsInterFace okGoUtilsInterFace) {
        if (hasNet) {
            com.lzy.okgo.request.GetRequest<String> request = OkGo.get(url);
            request.headers("Content-Type", "application/json; charset=utf-8");
            request.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    Log.i("执行了", "执行了");
                    okGoUtilsInterFace.onSuccess(response, requestCode);
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    okGoUtilsInterFace.Error(response);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    okGoUtilsInterFace.onFinsh();
                }
            });
        } else {

            okGoUtilsInterFace.onNetWorkError();

        }
    }

    /**
     * If WindowUtils reports orientation code 0, the screen goes to portrait, isFullScreen is
     * cleared and the top bar is shown. Any other code means landscape with the top bar hidden.
     * This method is the only place that sets isFullScreen.
     */
    public void _toggleFullScreen(AppCompatActivity activity) {
        if (WindowUtils.getScreenOrientation(activity) == 0) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            Log.e("Activity_screen", "SCREEN_ORIENTATION_PORTRAIT");
            isFullScreen = false;
            rlTops.setVisibility(View.VISIBLE);
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            Log.e("Activity_screen", "SCREEN_ORIENTATION_LANDSCAPE");
            isFullScreen = true;
            rlTops.setVisibility(View.GONE);
        }
    }

    private void Layouts() {
        // The header view, with the action grid, intro text and autoplay switch, is inflated here
        // and later added as the header of the course list.
        View layout_video_header = getLayoutInflater().inflate(R.layout.layout_video_header, null);
        gv_controller_container = (GridView) layout_video_header.findViewById(R.id.gv_controller_container);
        tv_video_detail = (TextView) layout_video_header.findViewById(R.id.tv_video_detail);//简介
        tv_list_title = (TextView) layout_video_header.findViewById(R.id.tv_list_title);//播放列表
        iv_video_detail_arrow = (ImageView) layout_video_header.findViewById(R.id.iv_video_detail_arrow);
        switch_protected_eye = (SwitchButton) layout_video_header.findViewById(R.id.switch_protected_eye);//是否自动播放
        LLog.w("VideoCourseActivity");
        // Copies the icon and label at the same index together, so the two lists stay aligned. The
        // answer entry is left out unless AppConstant.OpenAnswer is set.
        for (int i = 0; i < images.length; i++) {
            if (AppConstant.OpenAnswer || R.drawable.ic_video_answer2 != images[i]) {
                imageResourceList.add(images[i]);
                textList.add(text[i]);

            }
        }
        examPopupWindow = new VideoCourseExamPopupWindow(mActivity);
        annexPopupWindow = new VideoCourseAnnexPopupWindow(mActivity);
        questionPopupWindow = new VideoCourseQuestionPopupWindow(mActivity);
        answerPopupWindow = new VideoCourseAnswerPopupWindow(mActivity);
        commentPopupWindow = new VideoCourseCommentPopupWindow(mActivity);
        notePopupWindow = new VideoCourseNotePopupWindow(mActivity);
        //初始化popupwindow的高度

        scrollView = (ScrollView) findViewById(R.id.scroll_view);
        // Popup height is measured after layout through post. Both posts compute rlTops height
        // minus fl_child_container height minus 5, for example 1200 - 400 - 5 = 795, so whichever
        // runs later sets the final value.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                int popupheight = rlTops.getHeight() - fl_child_container.getHeight() - 5;
                examPopupWindow.setPopupWindowHeight(popupheight);
                annexPopupWindow.setPopupWindowHeight(popupheight);
                questionPopupWindow.setPopupWindowHeight(popupheight);
                answerPopupWindow.setPopupWindowHeight(popupheight);
                commentPopupWindow.setPopupWindowHeight(popupheight);
                notePopupWindow.setPopupWindowHeight(popupheight);
            }
        });
        rlTops.post(new Runnable() {
            @Override
            public void run() {
                int popupheight = rlTops.getHeight() - fl_child_container.getHeight() - 5;
                examPopupWindow.setPopupWindowHeight(popupheight);
                annexPopupWindow.setPopupWindowHeight(popupheight);
                questionPopupWindow.setPopupWindowHeight(popupheight);
                answerPopupWindow.setPopupWindowHeight(popupheight);
                commentPopupWindow.setPopupWindowHeight(popupheight);
                notePopupWindow.setPopupWindowHeight(popupheight);
            }
        });
        // Turning autoplay on or off stores the choice in shared preferences, which the completion
        // handler reads to start the next courseware, and mirrors it to the second switch when one
        // is set.
        switch_protected_eye.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (switch_protected_eye2 != null) {
                    switch_protected_eye2.setChecked(isChecked);
                }
                SharePreUtil.saveData(mActivity, AppConstant.AUTOPLAY, isChecked);

            }
        });
        // The saved autoplay value, false by default, is restored after the listener is attached.
        boolean isautoplay = (boolean) SharePreUtil.getData(mActivity, AppConstant.AUTOPLAY, false);
        switch_protected_eye.setChecked(isautoplay);
        tv_video_detail.setText(mCourseDetailEntity.getData().getIntroduce());
        tv_video_coursename = (LinearLayout) layout_video_header.findViewById(R.id.tv_video_coursename);
        TextView tv_course_name = (TextView) layout_video_header.findViewById(R.id.tv_course_name);
        tv_course_name.setText(mCourseDetailEntity.getData().getCourseWareName());
        // Tapping the course name shows or hides the intro text and swaps the arrow icon to match.
        tv_video_coursename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tv_video_detail.getVisibility() == View.VISIBLE) {
                    tv_video_detail.setVisibility(View.GONE);
                    iv_video_detail_arrow.setBackground(getResources().getDrawable(R.drawable.ic_video_right));
                } else {
                    tv_video_detail.setVisibility(View.VISIBLE);
                    iv_video_detail_arrow.setBackground(getResources().getDrawable(R.drawable.ic_video_down));
                }
            }
        });

        myAdapter = new MyAdapter(this);
        gv_controller_container.setAdapter(myAdapter);
        gv_controller_container.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dispatches on the label text rather than the position, because showButton and
                // getitemvisible remove entries and shift positions.
                switch (textList.get(position)) {
                    case "评论":
                        Bundle bundlecomment = new Bundle();
                        bundlecomment.putInt("cwId", cwid);
                        bundlecomment.putSerializable("courseDetailEntity", mCourseDetailEntity);
                        startActivity(new Intent(NewDocCourse2Activity.this, VideoCommentActivity.class).putExtras(bundlecomment));
                        overridePendingTransition(R.anim.entry, 0);
                        break;
                    case "点赞":
                        praiseCourseWare(cwid);
                        break;
                    case "试卷":
                        startActivity(new Intent(NewDocCourse2Activity.this, AudioVideo_TestpaperActivity.class).putExtra("cwId", cwid));
                        overridePendingTransition(R.anim.entry, 0);
                        break;
                    case "附件":
                        startActivity(new Intent(NewDocCourse2Activity.this, AudioVideo_AttachmentActivity.class).putExtra("cwId", cwid));
                        overridePendingTransition(R.anim.entry, 0);
                        break;
                    case "问卷":
                        startActivity(new Intent(NewDocCourse2Activity.this, AudioVideo_QuestionnaireActivity.class).putExtra("cwId", cwid));
                        overridePendingTransition(R.anim.entry, 0);
                        break;
                    case "问答":
                        Bundle bundleanswer = new Bundle();
                        bundleanswer.putInt("cwId", cwid);
                        bundleanswer.putSerializable("courseDetailEntity", mCourseDetailEntity);
                        startActivity(new Intent(NewDocCourse2Activity.this, AudioVideo_AnswerActivity.class).putExtras(bundleanswer));
                        overridePendingTransition(R.anim.entry, 0);
                        break;
                    case "作品":
                        startActivity(new Intent(NewDocCourse2Activity.this, AudioVideo_WorksActivity.class).putExtra("cwId", cwid));
                        overridePendingTransition(R.anim.entry, 0);
                        break;
                    case "公告":
                        showNoticeDialog();
                        break;
                }
            }
        });
        //播放列表
        lv_course_list.setGroupIndicator(null);
        lv_course_list.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning false keeps the list's default expand and collapse behaviour for
                // groups.
                return false;
            }
        });

        //公告的弹出框
        dialog_audionotice = (dialog_audionoticebuilder = new Dialog_audionotice.Builder(mActivity)).create();
        tv_notice = dialog_audionoticebuilder.getTv_notice();
        btn_ensure = dialog_audionoticebuilder.getBtn_ensure();
        tv_notice.setText(mCourseDetailEntity.getData().getNotice() == null ? "" : Html.fromHtml(mCourseDetailEntity.getData().getNotice()));
        btn_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_audionotice.dismiss();
            }
        });
        //有公告时直接弹出
        if (null != mCourseDetailEntity.getData().getNotice() && mCourseDetailEntity.getData().getNotice().length() > 0) {
            showNoticeDialog();
        }
        lv_course_list.addHeaderView(layout_video_header);
        // Fetches fresh courseware info so showButton can prune the grid against the server flags.
        getCourseWareDetail();
    }

    private void showNoticeDialog() {
        // Width and padding are set after show, so the dialog spans the screen width with no edge
        // padding.
        dialog_audionotice.show();
        Window dialogWindow = dialog_audionotice.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;   //宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;   //高度
        dialogWindow.setAttributes(lp);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // While the inherited device dialog is showing, the players are not resumed and the counts
        // are not refreshed.
        if (diviceDialog != null && diviceDialog.isShowing()) {
            return;
        }
        if (videoController != null) {
            videoController.resume();
        }
        if (mp3Controller != null) {
            mp3Controller.resume();
        }
        // Depends on Layouts having created notePopupWindow.
        if (notePopupWindow.isShowing()) {
            notePopupWindow.initData();
        }
        // Counts are reloaded on every resume, so badges reflect comments or test papers added in
        // the screens launched from the grid.
        gettypenum();
        gettytestpapernum();

    }

    private void gettypenum() {
        EasyHttp.get("/api/course/findCWRelationCount")
                .params("courseWareId", "" + mCourseDetailEntity.getData().getCourseWareId())
                .execute(new SimpleCallBack<AudioNumEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(AudioNumEntity entity) {
                        // The counts entity replaces the previous one and the grid redraws its
                        // badges from it.
                        audioNumEntity = entity;
                        myAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * 点赞
     *
     * @param id
     */
    private void praiseCourseWare(int id) {
        // The same endpoint is called to praise and to unpraise. On success the local state flips
        // and the count moves by one: from 5 and not praised to 6 and praised, or back.
        EasyHttp.get("/api/course/praiseCourseWare")
                .params("courseWareId", "" + id)
                .params("projectid", "14")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(String commentEntity) {
                        isparised = !isparised;
                        if (isparised) {
                            parisenum = parisenum + 1;
                        } else {
                            parisenum = parisenum - 1;
                        }
                        myAdapter.notifyDataSetChanged();
                    }
                });
    }

    private void gettytestpapernum() {
        // Fetches the homework count for the test-paper badge; errors are only logged, and the
        // badge stays hidden until a count arrives.
        EasyHttp.get("/api/homework/findCWHomeworkCount")
                .params("courseWareId", "" + cwid)
                .execute(new SimpleCallBack<AudioTestpaperNumEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(AudioTestpaperNumEntity entity) {
                        testpaperNumEntity = entity;
                        myAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * The variant without an argument uses cwid and feeds showButton, which prunes this screen's
     * grid.
     */
    private void getCourseWareDetail() {
        GetRequest request = EasyHttp.get("/api/course/getCourseWareInfo");
        request.params("courseWareId", "" + cwid);
        request.params("projectid", "14");
        request.execute(new ExSimpleCallBack<CourseWareInfoEntity>(mActivity) {

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                HttpLog.e("###############　ApiException message: " + e.getMessage());
            }

            @Override
            public void onSuccess(CourseWareInfoEntity courseWareInfoEntity) {
                showButton(courseWareInfoEntity);
            }
        });
    }

    /**
     * The variant with an id fetches another courseware and opens it through dealCourseWareType;
     * autoplay uses it for the next list item.
     */
    private void getCourseWareDetail(int id) {
        EasyHttp.get("/api/course/getCourseWareInfo")
                .params("courseWareId", "" + id)
                .params("projectid", "14")
                .execute(new ExSimpleCallBack<CourseWareInfoEntity>(mActivity) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(CourseWareInfoEntity courseWareInfoEntity) {
                        dealCourseWareType(courseWareInfoEntity);
                    }
                });
    }

    /**
     * 课件学习类型处理
     */
    private void dealCourseWareType(final CourseWareInfoEntity courseWareInfo) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("courseDetailEntity", courseWareInfo);
        // Types "2", "10" and "11" open their screens directly. Types "1", "3", "4", "5" and any
        // other type first go through the feedback questionnaire check.
        switch (courseWareInfo.getData().getCourseWareType()) {
            case "1":
                getFeedbackQuestionnaire(courseWareInfo);
                break;
            case "2":
                AppTools.startForwardActivity(mActivity, LittleTalkActivity.class, bundle, false);
                break;
            case "3":
                getFeedbackQuestionnaire(courseWareInfo);
                break;
            case "4":
                getFeedbackQuestionnaire(courseWareInfo);
                break;
            case "5":
                getFeedbackQuestionnaire(courseWareInfo);
                break;
            case "10":
                AppTools.startForwardActivity(mActivity, GrapTextCourseActivity.class, bundle, false);
                break;
            case "11":
                DoubleTeacherActivity.startToActivity(mActivity, courseWareInfo);
                break;
            default:
                getFeedbackQuestionnaire(courseWareInfo);
                break;
        }
    }

    /**
     * 判断课件反馈问卷
     */
    protected void getFeedbackQuestionnaire(final CourseWareInfoEntity courseDetailEntity) {
        // Here projectid travels as a header, while the other requests in this class send it as a
        // query parameter.
        EasyHttp.get("/api/common/getFeedbackQuestionnaire")
                .params("courseWareId", "" + courseDetailEntity.getData().getCourseWareId())
                .headers("projectid", "14")
                .execute(new SimpleCallBack<FeedbackQuestionnaireEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getCode());
                    }

                    @Override
                    public void onSuccess(FeedbackQuestionnaireEntity response) {
                        LLog.w("response: " + response);
                        // State "1" with a questionnaire for a different courseware opens the
                        // questionnaire screen carrying both entities. State "1" for the same
                        // courseware, or any other state, opens the courseware itself.
                        if (response.getData().getState().equals("1")) {
                            //当前请求的课件与反馈问卷课件id相同时，进入课件
                            if (courseDetailEntity.getData().getCourseWareId() == response.getData().getCourseWareId()) {
                                noFeedbackTostartActivity(courseDetailEntity);
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("feedEntity", response);
                                bundle.putSerializable("courseDetailEntity", courseDetailEntity);
                                AppTools.startForwardActivity(mActivity, LivePreFeedbackQuestionnaireActivity.class, bundle, false);
                            }
                        } else {
                            noFeedbackTostartActivity(courseDetailEntity);
                        }
                    }
                });
    }

    /**
     * 没有反馈问卷，启动课件
     */
    private void noFeedbackTostartActivity(CourseWareInfoEntity courseDetailEntity) {
        //课件的目录不同点击的时候进入的页面也是不一样的
        Bundle bundle = new Bundle();
        bundle.putSerializable("courseDetailEntity", courseDetailEntity);
        // Unlike dealCourseWareType, every branch here passes true to startForwardActivity or
        // GoToWdk.
        switch (courseDetailEntity.getData().getCourseWareType()) {
            case "1":
                AppTools.startForwardActivity(mActivity, Live2CourseActivity.class, bundle, true);
                break;
            case "2":
                AppTools.startForwardActivity(mActivity, LittleTalkActivity.class, bundle, true);
                break;
            case "3":
                AppTools.startForwardActivity(mActivity, Live2CourseActivity.class, bundle, true);
                break;
            case "4":
                AppTools.startForwardActivity(mActivity, Live2CourseActivity.class, bundle, true);
                break;
            case "5":
                AppTools.startForwardActivity(mActivity, Live2CourseActivity.class, bundle, true);
                break;
            case "10":
                AppTools.startForwardActivity(mActivity, GrapTextCourseActivity.class, bundle, true);
                break;
            case "11":
                DoubleTeacherActivity.startToActivity(mActivity, courseDetailEntity);
                break;
            default:
                String suffix = courseDetailEntity.getData().getSourceSuffix();
                // String.valueOf turns a null suffix into "null", so it reaches the default branch
                // instead of throwing. All three suffix branches make the same GoToWdk call.
                switch (String.valueOf(suffix)) {
                    case "flv":
                    case "mp4":
                    case "avi":
                    case "swf":
                    case "mov":
                    case "wmv":
                    case "mpg":
                    case "rmvb":
                        AppTools.GoToWdk(mActivity, bundle, true);
                        break;
                    case "mp3":
                        AppTools.GoToWdk(mActivity, bundle, true);
                        break;
                    default:
                        AppTools.GoToWdk(mActivity, bundle, true);
                        break;

                }
        }
    }

    /**
     * Prunes entries turned off by the server: Q&A when isOpenAnswer is 0, works when
     * isOpenStudent is 0, and the notice when the notice text is empty.
     */
    private void showButton(CourseWareInfoEntity courseWareInfoEntity) {
        int isOpenAnswer = courseWareInfoEntity.getData().getIsOpenAnswer();
        int isOpenStudent = courseWareInfoEntity.getData().getIsOpenStudent();
        String notice = courseWareInfoEntity.getData().getNotice();
        // Each removal steps i back by one, and the later checks then look at the previous entry.
        // This stays in range because the comment entry at index 0 is never removed. For example,
        // when Q&A at index 5 is removed, i becomes 4 and the loop then reaches works at index 5.
        for (int i = 0; i < textList.size(); i++) {
            if (isOpenAnswer == 0 && textList.get(i).equals("问答")) {
                textList.remove(i);
                imageResourceList.remove(i);
                i--;
            }
            if (isOpenStudent == 0 && textList.get(i).equals("作品")) {
                textList.remove(i);
                imageResourceList.remove(i);
                i--;
            }
            if (TextUtils.isEmpty(notice) && textList.get(i).equals("公告")) {
                textList.remove(i);
                imageResourceList.remove(i);
                i--;
            }
        }
        // The grid is redrawn only after getitemvisible's removals; if that request fails, the
        // pruned list is redrawn by the next count refresh.
        getitemvisible();
    }

    private void getitemvisible() {
        EasyHttp.get("/api/course/findCWRelationHasDisplay")
                .params("courseWareId", "" + cwid)
                .execute(new SimpleCallBack<AudioItemVisibleEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(AudioItemVisibleEntity entity) {
                        // Same removal pattern as showButton, keyed on the attachment, test-paper
                        // and questionnaire display flags; the first entry is never removed, so i
                        // - 1 stays valid.
                        for (int i = 0; i < textList.size(); i++) {
                            if (!entity.getData().isFileDisplay() && textList.get(i).equals("附件")) {
                                textList.remove(i);
                                imageResourceList.remove(i);
                                i--;
                            }
                            if (!entity.getData().isHomeworkDisplay() && textList.get(i).equals("试卷")) {
                                textList.remove(i);
                                imageResourceList.remove(i);
                                i--;
                            }
                            if (!entity.getData().isQuestionnaireDisplay() && textList.get(i).equals("问卷")) {
                                textList.remove(i);
                                imageResourceList.remove(i);
                                i--;
                            }
                        }
                        myAdapter.notifyDataSetChanged();
                        Log.d("--->", "text:" + new Gson().toJson(textList));
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Lets the video controller consume back first, for example to leave its own full-screen
        // mode.
        if (videoController != null && videoController.backPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onGetMessage(String action, Object object) {
        // On "init", the current entity is broadcast to the summary and answer subscribers.
        switch (action) {
            case "init":
                EventBus.getDefault().post(new OnSummaryMessageEvent(mCourseDetailEntity));
                EventBus.getDefault().post(new OnGetAnswerMessageEvent(mCourseDetailEntity));
                break;
        }

    }


    /**
     * All download notifications share this id, so a new one replaces the last and CancelNotify
     * removes it.
     */
    private static final int NOTIFICATION_ID = 100;

    private void DownloadFiles(String Url, final String name) {
        // A non-null URL goes to DownloadUtil under the courseware's file name (the text "null"
        // when that name is null), and the method returns.
        if (Url != null) {
            DownloadUtil.downFiles(this, Url, mCourseDetailEntity.getData().getFileName() + "");
            return;
        }
        showToast("开始下载");
        com.lzy.okgo.request.GetRequest<File> request = OkGo.<File>get(Url)//
                .tag(this);//
        request.execute(new FileCallback(getCacheDir().getAbsolutePath(), name) {
            @Override
            public void onSuccess(Response<File> response) {
                LLog.e("localFile onSuccess: 下载成功" + response.body().getAbsolutePath());
                showToast("下载成功!文件存储在" + response.body().getAbsolutePath() + "下");
                response.body().exists();
            }

            @Override
            public void onError(Response<File> response) {
                LLog.e("onError:downloadProgress ---" + response.getException().getMessage());
                LLog.e("onError: 下载失败");

                showToast("下载失败!请检查网络之后重试!");
            }

            @Override
            public void downloadProgress(Progress progress) {
                LLog.e("onError:downloadProgress ---" + progress.fraction);
                sendNotification("开始下载", "下载课程中...");
                mTestHandler.sendEmptyMessageDelayed(MSG_CANCEL, 2500);
            }

        });
    }

    public void sendNotification(String ticker, String contentText) {
        // The notification uses the manager obtained in onCreate and the shared id.
        Notification.Builder builder = new Notification.Builder(this);
        builder.setSmallIcon(R.mipmap.ic_launcher_icon)
                .setContentTitle("文件下载")
                .setContentText(contentText)
                .setTicker(ticker);
        Notification notification = builder.build();
        manager.notify(NOTIFICATION_ID, notification);
    }

    public void CancelNotify() {
        manager.cancel(NOTIFICATION_ID);
    }

    @JavascriptInterface
    public void androidSendTotalPage(Object date) {
        Log.e("返回数据", "eval total-" + date.toString());
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.e("返回数据", "eval total-" + date.toString());
            }
        });
    }

    private void Send(String s, Object o) {
    }

    ImageView iv_pictures;

    //===========进度匡======
    private Dialog mDialog;

    private void showToast(String msg) {
        // All toasts from this screen use the long duration and the activity context.
        ToastUtils.makeText(mActivity, msg, Toast.LENGTH_LONG).show();
    }

    private VideoCourseAnnexPopupWindow annexPopupWindow;
    private VideoCourseExamPopupWindow examPopupWindow;
    private VideoCourseQuestionPopupWindow questionPopupWindow;
    private VideoCourseAnswerPopupWindow answerPopupWindow;
    private VideoCourseCommentPopupWindow commentPopupWindow;
    private VideoCourseNotePopupWindow notePopupWindow;


    /**
     * Parallel to text: the icon at each index belongs to the label at the same index, and Layouts
     * copies both into the list pair.
     */
    private int[] images = new int[]{
            R.drawable.ic_video_comment2,
            R.drawable.ic_video_fabulous2,
            R.drawable.ic_video_exams2,
            R.drawable.ic_video_attach2,
            R.drawable.ic_video_questionnaire2,
            R.drawable.ic_video_answer2,
            R.drawable.ic_video_works2,
            R.drawable.ic_video_notice
    };
    /**
     * These labels are the keys used by the click switch, the badge switch and the pruning loops,
     * so each must match those literals exactly.
     */
    private String[] text = new String[]{
            "评论",
            "点赞",
            "试卷",
            "附件",
            "问卷",
            "问答",
            "作品",
            "公告"
    };
    /**
     * Both lists always hold the same number of entries in the same order; every removal takes the
     * same index from each.
     */
    private List<Integer> imageResourceList = new ArrayList<Integer>();
    private List<String> textList = new ArrayList<String>();
    private GridView gv_controller_container;
    private TextView tv_video_detail;
    private LinearLayout tv_video_coursename;
    private ImageView iv_video_detail_arrow;
    private SwitchButton switch_protected_eye;
    private SwitchButton switch_protected_eye2;
    private TextView tv_list_title;
    /**
     * Seeded from the entity in initViews and flipped locally after each successful praise
     * request.
     */
    private boolean isparised = false;
    private int parisenum = 0;
    private MyTimeTask timeTask;
    private AnimationUtil animationUtil = AnimationUtil.with();

    /**
     * Grid adapter over textList and imageResourceList that fills the badge for each entry from
     * the latest counts.
     */
    private class MyAdapter extends BaseAdapter {
        private LayoutInflater layoutInflater;

        public MyAdapter(Context context) {
            layoutInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return textList.size();
        }

        @Override
        public Object getItem(int position) {
            return textList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call instead of reusing convertView, so each call
            // sets the badge state again from scratch.
            convertView = layoutInflater.inflate(R.layout.item_video_grideview_container, null);
            ImageView iv_gridview_item = (ImageView) convertView.findViewById(R.id.iv_gridView_item);
            TextView tv_gridview_item = (TextView) convertView.findViewById(R.id.tv_gridView_item);
            TextView tv_gridview_num = (TextView) convertView.findViewById(R.id.tv_iv_gridView_item_num);
            iv_gridview_item.setImageResource(imageResourceList.get(position));
            tv_gridview_item.setText(textList.get(position));
            // Badges start hidden and stay hidden for an entry whose count entity has not arrived
            // yet.
            tv_gridview_num.setVisibility(View.GONE);
            switch (textList.get(position)) {
                case "评论":
                    if (audioNumEntity != null) {
                        int commentcount = audioNumEntity.getData().getCommentCount();
                        // Counts above 99 show "99+"; 150, for example, is shown as "99+". A count
                        // of 0 hides the badge.
                        if (commentcount > 99) {
                            tv_gridview_num.setText("99+");
                        } else {
                            tv_gridview_num.setText("" + commentcount);
                        }
                        if (commentcount == 0) {
                            tv_gridview_num.setVisibility(View.GONE);
                        } else {
                            tv_gridview_num.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case "点赞":
                    // The praise entry swaps its icon with isparised, and a zero count uses
                    // INVISIBLE instead of GONE, so the badge keeps its space.
                    if (isparised) {
                        iv_gridview_item.setImageResource(R.drawable.ic_audio_praise_yes);
                    } else {
                        iv_gridview_item.setImageResource(R.drawable.ic_audio_praise);
                    }
                    if (parisenum > 99) {
                        tv_gridview_num.setText("99+");
                    } else {
                        tv_gridview_num.setText("" + parisenum);
                    }

                    if (parisenum == 0) {
                        tv_gridview_num.setVisibility(View.INVISIBLE);
                    } else {
                        tv_gridview_num.setVisibility(View.VISIBLE);
                    }
                    break;
                case "试卷":
                    if (testpaperNumEntity != null) {
                        int testpaperconmment = testpaperNumEntity.getData().getHomeworkCount();
                        if (testpaperconmment > 99) {
                            tv_gridview_num.setText("99+");
                        } else {
                            tv_gridview_num.setText("" + testpaperconmment);
                        }
                        if (testpaperconmment == 0) {
                            tv_gridview_num.setVisibility(View.GONE);
                        } else {
                            tv_gridview_num.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case "附件":
                    if (audioNumEntity != null) {
                        int fileCount = audioNumEntity.getData().getFileCount();
                        if (fileCount > 99) {
                            tv_gridview_num.setText("99+");
                        } else {
                            tv_gridview_num.setText("" + fileCount);
                        }
                        if (fileCount == 0) {
                            tv_gridview_num.setVisibility(View.GONE);
                        } else {
                            tv_gridview_num.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case "问卷":
                    if (audioNumEntity != null) {
                        int questionnaireCount = audioNumEntity.getData().getQuestionnaireCount();
                        if (questionnaireCount > 99) {
                            tv_gridview_num.setText("99+");
                        } else {
                            tv_gridview_num.setText("" + questionnaireCount);
                        }
                        if (questionnaireCount == 0) {
                            tv_gridview_num.setVisibility(View.GONE);
                        } else {
                            tv_gridview_num.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case "问答":
                    if (audioNumEntity != null) {
                        int answeringQuestionCount = audioNumEntity.getData().getAnsweringQuestionCount();
                        if (answeringQuestionCount > 99) {
                            tv_gridview_num.setText("99+");
                        } else {
                            tv_gridview_num.setText("" + answeringQuestionCount);
                        }
                        if (answeringQuestionCount == 0) {
                            tv_gridview_num.setVisibility(View.GONE);
                        } else {
                            tv_gridview_num.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
            }
            return convertView;
        }
    }

    @Override
    public long getCurrentTime() {
        if (videoController != null && videoController.mAssist != null) {
            return (videoController.mAssist.getCurrentPosition() / 1000);
        }
        return 0;
    }

    @Override
    protected int getplayStart() {
        return lastPlayTimes;
    }

    @Override
    protected int getplayEnd() {
        if (videoController != null) {
            lastPlayTimes = videoController.mAssist.getCurrentPosition() / 1000;
            return lastPlayTimes;
        }
        if (mp3Controller != null) {
            lastPlayTimes = mp3Controller.mAssist.getCurrentPosition() / 1000;
            return lastPlayTimes;
        }
        lastPlayTimes = (int) getCurrentTime();
        LLog.w("lastPlayTimes:  " + lastPlayTimes);
        return (lastPlayTimes);
    }


    /**
     * Wraps a Timer that runs the task with no initial delay and then every time milliseconds.
     */
    class MyTimeTask {
        private TimerTask task;
        private long time;
        private Timer timer;

        public MyTimeTask(long time, TimerTask task) {
            this.task = task;
            this.time = time;
            if (timer == null) {
                timer = new Timer();
            }
        }

        public void start() {
            timer.schedule(task, 0, time);
        }

        /**
         * A cancelled Timer or TimerTask cannot be scheduled again, so a new MyTimeTask is needed
         * after stop.
         */
        public void stop() {
            if (timer != null) {
                timer.cancel();
                if (task != null) {
                    task.cancel();
                }
            }
        }
    }

    /**
     * Callback contract for GET; every OkGo outcome, including the finish event, is forwarded to
     * one of these methods.
     */
    public interface OkGoUtilsInterFace {
        void onSuccess(Response<String> response, int requestCode);

        void onNetWorkError();

        void Error(Response<String> response);

        void onFinsh();

    }

    private VideoController videoController;
    private Mp3Controller mp3Controller;
    private Activity mActivity = this;
    @BindView(R.id.frame_video)
    FrameLayout frameLayout;
    private static final int MSG_INIT_UI = 1;
    @BindView(R.id.rlTops)
    RelativeLayout rlTops;
    /**
     * Changed only by _toggleFullScreen and read by the back handling, the more menu and the
     * full-screen checkbox.
     */
    public boolean isFullScreen = false;
    /**
     * True while the bottom panel is shown; finished() closes the panel before the activity can
     * finish.
     */
    public boolean isShowDistance = false;
    /**
     * Message code for the document study reports posted to the inherited mHandler.
     */
    private final static int MSG_DOCSTUDY = 534;
    @BindView(R.id.iv_no_content)
    ImageView iv_no_content;

    @Override
    protected void onPause() {
        // Only the plain web view is paused here; the bridge view gets no pause call.
        webView.onPause();
        super.onPause();
    }

    /**
     * Sets up the plain web view: JavaScript interfaces, settings, a chrome client that relays
     * alerts, and a client that asks the page for its count when loading finishes.
     */
    private void ReWebView() {
        if (webView != null) {
            webView.clearCache(true);
            webView.clearHistory();
        }

        webView.requestFocus();
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        // This activity is exposed to page scripts under both casings of the name, so a page may
        // call either "Android" or "android".
        webView.addJavascriptInterface(this, "Android");
        webView.addJavascriptInterface(this, "android");
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(false);
        //缓存设置
        settings.setDomStorageEnabled(true);
        //地理定位
        settings.setGeolocationEnabled(true);
        //载入图片
        settings.setLoadsImagesAutomatically(true);
        //webview允许读取File
        settings.setAllowFileAccess(true);
        // Pages may load file URLs, but scripts in file pages cannot read other files or reach
        // other origins.
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        //H5的缓存界面
        settings.setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
        //H5本地缓存
        settings.setAppCacheEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // Configuring the view also sets the music stream volume to 0; this happens on every call,
        // including the reconfiguration in disPlay and MSG_INIT_UI.
        CLoseToZero(0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Cached content is used whenever present, even if stale, and the network is used only
            // when there is no cached copy.
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // The alert text goes to the "Webview" observer set up in onCreate. Cancelling the
                // result and returning true suppresses the dialog and lets the page script
                // continue.
                LiveEventBus.get().with("Webview").post(message);
                result.cancel();
                return true;
            }
        });
        if (webViewClient == null) {
            webViewClient = new SuperWebViewClient();

        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Log.e("onPageFinished", "返回数据" + url);
                // setControl(0) runs once through evaluateJavascript, whose result is only logged,
                // and again through loadUrl.
                webView.evaluateJavascript("javascript:setControl(0)"
                        , new android.webkit.ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String s) {
                                Log.e("webview返回数据", "evaluate - " + s);
                            }
                        });
                webView.loadUrl("javascript:setControl(0)");
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // On any certificate error the load is cancelled, so the page does not load.
                sslErrorHandler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }
        });

    }

    @BindView(R.id.fl_child_container)
    View fl_child_container;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;


    private static final int MSG_CANCEL = 99;
    public static final int MSG_OPEN_TEST_URL = 0;
    private static final int MSG_OPEN_FULL_SCREEN_PST_URL = 20;
    private boolean mNeedTestPage = false;
    private final int mUrlStartNum = 0;
    private int mCurrentUrl = mUrlStartNum;
    private static final int MSG_UPDATE_ALL_PAGES = 1008;
    private static final int MSG_TIME_PER_MINUTE = 60000;

    /**
     * Main-thread handler for UI work in this screen; its message codes are separate from those
     * the inherited mHandler handles.
     */
    private Handler mTestHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case MSG_OPEN_TEST_URL:
                    // Acts only when mNeedTestPage is set. It loads numbered local pages in
                    // sequence: with mCurrentUrl at 0 it loads 0.html, and the next message loads
                    // 1.html.
                    if (!mNeedTestPage) {
                        return;
                    }
                    String url = "";
                    url = "file:///sdcard/outputHtml/html/" + Integer.toString(mCurrentUrl) + ".html";
                    if (web_ppt_container != null) {
                        web_ppt_container.loadUrl(url);
                    }
                    if (webView != null) {
                        webView.loadUrl(url);
                    }
                    mCurrentUrl++;
                    break;
                case MSG_CANCEL:
                    CancelNotify();
                    break;

                case MSG_UPDATE_ALL_PAGES:
                    tvAllnums.setText(maxNum + "");
                    break;
                case MSG_OPEN_FULL_SCREEN_PST_URL:
                    // typePop must already exist, since only the more-menu click builds it before
                    // posting this code.
                    typePop.showDialog();
                    break;
                case MSG_INIT_UI:
                    InitGloableWebview(web_ppt_container);
                    ReWebView();
                    break;
                case MSG_TIME_PER_MINUTE:
                    // The page count is queried when at least one web view is present; OnRemand
                    // itself then uses both views.
                    if (web_ppt_container != null || webView != null) {
                        OnRemand("interval");
                    }
                    break;

            }
            super.handleMessage(msg);
        }
    };
    /**
     * Each back press undoes one layer: first full screen, then the open bottom panel, then the
     * activity. Landscape with the panel open therefore takes three presses to close.
     */
    private void finished() {
        if (isFullScreen)
        {
            _toggleFullScreen(NewDocCourse2Activity.this);
        } else
        {
            if (isShowDistance)
            {
                isShowDistance = false;
                AnimationUtil.moveToViewBottom(llBtms, 300);
            } else
            {
                finish();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here and routed through finished(); other keys keep their
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finished();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private ValueCallback<Uri> mUploadMsg;
    public ValueCallback<Uri[]> mUploadMsgForAndroid5;
    SuperWebViewClient webViewClient;

    /**
     * Sets up the bridge web view: clears its cache and history, installs a chrome client whose
     * file-chooser callbacks do nothing, logs received titles, and then applies the same settings
     * through OnWeb.
     */
    private void InitGloableWebview(BridgeWebView ww) {
        if (ww != null) {
            ww.clearCache(true);
            ww.clearHistory();
        }
        ww.setWebChromeClient(new ReWebChomeClient(new ReWebChomeClient.OpenFileChooserCallBack() {
            @Override
            public void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType) {
            }

            @Override
            public boolean openFileChooserCallBackAndroid5(com.tencent.smtt.sdk.WebView webView, ValueCallback<Uri[]> uploadMsg, com.tencent.smtt.sdk.WebChromeClient.FileChooserParams fileChooserParams) {
                return false;
            }
        }) {
            @Override
            public void onProgressChanged(com.tencent.smtt.sdk.WebView view, int newProgress) {
            }

            @Override
            public void onReceivedTitle(com.tencent.smtt.sdk.WebView view, String title) {
                super.onReceivedTitle(view, title);

                Log.e("h5传递过来的数据", title + "//");
                super.onReceivedTitle(view, title);

            }
        });
        OnWeb(ww);
    }

    /**
     * Asks both web views for setControl(0) and applies any numeric result to maxNum; a result of
     * 0 gives 1.
     */
    private void OnRemand(String info) {
        webView.evaluateJavascript("javascript:setControl(0)"
                , new android.webkit.ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                        Log.e("返回数据--", "setControl-" + s);

                        // The plain view's result is tested as returned, so a value that comes
                        // back in JSON quotes fails the digit check here.
                        if (!TextUtils.isEmpty(s) && isInteger(s)) {
                            maxNum = Integer.parseInt(s) > 0 ? Integer.parseInt(s) : 1;
                            tvAllnums.setText(maxNum + "");

                        }

                    }
                });
        web_ppt_container.evaluateJavascript("javascript:setControl(0)"
                , new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                        Log.e("返回数据--", "web_ppt_setc=" + s.replace("\"", ""));
                        // Quotes are stripped first: "\"8\"" becomes 8 and sets maxNum to 8.
                        String res = s.replace("\"", "");
                        if (!TextUtils.isEmpty(res) && isInteger(res)) {
                            maxNum = Integer.parseInt(res) > 0 ? Integer.parseInt(res) : 1;
                            tvAllnums.setText(maxNum + "");

                        }

                    }
                });

    }

    private static boolean isInteger(String value) {
        // Accepts ASCII digits only but also matches the empty string, so each caller checks for
        // emptiness first.
        return Pattern.compile("[0-9]*").matcher(value).matches();
    }

    private void OnWeb(BridgeWebView tbs) {
        tbs.requestFocus();
        tbs.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        tbs.addJavascriptInterface(this, "Android");
        tbs.addJavascriptInterface(this, "android");
        // Scroll-bar fading is turned off only when the X5 extension object is available.
        IX5WebViewExtension ix5 = tbs.getX5WebViewExtension();
        if (ix5 != null) {
            ix5.setScrollBarFadingEnabled(false);

        }
        com.tencent.smtt.sdk.WebSettings webSetting = tbs.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(false);
        //缓存设置
        webSetting.setDomStorageEnabled(true);
        //地理定位
        webSetting.setGeolocationEnabled(true);
        //载入图片
        webSetting.setLoadsImagesAutomatically(true);
        //webview允许读取File
        webSetting.setAllowFileAccess(true);
        webSetting.setAllowFileAccessFromFileURLs(false);
        webSetting.setAllowUniversalAccessFromFileURLs(false);
        //H5的缓存界面
        webSetting.setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
        //H5本地缓存
        webSetting.setAppCacheEnabled(true);
        webSetting.setLayoutAlgorithm(com.tencent.smtt.sdk.WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        CLoseToZero(0);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSetting.setCacheMode(com.tencent.smtt.sdk.WebSettings.LOAD_CACHE_ELSE_NETWORK);

        }
    }

    /**
     * A voice of 0 or below mutes the music stream. Any positive value sets it to half of the
     * voice-call stream's maximum, for example 5 / 2 = 2. Flag 0 shows no volume UI.
     */
    private void CLoseToZero(int voice) {
        AudioManager audioManager1 = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int iMaxVolume1 = audioManager1.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);// 最大音量
        audioManager1.setStreamVolume(AudioManager.STREAM_MUSIC, voice > 0 ? iMaxVolume1 / 2 : 0, 0);
    }

    /**
     * Client whose onPageFinished runs executJS at most once, guarded by isload.
     */
    private class SuperWebViewClient extends com.tencent.smtt.sdk.WebViewClient {
        @Override
        public void onPageStarted(com.tencent.smtt.sdk.WebView view, String url, Bitmap bitmap) {
            super.onPageStarted(view, url, bitmap);

        }

        @Override
        public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView view, String url) {
            LLog.w("url" + "  shouldOverrideUrlLoading   " + url);
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(com.tencent.smtt.sdk.WebView view, String url) {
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
    }

    private int type = 1;
    private boolean isload = false;

    /**
     * Maps the suffix to type: doc and docx give 2; ppt, pps and pptx give 1; xls and xlsx give 4;
     * pdf gives 3. Any other suffix keeps the previous value, which starts at 1. The preview URL
     * is then reloaded in the plain view.
     */
    public void executJS() throws UnsupportedEncodingException {
        if (mCourseDetailEntity == null) {
            return;
        }
        switch (mCourseDetailEntity.getData().getSourceSuffix()) {
            case "doc":
            case "docx":
                type = 2;
                break;
            case "ppt":
            case "pps":
            case "pptx":
                type = 1;
                break;
            case "xls":
            case "xlsx":
                type = 4;
                break;
            case "pdf":
                type = 3;
                break;
        }
        webView.loadUrl(mCourseDetailEntity.getData().getPptPreviewUrl());

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Lets the video controller adapt to the rotation handled by this activity.
        if (videoController != null)
            videoController.configurationChanged(newConfig);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (videoController != null)
            videoController.pause();
        if (mp3Controller != null)
            mp3Controller.pause();
    }

    @BindView(R.id.multi_media_container)
    FrameLayout multi_media_container;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results are routed only when the launched screen returns RESULT_OK.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 181:
                    questionPopupWindow.onActivityResult(requestCode, resultCode, data);
                    break;
                case 182:
                    questionPopupWindow.onActivityResult(requestCode, resultCode, data);
                    break;
                case 183:
                    questionPopupWindow.onActivityResult(requestCode, resultCode, data);
                    break;
                case 184:
                    answerPopupWindow.onActivityResult(requestCode, resultCode, data);
                    break;
                case 23:
                    // A picked image list is passed to compressWithLs unless it is empty.
                    ArrayList<String> resultPaths = data.getStringArrayListExtra("keyOfEasyPhotosResultPaths");
                    if (resultPaths.size() == 0) {
                        return;
                    }
                    compressWithLs(resultPaths);
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The last report, when the study cycle was started, is sent before the handler is
        // cleared. Clearing it afterwards drops any
        // queued MSG_DOCSTUDY, so no timed report follows once the screen is closing.
        if (docGmtStart != 0) {
            docStudyNew(true);
        }
        mHandler.removeCallbacksAndMessages(null);
        // Player teardown sits inside try so that a failure there does not skip the web view
        // cleanup below.
        try {
            if (multi_media_container!=null){
                multi_media_container = null;
            }
            if (videoController!=null){
                videoController.destroy();
                videoController = null;
            }
            if (mp3Controller!=null){
                mp3Controller.destroy();
                mp3Controller = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (web_ppt_container != null) {
            // Each web view is detached from its parent and stopped, has JavaScript turned off,
            // and is then destroyed and released.
            ViewGroup viewGroup = (ViewGroup) web_ppt_container.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(web_ppt_container);
            }
            web_ppt_container.stopLoading();
            web_ppt_container.clearHistory();
            web_ppt_container.getSettings().setJavaScriptEnabled(false);
            web_ppt_container.removeAllViews();
            web_ppt_container.destroy();
            web_ppt_container = null;
        }
        if (null != webView) {
            ViewGroup viewGroup = (ViewGroup) webView.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(webView);
            }
            webView.stopLoading();
            webView.clearHistory();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        // Restores the music stream to half of the voice-call maximum, undoing the muting done
        // while the web views were configured.
        CLoseToZero(2);
        super.onDestroy();
    }

    /**
     * Player event handler that restarts or stops study-record timing and, on completion, may show
     * the feedback questionnaire and autoplay the next courseware.
     */
    private class PlayerEventListener implements OnPlayerEventListener {
        private boolean bool = false;

        public PlayerEventListener() {
        }

        public PlayerEventListener(boolean bool) {
            this.bool = bool;

        }

        @Override
        public void onPlayerEvent(int eventCode, Bundle bundle) {
            // playerbase 事件码
            switch (eventCode) {
                case 99020:
                    LLog.w("on get video rotation.");
                    break;
                case -99002:
                    LLog.w("when surface holder update");
                    break;
                case -99003:
                    LLog.w("when surface update");
                    break;
                case -99008:
                    LLog.w("when you call reset");
                    break;
                case -99007:
                    LLog.w("when you call stop");
                    break;
                case -99009:
                    LLog.w("when you call destroy");
                    break;
                case -99001:
                    LLog.w("when decoder set data source  ");
                    break;
                case -99013:
                    LLog.w("when you call seekto");
                    break;
                case -99014:
                    LLog.w("when seek complete");
                    break;
                case -99010:
                    LLog.w("when decoder start buffering stream");
                    break;
                case -99011:
                    LLog.w("when decoder buffering stream end");
                    break;
                case -99012:
                    LLog.w("when decoder buffering percentage update");
                    break;
                case -99005:
                    // The case that logs pause drops the pending record message and, when
                    // live_state_current is above 3, closes the study segment.
                    mHandler.removeMessages(MSG_STUDY_ADD_RECORD);
                    if (live_state_current > 3) {
                        stopStudyNew();
                    }
                    LLog.w("when you call pause");
                    break;
                case -99006:
                    // The cases that log resume and start take a fresh server-corrected start time
                    // and schedule the next record 130 to 220 s later; a random value of 0.5 gives
                    // 175 s.
                    mHandler.removeMessages(MSG_STUDY_ADD_RECORD);
                    startPlayTimeMillis = getServicetTimeStamp();
                    mHandler.sendEmptyMessageDelayed(MSG_STUDY_ADD_RECORD, (long) ((130 + Math.random() * 90) * 1000));
                    LLog.w("when you call resume");
                    break;
                case -99016:
                    mHandler.removeMessages(MSG_STUDY_ADD_RECORD);
                    if (live_state_current > 3) {
                        stopStudyNew();
                    }
                    LLog.w("when play complete");
                    // With bool set, the questionnaire check runs 500 ms after completion.
                    if (bool) {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                getFeedbackQuestionnaire();
                            }
                        }, 500);

                    }
                    LLog.w("isautoplay: " + ((boolean) SharePreUtil.getData(mActivity, AppConstant.AUTOPLAY, false)));
                    if (((boolean) SharePreUtil.getData(mActivity, AppConstant.AUTOPLAY, false))) {
                        int bigposition;
                        int littleposition;
                        // Moves to the next courseware: after the last child of a group it goes to
                        // child 0 of the next group, otherwise to the next child. A group of 3
                        // while playing index 2 leads to group 1, index 0. It reads videoAdapter's
                        // data, which getWaresByCourseId fills only when the video controller has
                        // a cover.
                        if (playcourselittlepositon == videoAdapter.getData().get(playcoursebigpositon).getCourseWares().size() - 1) {//说明已经是最后一项了
                            bigposition = playcoursebigpositon + 1;
                            littleposition = 0;
                        } else {
                            bigposition = playcoursebigpositon;
                            littleposition = playcourselittlepositon + 1;
                        }

                        getCourseWareDetail(videoAdapter.getData().get(bigposition).getCourseWares().get(littleposition).getCourseWareId());
                    }
                    break;
                case -99004:
                    mHandler.removeMessages(MSG_STUDY_ADD_RECORD);
                    startPlayTimeMillis = getServicetTimeStamp();
                    mHandler.sendEmptyMessageDelayed(MSG_STUDY_ADD_RECORD, (long) ((130 + Math.random() * 90) * 1000));

                    LLog.w("when you call start  ");

                    setImapingDuration();
                    break;
                case -99017:
                    LLog.w("on video size change");
                    break;
                case -99050:
                    LLog.w("if you set data provider for player, call back this method when provider start load data.");
                    break;
                case -99051:
                    LLog.w("call back this method when provider load data success.");
                    break;
                case -99052:
                    LLog.w("call back this method when provider load data error.");
                    break;
                case -99015:
                    LLog.w("when player start render video stream");
                    break;
                case -99021:
                    LLog.w("when player start render audio stream");
                    break;
                case -99022:
                    LLog.w("when audio decoder start");
                    break;
                case -99023:
                    LLog.w("when audio seek rendering start");
                    break;
                case -99024:
                    LLog.w("network bandwidth");
                    break;
                case -99025:
                    LLog.w("bad interleaving");
                    break;
                case -99026:
                    LLog.w("not support seek ,may be live.");
                    break;
                case -99027:
                    LLog.w("on meta data update");
                    break;
                case -99031:
                    LLog.w("on play status update");
                    break;
                case -99028:
                    LLog.w("Failed to handle timed text track properly.");
                    break;

                case -99030:
                    LLog.w("Reading the subtitle track takes too long.");
                    break;
                case -99029:
                    LLog.w("Subtitle track was not supported by the media framework.");
                    break;

                case -99018:
                    LLog.w("on decoder prepared  ");
                    break;
                default:
                    break;
            }
        }
    }

    public static int getScreenWidth(Context context) {
        // Width of the default display in pixels, used to place the more menu.
        WindowManager wm = (WindowManager) context.getSystemService(WINDOW_SERVICE);
        return wm.getDefaultDisplay().getWidth();
    }

    private void initViews() {
        rxPermissions = new RxPermissions(this);
        // Seeds praise state and adapters from the entity before any request changes them.
        isparised = mCourseDetailEntity.getData().isPraise();
        parisenum = mCourseDetailEntity.getData().getPraiseCount();
        videoAdapter = new VideoCourseHorListAdapter(this);//播放列表
        liveHelper = new LiveHelper(this);
        adapter = new VideoCourseListAdapter(this);
        startTimeStamp = mCourseDetailEntity.getData().getGmtCourseStartTimeStamp();
        endTimeStamp = mCourseDetailEntity.getData().getGmtCourseEndTimeStamp();
        // Server-minus-device offset; server time 1,000,000 ms with device time 999,000 ms gives
        // +1000. A zero server timestamp makes the offset 0.
        d_ValueTimeStamp = mCourseDetailEntity.getData().getTimeStamp() == 0 ? 0 : mCourseDetailEntity.getData().getTimeStamp() - System.currentTimeMillis();
        initVideoMapping(NewDocCourse2Activity.this);
        initListeners();
        // The view-right check runs last and decides whether initStatus builds the content.
        checkUserViewRight();
    }
    protected void checkUserViewRight() {
        // Sends projectid "12", while the other requests in this class send "14".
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
                        // The play list loads on every successful reply. A user of type 1 without
                        // view rights gets the blocking dialog, and initStatus is then skipped.
                        getWaresByCourseId(mCourseDetailEntity);
                        if (rightEntity.getData().getUserType() == 1 && !rightEntity.getData().isCheckViewRight()) {
                            AlertDialogManager.showCheckUserViewRightIOSDiaglog(mActivity);
                        } else {
                            initStatus();
                        }
                    }
                });
    }

    @Override
    public long getServicetTimeStamp() {
        // Device time plus the offset computed in initViews, in milliseconds.
        return d_ValueTimeStamp + System.currentTimeMillis();
    }
    private void initStatus() {

        // Timestamps fall back to the second set of entity fields when zero, and the current time
        // falls back to the server-corrected clock.
        long startTimeStamp = mCourseDetailEntity.getData().getGmtCourseStartTimeStamp();
        if (startTimeStamp == 0) {
            startTimeStamp = mCourseDetailEntity.getData().getGmtCourseStart();
        }
        long timeStamp = mCourseDetailEntity.getData().getTimeStamp();
        if (timeStamp == 0) {
            timeStamp = getServicetTimeStamp();
        }
        long endTimeStamp = mCourseDetailEntity.getData().getGmtCourseEndTimeStamp();
        if (endTimeStamp == 0) {
            endTimeStamp = mCourseDetailEntity.getData().getGmtCourseEnd();
        }
        LLog.w("timeStamp:  " + timeStamp);
        LLog.w("endTimeStamp:  " + endTimeStamp);
        LLog.w("getAllowBackView:  " + mCourseDetailEntity.getData().getAllowBackView());

        // A course whose end has passed, compared with the device clock, shows the end dialog
        // (built once), whose cancel and back buttons both finish the activity. contectLink is
        // then skipped.
        if (endTimeStamp != 0 && endTimeStamp < System.currentTimeMillis()) {
            if (mCourseEndDialog == null) {
                mCourseEndDialog = new CourseEndDialog(NewDocCourse2Activity.this);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                mCourseEndDialog.setTime(sdf.format(new Date(endTimeStamp)));
                mCourseEndDialog.setCancelClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                mCourseEndDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            mCourseEndDialog.dismiss();
                            finish();
                            return true;
                        }
                        return false;
                    }
                });
            }
            mCourseEndDialog.show();
            return;
        } else {
            if (timeStamp < startTimeStamp) {
                LLog.w("----------------------2");
                StringUtils.formateTime(startTimeStamp);
                LLog.w("----------------------1");
            } else if (timeStamp >= endTimeStamp && endTimeStamp != 0) {
                LLog.w("----------------------2");
                StringUtils.formateTime(endTimeStamp);
            } else {
                // Only inside the course window is content built. The attend message is scheduled
                // after a whole number of seconds from 0 to 29; a random value of 0.73 gives 21 s,
                // or 21000 ms.
                mHandler.sendEmptyMessageDelayed(MSG_STUDY_ADD_ATTEND, (int) (Math.random() * 30) * 1000);
                initContent();
                LLog.w("----------------------1");
            }
        }
        contectLink();
    }

    /**
     * Creates the player controller for media suffixes and then always calls disPlay; a controller
     * must exist before disPlay so that video and mp3 playback can start.
     */
    private void initContent()
    {
        tv_course_title.setText(mCourseDetailEntity.getData().getCourseWareName());
        switch (mCourseDetailEntity.getData().getSourceSuffix()) {
            case "flv":
            case "mp4":
            case "avi":
            case "swf":
            case "mov":
            case "wmv":
            case "mpg":
            case "rmvb":
                setVisible();
                videoController = new VideoController(multi_media_container, mActivity);
                videoController.init();
                // Video uses the media container, hides the title bar and starts the device
                // search.
                multi_media_container.setVisibility(View.VISIBLE);
                ll_title_layout.setVisibility(View.GONE);
                initVideoMapping(mActivity);
                searchDevices();
                videoController.setOnPlayerEventListener(new BaseCourseActivity.PlayerEventListener(true));
                break;
            case "mp3":
                setVisible();
                mp3Controller = new Mp3Controller(multi_media_container, mActivity);
                mp3Controller.init();
                mp3Controller.hideBack();
                multi_media_container.setVisibility(View.VISIBLE);
                mp3Controller.setOnPlayerEventListener(new BaseCourseActivity.PlayerEventListener(true));
                break;
        }
        disPlay();
    }
    private void disPlay() {
        // Images and mp3 use the base URL plus the download URL; video in disPlay uses the source
        // URL instead.
        String url = AppConstant.getBaseUrl(this) + mCourseDetailEntity.getData().getDownloadUrl();
        // Resets visibility so that only the view for this suffix becomes visible.
        setVisible();

        switch (mCourseDetailEntity.getData().getSourceSuffix()) {
            case "jpg":
            case "jpeg":
            case "png":
            case "gif":
                iv_pictures.setVisibility(View.VISIBLE);
                // Gifs are loaded as animated images with their source cached on disk; other
                // images are loaded as static bitmaps without animation.
                if (mCourseDetailEntity.getData().getSourceSuffix().equals("gif")) {
                    GlideUtils.load(mActivity, url).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).fitCenter().error(R.drawable.bg_no_content).into(iv_pictures);
                } else {
                    GlideUtils.load(mActivity, url).asBitmap().dontAnimate().fitCenter().error(R.drawable.bg_no_content).into(iv_pictures);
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
                // Documents show both web views and the full-screen toggle, then reconfigure both
                // views without reloading them.
                webView.setVisibility(View.VISIBLE);
                web_ppt_container.setVisibility(View.VISIBLE);
                iv_doc_fullscreen.setVisibility(View.VISIBLE);
                InitGloableWebview(web_ppt_container);
                ReWebView();
                break;
            case "flv":
            case "mp4":
            case "avi":
            case "swf":
            case "mov":
            case "wmv":
            case "mpg":
            case "rmvb":
                setVisible();
                multi_media_container.setVisibility(View.VISIBLE);
                // Playback starts only if initContent created the video controller.
                if (videoController != null) {
                    videoController.setDataSource(AppConstant.getBaseUrl(NewDocCourse2Activity.this) + mCourseDetailEntity.getData().getSourceUrl(), mCourseDetailEntity.getData().getCourseWareName());
                    videoController.play();
                }
                break;
            case "mp3":
                setVisible();
                multi_media_container.setVisibility(View.VISIBLE);
                downloadMP3(url);
                break;
            default:
                // Suffixes with no viewer show the file name in the cannot-view panel.
                ll_cant_look_container.setVisibility(View.VISIBLE);
                tv_document_name.setText(mCourseDetailEntity.getData().getFileName());
                break;
        }
    }

    /**
     * 下载 mp3
     *
     * @param url
     */
    private void downloadMP3(String url) {

        // The cache file takes the last path part of the courseware file name, so a file already
        // downloaded is played without a new request.
        String mp3name = new File(mCourseDetailEntity.getData().getFileName()).getName();
        String localFile = getCacheDir().getAbsolutePath() + "/" + mp3name;
        File file = new File(localFile);
        if (file.exists()) {
            LLog.w("localFile.exists():  " + file.getAbsolutePath());
            if (mp3Controller != null) {
                mp3Controller.setDataSource(file.getAbsolutePath(), " ");
                mp3Controller.play();
            }
            return;
        }

        com.lzy.okgo.request.GetRequest<File> request = OkGo.<File>get(url)//
                .tag(this);//
        request.execute(new FileCallback(getCacheDir().getAbsolutePath(), mp3name) {
            @Override
            public void onSuccess(final Response<File> response) {
                LLog.e("localFile onSuccess: 下载成功" + response.body().getAbsolutePath());

                boolean exists = response.body().exists();
                // Playback is switched to the UI thread and happens only when the file exists and
                // the mp3 controller was created.
                if (exists && mp3Controller != null) {
                    NewDocCourse2Activity.this.runOnUiThread(new Runnable() {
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
                LLog.e("onError:downloadProgress ---" + response.getException().getMessage());
                LLog.e("onError: 下载失败");
                // A failed download removes any partial file, so the next attempt does not treat
                // it as a cached copy.
                if (file.exists()) {
                    file.delete();
                }
                showToast("下载失败");
            }

            @Override
            public void downloadProgress(Progress progress) {
                LLog.e("onError:downloadProgress ---" + progress.currentSize);
            }

        });
    }

    /**
     * 隐藏除了playerController的所有view
     */
    private void setVisible() {
        // The bridge web view and the title layout are not changed here.
        iv_pictures.setVisibility(View.GONE);
        multi_media_container.setVisibility(View.GONE);
        ll_cant_look_container.setVisibility(View.GONE);
        iv_no_content.setVisibility(View.GONE);
        webView.setVisibility(View.GONE);
        if (null != videoController) {
            videoController.pause();
        }
        if (null != mp3Controller) {
            mp3Controller.pause();
        }
    }

    public void getWaresByCourseId(CourseWareInfoEntity courseDetailEntity) {

        // Asks for a single page of up to 999 entries, so the whole list arrives in one reply.
        EasyHttp.get("/api/course/getWaresByCourseId")
                .params("courseId", "" + courseDetailEntity.getData().getCourseId())
                .params("currentPage", "1")
                .params("pageSize", "999")
                .execute(new SimpleCallBack<CourseByIdWaresEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getCode());
                    }

                    @Override
                    public void onSuccess(CourseByIdWaresEntity entity) {
                        LLog.w("response: " + entity);
                        List<CourseByIdWaresEntity.DataBean.ListBean> directories = entity.getData().getList();
                        // A null list is replaced with an empty one, which leaves the play list
                        // with no groups.
                        if (directories == null) {
                            directories = new ArrayList<>();
                        }
                        //找出正在播放的课件在播放列表中的位置，判断条件 = 课件id
                        if (directories != null && directories.size() > 0) {
                            // The last match for the current courseware id wins; if none matches,
                            // the stored positions keep their earlier values.
                            for (int i = 0; i < directories.size(); i++) {
                                if (directories.get(i).getCourseWares() != null && directories.get(i).getCourseWares().size() > 0) {
                                    for (int j = 0; j < directories.get(i).getCourseWares().size(); j++) {
                                        if (mCourseDetailEntity.getData().getCourseWareId() == directories.get(i).getCourseWares().get(j).getCourseWareId()) {
                                            playcoursebigpositon = i;
                                            playcourselittlepositon = j;
                                        }

                                    }
                                }
                            }
                        }

                        List<VideoCourseListAdapter.GroupItem> data = new ArrayList<VideoCourseListAdapter.GroupItem>();
                        int size = 0;
                        // Each directory becomes a group, and size counts every child across all
                        // groups: directories with 3 and 4 wares give "播放列表(7)".
                        for (int j = 0; j < directories.size(); j++) {
                            VideoCourseListAdapter.GroupItem item = new VideoCourseListAdapter.GroupItem();
                            item.title = directories.get(j).getDirectoryName();
                            item.course_numbers = directories.get(j).getCourseWareCount() + "";
                            List<CourseByIdWaresEntity.DataBean.ListBean.CourseWaresBean> items = directories.get(j).getCourseWares();
                            for (int k = 0; items != null && k < items.size(); k++) {
                                VideoCourseListAdapter.ChildItem itemchild = new VideoCourseListAdapter.ChildItem();
                                itemchild.tv_course_item_title = items.get(k).getCourseWareName();
                                itemchild.iv_course_item_content = items.get(k).getIntroduce();
                                itemchild.course_item_realname = items.get(k).getRealName();
                                itemchild.course_item_cover = items.get(k).getCover();
                                itemchild.course_item_photo = items.get(k).getHeadPortrait();
                                itemchild.popularityCount = items.get(k).getPopularityCount();//人气
                                item.items.add(itemchild);
                                size++;
                            }
                            data.add(item);

                        }
                        tv_list_title.setText("播放列表(" + size + ")");
                        adapter.setData(data, directories);
                        lv_course_list.setAdapter(adapter);
                        if (videoController != null && videoController.mControllerCover != null) {
                            if (videoAdapter != null) {
                                videoAdapter.setData(data, directories);
                            }
                        }
                        // Every group is expanded without animation once the adapter is set.
                        for (int i = 0; i < directories.size(); i++) {
                            lv_course_list.expandGroup(i, false);
                        }
                    }
                });
    }

    @BindView(R.id.cb_click)
    CheckBox cbClick;//全屏切换
    @BindView(R.id.tv_nofile)
    TextView tv_nofile;//ppt文件错误
    @BindView(R.id.rlBottomBar)
    RelativeLayout rlBottomBar;
    /**
     * Created in initViews.
     */
    private RxPermissions rxPermissions;


}
