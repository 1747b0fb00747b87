/*
 * Plays one video or audio courseware and surrounds it with lesson tools: a grid of action
 * buttons, a playlist of the whole course, a notice dialog, a favourite and share popup, and a
 * live-shop cart. onCreate reads the CourseWareInfoEntity extra and fills the parallel label and
 * icon lists. It then fires requests whose callbacks prune those lists (showButton, then
 * getitemvisible) and check the viewer's right. On success checkUserViewRight loads the playlist
 * and calls initStatus, which compares server-adjusted time with the course window and either
 * shows a blocked panel or calls initContent to start an Mp3Controller or a Video2Controller.
 * PlayerEventListener turns start, resume, pause and completion events into study-record timer
 * messages on mHandler, and with autoplay on it fetches the next playlist item and routes it to
 * the screen its type needs.
 */
package com.zaldarel.android.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.example.com.statusbarutil.StatusBarUtil;
import com.google.gson.Gson;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.liaoinstan.springview.widget.SpringView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.suke.widget.SwitchButton;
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
import com.zaldarel.android.entity.LiveGoodsBean;
import com.zaldarel.android.entity.LiveShopEntity;
import com.zaldarel.android.entity.LiveSwitchEntity;
import com.zaldarel.android.http.ExSimpleCallBack;
import com.zaldarel.android.ijkplayer.control.Mp3Controller;
import com.zaldarel.android.ijkplayer.control.Video2Controller;
import com.zaldarel.android.ijkplayer.cover.GestureCover;
import com.zaldarel.android.ijkplayer.cover.VideoControllerCover;
import com.zaldarel.android.ijkplayer.listener.CollectToggleListener;
import com.zaldarel.android.ijkplayer.listener.SpeedRateListener;
import com.zaldarel.android.ui.adapter.LiveGoodsBottomAdapter;
import com.zaldarel.android.ui.adapter.VideoCourseHorListAdapter;
import com.zaldarel.android.ui.adapter.VideoCourseListAdapter;
import com.zaldarel.android.ui.dialog.Dialog_audionotice;
import com.zaldarel.android.ui.listener.OnGetAnswerMessageEvent;
import com.zaldarel.android.ui.listener.OnSummaryMessageEvent;
import com.zaldarel.android.ui.popupwindows.PopupAudioTopFunction;
import com.zaldarel.android.ui.popupwindows.PopupBuycarGoodsBottom;
import com.zaldarel.android.ui.popupwindows.VideoCourseAnnexPopupWindow;
import com.zaldarel.android.ui.popupwindows.VideoCourseAnswerPopupWindow;
import com.zaldarel.android.ui.popupwindows.VideoCourseCommentPopupWindow;
import com.zaldarel.android.ui.popupwindows.VideoCourseExamPopupWindow;
import com.zaldarel.android.ui.popupwindows.VideoCourseNotePopupWindow;
import com.zaldarel.android.ui.popupwindows.VideoCourseQuestionPopupWindow;
import com.zaldarel.android.utils.AppTools;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.utils.LiveHelper;
import com.zaldarel.android.utils.PUtil;
import com.zaldarel.android.utils.SharePreUtil;
import com.zaldarel.android.utils.StringUtils;
import com.zaldarel.android.utils.ToastUtils;
import com.zaldarel.android.widget.AlertDialogManager;
import com.zaldarel.android.widget.NoFastClickListener;
import com.zaldarel.android.widget.PopowinVideo2SpeedManager;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.utils.HttpLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pl.droidsonroids.gif.GifImageView;

/**
 * 视频课件界面
 */
public class Video2CourseActivity extends BaseCourseActivity implements CollectToggleListener, SpeedRateListener {
    /**
     * Alias of this activity, handed to the popup constructors and to toasts as their context.
     */
    private Activity mActivity = this;
    /**
     * Icons and labels are paired by index, so both arrays must keep the same length (eight) and
     * the same order; onCreate copies matching pairs into imageResourceList and textList, and that
     * order becomes the grid order.
     */
    private int[] images = {R.drawable.ic_video_comment2, R.drawable.ic_video_fabulous2, R.drawable.ic_video_exams2, R.drawable.ic_video_attach2, R.drawable.ic_video_questionnaire2, R.drawable.ic_video_answer2, R.drawable.ic_video_works2, R.drawable.ic_video_notice};
    private String[] text = {"评论", "点赞", "试卷", "附件", "问卷", "问答", "作品", "公告"};
    /**
     * These two lists stay parallel: MyAdapter reads the same position from each, so every removal
     * (the answer filter in onCreate, showButton, getitemvisible) takes a label and its icon out
     * together. Removing 附件 and its icon from index 3 of both shifts every later pair down by one
     * and keeps them matched.
     */
    private List<Integer> imageResourceList = new ArrayList<>();
    private List<String> textList = new ArrayList<>();

    /**
     * initContent creates one of these two, Video2Controller unless the suffix is mp3; when the
     * course window blocks playback neither is created, which is why most methods check both for
     * null.
     */
    private Video2Controller videoController;
    private Mp3Controller audioController;
    /**
     * Top popup holding the favourite and share buttons; popupinit builds it and wires its views,
     * and onTogglecollect shows it.
     */
    PopupAudioTopFunction popupAudioTopFunction;
    /**
     * Bottom cart popup listing live-shop goods; getliveshoplist fills its adapter and shows it,
     * and a setLiveShop message with a value other than 1 dismisses it.
     */
    PopupBuycarGoodsBottom popupBuycarGoods;

    /**
     * Current favourite state, seeded from the entity in popupinit and changed only in the collect
     * or cancel success callbacks; it decides which of the two requests the favourite button
     * sends.
     */
    private boolean iscollected;

    /**
     * Host view the controllers attach to, and the anchor at whose bottom every action popup is
     * shown.
     */
    FrameLayout videoContainer;

    private ImageView iv_collection;

    private LinearLayout tv_video_coursename;
    private LinearLayout ll_collection;
    private LinearLayout ll_share;
    private TextView btn_ensure;
    private TextView tv_notice;
    private ImageView iv_video_detail_arrow;
    private TextView tv_video_detail;
    private GridView gv_controller_container;
    private MyAdapter myAdapter;
    private VideoCourseExamPopupWindow examPopupWindow;
    private VideoCourseAnnexPopupWindow annexPopupWindow;
    private VideoCourseQuestionPopupWindow questionPopupWindow;
    private VideoCourseAnswerPopupWindow answerPopupWindow;
    private VideoCourseCommentPopupWindow commentPopupWindow;
    private VideoCourseNotePopupWindow notePopupWindow;
    ExpandableListView lv_course_list;
    ImageView iv_back;
    private VideoCourseListAdapter adapter;
    SpringView myspringview;
    RecyclerView recyc_goods;
    StaggeredGridLayoutManager staggeredGridLayoutManager;
    LiveGoodsBottomAdapter liveGoodsAdapter;
    GifImageView giv_buycar;
    TextView tv_retry;
    RelativeLayout rl_doc_not_allow_look;
    RelativeLayout tv_nofile;
    ImageView iv_nofile_back;
    /**
     * Praise state and count, seeded from the intent's entity and flipped by praiseCourseWare on
     * success; MyAdapter reads them to draw the 点赞 cell's icon and badge.
     */
    private boolean isparised;
    private int parisenum;
    private SwitchButton switch_protected_eye;
    private SwitchButton switch_protected_eye2;
    /**
     * Null until gettypenum succeeds; while null, MyAdapter leaves the comment, questionnaire, Q&A
     * and attachment badges hidden.
     */
    private AudioNumEntity audioNumEntity;

    private VideoCourseHorListAdapter videoAdapter;

    private GridView gv_controller_container2;
    private TextView tv_list_title;
    private TextView tv_list_title2;
    /**
     * Null until gettytestpapernum succeeds; drives the 试卷 badge the same way.
     */
    private AudioTestpaperNumEntity testpaperNumEntity;
    /**
     * Built lazily on the first speed-button tap and reused for later taps.
     */
    private PopowinVideo2SpeedManager speedManager;

