/*
 * Shows one courseware item as an image, an office document rendered through a web page, a video
 * or an mp3, with a grid of interaction buttons and an expandable playlist of the course's other
 * items. onCreate reads the passed CourseWareInfoEntity, builds the popups and grid, and requests
 * the item detail, which prunes the grid labels. It also checks viewing rights; that callback
 * loads the playlist and, when allowed and within the course time window, initContent creates a
 * player and disPlay picks one renderer. textList and imageResourceList are parallel lists that
 * two network callbacks shrink and MyAdapter reads by position. When playback completes with
 * autoplay on, the next playlist item is fetched and routed to the activity that matches its type.
 */
package com.zaldarel.android.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.com.statusbarutil.StatusBarUtil;
import com.google.gson.Gson;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.suke.widget.SwitchButton;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zaldarel.android.R;
import com.zaldarel.android.ResourcesManager;
import com.zaldarel.android.base.BaseCourseActivity;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.entity.AudioItemVisibleEntity;
import com.zaldarel.android.entity.AudioNumEntity;
import com.zaldarel.android.entity.AudioTestpaperNumEntity;
import com.zaldarel.android.entity.CheckUserViewRightEntity;
import com.zaldarel.android.entity.CourseByIdWaresEntity;
import com.zaldarel.android.entity.CourseWareInfoEntity;
import com.zaldarel.android.entity.FeedbackQuestionnaireEntity;
import com.zaldarel.android.http.ExSimpleCallBack;
import com.zaldarel.android.ijkplayer.control.Mp3Controller;
import com.zaldarel.android.ijkplayer.control.VideoController;
import com.zaldarel.android.ui.adapter.VideoCourseHorListAdapter;
import com.zaldarel.android.ui.adapter.VideoCourseListAdapter;
import com.zaldarel.android.ui.dialog.Dialog_audionotice;
import com.zaldarel.android.ui.listener.OnGetAnswerMessageEvent;
import com.zaldarel.android.ui.listener.OnSummaryMessageEvent;
import com.zaldarel.android.ui.popupwindows.PopupAudioTopFunction;
import com.zaldarel.android.ui.popupwindows.VideoCourseAnnexPopupWindow;
import com.zaldarel.android.ui.popupwindows.VideoCourseAnswerPopupWindow;
import com.zaldarel.android.ui.popupwindows.VideoCourseCommentPopupWindow;
import com.zaldarel.android.ui.popupwindows.VideoCourseExamPopupWindow;
import com.zaldarel.android.ui.popupwindows.VideoCourseNotePopupWindow;
import com.zaldarel.android.ui.popupwindows.VideoCourseQuestionPopupWindow;
import com.zaldarel.android.utils.AppTools;
import com.zaldarel.android.utils.GlideUtils;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.utils.LiveHelper;
import com.zaldarel.android.utils.SharePreUtil;
import com.zaldarel.android.utils.StringUtils;
import com.zaldarel.android.utils.ToastUtils;
import com.zaldarel.android.web.GloableWebUtils;
import com.zaldarel.android.widget.AlertDialogManager;
import com.zaldarel.android.widget.AnimatedExpandableListView;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.utils.HttpLog;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能：文档课件
 */

public class DocCourse2Activity extends BaseCourseActivity {

    /**
     * Kept as a field so anonymous listeners and callbacks can pass the activity as a Context
     * without writing DocCourse2Activity.this.
     */
    private Activity mActivity = this;

    ImageView iv_back;
    TextView tv_course_title;
    LinearLayout ll_title_layout;

    ImageView iv_pictures;
    ImageView iv_doc_fullscreen;
    FrameLayout multi_media_container;
    RelativeLayout rl_doc_not_allow_look;
    LinearLayout ll_cant_look_container;
    ImageView iv_no_content;
    WebView web_ppt_container;


    TextView tv_document_name;
    TextView tv_retry;

    /**
     * Count responses cached for MyAdapter; until the first reply arrives they stay null and the
     * matching badges stay hidden.
     */
    private AudioNumEntity audioNumEntity;
    private AudioTestpaperNumEntity testpaperNumEntity;

    PopupAudioTopFunction popupAudioTopFunction;
    /**
     * Local favourite state, seeded from the entity in popupinit and flipped only after a collect
     * or cancel request succeeds, so a failed request leaves the icon unchanged.
     */
    private boolean iscollected;

    ScrollView scrollView;
    private LinearLayout ll_collection;

    private ImageView iv_collection;
    private LinearLayout ll_share;

    private VideoCourseExamPopupWindow examPopupWindow;
    private VideoCourseAnnexPopupWindow annexPopupWindow;
    private VideoCourseQuestionPopupWindow questionPopupWindow;
    private VideoCourseAnswerPopupWindow answerPopupWindow;
    private VideoCourseCommentPopupWindow commentPopupWindow;
    private VideoCourseNotePopupWindow notePopupWindow;

    /**
     * Course window copied from the entity in onCreate; initStatus reads the entity again and uses
     * its own local endTimeStamp, which shadows this field.
     */
    private long startTimeStamp;
    private long endTimeStamp;

    /**
     * Offset in milliseconds between server time and the local clock, added back in
     * getServicetTimeStamp; zero when the entity carries no server time.
     */
    private long d_ValueTimeStamp;

    private VideoController videoController;
    private Mp3Controller mp3Controller;

    private GridView gv_controller_container;

    /**
     * Button icons, matched by index with the labels in text; onCreate copies both by the same
     * index, so the two arrays must keep the same length and order.
     */
    private int[] images = {

            R.drawable.ic_video_comment2,//评论
            R.drawable.ic_video_fabulous2,//点赞
            R.drawable.ic_video_exams2,//试卷
            R.drawable.ic_video_attach2,//附件
            R.drawable.ic_video_questionnaire2,//问卷
            R.drawable.ic_video_answer2,//问答
            R.drawable.ic_video_works2,//作品
            R.drawable.ic_video_notice//公告

    };

    AnimatedExpandableListView lv_course_list;
    private TextView tv_video_detail;
    private ImageView iv_video_detail_arrow;
    private SwitchButton switch_protected_eye;
    private SwitchButton switch_protected_eye2;
    private LinearLayout tv_video_coursename;
    private TextView tv_list_title;
    private Dialog_audionotice dialog_audionotice;
    private Dialog_audionotice.Builder dialog_audionoticebuilder;
    private TextView tv_notice;
    private TextView btn_ensure;

    private VideoCourseListAdapter adapter;
    private VideoCourseHorListAdapter videoAdapter;