    private long startTimeStamp;
    private long endTimeStamp;
    private long d_ValueTimeStamp;
    /**
     * Both indexes start at 0 and are set by getWaresByCourseId to the group and child position of
     * the current courseware; the completion handler steps from them to pick the next item to
     * autoplay.
     */
    private int playcoursebigpositon; //播放课程的大索引
    private int playcourselittlepositon;//播放课程的小索引
    /**
     * The notice dialog is created once in onCreate with its text and close button wired, then
     * reused by showNoticeDialog for the automatic show and for the 公告 button.
     */
    private Dialog_audionotice.Builder dialog_audionoticebuilder;
    private Dialog_audionotice dialog_audionotice;

    /**
     * Beyond the layout, secure flag and status bar, nothing is set up unless the intent carries a
     * courseDetailEntity; with one, this starts the async requests, builds the button lists,
     * popups, switches and lists, and shows the notice when there is one.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_course);
        ButterKnife.bind(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        // FLAG_SECURE asks the system to keep the window out of screenshots and to show it blank
        // on non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        Intent intent = getIntent();
        if (intent != null) {
            // getSerializableExtra gives null when the extra is absent; the whole setup below is
            // then skipped and the screen keeps its bare layout.
            mCourseDetailEntity = (CourseWareInfoEntity) intent.getSerializableExtra("courseDetailEntity");
        }

        if (mCourseDetailEntity != null) {
            // cwid is the courseware id that most later requests from this screen send.
            cwid = mCourseDetailEntity.getData().getCourseWareId();
            // Sends the request whose result goes to showButton, which removes disabled buttons
            // and then asks getitemvisible to remove hidden ones.
            getCourseWareDetail();
            isparised = mCourseDetailEntity.getData().isPraise();
            parisenum = mCourseDetailEntity.getData().getPraiseCount();
            liveHelper = new LiveHelper(this);

            iv_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            iv_nofile_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            startTimeStamp = mCourseDetailEntity.getData().getGmtCourseStartTimeStamp();
            endTimeStamp = mCourseDetailEntity.getData().getGmtCourseEndTimeStamp();
            // This is the offset between the server time sent with the courseware and the device
            // clock, fixed when the screen opens. If the server said 1,000,000 ms while the device
            // read 999,000 ms, the offset is 1,000. A later device reading of 1,005,000 then gives
            // 1,006,000 from getServicetTimeStamp. Without a server time (zero) the offset is 0, so
            // getServicetTimeStamp gives the device clock.
            d_ValueTimeStamp = mCourseDetailEntity.getData().getTimeStamp() == 0 ? 0 : mCourseDetailEntity.getData().getTimeStamp() - System.currentTimeMillis();
            if (mCourseDetailEntity != null) {
                // Only the value 1 shows the cart icon; setLiveShop messages can later slide it in
                // or out with an animation.
                if (mCourseDetailEntity.getData().getIsLiveShop() == 1) { //这里是判断是否存在购物车
                    giv_buycar.setVisibility(View.VISIBLE);
                } else {
                    giv_buycar.setVisibility(View.GONE);
                }
            }

            LLog.w("VideoCourseActivity");
            // Copies each icon and label pair into the working lists; the answer pair is skipped
            // unless AppConstant.OpenAnswer is set. With it off, eight pairs become seven and 公告
            // moves from position 7 to 6.
            for (int i = 0; i < images.length; i++) {
                if (AppConstant.OpenAnswer || R.drawable.ic_video_answer2 != images[i]) {//不显示答疑
                    imageResourceList.add(images[i]);
                    textList.add(text[i]);
                }

            }

            //初始化弹出框
            examPopupWindow = new VideoCourseExamPopupWindow(mActivity);
            annexPopupWindow = new VideoCourseAnnexPopupWindow(mActivity);
            questionPopupWindow = new VideoCourseQuestionPopupWindow(mActivity);
            answerPopupWindow = new VideoCourseAnswerPopupWindow(mActivity);
            commentPopupWindow = new VideoCourseCommentPopupWindow(mActivity);
            notePopupWindow = new VideoCourseNotePopupWindow(mActivity);

            gv_controller_container = (GridView) findViewById(R.id.gv_controller_container);
            tv_video_detail = (TextView) findViewById(R.id.tv_video_detail);
            tv_list_title = (TextView) findViewById(R.id.tv_list_title);
            iv_video_detail_arrow = (ImageView) findViewById(R.id.iv_video_detail_arrow);

            // This switch stores the AUTOPLAY preference that the completion handler reads; it
            // copies its state to the landscape header's switch_protected_eye2 when that one
            // exists, so the two stay in step.
            switch_protected_eye = (SwitchButton) findViewById(R.id.switch_protected_eye);
            switch_protected_eye.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(SwitchButton isChecked, boolean z) {
                    if (switch_protected_eye2 != null) {
                        switch_protected_eye2.setChecked(z);
                    }
                    SharePreUtil.saveData(Video2CourseActivity.this, AppConstant.AUTOPLAY, z);
                }
            });
            // The initial state comes from the saved AUTOPLAY preference, false when never saved.
            switch_protected_eye.setChecked((Boolean) SharePreUtil.getData(Video2CourseActivity.this, AppConstant.AUTOPLAY, false));

            tv_video_detail.setText(mCourseDetailEntity.getData().getIntroduce());

            tv_video_coursename = (LinearLayout) findViewById(R.id.tv_video_coursename);
            TextView tv_course_name = (TextView) findViewById(R.id.tv_course_name);
            tv_course_name.setText(mCourseDetailEntity.getData().getCourseWareName());
            // Tapping the title row toggles the introduction text; the arrow points right while it
            // is hidden and down while it is shown.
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

            // Each accepted tap fetches the shop list again, so the cart popup opens with current
            // goods.
            giv_buycar.setOnClickListener(new NoFastClickListener() {
                @Override
                protected void onSingleClick() {
                    getliveshoplist();
                }
            });

            initVideoMapping(Video2CourseActivity.this);

            initListeners();

            checkUserViewRight();
            popupinit();
            myAdapter = new MyAdapter(Video2CourseActivity.this);
            gv_controller_container.setAdapter(myAdapter);
            // Dispatch goes by the label at the tapped position, not by the position itself, so it
            // keeps working after buttons are removed; 点赞 and 公告 act directly, the others show
            // their popup at the bottom of videoContainer.
            gv_controller_container.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    switch (textList.get(position)) {
                        case "评论":
                            commentPopupWindow.setmCourseDetailEntity(mCourseDetailEntity);
                            commentPopupWindow.showAtLocation(videoContainer, Gravity.BOTTOM, 0, 0);
                            break;
                        case "点赞":
                            praiseCourseWare(cwid);
                            break;
                        case "试卷":
                            examPopupWindow.setCwId(cwid);
                            examPopupWindow.showAtLocation(videoContainer, Gravity.BOTTOM, 0, 0);
                            break;
                        case "附件":
                            annexPopupWindow.setCwId(cwid);
                            annexPopupWindow.showAtLocation(videoContainer, Gravity.BOTTOM, 0, 0);
                            break;
                        case "问卷":
                            questionPopupWindow.setCwId(cwid);
                            questionPopupWindow.showAtLocation(videoContainer, Gravity.BOTTOM, 0, 0);
                            break;
                        case "问答":
                            answerPopupWindow.setCwId(cwid, mCourseDetailEntity);
                            answerPopupWindow.showAtLocation(videoContainer, Gravity.BOTTOM, 0, 0);
                            break;
                        case "作品":
                            notePopupWindow.setCwId(cwid, mCourseDetailEntity);
                            notePopupWindow.showAtLocation(videoContainer, Gravity.BOTTOM, 0, 0);
                            break;
                        case "公告":
                            showNoticeDialog();
                            break;
                    }
                }
            });

            adapter = new VideoCourseListAdapter(this);
            // Hides the default group arrow; returning false leaves expand and collapse to the
            // list's own handling.
            lv_course_list.setGroupIndicator(null);
            lv_course_list.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    return false;
                }
            });

            dialog_audionoticebuilder = new Dialog_audionotice.Builder(this);
            dialog_audionotice = dialog_audionoticebuilder.create();
            tv_notice = dialog_audionoticebuilder.getTv_notice();
            btn_ensure = dialog_audionoticebuilder.getBtn_ensure();
            // The notice is HTML; a null notice becomes empty text before it reaches
            // Html.fromHtml.
            tv_notice.setText(Html.fromHtml(mCourseDetailEntity.getData().getNotice() != null ? mCourseDetailEntity.getData().getNotice() : ""));
            btn_ensure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog_audionotice.dismiss();
                }
            });
            // Auto-shows only for a non-empty notice from the intent's entity; showButton
            // separately decides from the fresh server copy whether the 公告 button stays.
            if (mCourseDetailEntity.getData().getNotice() != null && mCourseDetailEntity.getData().getNotice().length() > 0) {
                showNoticeDialog();
            }
        }
    }

    /**
     * Shows the dialog first and then stretches its window: zero decor padding plus MATCH_PARENT
     * width makes it span the full screen width, with its height following the content.
     */
    private void showNoticeDialog() {
        dialog_audionotice.show();
        Window win = dialog_audionotice.getWindow();
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
    }

    /**
     * Builds the favourite and share popup and the cart popup and wires their views; it has to run
     * before any favourite tap or cart request, since those use iv_collection, liveGoodsAdapter
     * and popupBuycarGoods.
     */
    private void popupinit() {
        popupAudioTopFunction = new PopupAudioTopFunction(this, 4);
        ll_collection = popupAudioTopFunction.getLl_collection();
        iv_collection = popupAudioTopFunction.getIv_collection();
        ll_share = popupAudioTopFunction.getLl_share();
        // Icon and flag start from the entity's favourite value, so the first tap sends the
        // opposite request.
        if (mCourseDetailEntity.getData().isFavorite()) {//是否收藏
            iscollected = true;
            iv_collection.setImageResource(R.drawable.ic_audio_collect_yes);
        } else {
            iscollected = false;
            iv_collection.setImageResource(R.drawable.ic_audio_collect_no);
        }

        // The request is chosen by iscollected, and the flag and icon change only on success; a
        // failed request is logged and leaves both as they were.
        ll_collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iscollected) {
                    cancelCollectCourseWare(mCourseDetailEntity.getData().getCourseWareId());
                } else {
                    collectCourseWare(mCourseDetailEntity.getData().getCourseWareId());
                }
            }
        });
        ll_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses the top popup before launching the share chooser.
                popupAudioTopFunction.getPopupWindow().dismiss();
                showShare1();
            }
        });

        //这里是底部购物车
        popupBuycarGoods = new PopupBuycarGoodsBottom(this);
        myspringview = popupBuycarGoods.getMyspringview();
        recyc_goods = popupBuycarGoods.getRecyc_goods();

        // Two columns, laid out vertically.
        staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        liveGoodsAdapter = new LiveGoodsBottomAdapter(this);
        recyc_goods.setAdapter(liveGoodsAdapter);
        recyc_goods.setLayoutManager(staggeredGridLayoutManager);
        // Routing depends on the item's shopType: "1" opens PayCourseActivity with the shop id as
        // courseid, courseType "1", this courseware's id as liveroomId and the item's first-level
        // scale as livecountnum; "2" opens H5GoodsDetailActivity; any other type does nothing.
        liveGoodsAdapter.setOnClickListener(new LiveGoodsBottomAdapter.OnClickListener() {
            @Override
            public void onClickListener(int position) {
                if (liveGoodsAdapter.getDatas().get(position).getShopType().equals("1")) {
                    if (liveGoodsAdapter.getDatas().get(position).getShopInfoType().equals("1")
                            || liveGoodsAdapter.getDatas().get(position).getShopInfoType().equals("3")
                            || liveGoodsAdapter.getDatas().get(position).getShopInfoType().equals("2")
                            || liveGoodsAdapter.getDatas().get(position).getShopInfoType().equals("4")) {
                    }
                    Bundle bundle = new Bundle();
                    bundle.putInt("courseid", liveGoodsAdapter.getDatas().get(position).getShopId());
                    bundle.putString("courseType", "1");
                    bundle.putInt("liveroomId", mCourseDetailEntity.getData().getCourseWareId());
                    bundle.putFloat("livecountnum", liveGoodsAdapter.getDatas().get(position).getFirstLevelScale());

                    AppTools.startForwardActivity(Video2CourseActivity.this, PayCourseActivity.class, bundle, false);

                } else if (liveGoodsAdapter.getDatas().get(position).getShopType().equals("2")) {//商品
                    // The goods page address is built from the saved DOMAIN preference, a fixed
                    // path and the shop id, and the shop id is also passed on as goodsId.
                    String weburl = "https://" + ((String) SharePreUtil.getData(Video2CourseActivity.this, AppConstant.DOMAIN, ""))
                            + "/shop/item.html?itemid=" + liveGoodsAdapter.getDatas().get(position).getShopId();
                    startActivity(new Intent(Video2CourseActivity.this, H5GoodsDetailActivity.class).putExtra("weburl", weburl).putExtra("goodsId", liveGoodsAdapter.getDatas().get(position).getShopId()));
                }
            }
        });
    }

    /**
     * Builds the share link from the configured base URL with the courseware and course ids as
     * query values, and offers it as plain text through the system chooser, titled with the site
     * name from ResourcesManager.
     */
    private void showShare1() {
        ResourcesManager resourcesManager = ResourcesManager.getInstace(this);
        String url = String.format("%s/views/wap/course_wap.html?cwid=%s&courseId=%s",
                AppConstant.getBaseUrl(this), mCourseDetailEntity.getData().getCourseWareId(), mCourseDetailEntity.getData().getCourseId());
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, url);
        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent, resourcesManager.getSite()));
    }

    //取消收藏
    private void cancelCollectCourseWare(int courseWareId) {
        EasyHttp.get("/api/course/cancelCollectCourseWare")
                .params("courseWareId", courseWareId + "")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(String response) {
                        iscollected = false;
                        iv_collection.setImageResource(R.drawable.ic_audio_collect_no);
                        Toast.makeText(mActivity, "收藏已取消", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    //收藏
    private void collectCourseWare(int courseWareId) {
        EasyHttp.get("/api/course/collectCourseWare")
                .params("courseWareId", courseWareId + "")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(String response) {
                        iscollected = true;
                        iv_collection.setImageResource(R.drawable.ic_audio_collect_yes);
                        Toast.makeText(mActivity, "收藏成功", Toast.LENGTH_SHORT).show();
                    }
                });
    }


    //获取各条目数量
    private void gettypenum() {
        EasyHttp.get("/api/course/findCWRelationCount")
                .params("courseWareId", mCourseDetailEntity.getData().getCourseWareId() + "")
                .execute(new SimpleCallBack<AudioNumEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(AudioNumEntity audioNumEntity) {
                        Video2CourseActivity.this.audioNumEntity = audioNumEntity;
                        myAdapter.notifyDataSetChanged();
                    }
                });
    }

    //点赞或取消点赞
    private void praiseCourseWare(int courseWareId) {
        EasyHttp.get("/api/course/praiseCourseWare")
                .params("courseWareId", courseWareId + "")
                .params("projectid", "14")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());

                    }

                    @Override
                    public void onSuccess(String s) {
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

    //获取试卷数
    private void gettytestpapernum() {
        EasyHttp.get("/api/homework/findCWHomeworkCount")
                .params("courseWareId", cwid + "")
                .execute(new SimpleCallBack<AudioTestpaperNumEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(AudioTestpaperNumEntity testpaperNumEntity) {
                        Video2CourseActivity.this.testpaperNumEntity = testpaperNumEntity;
                        myAdapter.notifyDataSetChanged();

                    }
                });
    }

    //检查用户观看权限
    protected void checkUserViewRight() {
        EasyHttp.get("/api/course/checkUserViewRight")
                .params("courseWareId", cwid + "")
                .params("courseId", mCourseDetailEntity.getData().getCourseId() + "")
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
                        // This only sends the playlist request; initStatus below runs in this same
                        // callback, so by the time the playlist arrives the video controller
                        // already exists when the video branch was taken.
                        getWaresByCourseId(mCourseDetailEntity);
                        if (rightEntity.getData().getUserType() == 1) {
                            if (!rightEntity.getData().isCheckViewRight()) {
                                AlertDialogManager.showCheckUserViewRightIOSDiaglog(Video2CourseActivity.this);
                            } else {
                                Log.i("林", "mCourseDetailEntity的后缀: " + mCourseDetailEntity.getData().getSourceSuffix());
                                initStatus();
                            }

                        } else {
                            Log.i("林", "mCourseDetailEntity的后缀: " + mCourseDetailEntity.getData().getSourceSuffix());
                            initStatus();
                        }

                    }
                });
    }

    //这里获取直播的店铺信息列表
    private void getliveshoplist() {
        EasyHttp.get("/api/course/getPushWareLiveShopList")
                .params("courseWareId", mCourseDetailEntity.getData().getCourseWareId() + "")
                .execute(new ExSimpleCallBack<LiveShopEntity>(this) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        HttpLog.e("###############　ApiException message: " + e.getCode());
                    }

                    @Override
                    public void onSuccess(LiveShopEntity response) {
                        LLog.w("CourseByIdWaresEntity response: " + new Gson().toJson(response));
                        if (response.isSuccess()) {
                            liveGoodsAdapter.setDatas(response.getData());
                            popupBuycarGoods.show(getWindow().getDecorView());
                        }

                    }
                });
    }

    /**
     * Server-aligned time: the device clock plus the offset fixed in onCreate.
     */
    @Override
    public long getServicetTimeStamp() {
        return d_ValueTimeStamp + System.currentTimeMillis();
    }

    /**
     * Decides from server time whether the lesson may play. Start and end fall back to the
     * entity's other start and end fields when the timestamp form is zero, and the current time
     * falls back to getServicetTimeStamp. An end of 0 means no end limit. With start 1,000, end
     * 5,000 and now 3,000 the content starts; with now 500 the blocked panel shows the start time;
     * with now 5,000 it shows the end time. contectLink runs in every case.
     */
    private void initStatus() {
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
        if (timeStamp < startTimeStamp) {
            rl_doc_not_allow_look.setVisibility(View.VISIBLE);
            iv_back.setVisibility(View.VISIBLE);
            LLog.w("----------------------2");
            String formateTime = StringUtils.formateTime(startTimeStamp);
            tv_retry.setText("本课程于" + formateTime + "开始");
            LLog.w("----------------------1");
        } else if (timeStamp >= endTimeStamp && endTimeStamp != 0) {
            rl_doc_not_allow_look.setVisibility(View.VISIBLE);
            iv_back.setVisibility(View.VISIBLE);
            LLog.w("----------------------2");
            String formateTime = StringUtils.formateTime(endTimeStamp);
            tv_retry.setText("本课程已于" + formateTime + "结束");
        } else {
            // Schedules the attendance message after a random whole number of seconds from 0 to
            // 29: a random value of 0.57 gives 17.1, cast to 17, then 17,000 ms.
            mHandler.sendEmptyMessageDelayed(MSG_STUDY_ADD_ATTEND, (int) (Math.random() * 30) * 1000);
            initContent();
            LLog.w("----------------------1");
        }
        contectLink();

    }

    private void initContent() {
        String baseUrl = AppConstant.getBaseUrl(getApplicationContext());
        mMappingUrl = baseUrl + mCourseDetailEntity.getData().getSourceUrl();
        // Setting 5 puts live_state_current above 3, which makes the pause and completion handlers
        // call stopStudyNew.
        live_state_current = 5;
        // mp3 courseware is played by Mp3Controller from a cached copy fetched from the download
        // URL; everything else, including an empty suffix, streams mMappingUrl through
        // Video2Controller and starts at once.
        if (!TextUtils.isEmpty(mCourseDetailEntity.getData().getSourceSuffix())
                && mCourseDetailEntity.getData().getSourceSuffix().equals("mp3")) {//mp3文件
            String url = AppConstant.getBaseUrl(getApplicationContext()) + mCourseDetailEntity.getData().getDownloadUrl();
            audioController = new Mp3Controller(videoContainer, this);
            audioController.init();
            audioController.setOnPlayerEventListener(new PlayerEventListener(true));
            downloadMP3(url);
        } else {//其他视频文件
            videoController = new Video2Controller(videoContainer, this, this);
            videoController.init();
            videoController.setOnPlayerEventListener(new PlayerEventListener(true));
            LLog.w("setDataSource:  " + mMappingUrl);
            videoController.setDataSource(mMappingUrl, mCourseDetailEntity.getData().getCourseWareName());
            videoController.play();
            videoController.getMapping()
                    .setOnClickListener(new ClingOnClickListener(videoController));
            if (videoController != null && videoController.mControllerCover != null) {
                // Only with a controller cover present does the course listener get set and the
                // mapping button become visible.
                videoController.mControllerCover.setOnCourseListener();
                videoController.getMapping().setVisibility(View.VISIBLE);
            }
            if (videoController != null && videoController.mControllerCover != null) {
                // A seek-bar drag closes the current study segment through SeekBarTouchListener.
                videoController.mControllerCover.setOnStartTrackingTouch(new SeekBarTouchListener());
            }
            if (videoController.mReceiverGroup != null) {
                LLog.w("设置拖动监听");
                // Registers a gesture cover under the key gesture_cover; the start of a screen
                // drag clears the pending record message and calls studyNew, as a seek-bar drag
                // does.
                GestureCover gestureCover = new GestureCover(this);
                gestureCover.setOnMoveListener(new GestureCover.OnMoveListener() {
                    @Override
                    public void onStartMoveListener() {
                        Log.i("林", "拖动监听屏幕滑动: ");
                        mHandler.removeMessages(MSG_STUDY_ADD_RECORD);
                        studyNew();
                    }
                });
                videoController.mReceiverGroup.addReceiver("gesture_cover", gestureCover);
            }
            if (videoController != null) {
                // The speed button opens the speed popup through OnClickListener.
                videoController.setOnSpeedListener(new OnClickListener());
            }
            videoAdapter = new VideoCourseHorListAdapter(this);

            videoController.getLvCourseList().setGroupIndicator(null);
            // The landscape playlist toggles groups with animation; returning true stops the list
            // from toggling them a second time itself.
            videoController.getLvCourseList().setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    if (videoController.getLvCourseList().isGroupExpanded(groupPosition)) {
                        videoController.getLvCourseList().collapseGroupWithAnimation(groupPosition);
                    } else {
                        videoController.getLvCourseList().expandGroupWithAnimation(groupPosition);
                    }
                    return true;
                }
            });
            // The landscape playlist header carries its own title and switch; the switch mirrors
            // switch_protected_eye and writes the same AUTOPLAY preference, and tv_list_title2
            // gets the count once the playlist loads.
            LinearLayout hor_header = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_video_hor_header, null);
            gv_controller_container2 = (GridView) hor_header.findViewById(R.id.gv_controller_container);
            tv_list_title2 = (TextView) hor_header.findViewById(R.id.tv_list_title);
            switch_protected_eye2 = (SwitchButton) hor_header.findViewById(R.id.switch_protected_eye);
            switch_protected_eye2.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(SwitchButton isChecked, boolean z) {
                    if (switch_protected_eye != null) {
                        switch_protected_eye.setChecked(z);
                    }
                    SharePreUtil.saveData(Video2CourseActivity.this, AppConstant.AUTOPLAY, z);
                }
            });
            switch_protected_eye2.setChecked((Boolean) SharePreUtil.getData(Video2CourseActivity.this, AppConstant.AUTOPLAY, false));
            videoController.getLvCourseList().addHeaderView(hor_header);
        }
        // An empty suffix shows the no-file panel over the player; any suffix hides it.
        if (TextUtils.isEmpty(mCourseDetailEntity.getData().getSourceSuffix())) {
            tv_nofile.setVisibility(View.VISIBLE);
        } else {
            tv_nofile.setVisibility(View.GONE);
        }
        // Redraws the action grid.
        myAdapter.notifyDataSetChanged();
    }

    /**
     * Used for autoplay: loads the next courseware's details and hands them to dealCourseWareType,
     * which opens the screen for its type. The no-argument overload below only prunes this
     * screen's buttons.
     */
    private void getCourseWareDetail(int cwid) {
        EasyHttp.get("/api/course/getCourseWareInfo")
                .params("courseWareId", cwid + "")
                .params("projectid", "14")
                .execute(new ExSimpleCallBack<CourseWareInfoEntity>(this) {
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
     * Loads this courseware's details for showButton; projectid goes as a query parameter here.
     */
    private void getCourseWareDetail() {
        EasyHttp.get("/api/course/getCourseWareInfo")
                .params("courseWareId", cwid + "")
                .params("projectid", "14")
                .execute(new ExSimpleCallBack<CourseWareInfoEntity>(this) {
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
     * 获取条目是否可见
     */
    private void getitemvisible() {
        EasyHttp.get("/api/course/findCWRelationHasDisplay")
                .params("courseWareId", cwid + "")
                .execute(new SimpleCallBack<AudioItemVisibleEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(AudioItemVisibleEntity audioItemVisibleEntity) {
                        for (Iterator iterator = textList.iterator(); iterator.hasNext(); ) {
                            String string = (String) iterator.next();
                            if (!audioItemVisibleEntity.getData().isFileDisplay())// 附件
                                if (string.equals("附件")) {
                                    iterator.remove();
                                }
                            if (!audioItemVisibleEntity.getData().isHomeworkDisplay())// 试卷
                                if (string.equals("试卷")) {
                                    iterator.remove();
                                }
                            if (!audioItemVisibleEntity.getData().isQuestionnaireDisplay())// 问卷
                                if (string.equals("问卷")) {
                                    iterator.remove();
                                }
                        }
                        for (Iterator iterator = imageResourceList.iterator(); iterator.hasNext(); ) {
                            Integer integer = (Integer) iterator.next();
                            if (!audioItemVisibleEntity.getData().isFileDisplay())// 附件
                                if (integer == R.drawable.ic_video_attach2) {
                                    iterator.remove();
                                }
                            if (!audioItemVisibleEntity.getData().isHomeworkDisplay())// 试卷
                                if (integer == R.drawable.ic_video_exams2) {
                                    iterator.remove();
                                }
                            if (!audioItemVisibleEntity.getData().isQuestionnaireDisplay())// 问卷
                                if (integer == R.drawable.ic_video_questionnaire2) {
                                    iterator.remove();
                                }
                        }
                        Log.d("--->", "text:" + new Gson().toJson(textList));

                        myAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Removes 评论, 问答 or 作品 when the matching flag is 0, and 公告 when the fresh notice is empty,
     * from both lists, then chains to getitemvisible, whose success redraws the grid. Any nonzero
     * flag keeps its button.
     */
    private void showButton(CourseWareInfoEntity courseWareInfoEntity) {
        int isOpenAnswer = courseWareInfoEntity.getData().getIsOpenAnswer();
        int isOpenStudent = courseWareInfoEntity.getData().getIsOpenStudent();
        int isComment = courseWareInfoEntity.getData().getIsComment();
        String notice = courseWareInfoEntity.getData().getNotice();
        for (Iterator iterator = textList.iterator(); iterator.hasNext(); ) {
            String string = (String) iterator.next();
            if (isComment == 0)// 评论
                if (string.equals("评论")) {
                    iterator.remove();
                }
            if (isOpenAnswer == 0)// 问答
                if (string.equals("问答")) {
                    iterator.remove();
                }
            if (isOpenStudent == 0)// 作品
                if (string.equals("作品")) {
                    iterator.remove();
                }
            if (TextUtils.isEmpty(notice))// 公告
                if (string.equals("公告")) {
                    iterator.remove();
                }
        }

        for (Iterator iterator = imageResourceList.iterator(); iterator.hasNext(); ) {
            Integer integer = (Integer) iterator.next();
            if (isComment == 0)// 评论
                if (integer == R.drawable.ic_video_comment2) {
                    iterator.remove();
                }
            if (isOpenAnswer == 0)// 问答
                if (integer == R.drawable.ic_video_answer2) {
                    iterator.remove();
                }

            if (isOpenStudent == 0)// 作品
                if (integer == R.drawable.ic_video_works2) {
                    iterator.remove();
                }
            if (TextUtils.isEmpty(notice))// 公告
                if (integer == R.drawable.ic_video_notice) {
                    iterator.remove();
                }
        }
        getitemvisible();
    }

    /**
     * Types 2, 10 and 11 open their screen directly; 1, 3, 4, 5 and any unlisted type first go
     * through the feedback questionnaire check. The bundle carries the freshly loaded entity, not
     * this screen's.
     */
    private void dealCourseWareType(CourseWareInfoEntity courseWareInfoEntity) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("courseDetailEntity", courseWareInfoEntity);
        switch (courseWareInfoEntity.getData().getCourseWareType()) {
            case "1":
                getFeedbackQuestionnaire(courseWareInfoEntity);
                break;
            case "2":
                AppTools.startForwardActivity(Video2CourseActivity.this, LittleTalkActivity.class, bundle, false);
                break;
            case "3":
                getFeedbackQuestionnaire(courseWareInfoEntity);
                break;
            case "4":
                getFeedbackQuestionnaire(courseWareInfoEntity);
                break;
            case "5":
                getFeedbackQuestionnaire(courseWareInfoEntity);
                break;
            case "10":
                AppTools.startForwardActivity(Video2CourseActivity.this, GrapTextCourseActivity.class, bundle, false);
                break;
            case "11":
                DoubleTeacherActivity.startToActivity(Video2CourseActivity.this, courseWareInfoEntity);
                break;
            default:
                getFeedbackQuestionnaire(courseWareInfoEntity);
                break;
        }
    }

    /**
     * projectid travels as a header here rather than as a query parameter. State 1 with a matching
     * courseware id, or any other state, goes straight to noFeedbackTostartActivity; state 1 with
     * a different id opens LivePreFeedbackQuestionnaireActivity with both the questionnaire and
     * the courseware. Errors toast and open nothing.
     */
    protected void getFeedbackQuestionnaire(final CourseWareInfoEntity courseWareInfoEntity) {
        EasyHttp.get("/api/common/getFeedbackQuestionnaire")
                .params("courseWareId", courseWareInfoEntity.getData().getCourseWareId() + "")
                .headers("projectid", "14")
                .execute(new SimpleCallBack<FeedbackQuestionnaireEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getCode());
                        ToastUtils.makeText(Video2CourseActivity.this, "获取问卷失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(FeedbackQuestionnaireEntity response) {
                        LLog.w("response: " + response);
                        if (response.getData().getState().equals("1")) {
                            if (courseWareInfoEntity.getData().getCourseWareId() == response.getData().getCourseWareId()) {
                                noFeedbackTostartActivity(courseWareInfoEntity);
                            } else {
                                Bundle feedbackbundle = new Bundle();
                                feedbackbundle.putSerializable("feedEntity", response);
                                feedbackbundle.putSerializable("courseDetailEntity", courseWareInfoEntity);
                                AppTools.startForwardActivity(Video2CourseActivity.this, LivePreFeedbackQuestionnaireActivity.class, feedbackbundle, false);
                            }

                        } else {
                            noFeedbackTostartActivity(courseWareInfoEntity);
                        }
                    }
                });
    }

    /**
     * Same type table as dealCourseWareType, but it passes true as the last startForwardActivity
     * argument, and types 1, 3, 4 and 5 open Live2CourseActivity. Unlisted types go by suffix: the
     * listed video formats reopen this activity, mp3 opens AudioCourseActivity, and anything else
     * goes to AppTools.GoToWdk.
     */
    private void noFeedbackTostartActivity(CourseWareInfoEntity courseWareInfoEntity) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("courseDetailEntity", courseWareInfoEntity);
        switch (courseWareInfoEntity.getData().getCourseWareType()) {
            case "1":
                AppTools.startForwardActivity(Video2CourseActivity.this, Live2CourseActivity.class, bundle, true);
                break;
            case "2":
                AppTools.startForwardActivity(Video2CourseActivity.this, LittleTalkActivity.class, bundle, true);
                break;
            case "3":
                AppTools.startForwardActivity(Video2CourseActivity.this, Live2CourseActivity.class, bundle, true);
                break;
            case "4":
                AppTools.startForwardActivity(Video2CourseActivity.this, Live2CourseActivity.class, bundle, true);
                break;
            case "5":
                AppTools.startForwardActivity(Video2CourseActivity.this, Live2CourseActivity.class, bundle, true);
                break;
            case "10":
                AppTools.startForwardActivity(Video2CourseActivity.this, GrapTextCourseActivity.class, bundle, true);
                break;
            case "11":
                DoubleTeacherActivity.startToActivity(Video2CourseActivity.this, courseWareInfoEntity);
                break;
            default:
                String hz = courseWareInfoEntity.getData().getSourceSuffix();
                switch (hz) {
                    case "flv":
                    case "mp4":
                    case "avi":
                    case "swf":
                    case "mov":
                    case "wmv":
                    case "rmvb":
                    case "mpg":
                        AppTools.startForwardActivity(Video2CourseActivity.this, Video2CourseActivity.class, bundle, true);
                        break;
                    case "mp3":
                        AppTools.startForwardActivity(Video2CourseActivity.this, AudioCourseActivity.class, bundle, true);
                        break;
                    default:
                        AppTools.GoToWdk(Video2CourseActivity.this, bundle, true);
                }

                break;
        }
    }

    /**
     * Plays from the cache directory when a file with the same name is already there; otherwise it
     * downloads into the cache under that name and plays on success. The name is the last segment
     * of the entity's file name, so lessons/intro.mp3 is cached as intro.mp3.
     */
    private void downloadMP3(final String url) {
        File file = new File(mCourseDetailEntity.getData().getFileName());
        final String fileName = file.getName();
        String path = getCacheDir().getAbsolutePath() + "/" + fileName;//此处为本地路径而非url
        final File localFile = new File(path);
        if (localFile.exists()) {
            LLog.w("localFile.exists():  " + localFile.getAbsolutePath());
            if (audioController != null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        audioController.setDataSource(localFile.getAbsolutePath(), mCourseDetailEntity.getData().getCourseWareName());
                        audioController.play();
                    }
                });
            }
        } else {
            // The request is tagged with this activity, so it can be cancelled through that tag.
            OkGo.<File>get(url)//此处为网络路径
                    .tag(this)
                    .execute(new FileCallback(getCacheDir().getAbsolutePath(), fileName) {

                        @Override
                        public void onSuccess(final Response<File> response) {
                            LLog.e("localFile onSuccess: 下载成功" + response.body().getAbsolutePath());
                            // Skips playback when the activity was destroyed during the download,
                            // since onDestroy has cleared the controller by then.
                            if (isDestroyed()) {
                                return;
                            }
                            if (response.body().exists() && audioController != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        audioController.setDataSource(response.body().getAbsolutePath(), mCourseDetailEntity.getData().getCourseWareName());
                                        audioController.play();
                                    }
                                });
                            }
                        }

                        @Override
                        public void onError(Response<File> response) {
                            LLog.e("onError:downloadProgress ---" + response.getException().getMessage());
                            LLog.e("onError: 下载失败");
                            // Deletes whatever sits at the target path, so the next visit
                            // downloads again rather than finding a file there.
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
    }

    /**
     * Returns the position saved by the last getplayEnd call, in seconds.
     */
    @Override
    protected int getplayStart() {
        return lastPlayTimes;
    }

    /**
     * Reads the playing position in milliseconds, stores it in whole seconds and returns it;
     * 125,400 ms gives 125. The video controller is asked first; with no controller it returns 0
     * and leaves lastPlayTimes alone.
     */
    @Override
    protected int getplayEnd() {
        if (videoController != null) {
            lastPlayTimes = videoController.mAssist.getCurrentPosition() / 1000;
            return lastPlayTimes;
        } else if (audioController != null) {
            lastPlayTimes = audioController.mAssist.getCurrentPosition() / 1000;
            return lastPlayTimes;
        } else {
            return 0;
        }
    }

    /**
     * Closes the current study segment before the rate changes, so time already played is recorded
     * under the old speed_rate, then stores the new one.
     */
    @Override
    public void onToggleSpeed(double speed_rate) {
        mHandler.removeMessages(MSG_STUDY_ADD_RECORD);
        studyNew();
        LLog.w("获取视频倍速:  " + speed_rate);
        this.speed_rate = speed_rate;
    }

    /**
     * Forwards orientation changes to whichever controller exists.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (videoController != null) {
            videoController.configurationChanged(newConfig);
        }
        if (audioController != null) {
            audioController.configurationChanged(newConfig);
        }
    }

    /**
     * While diviceDialog is showing, the early return skips resuming the player and refreshing the
     * counts. Otherwise the counts are fetched again on every resume and an open note popup
     * reloads its data.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (diviceDialog != null && diviceDialog.isShowing()) {
            return;
        }
        if (videoController != null) {
            videoController.resume();
        }
        if (audioController != null) {
            audioController.resume();
        }
        gettypenum();
        gettytestpapernum();
        if (notePopupWindow.isShowing()) {
            notePopupWindow.initData();
        }
    }

    /**
     * Pauses playback when the screen is hidden, except while diviceDialog is showing.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (diviceDialog != null && diviceDialog.isShowing()) {
            LLog.w("diviceDialog.isShowing");
            return;
        }
        if (videoController != null) {
            videoController.pause();
        }
        if (audioController != null) {
            audioController.pause();
        }
    }


    /**
     * Only the video controller is consulted, in whole seconds; audio courseware reports 0.
     */
    @Override
    public long getCurrentTime() {
        if (videoController != null && videoController.mAssist != null) {
            return videoController.mAssist.getCurrentPosition() / 1000L;
        }
        return 0;
    }

    /**
     * Only RESULT_OK results are routed: 181 to 183 go to the questionnaire popup, 184 to the
     * answer popup, and 23 to compressWithLs with the chosen paths when that list is non-empty.
     * Other codes are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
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
                    ArrayList<String> resultPaths = data.getStringArrayListExtra("keyOfEasyPhotosResultPaths");
                    if (resultPaths.size() != 0) {
                        compressWithLs(resultPaths);
                    }
                    break;
            }
        }
    }

    /**
     * Speed button handler: it builds the speed popup manager once, then each tap recreates the
     * popup view and registers this activity so the chosen rate reaches onToggleSpeed.
     */
    public class OnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (speedManager == null) {
                speedManager = new PopowinVideo2SpeedManager(Video2CourseActivity.this, videoController,
                        videoController.mControllerCover);
            }
            speedManager.createpopupView();
            speedManager.SpeedRateListener(Video2CourseActivity.this);
        }
    }

    /**
     * Each controller gets the back press first and consumes it by returning true; only when
     * neither does is the activity closed.
     */
    @Override
    public void onBackPressed() {
        if (videoController != null) {
            if (videoController.backPressed())
                return;
        }
        if (audioController != null) {
            if (audioController.backPressed())
                return;
        }
        super.onBackPressed();
    }

    @Override
    protected void sHandleMessage(int what) {

    }



    /**
     * Event names dispatch here: init forwards the entity to EventBus subscribers as two events;
     * pushLiveShop adds a goods item on operation type 1 and removes it on 0; setLiveShop slides
     * the cart icon in on 1 and otherwise closes the cart popup and slides the icon out. groupMsg
     * and unknown names do nothing.
     */
    @Override
    protected void onGetMessage(String message, Object o) {
        switch (message) {
            case "groupMsg":
                break;
            case "init":
                EventBus.getDefault().post(new OnSummaryMessageEvent(mCourseDetailEntity));
                EventBus.getDefault().post(new OnGetAnswerMessageEvent(mCourseDetailEntity));

                break;
            case "pushLiveShop":
                //购物车商品的添加或移除
                LiveGoodsBean newaddgoods = (LiveGoodsBean) o;
                if (newaddgoods.getOperationType().equals("1")) {
                    liveGoodsAdapter.addOneData(newaddgoods);
                } else if (newaddgoods.getOperationType().equals("0")) {
                    liveGoodsAdapter.removeOneData(newaddgoods);
                }
                break;
            case "setLiveShop":
                LiveSwitchEntity liveSwitchEntity = (LiveSwitchEntity) o;

                if (liveSwitchEntity.getIsLiveShop() == 1) {//这里是动态显示和隐藏小车
                    gooutbuycar();
                } else {
                    popupBuycarGoods.getPopupWindow().dismiss();
                    gooverbuycar();
                }
                break;
        }
    }

    /**
     * Makes the icon visible before it rises from 0 to 80 dp.
     */
    private void gooutbuycar() {
        giv_buycar.setVisibility(View.VISIBLE);
        ValueAnimator valueAnimator = createDropAnimator(giv_buycar, 0, PUtil.dip2px(this, 80));
        valueAnimator.start();
    }

    /**
     * Lowers the icon from 80 dp to 0 and hides it once the animation ends.
     */
    private void gooverbuycar() {
        ValueAnimator valueAnimator = createDropAnimator(giv_buycar, PUtil.dip2px(this, 80), 0);
        valueAnimator.start();
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                giv_buycar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The animated value is the icon's top edge above the bottom of the parent, and the icon sits
     * 15 dp from the right. Above 40 dp the icon keeps 40 by 40 dp and its bottom margin is the
     * value minus 40 dp; at or below 40 dp its height becomes the value, with no margin. In an
     * 80-to-0 run, 60 dp gives a full icon 20 dp up, and 20 dp gives an icon 20 dp tall on the
     * bottom edge. Each frame replaces the view's layout params.
     */
    private ValueAnimator createDropAnimator(final View targetView, int start, int end) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(start, end);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                if (value > PUtil.dip2px(Video2CourseActivity.this, 40)) {
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(PUtil.dip2px(Video2CourseActivity.this, 40), PUtil.dip2px(Video2CourseActivity.this, 40));
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    layoutParams.rightMargin = PUtil.dip2px(Video2CourseActivity.this, 15);
                    layoutParams.bottomMargin = value - PUtil.dip2px(Video2CourseActivity.this, 40);
                    targetView.setLayoutParams(layoutParams);
                } else {
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(PUtil.dip2px(Video2CourseActivity.this, 40), value);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    layoutParams.rightMargin = PUtil.dip2px(Video2CourseActivity.this, 15);
                    targetView.setLayoutParams(layoutParams);
                }
            }
        });
        return valueAnimator;
    }

    /**
     * Pauses playback before the activity starts closing.
     */
    @Override
    public void finish() {
        if (audioController != null) {
            audioController.pause();
        }
        if (videoController != null) {
            videoController.pause();
        }
        super.finish();
    }

    /**
     * Removes every pending handler message first so no study timer fires after teardown, then
     * stops and destroys whichever controllers exist and clears them so later null checks skip
     * them. Exceptions are caught so super.onDestroy still runs.
     */
    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        if (diviceDialog != null) {
            diviceDialog = null;
        }
        try {
            if (videoController != null) {
                if (videoController.mAssist != null) {
                    videoController.mAssist.stop();
                }
                videoController.destroy();
                videoController = null;
            }
            if (audioController != null) {
                if (audioController.mAssist != null) {
                    audioController.mAssist.stop();
                }
                audioController.destroy();
                audioController = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Shows the favourite and share popup against the player's collect view, only while the video
     * controller and its cover exist.
     */
    @Override
    public void onTogglecollect() {//播放器收藏点击
        if (videoController != null && videoController.mControllerCover != null) {
            popupAudioTopFunction.PopupAudioTopFunction(videoController.mControllerCover.mCollect);
        }
    }

    /**
     * Loads the whole course's playlist as one page of up to 999 items; a null list becomes empty.
     * The current courseware's group and child indexes are recorded, and the last match wins if it
     * appears twice. The title count is the number of child entries actually built, not
     * getCourseWareCount: groups with 3 and 2 wares give 播放列表(5).
     */
    public void getWaresByCourseId(CourseWareInfoEntity courseDetailEntity) {
        EasyHttp.get("/api/course/getWaresByCourseId")
                .params("courseId", courseDetailEntity.getData().getCourseId() + "")
                .params("currentPage", "1")
                .params("pageSize", "999")
                .execute(new SimpleCallBack<CourseByIdWaresEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getCode());
                    }

                    @Override
                    public void onSuccess(CourseByIdWaresEntity response) {
                        LLog.w("response: " + response);
                        List<CourseByIdWaresEntity.DataBean.ListBean> list = response.getData().getList();
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        /***
                         * 查找大小索引
                         */
                        if (list != null && list.size() > 0) {
                            for (int i = 0; i < list.size(); i++) {
                                if (list.get(i).getCourseWares() != null && list.get(i).getCourseWares().size() > 0) {
                                    for (int j = 0; j < list.get(i).getCourseWares().size(); j++) {
                                        if (mCourseDetailEntity.getData().getCourseWareId() == list.get(i).getCourseWares().get(j).getCourseWareId()) {
                                            playcoursebigpositon = i;//播放课程的大索引
                                            playcourselittlepositon = j;//播放课程的小索引
                                        }
                                    }
                                }
                            }
                        }


                        // Each directory becomes a group and each of its wares a child; a group
                        // whose wares are null still appears, empty.
                        List<VideoCourseListAdapter.GroupItem> groupItems = new ArrayList<>();
                        int sum = 0;
                        for (int j = 0; j < list.size(); j++) {
                            VideoCourseListAdapter.GroupItem groupItem = new VideoCourseListAdapter.GroupItem();
                            groupItem.title = list.get(j).getDirectoryName();
                            groupItem.course_numbers = "" + list.get(j).getCourseWareCount();
                            List<CourseByIdWaresEntity.DataBean.ListBean.CourseWaresBean> waresBeans = list.get(j).getCourseWares();
                            for (int i = 0; waresBeans != null && i < waresBeans.size(); i++) {
                                VideoCourseListAdapter.ChildItem childItem = new VideoCourseListAdapter.ChildItem();
                                childItem.tv_course_item_title = waresBeans.get(i).getCourseWareName();
                                childItem.iv_course_item_content = waresBeans.get(i).getIntroduce();
                                childItem.course_item_realname = waresBeans.get(i).getRealName();
                                childItem.course_item_cover = waresBeans.get(i).getCover();
                                childItem.course_item_photo = waresBeans.get(i).getHeadPortrait();
                                childItem.popularityCount = waresBeans.get(i).getPopularityCount();
                                groupItem.items.add(childItem);
                                sum += 1;
                            }
                            groupItems.add(groupItem);
                        }
                        tv_list_title.setText("播放列表(" + sum + ")");
                        if (tv_list_title2 != null) {
                            tv_list_title2.setText("播放列表(" + sum + ")");
                        }
                        adapter.setData(groupItems, list);
                        // The portrait list always gets the data; the landscape list gets it only
                        // when the video controller, its cover and videoAdapter exist, which
                        // excludes mp3 courseware.
                        lv_course_list.setAdapter(adapter);
                        if (videoController != null && videoController.mControllerCover != null && videoAdapter != null) {
                            videoAdapter.setData(groupItems, list);
                            videoController.getLvCourseList().setAdapter(videoAdapter);
                        }

                        // Every group is expanded without animation in both lists.
                        for (int i = 0; i < list.size(); i++) {
                            lv_course_list.expandGroup(i, false);
                            if (videoController != null && videoController.mControllerCover != null && videoAdapter != null) {
                                videoController.getLvCourseList().expandGroup(i, false);
                            }
                        }
                    }
                });
    }

    /**
     * Grid adapter over textList and imageResourceList; position i shows label i and icon i, so
     * the two lists must have the same length.
     */
    public class MyAdapter extends BaseAdapter {
        private LayoutInflater layoutInflater;

        public MyAdapter(Context context) { //首先获得主要布局
            this.layoutInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return textList.size();
        }

        @Override
        public Object getItem(int i) {
            return textList.get(i);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a fresh view on every call and ignores convertView; the badge starts hidden
            // and only the cases below show it.
            View view = layoutInflater.inflate(R.layout.item_video_grideview_container, null);
            ImageView iv_gridView_item = (ImageView) view.findViewById(R.id.iv_gridView_item);
            TextView tv_grideview_item = (TextView) view.findViewById(R.id.tv_gridView_item);
            TextView tv_iv_gridView_item_num = (TextView) view.findViewById(R.id.tv_iv_gridView_item_num);
            iv_gridView_item.setImageResource(imageResourceList.get(position));
            tv_grideview_item.setText(textList.get(position));
            tv_iv_gridView_item_num.setVisibility(View.GONE);
            //显示数量
            switch (textList.get(position)) {
                case "点赞":
                    if (isparised) {
                        iv_gridView_item.setImageResource(R.drawable.ic_audio_praise_yes);
                    } else {
                        iv_gridView_item.setImageResource(R.drawable.ic_audio_praise);
                    }
                    // Counts above 99 show as 99+, so 150 shows 99+ and 42 shows 42. A praise
                    // count of 0 is made INVISIBLE, keeping its space, while the other badges use
                    // GONE.
                    if (parisenum > 99) {
                        tv_iv_gridView_item_num.setText("99+");
                    } else {
                        tv_iv_gridView_item_num.setText(parisenum + "");
                    }
                    if (parisenum == 0) {
                        tv_iv_gridView_item_num.setVisibility(View.INVISIBLE);
                    } else {
                        tv_iv_gridView_item_num.setVisibility(View.VISIBLE);
                    }
                    break;
                case "评论":
                    // Count badges stay hidden until their count entity has loaded.
                    if (audioNumEntity != null) {
                        int number = audioNumEntity.getData().getCommentCount();
                        if (number > 99) {
                            tv_iv_gridView_item_num.setText("99+");
                        } else {
                            tv_iv_gridView_item_num.setText(number + "");
                        }
                        if (number == 0) {
                            tv_iv_gridView_item_num.setVisibility(View.GONE);
                        } else {
                            tv_iv_gridView_item_num.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case "问卷":
                    if (audioNumEntity != null) {
                        int number = audioNumEntity.getData().getQuestionnaireCount();
                        if (number > 99) {
                            tv_iv_gridView_item_num.setText("99+");
                        } else {
                            tv_iv_gridView_item_num.setText(number + "");
                        }
                        if (number == 0) {
                            tv_iv_gridView_item_num.setVisibility(View.GONE);
                        } else {
                            tv_iv_gridView_item_num.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case "问答":
                    if (audioNumEntity != null) {
                        int number = audioNumEntity.getData().getAnsweringQuestionCount();
                        if (number > 99) {
                            tv_iv_gridView_item_num.setText("99+");
                        } else {
                            tv_iv_gridView_item_num.setText(number + "");
                        }
                        if (number == 0) {
                            tv_iv_gridView_item_num.setVisibility(View.GONE);
                        } else {
                            tv_iv_gridView_item_num.setVisibility(View.VISIBLE);
                        }
                    }

                    break;
                case "附件":
                    if (audioNumEntity != null) {
                        int number = audioNumEntity.getData().getFileCount();
                        if (number > 99) {
                            tv_iv_gridView_item_num.setText("99+");
                        } else {
                            tv_iv_gridView_item_num.setText(number + "");
                        }
                        if (number == 0) {
                            tv_iv_gridView_item_num.setVisibility(View.GONE);
                        } else {
                            tv_iv_gridView_item_num.setVisibility(View.VISIBLE);
                        }
                    }

                    break;
                case "试卷":
                    if (testpaperNumEntity != null) {
                        int number = testpaperNumEntity.getData().getHomeworkCount();
                        if (number > 99) {
                            tv_iv_gridView_item_num.setText("99+");
                        } else {
                            tv_iv_gridView_item_num.setText(number + "");
                        }
                        if (number == 0) {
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

    /**
     * The start of a seek-bar drag closes the current study segment by clearing the pending record
     * and calling studyNew.
     */
    private class SeekBarTouchListener implements VideoControllerCover.SeekBarTouchListener {


        @Override
        public void OnStartTrackingTouch() {
            mHandler.removeMessages(MSG_STUDY_ADD_RECORD);
            studyNew();
        }
    }

    /**
     * Turns player events into study-record timing and autoplay; showFeedback decides whether
     * completion asks for the feedback questionnaire, and both constructions in this screen pass
     * true.
     */
    public class PlayerEventListener implements OnPlayerEventListener {
        private boolean showFeedback = false;

        public PlayerEventListener() {
        }

        public PlayerEventListener(boolean showFeedback) {
            this.showFeedback = showFeedback;
        }

        @Override
        public void onPlayerEvent(int eventCode, Bundle bundle) {
            // Only the start, resume, pause and completion cases act; every other case only logs.
            switch (eventCode) {
                case -99018:
                    LLog.w("on decoder prepared  ");
                    break;
                case -99017:
                    LLog.w("on video size change");
                    break;
                case -99016:
                    // On completion the pending record message is cleared and, with
                    // live_state_current above 3, stopStudyNew closes the segment; the feedback
                    // questionnaire is asked for 500 ms later.
                    mHandler.removeMessages(MSG_STUDY_ADD_RECORD);
                    if (live_state_current > 3) {
                        stopStudyNew();
                    }
                    LLog.w("when play complete");
                    if (showFeedback) {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getFeedbackQuestionnaire();
                            }
                        }, 500);
                    }
                    LLog.w("isautoplay: " + ((Boolean) SharePreUtil.getData(Video2CourseActivity.this, AppConstant.AUTOPLAY, false)));
                    // 音频课件没有横屏列表适配器,无法自动播放下一个
                    if (videoAdapter != null && (Boolean) SharePreUtil.getData(Video2CourseActivity.this, AppConstant.AUTOPLAY, false)) {
                        // Steps to the next playlist item: the last child of a group moves to
                        // child 0 of the next group, otherwise to the next child. At group 0,
                        // child 2 of 3, the next is group 1, child 0; at child 1 it is group 0,
                        // child 2. Past the last group, or into an empty group, nothing is loaded.
                        int nowbigposition = 0;
                        int nowlittlepositon = 0;
                        if (playcourselittlepositon == videoAdapter.getData().get(playcoursebigpositon).getCourseWares().size() - 1) {
                            nowbigposition = playcoursebigpositon + 1;
                            nowlittlepositon = 0;
                        } else {//这里是取小索引的下一个
                            nowbigposition = playcoursebigpositon;
                            nowlittlepositon = playcourselittlepositon + 1;
                        }
                        if (nowbigposition < videoAdapter.getData().size()) {
                            if (nowlittlepositon < videoAdapter.getData().get(nowbigposition).getCourseWares().size()) {
                                getCourseWareDetail(videoAdapter.getData().get(nowbigposition).getCourseWares().get(nowlittlepositon).getCourseWareId());
                            }
                        }
                    }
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
                case -99001:
                    LLog.w("when decoder set data source  ");
                    break;
                case -99008:
                    LLog.w("when you call reset");
                    break;
                case -99009:
                    LLog.w("when you call destroy");
                    break;
                case -99002:
                    LLog.w("when surface holder update");
                    break;
                case -99003:
                    LLog.w("when surface update");
                    break;
                case -99004:
                    mHandler.removeMessages(MSG_STUDY_ADD_RECORD);
                    // Start restarts the record timer: it marks the segment start in server time
                    // and posts the record message after 130 to 220 seconds; a random value of 0.5
                    // gives 175,000 ms.
                    startPlayTimeMillis = getServicetTimeStamp();
                    mHandler.sendEmptyMessageDelayed(MSG_STUDY_ADD_RECORD, (long) ((Math.random() * 90 + 130) * 1000));
                    LLog.w("when you call start  ");
                    setImapingDuration();
                    break;
                case -99006:
                    // Resume restarts the same timer, without calling setImapingDuration.
                    mHandler.removeMessages(MSG_STUDY_ADD_RECORD);
                    startPlayTimeMillis = getServicetTimeStamp();
                    mHandler.sendEmptyMessageDelayed(MSG_STUDY_ADD_RECORD, (long) ((Math.random() * 90 + 130) * 1000));
                    LLog.w("when you call resume");
                    break;
                case -99005:
                    // Pause cancels the timer and closes the segment.
                    mHandler.removeMessages(MSG_STUDY_ADD_RECORD);
                    if (live_state_current > 3) {
                        stopStudyNew();
                    }
                    LLog.w("when you call pause");
                    break;
                case -99007:
                    LLog.w("when you call stop");
                    break;
                case -99031:
                    LLog.w("on play status update");
                    break;
                case -99013:
                    LLog.w("when you call seekto");
                    break;
                case -99014:
                    LLog.w("when seek complete");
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
                case -99028:
                    LLog.w("Failed to handle timed text track properly.");
                    break;
                case -99030:
                    LLog.w("Reading the subtitle track takes too long.");
                    break;
                case -99029:
                    LLog.w("Subtitle track was not supported by the media framework.");
                    break;
                case 99020:
                    LLog.w("on get video rotation.");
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
            }
        }
    }
}