    /**
     * Button labels; click handling and badge drawing switch on these exact strings, so a renamed
     * label must also be renamed in those switch statements.
     */
    private String[] text = {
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
     * Mutable copies of images and text that showButton and getitemvisible shrink together,
     * keeping index i of both lists pointing at the same button.
     */
    private List<Integer> imageResourceList = new ArrayList<>();
    private List<String> textList = new ArrayList<>();
    /**
     * Praise state and count shown on the praise button; praiseCourseWare flips the state and
     * moves the count by one after each successful request.
     */
    private boolean isparised = false;
    private int parisenum = 0;
    private MyAdapter myAdapter;
    /**
     * Document kind passed to the page script by executJS; it starts at 1 and keeps its last value
     * for suffixes the mapping there does not list.
     */
    private int type = 1;


    View fl_child_container;

    /**
     * Created once and reused, so reloading the document page does not build another client.
     */
    private SuperWebViewClient webViewClient;

    private RxPermissions rxPermissions;
    /**
     * Set on the first finished page load so executJS runs once, even though onPageFinished can
     * fire again for the same WebView.
     */
    private boolean isload = false;
    /**
     * Group and child index of the current item inside the playlist, found in getWaresByCourseId
     * and used on completion to pick the next item.
     */
    private int playcoursebigpositon;
    private int playcourselittlepositon;

    /**
     * Builds the screen in order: entity, detail request, listeners, popups, list header, rights
     * check, button grid and notice dialog; later steps read views and fields set by earlier ones.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doc2_course);
        ButterKnife.bind(this);
        //使状态栏透明并设置状态栏字体颜色
        StatusBarUtil.setImmersiveStatusBar(mActivity, true);
        Intent intent = getIntent();
        if (intent != null) {
            mCourseDetailEntity = (CourseWareInfoEntity) intent.getSerializableExtra("courseDetailEntity");
        }
        // Without an entity nothing else is set up, so the screen stays as inflated and no
        // listener or request is registered.
        if (mCourseDetailEntity == null) {
            return;
        }
        cwid = mCourseDetailEntity.getData().getCourseWareId();
        getCourseWareDetail();
        rxPermissions = new RxPermissions(this);
        // Seeds the praise badge from the entity so the grid shows the right icon and count before
        // any praise request is made.
        isparised = mCourseDetailEntity.getData().isPraise();
        parisenum = mCourseDetailEntity.getData().getPraiseCount();
        liveHelper = new LiveHelper(this);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        startTimeStamp = mCourseDetailEntity.getData().getGmtCourseStartTimeStamp();
        endTimeStamp = mCourseDetailEntity.getData().getGmtCourseEndTimeStamp();
        // Example: server time 1,000,500 and local clock 1,000,000 give an offset of 500, so
        // getServicetTimeStamp later returns the local time plus 500.
        d_ValueTimeStamp = mCourseDetailEntity.getData().getTimeStamp() == 0 ? 0 : mCourseDetailEntity.getData().getTimeStamp() - System.currentTimeMillis();
        LLog.w("VideoCourseActivity");
        // Fills the two parallel lists by the same index so icon i and label i describe the same
        // button.
        for (int i = 0; i < images.length; i++) {
            imageResourceList.add(images[i]);
            textList.add(text[i]);
        }
        //试卷弹出窗体
        examPopupWindow = new VideoCourseExamPopupWindow(mActivity);
        //附件弹出窗体
        annexPopupWindow = new VideoCourseAnnexPopupWindow(mActivity);
        //问卷弹出窗体
        questionPopupWindow = new VideoCourseQuestionPopupWindow(mActivity);
        //问答弹出窗体
        answerPopupWindow = new VideoCourseAnswerPopupWindow(mActivity);
        //评论弹出窗体
        commentPopupWindow = new VideoCourseCommentPopupWindow(mActivity);
        //作品弹出窗体
        notePopupWindow = new VideoCourseNotePopupWindow(mActivity);
        // Runs after the first layout pass, when the ScrollView has a measured height; the value
        // is handed to every popup as its height.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                int statusBarHeight = scrollView.getHeight();
                examPopupWindow.setPopupWindowHeight(statusBarHeight);
                annexPopupWindow.setPopupWindowHeight(statusBarHeight);
                questionPopupWindow.setPopupWindowHeight(statusBarHeight);
                answerPopupWindow.setPopupWindowHeight(statusBarHeight);
                commentPopupWindow.setPopupWindowHeight(statusBarHeight);
                notePopupWindow.setPopupWindowHeight(statusBarHeight);
            }
        });
        View headerview = getLayoutInflater().inflate(R.layout.layout_video_header, null);
        gv_controller_container = (GridView) headerview.findViewById(R.id.gv_controller_container);
        tv_video_detail = (TextView) headerview.findViewById(R.id.tv_video_detail);
        tv_list_title = (TextView) headerview.findViewById(R.id.tv_list_title);

        iv_video_detail_arrow = (ImageView) headerview.findViewById(R.id.iv_video_detail_arrow);
        switch_protected_eye = (SwitchButton) headerview.findViewById(R.id.switch_protected_eye);
        // Keeps a second switch, when present, in step with this one and persists the choice under
        // AUTOPLAY, which the play-complete handler reads to decide whether to open the next item.
        switch_protected_eye.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (switch_protected_eye2 != null) {
                    switch_protected_eye2.setChecked(isChecked);
                }
                SharePreUtil.saveData(mActivity, AppConstant.AUTOPLAY, isChecked);
            }
        });
        // Restores the stored choice, defaulting to off; this may fire the listener above and
        // write the same value back.
        switch_protected_eye.setChecked((Boolean) SharePreUtil.getData(mActivity, AppConstant.AUTOPLAY, false));

        tv_video_detail.setText(mCourseDetailEntity.getData().getIntroduce());
        tv_video_coursename = headerview.findViewById(R.id.tv_video_coursename);
        ((TextView) headerview.findViewById(R.id.tv_course_name)).setText(mCourseDetailEntity.getData().getCourseWareName());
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
        // The header holding the grid, intro and playlist title is added before any adapter is set
        // on the list, the order ListView requires on older platform versions.
        lv_course_list.addHeaderView(headerview);
        initVideoMapping(this);

        initListeners();
        checkUserViewRight();
        popupinit();

        myAdapter = new MyAdapter(this);
        gv_controller_container.setAdapter(myAdapter);
        // Dispatches on the label text rather than the position, because pruning in showButton and
        // getitemvisible shifts positions while labels keep their meaning.
        gv_controller_container.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each popup receives the courseware id, and some the full entity, just before
                // being shown at the bottom of fl_child_container; praise calls the server and the
                // notice case reopens the notice dialog.
                switch (textList.get(position)) {
                    case "评论":
                        //评论
                        commentPopupWindow.setmCourseDetailEntity(mCourseDetailEntity);
                        commentPopupWindow.showAtLocation(fl_child_container, Gravity.BOTTOM, 0, 0);
                        break;
                    case "点赞":
                        //点赞
                        praiseCourseWare(cwid);
                        break;
                    case "试卷":
                        //试卷
                        examPopupWindow.setCwId(cwid);
                        examPopupWindow.showAtLocation(fl_child_container, Gravity.BOTTOM, 0, 0);
                        break;
                    case "附件":
                        //附件
                        annexPopupWindow.setCwId(cwid);
                        annexPopupWindow.showAtLocation(fl_child_container, Gravity.BOTTOM, 0, 0);
                        break;
                    case "问卷":
                        //问卷
                        questionPopupWindow.setCwId(cwid);
                        questionPopupWindow.showAtLocation(fl_child_container, Gravity.BOTTOM, 0, 0);
                        break;
                    case "问答":
                        //问答
                        answerPopupWindow.setCwId(cwid, mCourseDetailEntity);
                        answerPopupWindow.showAtLocation(fl_child_container, Gravity.BOTTOM, 0, 0);
                        break;
                    case "作品":
                        //作品
                        notePopupWindow.setCwId(cwid, mCourseDetailEntity);
                        notePopupWindow.showAtLocation(fl_child_container, Gravity.BOTTOM, 0, 0);
                        break;
                    case "公告":
                        showNoticeDialog();
                        break;
                }
            }
        });
        adapter = new VideoCourseListAdapter(this);

        lv_course_list.setGroupIndicator(null);
        // Returns true to consume the click so the default instant expand does not run, and
        // toggles the group with the animated versions instead.
        lv_course_list.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                if (lv_course_list.isGroupExpanded(groupPosition)) {
                    lv_course_list.collapseGroupWithAnimation(groupPosition);
                } else {
                    lv_course_list.expandGroupWithAnimation(groupPosition);
                }
                return true;
            }
        });
        dialog_audionoticebuilder = new Dialog_audionotice.Builder(mActivity);
        dialog_audionotice = dialog_audionoticebuilder.create();
        tv_notice = dialog_audionoticebuilder.getTv_notice();
        btn_ensure = dialog_audionoticebuilder.getBtn_ensure();
        // Notice text is rendered as HTML; a null notice becomes an empty string so fromHtml never
        // receives null.
        tv_notice.setText(Html.fromHtml(mCourseDetailEntity.getData().getNotice() != null ? mCourseDetailEntity.getData().getNotice() : ""));
        btn_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_audionotice.dismiss();
            }
        });

        // The notice opens automatically only when it is non-empty, with its window widened to
        // full width and no decor padding.
        if (mCourseDetailEntity.getData().getNotice() != null && mCourseDetailEntity.getData().getNotice().length() > 0) {
            dialog_audionotice.show();
            Window dialogWindows = dialog_audionotice.getWindow();
            dialogWindows.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = dialogWindows.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindows.setAttributes(lp);
        }
    }


    /**
     * Shows the notice dialog again from the grid with the same full-width, zero-padding window
     * setup used in onCreate.
     */
    private void showNoticeDialog() {
        dialog_audionotice.show();
        Window dialogWindows = dialog_audionotice.getWindow();
        dialogWindows.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindows.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindows.setAttributes(lp);
    }

    /**
     * Binds the top popup's collect and share controls and sets the collect icon from the entity's
     * favourite flag.
     */
    private void popupinit() {
        popupAudioTopFunction = new PopupAudioTopFunction(this, 4);
        ll_collection = popupAudioTopFunction.getLl_collection();
        iv_collection = popupAudioTopFunction.getIv_collection();
        ll_share = popupAudioTopFunction.getLl_share();

        iscollected = mCourseDetailEntity.getData().isFavorite();
        if (iscollected) {
            iv_collection.setImageResource(R.drawable.ic_audio_collect_yes);
        } else {
            iv_collection.setImageResource(R.drawable.ic_audio_collect_no);
        }

        // Chooses the request from the local iscollected flag; the flag and icon change only
        // inside the success callbacks.
        ll_collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iscollected) {
                    //已收藏
                    cancelCollectCourseWare(mCourseDetailEntity.getData().getCourseWareId());
                } else {
                    //未收藏
                    collectCourseWare(mCourseDetailEntity.getData().getCourseWareId());
                }
            }
        });

        // Dismisses the popup before opening the share chooser.
        ll_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupAudioTopFunction.getPopupWindow().dismiss();
                showShare1();
            }
        });
    }

    /**
     * Shares a plain-text link to the mobile web page of this item, built from the base URL,
     * courseware id and course id; the chooser title is the site name from ResourcesManager.
     */
    private void showShare1() {

        String url = String.format("%s/views/wap/course_wap.html?cwid=%s&courseId=%s",
                AppConstant.getBaseUrl(mActivity), mCourseDetailEntity.getData().getCourseWareId(),
                mCourseDetailEntity.getData().getCourseId());
        ResourcesManager rm = ResourcesManager.getInstace(this);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, url);
        startActivity(Intent.createChooser(intent, rm.getSite()));
    }

    /**
     * Removes the item from favourites; on success clears the flag, swaps the icon and shows a
     * toast, while an error is only logged.
     */
    private void cancelCollectCourseWare(int cwid) {
        //从收藏中移除
        EasyHttp.get("/api/course/cancelCollectCourseWare")
                .params("courseWareId", cwid + "")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(String response) {
                        iscollected = false;
                        iv_collection.setImageResource(R.drawable.ic_audio_collect_no);
                        ToastUtils.makeText(mActivity, "收藏已取消", Toast.LENGTH_SHORT).show();

                    }
                });
    }

    /**
     * Adds the item to favourites; on success sets the flag, swaps the icon and shows a toast,
     * while an error is only logged.
     */
    private void collectCourseWare(int cwid) {

        //加入收藏
        EasyHttp.get("/api/course/collectCourseWare")
                .params("courseWareId", cwid + "")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(String response) {
                        iscollected = true;
                        iv_collection.setImageResource(R.drawable.ic_audio_collect_yes);
                        ToastUtils.makeText(mActivity, "收藏成功", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Fetches the comment, attachment, questionnaire and Q&A counts; onResume calls it so badges
     * refresh after returning from any popup or screen.
     */
    private void gettypenum() {

        EasyHttp.get("/api/course/findCWRelationCount")
                .params("courseWareId", mCourseDetailEntity.getData().getCourseWareId() + "")
                .execute(new SimpleCallBack<AudioNumEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(AudioNumEntity response) {
                        audioNumEntity = response;
                        myAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * The server is sent the same request whether liking or unliking; the local state is flipped
     * only when the call succeeds.
     */
    private void praiseCourseWare(int cwid) {
        //点赞接口
        EasyHttp.get("/api/course/praiseCourseWare")
                .params("courseWareId", cwid + "")
                .params("projectid", "14")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(String response) {
                        // Example: not yet praised with 12 praises becomes praised with 13; a
                        // second success goes back to unpraised with 12.
                        isparised = !isparised;
                        if (isparised) {
                            parisenum++;
                        } else {
                            parisenum--;
                        }
                        myAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Fetches the exam count for the exam badge and redraws the grid when it arrives.
     */
    private void gettytestpapernum() {
        EasyHttp.get("/api/homework/findCWHomeworkCount")
                .params("courseWareId", cwid + "")
                .execute(new SimpleCallBack<AudioTestpaperNumEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(AudioTestpaperNumEntity response) {
                        testpaperNumEntity = response;
                        myAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * The playlist is loaded on any successful reply; content loads only when the user type is not
     * 1 or the server grants view rights, otherwise a dialog is shown instead.
     */
    protected void checkUserViewRight() {
        EasyHttp.get("/api/course/checkUserViewRight")
                .params("courseWareId", cwid + "")
                .params("courseId", mCourseDetailEntity.getData().getCourseId() + "")
                .params("projectid", "12")
                .execute(new SimpleCallBack<CheckUserViewRightEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                        ToastUtils.makeText(DocCourse2Activity.this.getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onSuccess(CheckUserViewRightEntity rightEntity) {
                        LLog.w("rightEntity:   " + rightEntity);
                        // Runs before the rights decision, so the playlist appears even when
                        // content is blocked.
                        getWaresByCourseId(mCourseDetailEntity);
                        // Example: user type 2 loads content directly; user type 1 loads it only
                        // when isCheckViewRight is true.
                        if (rightEntity.getData().getUserType() != 1 || rightEntity.getData().isCheckViewRight()) {
                            initStatus();
                        } else {
                            AlertDialogManager.showCheckUserViewRightIOSDiaglog(mActivity);
                        }
                    }
                });
    }

    /**
     * Local clock shifted by the offset from onCreate, giving an estimate of server time without
     * another request.
     */
    @Override
    public long getServicetTimeStamp() {
        return d_ValueTimeStamp + System.currentTimeMillis();
    }

    /**
     * Compares server time with the course start and end, falling back to second fields when the
     * timestamp fields are zero, and decides whether to load content.
     */
    private void initStatus() {

        long timeStamp1 = mCourseDetailEntity.getData().getGmtCourseStartTimeStamp();//开始时间
        // A zero start timestamp falls back to getGmtCourseStart; a zero server time falls back to
        // the offset-based estimate.
        if (timeStamp1 == 0) {
            timeStamp1 = mCourseDetailEntity.getData().getGmtCourseStart();
        }
        long timeStamp = mCourseDetailEntity.getData().getTimeStamp();//服务器当前时间
        if (timeStamp == 0) {
            timeStamp = getServicetTimeStamp();
        }

        // Local variable shadowing the field of the same name; zero after the fallback means the
        // course has no end.
        long endTimeStamp = mCourseDetailEntity.getData().getGmtCourseEndTimeStamp();

        if (endTimeStamp == 0) {
            endTimeStamp = mCourseDetailEntity.getData().getGmtCourseEnd();
        }

        LLog.w("timeStamp:  " + timeStamp);
        LLog.w("endTimeStamp:  " + endTimeStamp);
        LLog.w("getAllowBackView:  " + mCourseDetailEntity.getData().getAllowBackView());

        // Before the start only the start time is formatted; no player or document is created.
        if (timeStamp < timeStamp1) {
            LLog.w("----------------------2");
            StringUtils.formateTime(timeStamp1);
            LLog.w("----------------------1");

        } else if (timeStamp < endTimeStamp || endTimeStamp == 0) {
            // Within the window, or with no end, an attend message is scheduled after a random
            // whole delay of 0 to 29 seconds; for example Math.random() of 0.6 gives 18, so 18000
            // ms.
            int time = (int) (Math.random() * 30);
            //随机延迟30s以内
            mHandler.sendEmptyMessageDelayed(MSG_STUDY_ADD_ATTEND, time * 1000);
            initContent();
            LLog.w("----------------------1");

        } else if (timeStamp >= endTimeStamp && endTimeStamp != 0) {
            LLog.w("----------------------2");

            StringUtils.formateTime(endTimeStamp);
        }

        // Called after every branch, including before the start and after the end.
        contectLink();


    }

    /**
     * Sets the title and, for video or mp3 suffixes, creates the matching controller inside
     * multi_media_container before disPlay loads the source.
     */
    private void initContent() {

        tv_course_title.setText(mCourseDetailEntity.getData().getCourseWareName());
        String sourceSuffix = mCourseDetailEntity.getData().getSourceSuffix();
        // Video creates a VideoController, hides the title bar and starts device mapping and
        // search; mp3 creates an Mp3Controller with its back control hidden; other suffixes create
        // no player.
        switch (sourceSuffix) {
            case "mp4":
            case "flv":
            case "avi":
            case "swf":
            case "mov":
            case "wmv":
            case "mpg":
            case "rmvb":
                setVisible();
                videoController = new VideoController(multi_media_container, mActivity);
                videoController.init();
                multi_media_container.setVisibility(View.VISIBLE);
                ll_title_layout.setVisibility(View.GONE);
                initVideoMapping(mActivity);
                searchDevices();
                // The player listener comes from BaseCourseActivity, not the inner class of the
                // same name declared below.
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
            default:
                break;
        }
        disPlay();
    }

    /**
     * Hides every content view and pauses any existing player, so each display branch starts from
     * a blank area and only one view ends up visible.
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
     * Chooses the renderer from the file suffix; images load from the download URL, documents go
     * through a web page, video plays its source URL and mp3 plays a cached download.
     */
    private void disPlay() {
        // The download URL is relative and is joined to the base URL; the image and mp3 branches
        // use this path.
        String path = AppConstant.getBaseUrl(this) + mCourseDetailEntity.getData().getDownloadUrl();
        setVisible();

        switch (mCourseDetailEntity.getData().getSourceSuffix()) {
            case "jpg":
            case "jpeg":
            case "png":
            case "gif":
                iv_pictures.setVisibility(View.VISIBLE);
                // GIFs keep their animation and cache the source data; other images load as a
                // still bitmap; both show a placeholder drawable on error.
                if (mCourseDetailEntity.getData().getSourceSuffix().equals("gif")) {
                    GlideUtils.load(mActivity, path).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).fitCenter().error(R.drawable.bg_no_content).into(iv_pictures);
                } else {
                    GlideUtils.load(mActivity, path).asBitmap().dontAnimate().fitCenter().error(R.drawable.bg_no_content).into(iv_pictures);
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
                // The WebView and the fullscreen button are shown, then the host page loads; the
                // document itself is handed over later by executJS once the page finishes.
                web_ppt_container.setVisibility(View.VISIBLE);
                iv_doc_fullscreen.setVisibility(View.VISIBLE);
                InitGloableWebview();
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
                // The source URL, not the download URL, is played; nothing happens here when no
                // controller was created in initContent.
                if (videoController != null) {
                    videoController.setDataSource(AppConstant.getBaseUrl(this) + mCourseDetailEntity.getData().getSourceUrl(), mCourseDetailEntity.getData().getCourseWareName());
                    videoController.play();
                }
                break;
            case "mp3":
                setVisible();
                multi_media_container.setVisibility(View.VISIBLE);
                // mp3 is played from a local file, so the file is fetched into the cache first.
                downloadMP3(path);
                break;
            default:
                // Unsupported suffixes show the cannot-view panel with the file name.
                ll_cant_look_container.setVisibility(View.VISIBLE);
                tv_document_name.setText(mCourseDetailEntity.getData().getFileName());
                break;
        }
    }

    /**
     * Applies the shared WebView settings, attaches the reused client and loads the host page that
     * displays documents.
     */
    private void InitGloableWebview() {
        GloableWebUtils.initWebViewSettings(web_ppt_container);

        if (webViewClient == null) {
            webViewClient = new SuperWebViewClient();
        }
        web_ppt_container.setWebViewClient(webViewClient);
        String url = AppConstant.getBaseUrl(this) + "/views/common/creatPptBox.html";
        Log.e("web_ppt_container_Init", url);
        web_ppt_container.loadUrl(url);
    }

    /**
     * Calls the page's playPpt function with a document kind and the encoded preview URL;
     * onPageFinished triggers it after the host page loads.
     */
    public void executJS() throws UnsupportedEncodingException {
        if (mCourseDetailEntity == null) {
            return;
        }
        // Example: "pps" maps to 1, "docx" to 2, "pdf" to 3 and "xlsx" to 4; "txt" matches no
        // case, so type keeps its earlier value, 1 by default.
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


        // URLEncoder encodes the preview URL as UTF-8 form data, so characters such as slashes and
        // spaces become escape sequences or plus signs inside the quoted script argument.
        String url = "javascript:playPpt(" + type + ", '" + URLEncoder.encode(mCourseDetailEntity.getData().getPptPreviewUrl(), "UTF-8") + "')";
        web_ppt_container.loadUrl(url);

    }

    /**
     * Plays the mp3 from the app cache directory, downloading it first when no cached copy with
     * the same name exists.
     */
    private void downloadMP3(String path) {
        // Only the last path segment of the file name is used, so a name such as "a/b/lesson.mp3"
        // is cached as "lesson.mp3".
        String fileName = new File(mCourseDetailEntity.getData().getFileName()).getName();
        String filePath = getCacheDir().getAbsolutePath() + "/" + fileName;

        File localFile = new File(filePath);
        // A cached copy is played at once without any network request; the blank string is passed
        // as the title.
        if (localFile.exists()) {
            LLog.w("localFile.exists():  " + localFile.getAbsolutePath());
            if (mp3Controller != null) {
                mp3Controller.setDataSource(localFile.getAbsolutePath(), " ");
                mp3Controller.play();
            }
            return;
        }

        OkGo.<File>get(path)//
                .tag(this)//
                .execute(new FileCallback(getCacheDir().getAbsolutePath(), fileName) {
                    @Override
                    public void onSuccess(final Response<File> response) {
                        //播放
                        LLog.e("localFile onSuccess: 下载成功" + response.body().getAbsolutePath());
                        // Playback is switched to the UI thread before touching the controller,
                        // and starts only if the file exists and a controller was created.
                        if (response.body().exists() && mp3Controller != null) {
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
                        LLog.e("onError:downloadProgress ---" + response.getException().getMessage());
                        LLog.e("onError: 下载失败");
                        // A partly written file is deleted so the next attempt does not find it
                        // and play it as complete.
                        if (localFile.exists()) {
                            localFile.delete();
                        }
                        ToastUtils.makeText(getApplicationContext(), "下载失败", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void downloadProgress(Progress progress) {
                        LLog.e("onError:downloadProgress ---" + progress.currentSize);
                    }
                });
    }

    /**
     * Loads another item's detail by id, used by autoplay, and hands the reply to
     * dealCourseWareType, which opens the screen for that item.
     */
    private void getCourseWareDetail(int courseWareId) {

        EasyHttp.get("/api/course/getCourseWareInfo")
                .params("courseWareId", courseWareId + "")
                .params("projectid", "14")
                .execute(new ExSimpleCallBack<CourseWareInfoEntity>(mActivity) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(CourseWareInfoEntity response) {

                        dealCourseWareType(response);

                    }
                });
    }

    /**
     * Loads the detail of the current item only to decide which grid buttons to keep, through
     * showButton.
     */
    private void getCourseWareDetail() {

        EasyHttp.get("/api/course/getCourseWareInfo")
                .params("courseWareId", cwid + "")
                .params("projectid", "14")
                .execute(new ExSimpleCallBack<CourseWareInfoEntity>(mActivity) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(final CourseWareInfoEntity response) {

                        showButton(response);
                    }
                });
    }

    /**
     * Drops the Q&A button when answers are closed, the works button when student works are
     * closed, and the notice button when the notice is empty, removing from both parallel lists
     * together.
     */
    private void showButton(CourseWareInfoEntity r) {
        int isOpenAnswer = r.getData().getIsOpenAnswer();
        int isOpenStudent = r.getData().getIsOpenStudent();
        String notice = r.getData().getNotice();
        // After a removal the index steps back so the element that shifted into slot i is checked
        // on the next pass.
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
        getitemvisible();
    }

    /**
     * Asks the server which related sections have content and removes the attachment, exam and
     * questionnaire buttons whose display flag is false.
     */
    private void getitemvisible() {

        EasyHttp.get("/api/course/findCWRelationHasDisplay").params("courseWareId", cwid + "").execute(new SimpleCallBack<AudioItemVisibleEntity>() {
            @Override
            public void onError(ApiException e) {
                HttpLog.e("###############　ApiException message: " + e.getMessage());
            }

            @Override
            public void onSuccess(AudioItemVisibleEntity response) {
                // Same step-back removal as showButton, applied to both lists so icons and labels
                // stay paired.
                for (int i = 0; i < textList.size(); i++) {
                    if (!response.getData().isFileDisplay()) {
                        //附件
                        if (textList.get(i).equals("附件")) {
                            textList.remove(i);
                            imageResourceList.remove(i);
                            i--;
                        }
                    }

                    if (!response.getData().isHomeworkDisplay()) {
                        //试卷
                        if (textList.get(i).equals("试卷")) {
                            textList.remove(i);
                            imageResourceList.remove(i);
                            i--;
                        }
                    }

                    if (!response.getData().isQuestionnaireDisplay()) {
                        //问卷
                        if (textList.get(i).equals("问卷")) {
                            textList.remove(i);
                            imageResourceList.remove(i);
                            i--;
                        }
                    }


                }

                // Redraws the grid with the pruned lists and logs the remaining labels as JSON.
                myAdapter.notifyDataSetChanged();
                Gson mGson = new Gson();
                String text1 = mGson.toJson(textList);//convert List to String
                Log.d("--->", "text:" + text1);

            }
        });
    }


    /**
     * Routes a freshly loaded item by its type: types 2, 10 and 11 open their screens directly,
     * and every other type, including unknown ones, goes through the feedback questionnaire check
     * first.
     */
    private void dealCourseWareType(CourseWareInfoEntity response) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("courseDetailEntity", response);
        String courseWareType = response.getData().getCourseWareType();
        // Direct opens here pass false to startForwardActivity, unlike noFeedbackTostartActivity,
        // which passes true.
        switch (courseWareType) {
            case "1":
                //直播课程
                getFeedbackQuestionnaire(response);
                break;
            case "2":
                AppTools.startForwardActivity(mActivity, LittleTalkActivity.class,
                        bundle, false);
                break;
            case "3":
                getFeedbackQuestionnaire(response);
                break;
            case "4":
                getFeedbackQuestionnaire(response);
                break;
            case "5":
                getFeedbackQuestionnaire(response);
                break;
            case "10":
                //图文课程
                AppTools.startForwardActivity(mActivity, GrapTextCourseActivity.class,
                        bundle, false);
                break;
            case "11":
                //双师课程
                DoubleTeacherActivity.startToActivity(mActivity, response);
                break;
            default:
                //未知课程类型
                getFeedbackQuestionnaire(response);
                break;
        }

    }


    /**
     * The parameter shadows the field of the same name, so every use inside refers to the passed
     * item, not the one on screen.
     */
    protected void getFeedbackQuestionnaire(CourseWareInfoEntity mCourseDetailEntity) {

        EasyHttp.get("/api/common/getFeedbackQuestionnaire")
                .params("courseWareId", mCourseDetailEntity.getData().getCourseWareId() + "")
                .headers("projectid", "14")
                .execute(new SimpleCallBack<FeedbackQuestionnaireEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getCode());
                    }

                    @Override
                    public void onSuccess(FeedbackQuestionnaireEntity feedBackQuestionnaireEntity) {
                        LLog.w("response: " + feedBackQuestionnaireEntity);
                        // With state "1" and the questionnaire tied to this same item, the item
                        // opens directly; with state "1" for another item, the pre-course
                        // questionnaire screen opens with both entities; any other state opens the
                        // item directly.
                        if (feedBackQuestionnaireEntity.getData().getState().equals("1")) {
                            if (mCourseDetailEntity.getData().getCourseWareId() == feedBackQuestionnaireEntity.getData().getCourseWareId()) {
                                noFeedbackTostartActivity(mCourseDetailEntity);
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("feedEntity", feedBackQuestionnaireEntity);
                                bundle.putSerializable("courseDetailEntity", mCourseDetailEntity);
                                AppTools.startForwardActivity(mActivity, LivePreFeedbackQuestionnaireActivity.class,
                                        bundle, false);
                            }
                        } else {
                            noFeedbackTostartActivity(mCourseDetailEntity);
                        }

                    }
                });
    }

    /**
     * Opens the screen for the item's type; types 1, 3, 4 and 5 share the live course screen, and
     * 2, 10 and 11 have their own screens.
     */
    private void noFeedbackTostartActivity(CourseWareInfoEntity mCourseDetailEntity) {
        Bundle bundleto = new Bundle();
        bundleto.putSerializable("courseDetailEntity", mCourseDetailEntity);
        String courseWareType = mCourseDetailEntity.getData().getCourseWareType();
        switch (courseWareType) {
            case "1":
                //直播课程
                AppTools.startForwardActivity(mActivity, Live2CourseActivity.class,
                        bundleto, true);
                break;
            case "2":
                AppTools.startForwardActivity(mActivity, LittleTalkActivity.class,
                        bundleto, true);
                break;
            case "3":
                AppTools.startForwardActivity(mActivity, Live2CourseActivity.class,
                        bundleto, true);
                break;
            case "4":
                AppTools.startForwardActivity(mActivity, Live2CourseActivity.class,
                        bundleto, true);
                break;
            case "5":
                AppTools.startForwardActivity(mActivity, Live2CourseActivity.class,
                        bundleto, true);
                break;
            case "10":
                //图文课程
                AppTools.startForwardActivity(mActivity, GrapTextCourseActivity.class,
                        bundleto, true);
                break;
            case "11":
                //双师课程
                DoubleTeacherActivity.startToActivity(mActivity, mCourseDetailEntity);
                break;
            // Unknown types fall back to the file suffix: mp3 opens the audio screen and listed
            // video suffixes and all others go to GoToWdk; String.valueOf turns a null suffix into
            // "null", which reaches the default case.
            default:
                //未知课程类型
                switch (String.valueOf(mCourseDetailEntity.getData().getSourceSuffix())) {
                    case "mp3":
                        //音频课程
                        AppTools.startForwardActivity(mActivity, AudioCourseActivity.class,
                                bundleto, true);
                        break;
                    case "flv":
                    case "mp4":
                    case "avi":
                    case "swf":
                    case "mov":
                    case "wmv":
                    case "mpg":
                    case "rmvb":
                        //视频课程
                        AppTools.GoToWdk(this, bundleto, true);
                        break;
                    default:
                        //其他课程
                        AppTools.GoToWdk(mActivity, bundleto, true);
                        break;
                }
                break;
        }
    }


    /**
     * Start of the reported play span, in seconds, as last stored by getplayEnd.
     */
    @Override
    protected int getplayStart() {
        return lastPlayTimes;
    }

    /**
     * Reads the current player position in milliseconds and stores it as whole seconds, for
     * example 95400 ms becomes 95; without a player it falls back to getCurrentTime.
     */
    @Override
    protected int getplayEnd() {
        if (videoController != null) {
            lastPlayTimes = videoController.mAssist.getCurrentPosition() / 1000;
            return lastPlayTimes;
        } else if (mp3Controller != null) {
            lastPlayTimes = mp3Controller.mAssist.getCurrentPosition() / 1000;
            return lastPlayTimes;
        } else {
            lastPlayTimes = (int) getCurrentTime();
        }
        LLog.w("lastPlayTimes:  " + lastPlayTimes);
        return lastPlayTimes;
    }


    /**
     * Forwards orientation and size changes to the video controller; the mp3 controller is not
     * notified.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (videoController != null) {
            videoController.configurationChanged(newConfig);
        }
    }

    /**
     * Resumes players and refreshes badge counts whenever the screen returns, so counts changed
     * elsewhere show up.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // While the device dialog is open nothing is resumed or refreshed.
        if (diviceDialog != null && diviceDialog.isShowing()) {
            return;
        }
        if (videoController != null) {
            videoController.resume();
        }
        if (mp3Controller != null) {
            mp3Controller.resume();
        }
        gettypenum();
        gettytestpapernum();

        // Reloads the works popup data if it is still open after returning from another screen.
        if (notePopupWindow.isShowing()) {
            notePopupWindow.initData();
        }
    }

    /**
     * Pauses any player when the screen is no longer visible; onResume resumes it.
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
     * Video position in whole seconds; returns 0 when no video controller or player assist exists,
     * and does not look at the mp3 controller.
     */
    @Override
    public long getCurrentTime() {
        long currentPosition = 0;
        if (videoController != null && videoController.mAssist != null) {
            currentPosition = (videoController.mAssist.getCurrentPosition() / 1000);
        }
        return currentPosition;
    }

    /**
     * Only successful results are routed: code 23 carries picked image paths for compression, 181
     * to 183 go to the questionnaire popup and 184 to the Q&A popup.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 23:
                    // 返回的图片路径集（压缩过或原图、编辑过的）
                    ArrayList<String> resultPaths =
                            data.getStringArrayListExtra("keyOfEasyPhotosResultPaths");
                    // An empty path list skips compression; the paths come from the extra named
                    // keyOfEasyPhotosResultPaths.
                    if (resultPaths.size() != 0) {
                        compressWithLs(resultPaths);
                    }
                    break;
                case 181:
                    //问卷
                    questionPopupWindow.onActivityResult(requestCode, resultCode, data);
                    break;
                case 182:
                    //问卷
                    questionPopupWindow.onActivityResult(requestCode, resultCode, data);
                    break;
                case 183:
                    //问卷
                    questionPopupWindow.onActivityResult(requestCode, resultCode, data);
                    break;
                case 184:
                    //问答
                    answerPopupWindow.onActivityResult(requestCode, resultCode, data);
                    break;

            }


        }
    }

    /**
     * The video controller gets the first chance to handle back, for example to leave fullscreen;
     * true from it keeps the activity open.
     */
    @Override
    public void onBackPressed() {
        if (videoController != null && videoController.backPressed()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Player event handler that drives the study-record timer and, on completion, the feedback
     * check and autoplay of the next playlist item.
     */
    public class PlayerEventListener implements OnPlayerEventListener {
        /**
         * When true, completion also triggers the feedback questionnaire check after 500 ms.
         */
        private boolean bool = false;

        public PlayerEventListener() {

        }

        public PlayerEventListener(boolean bool) {
            this.bool = bool;
        }

        @Override
        public void onPlayerEvent(int eventCode, Bundle bundle) {
            // Most codes are only logged; start, resume, pause and completion change timers and
            // state.
            switch (eventCode) {
                case -99001:
                    LLog.w("when decoder set data source  ");
                    break;
                case -99002:
                    LLog.w("when surface holder update");
                    break;
                case -99003:
                    LLog.w("when surface update");
                    break;
                case -99015:
                    LLog.w("when player start render video stream");
                    break;
                case -99018:
                    LLog.w("on decoder prepared  ");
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
                case -99050:
                    LLog.w("if you set data provider for player, call back this method when provider start load data.");
                    break;
                case -99051:
                    LLog.w("call back this method when provider load data success.");
                    break;
                case -99052:
                    LLog.w("call back this method when provider load data error.");
                    break;
                // Handled as start, per its log: restarts the record timer, stamps the play start
                // with estimated server time and updates mapping duration.
                case -99004:
                    mHandler.removeMessages(MSG_STUDY_ADD_RECORD);
                    //开始计时
                    startPlayTimeMillis = getServicetTimeStamp();
                    //取130s-220s
                    int time = (int) ((90 * Math.random() + 130) * 1000);
                    // The delay is 130 to 220 seconds; for example Math.random() of 0.5 gives 90 *
                    // 0.5 + 130 = 175, so 175000 ms.
                    mHandler.sendEmptyMessageDelayed(MSG_STUDY_ADD_RECORD, time);
                    LLog.w("when you call start  ");
                    setImapingDuration();
                    break;
                // Handled as resume: removes any pending record message and schedules a new one
                // with a fresh 130 to 220 second delay from the new start stamp.
                case -99006:
                    //恢复计时
                    mHandler.removeMessages(MSG_STUDY_ADD_RECORD);
                    startPlayTimeMillis = getServicetTimeStamp();
                    //取130s-220s
                    int time2 = (int) ((90 * Math.random() + 130) * 1000);
                    mHandler.sendEmptyMessageDelayed(MSG_STUDY_ADD_RECORD, time2);
                    LLog.w("when you call resume");
                    break;
                // Handled as pause: cancels the pending record message and ends the study session
                // only when live_state_current is above 3.
                case -99005:
                    mHandler.removeMessages(MSG_STUDY_ADD_RECORD);
                    if (live_state_current > 3) {
                        stopStudyNew();
                    }

                    LLog.w("when you call pause");
                    break;
                case -99007:
                    LLog.w("when you call stop");
                    break;
                case -99008:
                    LLog.w("when you call reset");
                    break;
                case -99009:
                    LLog.w("when you call destroy");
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
                case -99017:
                    LLog.w("on video size change");
                    break;
                // Handled as completion: stops the record timer, ends the session under the same
                // live_state_current rule, then may run feedback and autoplay.
                case -99016:
                    mHandler.removeMessages(MSG_STUDY_ADD_RECORD);
                    if (live_state_current > 3) {
                        stopStudyNew();
                    }
                    LLog.w("when play complete");

                    // The 500 ms delay lets the completion event finish before the feedback
                    // request starts.
                    if (bool) {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getFeedbackQuestionnaire();
                            }
                        }, 500);
                    }
                    LLog.w("isautoplay: " + (boolean) SharePreUtil.getData(mActivity, AppConstant.AUTOPLAY, false));

                    // Autoplay reads the flag saved by the header switch, defaulting to off.
                    if ((boolean) SharePreUtil.getData(mActivity, AppConstant.AUTOPLAY, false)) {
                        int bigposition = 0;
                        int  littleposition= 0;
                        // Example: with groups of sizes 3 and 2 and the current item at group 0,
                        // child 2, the last in its group, the next is group 1, child 0; at group
                        // 0, child 1 it is group 0, child 2.
                        if (playcourselittlepositon == videoAdapter.getData().get(playcoursebigpositon).getCourseWares().size() - 1) {
                            //播完一组播放下一组第一个
                            bigposition = playcoursebigpositon + 1;
                            littleposition = 0;

                        } else {
                            //播放本组下一个
                            bigposition = playcoursebigpositon;
                            littleposition = playcourselittlepositon + 1;

                        }
                        // Loads the chosen item's detail, which routes to the screen for its type
                        // rather than playing it in place.
                        getCourseWareDetail(videoAdapter.getData().get(bigposition).getCourseWares().get
                                (littleposition).getCourseWareId());
                    }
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
                case -99027:
                    LLog.w("on meta data update");
                    break;
                case 99020:
                    LLog.w("on get video rotation.");
                    break;
                case -99031:
                    LLog.w("on play status update");
                    break;
            }
        }
    }


    /**
     * On "init" the current item is posted on the EventBus as summary and answer events;
     * "groupMsg" is accepted and ignored.
     */
    @Override
    protected void onGetMessage(String type, Object obj) {

        switch (type) {
            case "init":
                EventBus.getDefault().post(new OnSummaryMessageEvent(mCourseDetailEntity));
                EventBus.getDefault().post(new OnGetAnswerMessageEvent(mCourseDetailEntity));
                break;
            case "groupMsg":
                break;
        }
    }

    /**
     * Tears down in order: handler messages, players, then the WebView, before the base class runs
     * its own cleanup.
     */
    @Override
    protected void onDestroy() {
        // Removing every queued message and callback keeps delayed attend, record or autoplay work
        // from running after the screen is gone.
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

        // The WebView is stopped, has scripts disabled, is cleared and stripped of child views
        // before destroy, so no page work continues afterwards.
        if (web_ppt_container != null) {
            web_ppt_container.stopLoading();
            web_ppt_container.getSettings().setJavaScriptEnabled(false);
            web_ppt_container.clearHistory();
            web_ppt_container.clearView();
            web_ppt_container.removeAllViews();
            web_ppt_container.destroy();
        }

        super.onDestroy();
    }

    @Override
    protected void sHandleMessage(int msgType) {

    }

    /**
     * Logs navigation and, on the first finished load, hands the document to the page script.
     */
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
         * The isload flag makes executJS run for the first finished page only; any exception from
         * it, including an encoding failure, is logged and not rethrown.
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

        /**
         * Any SSL error cancels the load, so the page does not show when the certificate check
         * fails.
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
        }
    }


    /**
     * Grid adapter over textList and imageResourceList; counts come from the cached count
     * responses and the praise fields.
     */
    public class MyAdapter extends BaseAdapter {
        private LayoutInflater mInflater;

        public MyAdapter(Context context) {
            this.mInflater = LayoutInflater.from(context);
        }

        public int getCount() {
            return textList.size();
        }

        public Object getItem(int arg0) {
            return textList.get(arg0);
        }

        public long getItemId(int arg0) {
            return arg0;
        }

        /**
         * Each call inflates a new item view, so icon, label and badge are set from scratch; the
         * badge starts hidden and only known labels may show it.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = mInflater.inflate(R.layout.item_video_grideview_container, null);
            ImageView pic = (ImageView) view.findViewById(R.id.iv_gridView_item);
            TextView name = (TextView) view.findViewById(R.id.tv_gridView_item);
            TextView tv_iv_gridView_item_num = (TextView) view.findViewById(R.id.tv_iv_gridView_item_num);
            pic.setImageResource(imageResourceList.get(position));
            name.setText(textList.get(position));
            tv_iv_gridView_item_num.setVisibility(View.GONE);

            switch (textList.get(position)) {
                case "评论":
                    if (audioNumEntity != null) {
                        int commentCount = audioNumEntity.getData().getCommentCount();
                        // Counts above 99 show "99+", zero hides the badge, for example 150 shows
                        // "99+" and 7 shows "7"; a null count response leaves the badge hidden.
                        if (commentCount > 99) {
                            tv_iv_gridView_item_num.setText("99+");
                        } else {
                            tv_iv_gridView_item_num.setText("" + commentCount);
                        }
                        if (commentCount == 0) {
                            tv_iv_gridView_item_num.setVisibility(View.GONE);
                        } else {
                            tv_iv_gridView_item_num.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                // The icon reflects the local praise state and the badge shows parisenum with the
                // same 99+ cap.
                case "点赞":
                    if (isparised) {
                        //已点赞
                        pic.setImageResource(R.drawable.ic_audio_praise_yes);

                    } else {
                        //未点赞
                        pic.setImageResource(R.drawable.ic_audio_praise);
                    }
                    if (parisenum > 99) {
                        tv_iv_gridView_item_num.setText("99+");
                    } else {
                        tv_iv_gridView_item_num.setText("" + parisenum);
                    }
                    // A zero praise count uses INVISIBLE, keeping the badge's space, while the
                    // other buttons use GONE.
                    if (parisenum == 0) {
                        tv_iv_gridView_item_num.setVisibility(View.INVISIBLE);
                    } else {
                        tv_iv_gridView_item_num.setVisibility(View.VISIBLE);
                    }
                    break;
                case "试卷":
                    if (testpaperNumEntity != null) {
                        int homeworkCount = testpaperNumEntity.getData().getHomeworkCount();
                        if (homeworkCount > 99) {
                            tv_iv_gridView_item_num.setText("99+");
                        } else {
                            tv_iv_gridView_item_num.setText("" + homeworkCount);
                        }
                        if (homeworkCount == 0) {
                            tv_iv_gridView_item_num.setVisibility(View.GONE);
                        } else {
                            tv_iv_gridView_item_num.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case "附件":
                    if (audioNumEntity != null) {
                        int fileCount = audioNumEntity.getData().getFileCount();
                        if (fileCount > 99) {
                            tv_iv_gridView_item_num.setText("99+");
                        } else {
                            tv_iv_gridView_item_num.setText("" + fileCount);
                        }
                        if (fileCount == 0) {
                            tv_iv_gridView_item_num.setVisibility(View.GONE);
                        } else {
                            tv_iv_gridView_item_num.setVisibility(View.VISIBLE);
                        }
                    }
                    break;

                case "问卷":
                    if (audioNumEntity != null) {
                        int questionnaireCount = audioNumEntity.getData().getQuestionnaireCount();
                        if (questionnaireCount > 99) {
                            tv_iv_gridView_item_num.setText("99+");
                        } else {
                            tv_iv_gridView_item_num.setText("" + questionnaireCount);
                        }
                        if (questionnaireCount == 0) {
                            tv_iv_gridView_item_num.setVisibility(View.GONE);
                        } else {
                            tv_iv_gridView_item_num.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case "问答":
                    if (audioNumEntity != null) {
                        int answeringQuestionCount = audioNumEntity.getData().getAnsweringQuestionCount();
                        if (answeringQuestionCount > 99) {
                            tv_iv_gridView_item_num.setText("99+");
                        } else {
                            tv_iv_gridView_item_num.setText("" + answeringQuestionCount);
                        }
                        if (answeringQuestionCount == 0) {
                            tv_iv_gridView_item_num.setVisibility(View.GONE);
                        } else {
                            tv_iv_gridView_item_num.setVisibility(View.VISIBLE);
                        }
                    }
                    break;

            }

            return view;
        }
    }


    public void getWaresByCourseId(CourseWareInfoEntity courseWareInfoEntity) {

        // Requests every item of the course in one page of up to 999, fills the playlist and
        // records where the current item sits in it.
        EasyHttp.get("/api/course/getWaresByCourseId")
                .params("courseId", courseWareInfoEntity.getData().getCourseId() + "")
                .params("currentPage", "1")
                .params("pageSize", "999")
                .execute(new SimpleCallBack<CourseByIdWaresEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getCode());
                    }

                    @Override
                    public void onSuccess(final CourseByIdWaresEntity courseByIdWaresEntity) {
                        LLog.w("response: " + courseByIdWaresEntity);
                        List<CourseByIdWaresEntity.DataBean.ListBean> collegeBeans1 = courseByIdWaresEntity.getData().getList();
                        // A null list is treated as empty, leaving an empty playlist with a count
                        // of 0.
                        if (collegeBeans1 == null) {
                            collegeBeans1 = new ArrayList<>();
                        }
                        // Scans every group and child for the current courseware id; if it occurs
                        // more than once the last match wins, and if none match the positions keep
                        // their earlier values.
                        if (collegeBeans1 != null && collegeBeans1.size() > 0) {
                            for (int i = 0; i < collegeBeans1.size(); i++) {
                                if (collegeBeans1.get(i).getCourseWares() != null && collegeBeans1.get(i).getCourseWares().size() > 0) {
                                    for (int j = 0; j < collegeBeans1.get(i).getCourseWares().size(); j++) {

                                        if (mCourseDetailEntity.getData().getCourseWareId() == collegeBeans1.get(i).getCourseWares().get(j).getCourseWareId()) {

                                            playcoursebigpositon = i;
                                            playcourselittlepositon = j;
                                        }
                                    }
                                }
                            }
                        }
                        // Builds one group per directory and one child per item, counting every
                        // child across groups for the title.
                        List<VideoCourseListAdapter.GroupItem> testlist = new ArrayList<>();
                        int coursenum = 0;
                        for (int i = 0; i < collegeBeans1.size(); i++) {
                            VideoCourseListAdapter.GroupItem testgroupItem = new VideoCourseListAdapter.GroupItem();
                            testgroupItem.title = collegeBeans1.get(i).getDirectoryName();
                            testgroupItem.course_numbers = collegeBeans1.get(i).getCourseWareCount() + "";

                            List<CourseByIdWaresEntity.DataBean.ListBean.CourseWaresBean> courseWares = collegeBeans1.get(i).getCourseWares();
                            for (int j = 0; courseWares != null && j < courseWares.size(); j++) {
                                VideoCourseListAdapter.ChildItem testchildItem = new VideoCourseListAdapter.ChildItem();
                                testchildItem.tv_course_item_title = courseWares.get(j).getCourseWareName();
                                testchildItem.iv_course_item_content = courseWares.get(j).getIntroduce();
                                testchildItem.course_item_realname = courseWares.get(j).getRealName();
                                testchildItem.course_item_cover = courseWares.get(j).getCover();
                                testchildItem.course_item_photo = courseWares.get(j).getHeadPortrait();
                                testchildItem.popularityCount = courseWares.get(j).getPopularityCount();
                                testgroupItem.items.add(testchildItem);
                                coursenum++;
                            }
                            testlist.add(testgroupItem);
                        }

                        // The title shows the total number of children built, not the directory
                        // counts reported by the server.
                        tv_list_title.setText("播放列表(" + coursenum + ")");
                        adapter.setData(testlist, collegeBeans1);
                        lv_course_list.setAdapter(adapter);
                        // The horizontal adapter gets the same data only when a video controller
                        // with a cover and that adapter both exist.
                        if (videoController != null && videoController.mControllerCover != null && videoAdapter != null) {
                            videoAdapter.setData(testlist, collegeBeans1);
                        }
                        // Groups are expanded without animation so the whole playlist is visible
                        // when it first appears.
                        for (int i = 0; i < collegeBeans1.size(); i++) {
                            lv_course_list.expandGroup(i, false);
                        }
                    }
                });
    }
}
