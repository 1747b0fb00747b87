/*
 * Shows one course or course package and runs its sign-up, cart, promotion, sharing and poster
 * flows. onCreate reads the intent, binds views, builds the dialogs and share popup, then calls
 * getCourseDetail. That response is kept in mcourseDetailEntity and decides which buttons show and
 * whether a seckill, group-buy or bargain request follows. Single courses then page in their
 * directory through getWaresByCourseId. Purchase buttons go through the cart endpoints before
 * opening the cart page. onDestroy undoes the setup: it stops the live service, timers and player,
 * and unregisters from EventBus.
 */
package com.zaldarel.android.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.com.statusbarutil.StatusBarUtil;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.widget.SpringView;
import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.pixplicity.sharp.Sharp;
import com.zaldarel.android.R;
import com.zaldarel.android.ResourcesManager;
import com.zaldarel.android.UlimtApplication;
import com.zaldarel.android.base.BaseEyeActivity;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.entity.ActivitySpellGroupEntity;
import com.zaldarel.android.entity.BaseEntity;
import com.zaldarel.android.entity.CenterWaresEntity;
import com.zaldarel.android.entity.CourseActivityDetailEntity;
import com.zaldarel.android.entity.CourseActivitySeckillEntity;
import com.zaldarel.android.entity.CourseByIdWaresEntity;
import com.zaldarel.android.entity.CourseDetailEntity;
import com.zaldarel.android.entity.CreateOrderEntity;
import com.zaldarel.android.entity.GoodsDelEntity;
import com.zaldarel.android.entity.ShoppingEntity;
import com.zaldarel.android.entity.SpellGroupEntity;
import com.zaldarel.android.http.ExSimpleCallBack;
import com.zaldarel.android.ijkplayer.control.Video2Controller;
import com.zaldarel.android.ijkplayer.listener.CollectToggleListener;
import com.zaldarel.android.service.LittleLiveService;
import com.zaldarel.android.ui.adapter.CourseBackageAdapter;
import com.zaldarel.android.ui.adapter.CourseWareListAdapter;
import com.zaldarel.android.ui.adapter.SpellGroupAdapter;
import com.zaldarel.android.ui.dialog.Dialog_enterCenter;
import com.zaldarel.android.ui.dialog.Dialog_gobuycar;
import com.zaldarel.android.ui.dialog.Dialog_waiting;
import com.zaldarel.android.ui.listener.OnFinishPayCourseActivityEvent;
import com.zaldarel.android.ui.listener.OnShoppingCountEvent;
import com.zaldarel.android.ui.listener.ReflashPayCourseActivityEvent;
import com.zaldarel.android.ui.popupwindows.PopupCourseShare;
import com.zaldarel.android.utils.AESECBPKCS7Padding;
import com.zaldarel.android.utils.AppTools;
import com.zaldarel.android.utils.GlideUtils;
import com.zaldarel.android.utils.LiveHelper;
import com.zaldarel.android.utils.PUtil;
import com.zaldarel.android.utils.SharePreUtil;
import com.zaldarel.android.utils.SimpleUtils;
import com.zaldarel.android.utils.ZXingUtils;
import com.zaldarel.android.web.GloableWebUtils;
import com.zaldarel.android.widget.AnimatedExpandableListView;
import com.zaldarel.android.widget.RoundImageView;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.GetRequest;
import com.zhouyou.http.request.PostRequest;
import com.zhouyou.http.utils.HttpLog;

import io.reactivex.functions.Consumer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for every tab and button wired in initview. It is passed as both of
 * the last two arguments when Video2Controller is built. It subscribes on the main thread to two
 * EventBus events: one finishes the page and one reloads the course detail.
 */
public class PayCourseActivity extends BaseEyeActivity implements View.OnClickListener,CollectToggleListener {
    TitleBar tb_title_bar;
    /**
     * Read from the "courseid" extra and defaults to 0 when that extra is missing. It is sent with
     * the detail, wares and collect requests and put into the bundles for the cart and course-list
     * pages.
     */
    int courseid;
    /**
     * Non-null only after startlive has actually started LittleLiveService; onDestroy stops the
     * service only in that case.
     */
    Intent liveintent;
    SpringView myspringview;
    ScrollView myscrollview;
    RelativeLayout rl_video;
    RelativeLayout rl_seckill_personnum;
    ImageView iv_course;
    FrameLayout videoContainer;
    private Video2Controller videoController;
    ImageView iv_video_image;
    ImageView iv_video_play;

    TextView tv_course_title;
    TextView tv_course_price;
    TextView tv_getmoney;
    TextView tv_course_price_before;
    TextView tv_course_nocase;
    TextView tv_displaysign;
    LinearLayout ll_course_time;
    TextView tv_course_time;
    TextView tv_course_days;
    LinearLayout ll_limitperson;
    TextView tv_limitperson;
    TextView tv_buy_original_price;
    LinearLayout ll_backage_personnum;
    TextView tv_backage_paypersonnum;
    TextView tv_backage_paypersonnumlimit;
    LinearLayout ll_course_backage_time;
    TextView tv_course_backage_num;
    ExpandableTextView tv_course_intro;
    LinearLayout ll_course;
    LinearLayout ll_intro;
    LinearLayout ll_directory;
    LinearLayout ll_Spellgroup;
    LinearLayout ll_detail;
    RecyclerView recyc_course_backage;
    RecyclerView recyc_spellgroup;
    TextView tv_title_detail;
    TextView tv_title_intro;
    View line_intro;
    TextView tv_title_directory;
    View line_directory;
    TextView tv_title_Spellgroup;
    View line_Spellgroup;
    WebView wev_detail;
    AnimatedExpandableListView list_directory;
    ImageView iv_nodata;
    LinearLayout ll_collect;
    ImageView iv_collect;
    TextView tv_collect;
    LinearLayout ll_share;
    TextView tv_enter_buycar;
    TextView tv_signup_now;
    TextView tv_start_groupbuy;
    TextView tv_start_spellbuy;
    TextView tv_spellbuy_original_price;
    TextView tv_signup_nocase;
    TextView tv_enter_study;

    TextView tv_cannot_pay;
    TextView tv_pay_allperson;
    TextView tv_seckill_timeinfo;
    TextView tv_seckill_buy;
    TextView tv_seckill_before_left;
    TextView tv_seckill_before_right;

    TextView tv_seckill_personnum_progress;//显示文字

    ViewPager mviewPager;


    private CourseWareListAdapter courseWareListAdapter;
    private CourseBackageAdapter courseBackageAdapter;
    private LinearLayoutManager linearLayoutManager;
    private SpellGroupAdapter spellGroupAdapter;
    private LinearLayoutManager spelllinearLayoutManager;
    /**
     * Rebuilt on every wares response, so it holds only the groups of the most recent page. After
     * a cross-page merge its first group is also removed, so it can be empty even when the adapter
     * still shows groups.
     */
    List<CourseWareListAdapter.GroupItem> mitems;//最终组装的可用数据
    /**
     * "1" means a single course and "2" a course package, as the comments in initview state. A
     * missing or empty extra leaves "1". It selects the layout sections, the h5url page and
     * whether the wares directory is requested.
     */
    String courseType = "1";
    /**
     * Changes only inside the success callbacks of collectCourse and cancelCollectCourse, and is
     * loaded from the detail response. A failed request therefore leaves the flag and the icon in
     * step.
     */
    private boolean isFavorite;

    /**
     * At most one timer exists at a time: activitySeckill creates one only while this is null, its
     * onFinish sets it back to null, and onDestroy cancels it.
     */
    private CountDownTimer countDownTimer;
    /**
     * Set by each successful detail response. Apart from the tab clicks, the click handlers and
     * dialog buttons read it without a null check, so they rely on the detail request having
     * succeeded first.
     */
    CourseDetailEntity mcourseDetailEntity;//总的详情数据
    ActivitySpellGroupEntity mactivitySpellGroupEntity;//拼团数据
    CourseActivityDetailEntity mcourseActivityDetailEntity;//活动详情数据
    CourseActivitySeckillEntity mcourseActivitySeckillEntity;//秒杀活动数据
    private SpellGroupEntity mspellGroupEntity;//拼团列表数据
    private LiveHelper liveHelper;

    private Dialog_waiting.Builder dialog_waitingbuilder;
    private Dialog_waiting dialog_waiting;
    private Dialog_gobuycar dialog_gobuycar;
    private Dialog_gobuycar.Builder dialog_gobuycarbuilder;
    private Dialog_enterCenter dialog_enterCenter;
    private Dialog_enterCenter.Builder dialog_enterCenterbuilder;
    private TextView btn_ensure;
    private TextView btn_go;
    private TextView dialog_ensure;

    PopupCourseShare popupCourseShare;
    LinearLayout get_ll_share;
    LinearLayout get_ll_poster;
    TextView tv_invite;
    TextView tv_cancel;

    private static final int FORMAT_DAY = 0;
    private static final int FORMAT_HOUR = 1;
    private static final int FORMAT_MINUTE = 2;
    private static final int FORMAT_SECOND = 3;

    /**
     * Built once in initview from base_url, the course id and the encrypted user id. It is the
     * goodsUrl sent to the cart, the text encoded in the poster QR codes and the base of the
     * shared link.
     */
    String h5url;
    private String base_url = "";
    private String domain = "";

    /**
     * The three live-room values come from the intent when this page is opened from a live room. A
     * non-zero getlivecountnum marks that entry: it sets isFromLive in the detail request, forces
     * the earnings hint on and adds scene parameters to the shared link.
     */
    int getliveroomId = 0;
    String getliveurl;
    float getlivecountnum;
    /**
     * Its width is set in pixels in activitySeckill to show how much of the seckill stock is sold.
     */
    TextView seckill_personnum_progress;

    /**
     * The call order matters. getintentdata fills courseid and courseType before initview reads
     * them to choose layouts and build h5url. popupinit assigns tv_invite, which the detail
     * success callback writes to. The dialogs must exist before any button that shows them can be
     * tapped.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paycourse);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        // EventBus throws if the same subscriber registers twice, so registration is guarded;
        // onDestroy unregisters under the same check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        liveHelper=new LiveHelper(this);
        // The live-shop flag on the application is set for this page's lifetime and cleared again
        // as the first step of onDestroy.
        UlimtApplication.getInstance().setCourseshoplive(true);
        getintentdata();
        initview();
        dialoginit();
        popupinit();
        getCourseDetail();//课程详情（普通显示）
        // The floating live player is started only when a live URL came in the intent; otherwise
        // no service is touched.
        if (!TextUtils.isEmpty(getliveurl)) {
            //有直播url再开启
            startlive();
        }
    }

    /**
     * All values keep their defaults (0, null, "1") when there is no intent. getlivecountnum
     * defaults to 0, which later code treats as not coming from a live room.
     */
    private void getintentdata() {
        Intent intent = getIntent();
        if (intent != null) {
            courseid = intent.getIntExtra("courseid", 0);
            String tempcourseType = intent.getStringExtra("courseType");
            Log.i("PayCourse", "收到的type: " + tempcourseType);
            // Reads the extra again rather than reusing tempcourseType; an empty or missing value
            // falls back to "1", a single course.
            courseType = TextUtils.isEmpty(intent.getStringExtra("courseType")) ? "1" : intent.getStringExtra("courseType");
            //直播页面传过来的
            getliveurl = intent.getStringExtra("liveurl");
            getliveroomId = intent.getIntExtra("liveroomId", 0);
            getlivecountnum = intent.getFloatExtra("livecountnum",0);
        }
    }

    /**
     * Builds three dialogs once: a waiting dialog for poster generation, a go-to-cart prompt and
     * an enrolled dialog. The buttons taken from the builders get their listeners here, so the
     * dialogs can later be shown without further wiring.
     */
    private void dialoginit() {
        dialog_waitingbuilder = new Dialog_waiting.Builder(this);
        dialog_waiting = dialog_waitingbuilder.create();
        dialog_waiting.setCanceledOnTouchOutside(false);

        dialog_gobuycarbuilder = new Dialog_gobuycar.Builder(this);
        dialog_gobuycar = dialog_gobuycarbuilder.create();
        dialog_gobuycar.setCanceledOnTouchOutside(false);
        btn_ensure = dialog_gobuycarbuilder.getBtn_ensure();
        btn_go = dialog_gobuycarbuilder.getBtn_go();
        btn_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_gobuycar.dismiss();
            }
        });
        btn_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle mpayBundle = new Bundle();
                mpayBundle.putInt("courseid", courseid);
                // Takes the course type from the server response rather than the courseType field
                // that the other cart paths use.
                mpayBundle.putString("courseType", mcourseDetailEntity.getData().getCourseType());
                AppTools.startForwardActivity(PayCourseActivity.this, H5BuyCarActivity.class, mpayBundle, false);
                dialog_gobuycar.dismiss();
            }
        });

        dialog_enterCenterbuilder = new Dialog_enterCenter.Builder(this);
        dialog_enterCenter = dialog_enterCenterbuilder.create();
        dialog_ensure = dialog_enterCenterbuilder.getDialog_ensure();

        dialog_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the timetable first and then the course list, so the list sits on top and
                // Back returns to the timetable. The cart-count event is posted and this page
                // finishes, exactly as in the enter-study button in onClick.
                AppTools.startForwardActivity(PayCourseActivity.this, TimeTableActivity.class);
                //直接跳到课程列表页面
                Bundle coursebundle = new Bundle();
                coursebundle.putInt("courseid", courseid);
                coursebundle.putString("title", mcourseDetailEntity.getData().getCourseName());
                coursebundle.putString("cover", mcourseDetailEntity.getData().getCover());
                AppTools.startForwardActivity(PayCourseActivity.this, CourseListActivity.class, coursebundle,false);
                dialog_enterCenter.dismiss();
                EventBus.getDefault().post(new OnShoppingCountEvent());
                finish();
            }
        });
    }

    /**
     * Takes the share popup's row views and wires them. Sharing sends a text link; the poster row
     * starts poster generation only when detail data is loaded. Each row closes the popup
     * afterwards.
     */
    private void popupinit() {
        popupCourseShare = new PopupCourseShare(this);
        get_ll_share = popupCourseShare.getLl_share();
        get_ll_poster = popupCourseShare.getLl_poster();
        tv_invite = popupCourseShare.getTv_invite();
        tv_cancel = popupCourseShare.getTv_cancel();

        get_ll_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //分享
                showShare1();
                popupCourseShare.getPopupWindow().dismiss();
            }
        });
        get_ll_poster.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //生成海报
                if (mcourseDetailEntity != null) {
                    if (mcourseDetailEntity.getData() != null) {
                        // The waiting dialog stays up until mHandler receives the poster message,
                        // about 500 ms after getposters schedules it.
                        dialog_waiting.show();
                        getposters();
                    }
                }
                popupCourseShare.getPopupWindow().dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupCourseShare.getPopupWindow().dismiss();
            }
        });
    }


    /**
     * Binds every view, then derives the per-type layout and h5url from courseType, creates the
     * adapters and routes clicks. It must run after getintentdata and before any network response
     * arrives, because the callbacks write straight into these fields.
     */
    private void initview() {

        tb_title_bar = findViewById(R.id.tb_title_bar);
        myspringview = findViewById(R.id.myspringview);
        myscrollview = findViewById(R.id.myscrollview);
        iv_course = findViewById(R.id.iv_course);
        rl_video = findViewById(R.id.rl_video);
        videoContainer = findViewById(R.id.videoContainer);
        iv_video_image = findViewById(R.id.iv_video_image);
        iv_video_play = findViewById(R.id.iv_video_play);
        tv_course_title = findViewById(R.id.tv_course_title);
        tv_course_nocase = findViewById(R.id.tv_course_nocase);
        tv_displaysign = findViewById(R.id.tv_displaysign);
        tv_course_price = findViewById(R.id.tv_course_price);
        tv_course_price_before = findViewById(R.id.tv_course_price_before);
        ll_course_time = findViewById(R.id.ll_course_time);
        tv_course_time = findViewById(R.id.tv_course_time);
        tv_course_days = findViewById(R.id.tv_course_days);
        ll_limitperson = findViewById(R.id.ll_limitperson);
        tv_limitperson = findViewById(R.id.tv_limitperson);
        ll_backage_personnum = findViewById(R.id.ll_backage_personnum);
        tv_backage_paypersonnum = findViewById(R.id.tv_backage_paypersonnum);
        tv_backage_paypersonnumlimit = findViewById(R.id.tv_backage_paypersonnumlimit);
        ll_course_backage_time = findViewById(R.id.ll_course_backage_time);
        tv_course_backage_num = findViewById(R.id.tv_course_backage_num);
        tv_course_intro = findViewById(R.id.tv_course_intro);
        ll_course = findViewById(R.id.ll_course);
        ll_intro = findViewById(R.id.ll_intro);
        ll_detail = findViewById(R.id.ll_detail);
        recyc_course_backage = findViewById(R.id.recyc_course_backage);
        recyc_spellgroup = findViewById(R.id.recyc_spellgroup);
        tv_title_detail = findViewById(R.id.tv_title_detail);
        tv_title_intro = findViewById(R.id.tv_title_intro);
        line_intro = findViewById(R.id.line_intro);
        ll_directory = findViewById(R.id.ll_directory);
        tv_title_directory = findViewById(R.id.tv_title_directory);
        line_directory = findViewById(R.id.line_directory);
        ll_Spellgroup = findViewById(R.id.ll_Spellgroup);
        tv_title_Spellgroup = findViewById(R.id.tv_title_Spellgroup);
        line_Spellgroup = findViewById(R.id.line_Spellgroup);
        wev_detail = findViewById(R.id.wev_detail);
        list_directory = findViewById(R.id.list_directory);
        iv_nodata = findViewById(R.id.iv_nodata);

        ll_collect = findViewById(R.id.ll_collect);
        iv_collect = findViewById(R.id.iv_collect);
        tv_collect = findViewById(R.id.tv_collect);
        tv_getmoney = findViewById(R.id.tv_getmoney);
        ll_share = findViewById(R.id.ll_share);

        tv_enter_buycar = findViewById(R.id.tv_enter_buycar);
        tv_signup_now = findViewById(R.id.tv_signup_now);
        tv_start_groupbuy = findViewById(R.id.tv_start_groupbuy);
        tv_buy_original_price = findViewById(R.id.tv_buy_original_price);
        tv_start_spellbuy = findViewById(R.id.tv_start_spellbuy);
        tv_spellbuy_original_price = findViewById(R.id.tv_spellbuy_original_price);
        tv_signup_nocase = findViewById(R.id.tv_signup_nocase);
        tv_enter_study = findViewById(R.id.tv_enter_study);

        tv_cannot_pay = findViewById(R.id.tv_cannot_pay);
        tv_pay_allperson = findViewById(R.id.tv_pay_allperson);
        tv_seckill_timeinfo = findViewById(R.id.tv_seckill_timeinfo);
        rl_seckill_personnum = findViewById(R.id.rl_seckill_personnum);
        seckill_personnum_progress = findViewById(R.id.seckill_personnum_progress);
        tv_seckill_personnum_progress = findViewById(R.id.tv_seckill_personnum_progress);
        tv_seckill_buy = findViewById(R.id.tv_seckill_buy);
        tv_seckill_before_left = findViewById(R.id.tv_seckill_before_left);
        tv_seckill_before_right = findViewById(R.id.tv_seckill_before_right);

        rl_viewpager = findViewById(R.id.rl_viewpager);
        mviewPager = findViewById(R.id.mviewPager);

        domain = (String) SharePreUtil.getData(PayCourseActivity.this, AppConstant.DOMAIN, "");
        base_url = "https://" + domain;
        list_directory.setFocusable(false);
        tb_title_bar.setOnTitleBarListener(new OnTitleBarListener() {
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
        });
        // Pull-up load-more is the only paging trigger. On the intro tab it just ends the
        // animation. On the directory tab it advances currentpage and requests the next page.
        // getWaresByCourseId steps the page back if that request fails.
        myspringview.setFooter(new DefaultFooter(this));
        myspringview.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadmore() {
                if (line_intro.getVisibility() == View.VISIBLE) {
                    myspringview.onFinishFreshAndLoad();
                } else {
                    currentpage++;
                    getWaresByCourseId(courseid);
                }
            }
        });
        // Strike-through is added to the paint's existing flags.
        tv_course_price_before.getPaint().setFlags(tv_course_price_before.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        //1-单点课程 2-课程包
        if (courseType.equals("1")) {
            //单点课程
            ll_course_time.setVisibility(View.VISIBLE);
            ll_course_backage_time.setVisibility(View.GONE);
        } else {
            //课程包
            ll_course_time.setVisibility(View.GONE);
            ll_course_backage_time.setVisibility(View.VISIBLE);
        }
        // The user id is sent encrypted as the "diliater" query parameter. If encryption throws,
        // the plain id text is sent instead, because the variable keeps its initial value.
        String diliater = "" + AppConstant.USERID;
        try {
            diliater = AESECBPKCS7Padding.Encrypt(diliater);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Single courses link to the info page and show the intro and directory tabs. Packages
        // link to the bundle page and show the detail list of sub-courses. For example, course 12
        // with type "1" yields base_url + "/pages/wap/info.html?cid=12&diliater=" followed by the
        // encrypted id.
        if (courseType.equals("1")) {
            h5url = base_url + "/pages/wap/info.html?cid=" + courseid + "&diliater=" + diliater;
            ll_intro.setVisibility(View.VISIBLE);
            ll_directory.setVisibility(View.VISIBLE);
            ll_detail.setVisibility(View.GONE);
            recyc_course_backage.setVisibility(View.GONE);
        } else {
            h5url = base_url + "/pages/wap/bundle.html?cid=" + courseid + "&diliater=" + diliater;
            ll_intro.setVisibility(View.GONE);
            ll_directory.setVisibility(View.GONE);
            ll_detail.setVisibility(View.VISIBLE);
            recyc_course_backage.setVisibility(View.VISIBLE);
        }
        courseWareListAdapter = new CourseWareListAdapter(this);
        courseBackageAdapter = new CourseBackageAdapter(this);
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyc_course_backage.setAdapter(courseBackageAdapter);
        recyc_course_backage.setLayoutManager(linearLayoutManager);
        spellGroupAdapter = new SpellGroupAdapter(this);
        spelllinearLayoutManager = new LinearLayoutManager(this);
        spelllinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyc_spellgroup.setAdapter(spellGroupAdapter);
        recyc_spellgroup.setLayoutManager(spelllinearLayoutManager);

        ll_intro.setOnClickListener(this);
        ll_directory.setOnClickListener(this);
        ll_Spellgroup.setOnClickListener(this);
        ll_collect.setOnClickListener(this);
        ll_share.setOnClickListener(this);
        tv_enter_buycar.setOnClickListener(this);
        tv_signup_now.setOnClickListener(this);
        tv_start_groupbuy.setOnClickListener(this);
        tv_buy_original_price.setOnClickListener(this);
        tv_start_spellbuy.setOnClickListener(this);
        tv_spellbuy_original_price.setOnClickListener(this);
        tv_seckill_before_right.setOnClickListener(this);
        tv_seckill_buy.setOnClickListener(this);
        tv_signup_nocase.setOnClickListener(this);
        tv_enter_study.setOnClickListener(this);
        iv_video_play.setOnClickListener(this);
        // Tapping a sub-course of a package opens a new instance of this same activity for that
        // sub-course, forced to type "1" so it renders as a single course.
        courseBackageAdapter.setOnClickListener(new CourseBackageAdapter.OnClickListener() {
            @Override
            public void onClickListener(int position) {
                //可查看课程包中的单点课程详情

                Bundle bundle = new Bundle();
                bundle.putInt("courseid", courseBackageAdapter.getDatas().get(position).getCourseId());
                bundle.putString("courseType", "1");
                AppTools.startForwardActivity(PayCourseActivity.this, PayCourseActivity.class, bundle, false);
            }
        });
        // A row tap opens the group-buy page for the current course and activity. The adapter's
        // refresh callback reloads the group list from the server with the same activity id.
        spellGroupAdapter.setOnClickListener(new SpellGroupAdapter.OnClickListener() {
            @Override
            public void onClickListener(int position) {
                //可查阅并参与任意一个拼团
                startActivity(new Intent(PayCourseActivity.this, H5SpellGroupActivity.class)
                        .putExtra("courseId", mcourseDetailEntity.getData().getCourseId())
                        .putExtra("activityId", mcourseDetailEntity.getData().getActivityId()));
            }

            @Override
            public void onflashListener(int position) {
                activitySpellList(mcourseDetailEntity.getData().getActivityId());
            }
        });

        // Returning true consumes group clicks, so groups cannot be collapsed by tapping. Combined
        // with the expandGroup loop after each page load, every loaded directory stays open.
        list_directory.setGroupIndicator(null);
        list_directory.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                return true;
            }
        });
    }

    /**
     * Holds the overlay window type chosen in startlive: the application-overlay type on SDK 26
     * and above, the phone type below.
     */
    int layoutParamsType;

    /**
     * Starts the floating live service only when overlay permission is held. Otherwise it opens
     * the system overlay-permission screen with request code 0, and onActivityResult retries once
     * the user returns with the permission granted.
     */
    private void startlive() {
        if (Build.VERSION.SDK_INT >= 26) {
            layoutParamsType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParamsType = WindowManager.LayoutParams.TYPE_PHONE;
        }
        //悬浮窗权限判断
        if (!Settings.canDrawOverlays(this)) {
            Toast.makeText(this, "当前无权限，请授权", Toast.LENGTH_SHORT).show();
            startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())), 0);
        } else {
            Log.i("PayCourse", "打开服务: ");
            liveintent = new Intent(PayCourseActivity.this, LittleLiveService.class);
            liveintent.putExtra("liveurl", getliveurl);
            startService(liveintent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If the user returns without granting, nothing happens, so the settings screen is not
        // reopened in a loop.
        if (requestCode == 0 && Settings.canDrawOverlays(this)) {
            startlive();
        }
    }

    /**
     * Renders the server's HTML detail inside a fixed-width, non-zoomable page. The stored token
     * is set as a cookie first. After that, the settings helper configures the WebView, so both
     * are in place before any content loads.
     */
    private void initwebview(String contents) {
        wev_detail.setFocusable(false);//不可聚焦
        String token = (String) SharePreUtil.getData(this, AppConstant.TOKEN, "");
        GloableWebUtils.setCookieHeader(this, token);
        GloableWebUtils.initWebViewSettings(wev_detail);
        String htmlurl = "<html><head><meta name='viewport' content='width=device-width, initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0, user-scalable=no'></head><body>" +
                "<div style='color:#5B5B5B'>" + contents + "</div>" +
                "</body></html>";
        // No base URL is given to the web view, so root-relative image sources are made absolute. For example,
        // src="/img/a.png" becomes BASE_URL followed by "/img/a.png".
        htmlurl = htmlurl.replace("src=\"/", "src=\"" + AppConstant.BASE_URL + "/").replace("<img", "<img style=\"max-width:100%;height:auto\"");
        Log.i("PayCourse", "htmlurl: " + htmlurl);
        // Passing null as the base URL is why the image sources are rewritten to absolute URLs
        // just above.
        wev_detail.loadDataWithBaseURL(null, htmlurl, "text/html", "utf-8", null);
    }

    /**
     * Central loader, also called again when a seckill countdown ends and on
     * ReflashPayCourseActivityEvent. isFromLive becomes 1 when the page came from a live room, and
     * the room id goes out as sceneId. A failed request is only logged, so the screen keeps
     * whatever it showed before.
     */
    private void getCourseDetail() {
        int isfromLive = 0;
        if (getlivecountnum!=0){
            //从直播间进入
            isfromLive = 1;
        }
        EasyHttp.get("/api/course/getCourseDetail")
                .params("courseId", "" + courseid)
                .params("isFromLive", "" + isfromLive)
                .params("sceneId", "" + getliveroomId)
                .params("projectid", "14")
                .execute(new SimpleCallBack<CourseDetailEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(CourseDetailEntity courseDetailEntity) {
                        // Every activity button and seckill view is hidden first. A reload, such
                        // as after a countdown ends, then starts from a clean state, and only the
                        // branch chosen below shows its own buttons again.
                        tv_seckill_timeinfo.setVisibility(View.GONE);
                        rl_seckill_personnum.setVisibility(View.GONE);
                        tv_seckill_buy.setVisibility(View.GONE);
                        tv_seckill_before_left.setVisibility(View.GONE);
                        tv_seckill_before_right.setVisibility(View.GONE);
                        tv_start_spellbuy.setVisibility(View.GONE);
                        tv_spellbuy_original_price.setVisibility(View.GONE);
                        tv_start_groupbuy.setVisibility(View.GONE);
                        tv_buy_original_price.setVisibility(View.GONE);
                        mcourseDetailEntity = courseDetailEntity;
                        // Loads the cover even when it is a video path; the error drawable covers
                        // that case until the mp4 check at the end swaps in the video area.
                        GlideUtils.load(PayCourseActivity.this, AppConstant.BASE_URL + courseDetailEntity.getData().getCover())
                                .dontAnimate().centerCrop().error(R.drawable.ic_course_default1)
                                .into(iv_course);
                        tb_title_bar.setTitle(courseDetailEntity.getData().getCourseName());
                        tv_course_title.setText(courseDetailEntity.getData().getCourseName());
                        tv_course_price.setText("¥" + getpricestr(courseDetailEntity.getData().getPrice()));
                        tv_course_price_before.setText("¥" + getpricestr(courseDetailEntity.getData().getMarketPrice()));
                        //是否显示分销收益
                        if (getlivecountnum!=0){
                            //直播间进入
                            tv_getmoney.setVisibility(View.VISIBLE);
                            // The earnings hint in the share popup and the tv_getmoney label are
                            // shown together. They always show for live-room entry, and otherwise
                            // only when the server's isShopBudget flag is 1.
                            tv_invite.setVisibility(View.VISIBLE);
                            tv_invite.setText("邀请好友购买，预计可赚" + getpricestr(courseDetailEntity.getData().getBudgetPrice()) + "元");
                        }else {
                            if (courseDetailEntity.getData().getIsShopBudget() == 1) {
                                tv_getmoney.setVisibility(View.VISIBLE);
                                tv_invite.setVisibility(View.VISIBLE);
                                tv_invite.setText("邀请好友购买，预计可赚" + getpricestr(courseDetailEntity.getData().getBudgetPrice()) + "元");
                            } else {
                                tv_getmoney.setVisibility(View.GONE);
                                tv_invite.setVisibility(View.GONE);
                            }
                        }
                        //活动类型 1-秒杀 2-拼团 3-砍价
                        //报名
                        if (!courseDetailEntity.getData().isIsPay()) {
                            // When the user has not paid, the activity type picks the follow-up
                            // request: "1" seckill, "2" group buy, "3" bargain. Any other value,
                            // including an empty one, falls through to plain sign-up handling.
                            tv_enter_study.setVisibility(View.GONE);
                            if (!TextUtils.isEmpty(courseDetailEntity.getData().getType()) &&
                                    courseDetailEntity.getData().getType().equals("1")) {
                                //秒杀
                                activitySeckill(courseDetailEntity.getData().getActivityId());

                            } else if (!TextUtils.isEmpty(courseDetailEntity.getData().getType()) &&
                                    courseDetailEntity.getData().getType().equals("2")) {
                                //拼团
                                activitySpell(courseDetailEntity.getData().getActivityId());

                            } else if (!TextUtils.isEmpty(courseDetailEntity.getData().getType()) &&
                                    courseDetailEntity.getData().getType().equals("3")) {
                                //砍价
                                activitydetail(courseDetailEntity.getData().getActivityId());

                            } else {
                                // The course is full when the count has reached a non-zero limit.
                                // For example, limit 50 with count 50 shows only the full notice.
                                // Limit 0 means no limit, so even count 0 does not count as full.
                                if (courseDetailEntity.getData().isIsOpenSignUp()) {
                                    //是否限报名的处理
                                    Log.i("PayCourse", "courseDetailEntity.getData().getPersonNumLimit(): " + courseDetailEntity.getData().getPersonNumLimit());
                                    Log.i("PayCourse", "courseDetailEntity.getData().getPersonNumCount(): " + courseDetailEntity.getData().getPersonNumCount());
                                    if (courseDetailEntity.getData().getPersonNumLimit() == courseDetailEntity.getData().getPersonNumCount()
                                            && courseDetailEntity.getData().getPersonNumLimit() != 0) {
                                        tv_enter_buycar.setVisibility(View.GONE);
                                        tv_signup_now.setVisibility(View.GONE);
                                        tv_signup_nocase.setVisibility(View.GONE);
                                        tv_cannot_pay.setVisibility(View.GONE);
                                        tv_pay_allperson.setVisibility(View.VISIBLE);
                                    } else {
                                        //未限制
                                        if (courseDetailEntity.getData().getPrice() == 0) {
                                            //免费的隐藏所有金额,报名按钮变成立即报名
                                            tv_course_nocase.setVisibility(View.VISIBLE);
                                            // A price of 0 swaps the cart and buy buttons for the
                                            // free sign-up button and hides the price and the
                                            // special label.
                                            tv_course_price.setVisibility(View.GONE);
                                            tv_enter_buycar.setVisibility(View.GONE);
                                            tv_signup_now.setVisibility(View.GONE);
                                            tv_signup_nocase.setVisibility(View.VISIBLE);
                                            tv_displaysign.setVisibility(View.GONE);//免费的不显示标签
                                        } else {
                                            //不是免费的直接购买
                                            tv_course_nocase.setVisibility(View.GONE);
                                            tv_enter_buycar.setVisibility(View.VISIBLE);
                                            tv_signup_now.setVisibility(View.VISIBLE);
                                            tv_signup_nocase.setVisibility(View.GONE);
                                            //限免标签判断
                                            int displaysign = (int) SharePreUtil.getData(PayCourseActivity.this, AppConstant.DisplaySpecialLabel, 0);
                                            if (displaysign == 1) {
                                                tv_displaysign.setVisibility(View.VISIBLE);
                                            } else {
                                                tv_displaysign.setVisibility(View.GONE);
                                            }
                                        }
                                        tv_pay_allperson.setVisibility(View.GONE);
                                    }
                                    tv_cannot_pay.setVisibility(View.GONE);
                                } else {
                                    //该课程无法支付
                                    tv_enter_buycar.setVisibility(View.GONE);
                                    tv_signup_now.setVisibility(View.GONE);
                                    tv_signup_nocase.setVisibility(View.GONE);
                                    tv_pay_allperson.setVisibility(View.GONE);
                                    tv_cannot_pay.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            // A paid user sees only the enter-study button, whatever activity the
                            // course has.
                            tv_enter_buycar.setVisibility(View.GONE);
                            tv_signup_now.setVisibility(View.GONE);
                            tv_signup_nocase.setVisibility(View.GONE);
                            tv_cannot_pay.setVisibility(View.GONE);
                            tv_pay_allperson.setVisibility(View.GONE);
                            tv_enter_study.setVisibility(View.VISIBLE);
                        }

                        // A market price of 0 hides the struck-through original price.
                        if (courseDetailEntity.getData().getMarketPrice() == 0) {
                            tv_course_price_before.setVisibility(View.GONE);
                        } else {
                            tv_course_price_before.setVisibility(View.VISIBLE);
                        }
                        tv_course_time.setText(courseDetailEntity.getData().getPlayLengthCount() + "课时");
                        tv_course_days.setText(courseDetailEntity.getData().getDeadline() + "天");
                        tv_course_backage_num.setText(courseDetailEntity.getData().getCourseCount() + "课程");
                        // A limit of 0 hides both capacity rows. A single course shows seats left,
                        // for example limit 50 and count 12 give "38人", and it hides the row once
                        // full. A package shows count over limit as "12" and "/50".
                        if (courseDetailEntity.getData().getPersonNumLimit() == 0) {
                            ll_limitperson.setVisibility(View.GONE);
                            ll_backage_personnum.setVisibility(View.GONE);
                        } else {
                            //限制了人数
                            if (courseType.equals("1")) {
                                //单点课程
                                if (courseDetailEntity.getData().getPersonNumLimit() == courseDetailEntity.getData().getPersonNumCount()) {
                                    //名额已满则隐藏
                                    ll_limitperson.setVisibility(View.GONE);
                                } else {
                                    ll_limitperson.setVisibility(View.VISIBLE);
                                    tv_limitperson.setText((courseDetailEntity.getData().getPersonNumLimit() - courseDetailEntity.getData().getPersonNumCount()) + "人");
                                }
                                ll_backage_personnum.setVisibility(View.GONE);
                            } else {
                                //课程包
                                ll_backage_personnum.setVisibility(View.VISIBLE);
                                tv_backage_paypersonnum.setText("" + courseDetailEntity.getData().getPersonNumCount());
                                tv_backage_paypersonnumlimit.setText("/" + courseDetailEntity.getData().getPersonNumLimit());
                                ll_limitperson.setVisibility(View.GONE);
                            }
                        }
                        if (!TextUtils.isEmpty(courseDetailEntity.getData().getIntroduce())) {
                            tv_course_intro.setText(courseDetailEntity.getData().getIntroduce());
                            tv_course_intro.setVisibility(View.VISIBLE);
                        } else {
                            tv_course_intro.setVisibility(View.GONE);
                        }
                        // The detail tab title carries the sub-course count, for example "明细(4)",
                        // or no count when the list is null.
                        if (courseDetailEntity.getData().getCourseSubList() != null) {
                            tv_title_detail.setText("明细(" + courseDetailEntity.getData().getCourseSubList().size() + ")");
                        } else {
                            tv_title_detail.setText("明细");
                        }
                        // Both prices go to the adapter before its data is set, so the rows it
                        // renders can use them.
                        courseBackageAdapter.setcourseprice(courseDetailEntity.getData().getPrice());
                        courseBackageAdapter.setoldcourseprice(courseDetailEntity.getData().getOldPrice());
                        courseBackageAdapter.setDatas(courseDetailEntity.getData().getCourseSubList());
                        // Packages decide the empty placeholder here from sub-courses or detail
                        // HTML. Single courses leave that to the first page of getWaresByCourseId.
                        if (courseType.equals("2")) {
                            if ((courseDetailEntity.getData().getCourseSubList() != null && courseDetailEntity.getData().getCourseSubList().size() > 0) ||
                                    !TextUtils.isEmpty(mcourseDetailEntity.getData().getDetail())) {
                                iv_nodata.setVisibility(View.GONE);
                            } else {
                                iv_nodata.setVisibility(View.VISIBLE);
                            }
                        } else if (courseType.equals("1")) {
                            //是单点课程，调用课程列表请求方式
                            getWaresByCourseId(courseid);
                        }
                        // Only the favorited look is drawn here; the unfavorited icon and text are
                        // whatever the views already show.
                        isFavorite = courseDetailEntity.getData().isIsFavorite();
                        if (isFavorite) {
                            iv_collect.setImageResource(R.drawable.ic_audio_like_little_on);
                            tv_collect.setText("已收藏");
                        }
                        // A cover ending in ".mp4" turns the header into a video preview. Its
                        // thumbnail path is the cover with "mp4" replaced by "jpg" everywhere in
                        // the string. For example, "/v/a.mp4" becomes "/v/a.jpg".
                        if (courseDetailEntity.getData().getCover().endsWith(".mp4")) {
                            iv_course.setVisibility(View.GONE);
                            rl_video.setVisibility(View.VISIBLE);
                            GlideUtils.load(PayCourseActivity.this, AppConstant.BASE_URL + mcourseDetailEntity.getData().getCover().replace("mp4", "jpg"))
                                    .dontAnimate().into(iv_video_image);
                        } else {
                            iv_course.setVisibility(View.VISIBLE);
                            rl_video.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Compares the device clock with the activity's start and end times. Before the start it
     * counts down to the start and offers seckill or full-price buttons. While running it counts
     * down to the end and shows the sold percentage and the seckill button. After the end nothing
     * is shown, so the views hidden by getCourseDetail stay hidden.
     */
    private void activitySeckill(int activityId) {
        EasyHttp.get("/api/operate/getSeckillInfo")
                .params("flashBuyActivityId", "" + activityId)
                .execute(new SimpleCallBack<CourseActivitySeckillEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(CourseActivitySeckillEntity courseActivitySeckillEntity) {
                        mcourseActivitySeckillEntity = courseActivitySeckillEntity;
                        long systemtime = System.currentTimeMillis();
                        if (systemtime < courseActivitySeckillEntity.getData().getFlashBuyActivity().getGmtStart()) {
                            tv_course_price.setText("¥ " + getpricestr(courseActivitySeckillEntity.getData().getFlashBuyActivity().getPrice()));
                            //秒杀时间未到
                            //显示秒杀时间
                            if (countDownTimer == null) {
                                // The countdown runs for the time left until the start and ticks
                                // every 1000 ms. For example, a start 90 s ahead gives a 90000 ms
                                // timer that updates the label about 90 times.
                                countDownTimer = new CountDownTimer(courseActivitySeckillEntity.getData().getFlashBuyActivity().getGmtStart() - systemtime, 1000) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        tv_seckill_timeinfo.setText("限时秒杀距离秒杀开始还有" + splitMilliSeconds(millisUntilFinished));
                                    }

                                    @Override
                                    public void onFinish() {
                                        //倒计时结束
                                        tv_seckill_timeinfo.setVisibility(View.GONE);
                                        tv_seckill_before_left.setVisibility(View.GONE);
                                        tv_seckill_before_right.setVisibility(View.GONE);
                                        //重回第一步
                                        getCourseDetail();
                                        // getCourseDetail only starts an asynchronous request, so
                                        // this null is set before its response arrives. The next
                                        // activitySeckill call can then create the timer for the
                                        // next phase.
                                        countDownTimer = null;
                                    }
                                };
                                countDownTimer.start();
                            }
                            tv_seckill_timeinfo.setVisibility(View.VISIBLE);
                            tv_seckill_before_left.setText("秒杀¥" + getpricestr(courseActivitySeckillEntity.getData().getFlashBuyActivity().getPrice()));
                            tv_seckill_before_right.setText("直接开通¥" + getpricestr(courseActivitySeckillEntity.getData().getFlashBuyActivity().getOldPrice()));
                            tv_seckill_before_left.setVisibility(View.VISIBLE);
                            tv_seckill_before_right.setVisibility(View.VISIBLE);
                        } else if (systemtime < courseActivitySeckillEntity.getData().getFlashBuyActivity().getGmtEnd()) {
                            //秒杀正式进行
                            tv_course_price.setText("¥ " + getpricestr(courseActivitySeckillEntity.getData().getFlashBuyActivity().getPrice()));
                            //显示秒杀时间
                            if (countDownTimer == null) {
                                countDownTimer = new CountDownTimer(courseActivitySeckillEntity.getData().getFlashBuyActivity().getGmtEnd() - systemtime, 1000) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        tv_seckill_timeinfo.setText("限时秒杀距离秒杀结束还有" + splitMilliSeconds(millisUntilFinished));
                                    }

                                    @Override
                                    public void onFinish() {
                                        //倒计时结束
                                        tv_seckill_timeinfo.setVisibility(View.GONE);
                                        rl_seckill_personnum.setVisibility(View.GONE);
                                        tv_seckill_buy.setVisibility(View.GONE);
                                        //重回第一步
                                        getCourseDetail();
                                        countDownTimer = null;
                                    }
                                };
                                countDownTimer.start();
                            }
                            //首先获取进度百分比
                            int sum = courseActivitySeckillEntity.getData().getFlashBuyActivity().getFlashBuyCount();//活动销售数量
                            int limit = courseActivitySeckillEntity.getData().getFlashBuyActivity().getFlashBuyLimit();//活动限制数量

                            // The percentage uses integer division. For example, 30 sold of 120
                            // gives (30 * 100) / 120 = 25. A limit of 0 gives 0 rather than
                            // dividing by zero.
                            int progress = limit > 0 ? (sum * 100) / limit : 0;//百分数
                            tv_seckill_personnum_progress.setText("已抢" + progress + "%");
                            //给参数控件，宽度赋值
                            int dip180 = PUtil.dip2px(PayCourseActivity.this, 180);//进度条满格宽度
                            // The bar's full width is 180 dp in pixels, scaled by the percentage.
                            // For example, 540 px at 25% gives 540 * 25 / 100 = 135 px. The
                            // multiplication comes first so small percentages do not round to 0.
                            dip180 = dip180 * progress / 100;//动态像素值
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dip180, ViewGroup.LayoutParams.MATCH_PARENT);
                            seckill_personnum_progress.setLayoutParams(params);
                            tv_seckill_timeinfo.setVisibility(View.VISIBLE);
                            tv_seckill_buy.setText("秒杀¥" + getpricestr(courseActivitySeckillEntity.getData().getFlashBuyActivity().getPrice()));
                            rl_seckill_personnum.setVisibility(View.VISIBLE);
                            tv_seckill_buy.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * Loads the bargain activity, shows its price and the full-price sign-up button. An activity
     * type of 1 labels the main button as share, anything else as start. onClick reads the same
     * stored entity to choose between opening the bargain page and starting a new bargain.
     */
    private void activitydetail(int activityId) {
        EasyHttp.get("/api/operate/pcBargainActivity")
                .params("bargainActivityId", "" + activityId)
                .execute(new SimpleCallBack<CourseActivityDetailEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(CourseActivityDetailEntity courseActivityDetailEntity) {
                        mcourseActivityDetailEntity = courseActivityDetailEntity;
                        tv_course_price.setText("¥" + getpricestr(courseActivityDetailEntity.getData().getPrice()));
                        tv_buy_original_price.setText("报名¥" + getpricestr(courseActivityDetailEntity.getData().getOldPrice()));
                        if (courseActivityDetailEntity.getData().getType() == 1) {
                            tv_start_groupbuy.setText("分享砍价");
                        } else {
                            tv_start_groupbuy.setText("发起砍价");
                        }
                        tv_start_groupbuy.setVisibility(View.VISIBLE);
                        tv_buy_original_price.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * Loads the group-buy activity, sets its price and buttons, reveals the group tab, and then
     * loads the open groups. The stored entity's type is read later in onClick: 0 joins through
     * the cart, anything else opens the group page.
     */
    private void activitySpell(int activityId) {
        EasyHttp.get("/api/operate/pcGroupActiviy")
                .params("groupActivityId", "" + activityId)
                .execute(new SimpleCallBack<ActivitySpellGroupEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(ActivitySpellGroupEntity activitySpellGroupEntity) {
                        mactivitySpellGroupEntity = activitySpellGroupEntity;
                        tv_course_price.setText("¥" + getpricestr(activitySpellGroupEntity.getData().getPrice()));
                        tv_spellbuy_original_price.setText("报名¥" + getpricestr(activitySpellGroupEntity.getData().getOldPrice()));
                        if (activitySpellGroupEntity.getData().getType() == 1) {
                            tv_start_spellbuy.setText("分享拼团");
                        } else {
                            tv_start_spellbuy.setText("发起拼团");
                        }
                        tv_start_spellbuy.setVisibility(View.VISIBLE);
                        tv_spellbuy_original_price.setVisibility(View.VISIBLE);
                        ll_Spellgroup.setVisibility(View.VISIBLE);
                        activitySpellList(activityId);
                    }
                });
    }

    /**
     * Stores the open groups for the tab's empty check and replaces the adapter data. It is called
     * after activitySpell and from the adapter's refresh callback.
     */
    private void activitySpellList(int activityId) {
        EasyHttp.get("/api/operate/listByActivityId")
                .params("groupActivityId", "" + activityId)
                .execute(new SimpleCallBack<SpellGroupEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(SpellGroupEntity spellGroupEntity) {
                        mspellGroupEntity = spellGroupEntity;
                        //刷新数据
                        spellGroupAdapter.setDatas(spellGroupEntity.getData().getList());
                    }
                });
    }

    /**
     * Page of the directory to request next. It starts at 1, the load-more listener increments it,
     * and a failed request steps it back. Page 1 replaces the list and later pages are appended.
     */
    int currentpage = 1;//当前页码

    //进入该方法时需要对当前页码判断
    public void getWaresByCourseId(int courseid) {
        // Requests one page of up to 50 wares, grouped by directory. The response is turned into
        // adapter groups and children. Page 1 also chooses which tab shows first.
        EasyHttp.get("/api/course/getWaresByCourseId")
                .params("courseId", "" + courseid)
                .params("currentPage", "" + currentpage)
                .params("pageSize", "50")
                .execute(new SimpleCallBack<CourseByIdWaresEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getCode());
                        // The load-more animation is ended on failure too. The page is stepped
                        // back so the next pull asks for the same page again; page 1 is never
                        // decremented below 1.
                        myspringview.onFinishFreshAndLoad();
                        if (currentpage > 1) {
                            currentpage--;
                        }
                    }

                    @Override
                    public void onSuccess(CourseByIdWaresEntity courseByIdWaresEntity) {
                        myspringview.onFinishFreshAndLoad();
                        //单点课程的相应处理
                        List<CourseByIdWaresEntity.DataBean.ListBean> daichuli = courseByIdWaresEntity.getData().getList();
                        // Rebuilt per response. courseWaresBeanList stays empty and is handed to
                        // the adapter beside the groups.
                        mitems = new ArrayList<>();
                        List<CenterWaresEntity.DataBean.ListBean.CourseWaresBean> courseWaresBeanList = new ArrayList<>();//备用
                        if (daichuli != null && daichuli.size() > 0) {
                            for (int i = 0; i < daichuli.size(); i++) {
                                // Each directory becomes one group carrying its name, the server's
                                // ware count for this page and its directory id. The id is what
                                // later pages are matched against.
                                CourseWareListAdapter.GroupItem mgroupitem = new CourseWareListAdapter.GroupItem();
                                mgroupitem.titletext = daichuli.get(i).getDirectoryName();
                                mgroupitem.titlenum = daichuli.get(i).getCourseWareCount();
                                mgroupitem.GroupId = daichuli.get(i).getCourseDirectoryId();
                                List<CourseByIdWaresEntity.DataBean.ListBean.CourseWaresBean> tempcourseWaresBeanList = daichuli.get(i).getCourseWares();
                                // A directory whose courseWares list is null gets no wares.
                                for (int j = 0; tempcourseWaresBeanList != null && j < tempcourseWaresBeanList.size(); j++) {
                                    // Each ware becomes a child row. The start and end timestamps
                                    // are stored twice, under both the short and the timestamp
                                    // field names, with the same values.
                                    CourseWareListAdapter.ChildItem ci = new CourseWareListAdapter.ChildItem();
                                    ci.courseId = tempcourseWaresBeanList.get(j).getCourseId();
                                    ci.coursewareId = tempcourseWaresBeanList.get(j).getCourseWareId();
                                    //试听视频
                                    ci.videoset = tempcourseWaresBeanList.get(j).getVideoAuditionSet();
                                    ci.tv_course_item_title = tempcourseWaresBeanList.get(j).getCourseWareName();
                                    ci.iv_course_item_content = tempcourseWaresBeanList.get(j).getIntroduce();
                                    ci.course_item_realname = tempcourseWaresBeanList.get(j).getRealName();
                                    ci.course_item_cover = tempcourseWaresBeanList.get(j).getCover();
                                    ci.starttime = tempcourseWaresBeanList.get(j).getGmtCourseStartTimeStamp();
                                    ci.endtime = tempcourseWaresBeanList.get(j).getGmtCourseEndTimeStamp();
                                    ci.coursewarelivelongth = tempcourseWaresBeanList.get(j).getLiveLength();
                                    ci.coursewareplaylongth = tempcourseWaresBeanList.get(j).getPlayLength();
                                    //课件类型
                                    ci.coursewaretype = tempcourseWaresBeanList.get(j).getCourseWareType();
                                    //直播状态
                                    ci.coursewarestate = tempcourseWaresBeanList.get(j).getLiveState();
                                    //课件价格
                                    ci.coursewareprice = tempcourseWaresBeanList.get(j).getPrice();
                                    ci.TimeStamp = tempcourseWaresBeanList.get(j).getTimeStamp();
                                    //开始时间戳
                                    ci.startTimeStamp = tempcourseWaresBeanList.get(j).getGmtCourseStartTimeStamp();
                                    //结束时间戳
                                    ci.endTimeStamp = tempcourseWaresBeanList.get(j).getGmtCourseEndTimeStamp();
                                    //是否结束课程
                                    ci.CourseEnd = tempcourseWaresBeanList.get(j).getGmtCourseEnd();
                                    //是否允许回放
                                    ci.AllowBackView = tempcourseWaresBeanList.get(j).getAllowBackView();

                                    mgroupitem.items.add(ci);
                                }
                                mitems.add(mgroupitem);
                            }
                            //该方法有可能是第一次显示数据，或者翻页操作调用
                            if (currentpage == 1) {
                                //第一次
                                courseWareListAdapter.setData(mitems, courseWaresBeanList);
                                list_directory.setAdapter(courseWareListAdapter);
                            } else {
                                //翻页操作，用本次数据第一组的courseDirectoryId与已有分组比较
                                CourseWareListAdapter.GroupItem tempgroup = mitems.get(0);//获取最新数据的首座

                                // One directory can be split across pages. Groups are scanned from
                                // the last one backwards. The first group whose id matches the first
                                // group of the new page gets that page's ware count and wares added, so its
                                // header total covers both pages, for example 30 + 20 = 50.
                                for (int i = 0; i < courseWareListAdapter.getGroupCount(); i++) {
                                    if (tempgroup.GroupId == courseWareListAdapter.getGroup(courseWareListAdapter.getGroupCount() - 1 - i).GroupId) {
                                        //同一分组则累加课件数
                                        CourseWareListAdapter.GroupItem targetgroup = courseWareListAdapter.getGroup(courseWareListAdapter.getGroupCount() - 1 - i);
                                        targetgroup.titlenum = targetgroup.titlenum + daichuli.get(0).getCourseWareCount();
                                        targetgroup.items.addAll(tempgroup.items);
                                        // The merged group is dropped from this page's list so
                                        // addData does not add it a second time. If it was the
                                        // only group, mitems becomes empty.
                                        mitems.remove(0);
                                        break;
                                    }
                                }
                                // The new page's groups are appended as they arrived, except
                                // the one merged above.
                                courseWareListAdapter.addData(mitems, courseWaresBeanList);
                                // The notify call makes the list redraw both the appended groups
                                // and the group enlarged by the merge.
                                courseWareListAdapter.notifyDataSetChanged();
                            }

                            // Every group in the adapter is expanded after each load, including
                            // groups from earlier pages, because new groups start collapsed.
                            for (int i = 0; i < courseWareListAdapter.getGroupCount(); i++) {
                                list_directory.expandGroup(i, false);
                            }
                        }
                        //处理课程的描述简介
                        if (currentpage == 1) {
                            // The first page also picks the starting tab. With no detail HTML, the
                            // directory tab is highlighted, the page scrolls to the top and the
                            // placeholder reflects whether any wares exist. With detail HTML, the
                            // web view is shown instead.
                            if (TextUtils.isEmpty(mcourseDetailEntity.getData().getDetail())) {
                                tv_title_intro.setTextColor(getResources().getColor(R.color.textColor333));
                                line_intro.setVisibility(View.INVISIBLE);
                                tv_title_directory.setTextColor(getResources().getColor(R.color.mystyle_blue));
                                line_directory.setVisibility(View.VISIBLE);
                                list_directory.setFocusable(false);
                                myscrollview.fullScroll(ScrollView.FOCUS_UP);
                                wev_detail.setVisibility(View.GONE);
                                list_directory.setVisibility(View.VISIBLE);
                                if (courseType.equals("1")) {
                                    //只判断单点课程 是否有课
                                    if (mitems != null && mitems.size() > 0) {
                                        iv_nodata.setVisibility(View.GONE);
                                    } else {
                                        iv_nodata.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    if (mcourseDetailEntity.getData().getCourseSubList() != null && mcourseDetailEntity.getData().getCourseSubList().size() > 0) {
                                        iv_nodata.setVisibility(View.GONE);
                                    } else {
                                        iv_nodata.setVisibility(View.VISIBLE);
                                    }
                                }
                            } else {
                                wev_detail.setVisibility(View.VISIBLE);
                                initwebview(mcourseDetailEntity.getData().getDetail());
                                iv_nodata.setVisibility(View.GONE);
                            }
                        } else {
                            // For later pages the placeholder follows the adapter's total group
                            // count, not this page's list, which may be empty after a merge.
                            if (courseWareListAdapter.getGroupCount() == 0) {
                                iv_nodata.setVisibility(View.VISIBLE);
                            } else {
                                iv_nodata.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    /**
     * Removes the favorite; only a successful response flips the flag and redraws the unfavorited
     * icon and text. Errors are only logged.
     */
    private void cancelCollectCourse(int courseid) {
        EasyHttp.get("/api/course/cancelCollectCourse")
                .params("courseId", "" + courseid)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(String datas) {
                        isFavorite = !isFavorite;
                        iv_collect.setImageResource(R.drawable.ic_audio_like_little);
                        tv_collect.setText("收藏");
                    }
                });
    }

    /**
     * Adds the favorite; as with cancel, the flag and icon change only on success, so repeated
     * taps during a slow request send repeated requests with the same meaning.
     */
    private void collectCourse(int courseid) {
        EasyHttp.get("/api/course/collectCourse")
                .params("courseId", "" + courseid)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(String datas) {
                        isFavorite = !isFavorite;
                        iv_collect.setImageResource(R.drawable.ic_audio_like_little_on);
                        tv_collect.setText("已收藏");
                    }
                });
    }

    /**
     * Adds one cart entry for this course and then either opens the cart page or shows a toast.
     * operateType 2 uses the group-buy price, 3 the seckill price, and anything else the normal
     * course price. Types 2 and 3 need their activity entity loaded already.
     */
    private void addbuycar(boolean enter, int operateType) {
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        int tempprice;
        String tempurl = h5url;
        if (operateType == 2) {
            //拼团
            tempprice = mactivitySpellGroupEntity.getData().getPrice();
            // The activity id is appended to the goods link. For example, with activity 7, group
            // buy adds "&bid=7&bType=1" and seckill adds only "&bid=7".
            tempurl = tempurl + "&bid=" + mcourseDetailEntity.getData().getActivityId() + "&bType=1";
        } else if (operateType == 3) {
            //秒杀
            tempprice = mcourseActivitySeckillEntity.getData().getFlashBuyActivity().getPrice();
            tempurl = tempurl + "&bid=" + mcourseDetailEntity.getData().getActivityId();
        } else {
            tempprice = mcourseDetailEntity.getData().getPrice();
        }
        try {
            jsonObject.put("cover", mcourseDetailEntity.getData().getCover());
            jsonObject.put("endTime", mcourseDetailEntity.getData().getDeadline());
            jsonObject.put("activityId", mcourseDetailEntity.getData().getActivityId());
            jsonObject.put("goodsId", mcourseDetailEntity.getData().getCourseId());
            jsonObject.put("goodsName", mcourseDetailEntity.getData().getCourseName());
            jsonObject.put("goodsType", 1);
            jsonObject.put("goodsUrl", tempurl);
            jsonObject.put("introduce", mcourseDetailEntity.getData().getIntroduce());
            jsonObject.put("operateType", operateType);
            // The price is the raw integer from the entities, the same unit that getpricestr
            // divides by 100 for display.
            jsonObject.put("price", tempprice);
            //父课程的courseid
            jsonObject.put("sourceSchoolCourseId", mcourseDetailEntity.getData().getParentCourseId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i("PayCourse", "object加入购物车: " + jsonObject.toString());
        jsonArray.put(jsonObject);
        EasyHttp.post("/api/order/shoppingCart")
                .json("goodsList", jsonArray)
                .execute(new ProgressDialogCallBack<BaseEntity>(null, false, false) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                    }

                    @Override
                    public void onSuccess(BaseEntity baseEntity) {
                        if (baseEntity.isSuccess()) {
                            // enter true opens the cart page. Activity purchases also pass buytype
                            // 2 or 3 with the activity id; a normal purchase passes only course id
                            // and type.
                            if (enter) {
                                Bundle mpayBundle = new Bundle();
                                mpayBundle.putInt("courseid", courseid);
                                mpayBundle.putString("courseType", courseType);
                                if (operateType == 2) {
                                    mpayBundle.putInt("buytype", 2);
                                    mpayBundle.putInt("activityId", mcourseDetailEntity.getData().getActivityId());
                                } else if (operateType == 3) {
                                    //秒杀
                                    mpayBundle.putInt("buytype", 3);
                                    mpayBundle.putInt("activityId", mcourseDetailEntity.getData().getActivityId());
                                }
                                AppTools.startForwardActivity(PayCourseActivity.this, H5BuyCarActivity.class, mpayBundle, false);
                            } else {
                                Toast.makeText(PayCourseActivity.this, "加入购物车成功", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    /**
     * Deletes this course from the cart and, only on success, re-adds it with the requested
     * operateType and opens the cart. This is how shoppingCartList replaces an existing entry so
     * its price and link match the chosen offer.
     */
    private void delbuycar(int courseid, int operateType) {
        List<Integer> goodsIdList = new ArrayList<>();
        goodsIdList.add(courseid);
        JSONArray jsonArray = new JSONArray();
        for (Integer item : goodsIdList) {
            jsonArray.put(item.intValue());
        }
        EasyHttp.post("/api/order/delShoppingCart")
                .json("goodsIdList", jsonArray)
                .execute(new ProgressDialogCallBack<GoodsDelEntity>(null, false, false) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                    }

                    @Override
                    public void onSuccess(GoodsDelEntity goodsDelEntity) {
                        if (goodsDelEntity.isSuccess()) {
                            // The re-add is chained inside the delete callback so it cannot run
                            // before the old entry is gone.
                            addbuycar(true, operateType);
                        }
                    }
                });
    }

    /**
     * The cart is fetched first so an existing entry is not added twice; the check looks for the
     * course id as text in the returned cart. With button type 10, an existing entry shows the
     * go-to-cart dialog and a missing one is added with a toast. With 11, both outcomes end on the
     * cart page.
     */
    private void shoppingCartListNoActivity(int buttontype) {
        //buttontype 10 是进入购物车，11 是立即报名
        EasyHttp.get("/api/order/shoppingCartList")
                .params("projectid", "14")
                .execute(new SimpleCallBack<ShoppingEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getCode());
                    }

                    @Override
                    public void onSuccess(ShoppingEntity shoppingEntity) {
                        if (buttontype == 10) {
                            //加入购物车
                            if (shoppingEntity.getData().getShoppingCart() != null && shoppingEntity.getData().getShoppingCart().contains("" + mcourseDetailEntity.getData().getCourseId())) {
                                //购物车有该商品
                                dialog_gobuycar.show();
                            } else {
                                addbuycar(false, 1);
                            }
                        } else if (buttontype == 11) {
                            //立即报名
                            if (shoppingEntity.getData().getShoppingCart() != null && shoppingEntity.getData().getShoppingCart().contains("" + mcourseDetailEntity.getData().getCourseId())) {
                                //购物车有该商品
                                Bundle mpayBundle = new Bundle();
                                mpayBundle.putInt("courseid", courseid);
                                mpayBundle.putString("courseType", courseType);
                                AppTools.startForwardActivity(PayCourseActivity.this, H5BuyCarActivity.class, mpayBundle, false);
                            } else {
                                addbuycar(true, 1);
                            }
                        }
                    }
                });
    }

    /**
     * Used by the activity and full-price buttons. An existing cart entry for the course is
     * deleted and re-added with the chosen operateType, and a missing one is added directly. Both
     * branches end on the cart page, and failures are only logged.
     */
    private void shoppingCartList(int goodid, int operateType) {
        EasyHttp.get("/api/order/shoppingCartList")
                .params("projectid", "14")
                .execute(new SimpleCallBack<ShoppingEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getCode());
                    }

                    @Override
                    public void onSuccess(ShoppingEntity shoppingEntity) {
                        if (shoppingEntity.getData().getShoppingCart() != null && shoppingEntity.getData().getShoppingCart().contains("" + goodid)) {
                            //购物车有该商品
                            delbuycar(goodid, operateType);
                        } else {
                            addbuycar(true, operateType);
                        }
                    }
                });
    }

    /**
     * Creates a new bargain for the activity and opens the bargain page only when the server
     * reports success; errors go to the callback's default handling.
     */
    private void startbargaining(int id) {
        EasyHttp.post("/api/operate/saveBargainFound")
                .json("bargainActivityId", id)
                .execute(new ProgressDialogCallBack<BaseEntity>(null, false, false) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                    }

                    @Override
                    public void onSuccess(BaseEntity baseEntity) {
                        if (baseEntity.isSuccess()) {
                            startActivity(new Intent(PayCourseActivity.this, H5BargainingActivity.class)
                                    .putExtra("courseId", mcourseDetailEntity.getData().getCourseId())
                                    .putExtra("activityId", mcourseDetailEntity.getData().getActivityId()));
                        }
                    }
                });
    }

    /**
     * Creates a zero-price order directly, with no cart step. Here the source course id is the
     * course itself, while the cart entry sends the parent course id. The enrolled dialog is shown
     * only on success and only while the activity is not finishing, since a dialog cannot show on
     * a finishing activity.
     */
    private void signupnocase() {
        //创建免费订单
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("courseId", mcourseDetailEntity.getData().getCourseId());
            jsonObject.put("courseName", mcourseDetailEntity.getData().getCourseName());
            jsonObject.put("orderTitle", mcourseDetailEntity.getData().getCourseName());
            jsonObject.put("orderType", mcourseDetailEntity.getData().getCourseType());
            jsonObject.put("price", 0);
            jsonObject.put("sourceSchoolCourseId", mcourseDetailEntity.getData().getCourseId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        jsonArray.put(jsonObject);
        EasyHttp.post("/api/order/createOrder")
                .json("orderList", jsonArray)
                .execute(new ExSimpleCallBack<CreateOrderEntity>(PayCourseActivity.this) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                    }

                    @Override
                    public void onSuccess(CreateOrderEntity createOrderEntity) {
                        if (createOrderEntity.isSuccess()) {
                            if (!PayCourseActivity.this.isFinishing()) {
                                dialog_enterCenter.show();
                            }
                        }
                    }
                });
    }

    /**
     * Builds a new player in the container and starts playback of the cover video. It then hides
     * the back, title, collect, top bar, mapping and screen-switch controls. When the controller
     * has no cover, those controls are left as they are.
     */
    private void initvideo(String path) {
        videoController = new Video2Controller(videoContainer, this, this);
        videoController.init();
        videoController.setDataSource(path, mcourseDetailEntity.getData().getCourseName());
        videoController.play();
        if (videoController == null || videoController.mControllerCover == null) {
            return;
        }
        videoController.getMapping().setVisibility(View.GONE);
        videoController.mControllerCover.mBackIcon.setVisibility(View.GONE);
        videoController.mControllerCover.mTopTitle.setVisibility(View.GONE);
        videoController.mControllerCover.mCollect.setVisibility(View.GONE);
        videoController.mControllerCover.mTopContainer.setVisibility(View.GONE);
        //隐藏切换比例
        videoController.mControllerCover.mSwitchScreen.setVisibility(View.GONE);
    }

    /**
     * Fills six poster layouts off screen with the same avatar, name, title, intro, cover and QR
     * code. Their roots are kept in the rl_poster fields. About 500 ms later mHandler lays each
     * one out and snapshots it, because the images load asynchronously. An image still loading at
     * that point is missing from the snapshot.
     */
    private void getposters() {
        String myAvatar = (String) SharePreUtil.getData(PayCourseActivity.this, AppConstant.myAvatar, "");
        String UserName = (String) SharePreUtil.getData(getApplicationContext(), AppConstant.USERNAME, "");

        //加载layout里的页面
        LayoutInflater mInflater = getLayoutInflater();
        // Inflated with no parent, so the view is never attached to the screen. Its size comes
        // only from the manual layout in mHandler.
        View posterView_1 = mInflater.inflate(R.layout.layout_poster_one, null);
        rl_poster_one = posterView_1.findViewById(R.id.rl_poster_one);
        RoundImageView riv_myavatar_1 = posterView_1.findViewById(R.id.riv_myavatar);
        TextView tv_myname_1 = posterView_1.findViewById(R.id.tv_myname);
        TextView tv_title_1 = posterView_1.findViewById(R.id.tv_title);
        ImageView iv_course_1 = posterView_1.findViewById(R.id.tv_coursebackground);
        TextView tv_intro_1 = posterView_1.findViewById(R.id.tv_intro);
        ImageView iv_course_qrcode_1 = posterView_1.findViewById(R.id.iv_course_qrcode);

        //头像
        if (myAvatar!=null&&!myAvatar.equals("")&&myAvatar.contains("svg")){
            // An avatar path containing "svg" is drawn as SVG text: from the application cache
            // when that URL was fetched before, otherwise by downloading it on a background
            // thread. Any other path, including an empty one, goes through Glide.
            if (UlimtApplication.getDate(false, AppConstant.BASE_URL + myAvatar)!=null){
                Sharp.loadString((String) UlimtApplication.getDate(false, AppConstant.BASE_URL +myAvatar))
                        .into(riv_myavatar_1);
            }else {
                getdownloadsvgstr(AppConstant.BASE_URL + myAvatar,riv_myavatar_1);
            }
        }else {
            GlideUtils.load(this, AppConstant.BASE_URL +myAvatar).dontAnimate().centerCrop().into(riv_myavatar_1);
        }
        //名字
        tv_myname_1.setText(UserName);
        //标题
        tv_title_1.setText(mcourseDetailEntity.getData().getCourseName());
        //描述
        tv_intro_1.setText(mcourseDetailEntity.getData().getIntroduce());
        //背景图
        GlideUtils.load(PayCourseActivity.this, AppConstant.BASE_URL + mcourseDetailEntity.getData().getCover()).dontAnimate()
                .centerCrop().into(iv_course_1);
        //二维码
        iv_course_qrcode_1.setImageBitmap(ZXingUtils.createQRImage(h5url,
                PUtil.dip2px(PayCourseActivity.this, 80), PUtil.dip2px(PayCourseActivity.this, 80),
                BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher_icon)));


        // Posters two to six repeat the same filling against their own layouts; only the layout
        // and the root field differ.
        View posterView_2 = mInflater.inflate(R.layout.layout_poster_two, null);
        rl_poster_two = posterView_2.findViewById(R.id.rl_poster_two);
        RoundImageView riv_myavatar_2 = posterView_2.findViewById(R.id.riv_myavatar);
        TextView tv_myname_2 = posterView_2.findViewById(R.id.tv_myname);
        TextView tv_title_2 = posterView_2.findViewById(R.id.tv_title);
        ImageView iv_course_2 = posterView_2.findViewById(R.id.tv_coursebackground);
        TextView tv_intro_2 = posterView_2.findViewById(R.id.tv_intro);
        ImageView iv_course_qrcode_2 = posterView_2.findViewById(R.id.iv_course_qrcode);

        //头像
        if (myAvatar!=null&&!myAvatar.equals("")&&myAvatar.contains("svg")){
            if (UlimtApplication.getDate(false, AppConstant.BASE_URL + myAvatar)!=null){
                Sharp.loadString((String) UlimtApplication.getDate(false, AppConstant.BASE_URL +myAvatar))
                        .into(riv_myavatar_2);
            }else {
                getdownloadsvgstr(AppConstant.BASE_URL + myAvatar,riv_myavatar_2);
            }
        }else {
            GlideUtils.load(this, AppConstant.BASE_URL + myAvatar).dontAnimate().centerCrop().into(riv_myavatar_2);
        }
        //名字
        tv_myname_2.setText(UserName);
        //标题
        tv_title_2.setText(mcourseDetailEntity.getData().getCourseName());
        //描述
        tv_intro_2.setText(mcourseDetailEntity.getData().getIntroduce());
        //背景图
        GlideUtils.load(PayCourseActivity.this, AppConstant.BASE_URL + mcourseDetailEntity.getData().getCover()).dontAnimate()
                .centerCrop().into(iv_course_2);
        //二维码
        iv_course_qrcode_2.setImageBitmap(ZXingUtils.createQRImage(h5url,
                PUtil.dip2px(PayCourseActivity.this, 80), PUtil.dip2px(PayCourseActivity.this, 80),
                BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher_icon)));


        View posterView_3 = mInflater.inflate(R.layout.layout_poster_three, null);
        rl_poster_three = posterView_3.findViewById(R.id.rl_poster_three);
        RoundImageView riv_myavatar_3 = posterView_3.findViewById(R.id.riv_myavatar);
        TextView tv_myname_3 = posterView_3.findViewById(R.id.tv_myname);
        TextView tv_title_3 = posterView_3.findViewById(R.id.tv_title);
        ImageView iv_course_3 = posterView_3.findViewById(R.id.tv_coursebackground);
        TextView tv_intro_3 = posterView_3.findViewById(R.id.tv_intro);
        ImageView iv_course_qrcode_3 = posterView_3.findViewById(R.id.iv_course_qrcode);

        //头像
        if (myAvatar!=null&&!myAvatar.equals("")&&myAvatar.contains("svg")){
            if (UlimtApplication.getDate(false, AppConstant.BASE_URL + myAvatar)!=null){
                Sharp.loadString((String) UlimtApplication.getDate(false, AppConstant.BASE_URL +myAvatar))
                        .into(riv_myavatar_3);
            }else {
                getdownloadsvgstr(AppConstant.BASE_URL + myAvatar,riv_myavatar_3);
            }
        }else {
            GlideUtils.load(this, AppConstant.BASE_URL + myAvatar).dontAnimate().centerCrop().into(riv_myavatar_3);
        }
        //名字
        tv_myname_3.setText(UserName);
        //标题
        tv_title_3.setText(mcourseDetailEntity.getData().getCourseName());
        //描述
        tv_intro_3.setText(mcourseDetailEntity.getData().getIntroduce());
        //背景图
        GlideUtils.load(PayCourseActivity.this, AppConstant.BASE_URL + mcourseDetailEntity.getData().getCover()).dontAnimate()
                .centerCrop().into(iv_course_3);
        //二维码
        iv_course_qrcode_3.setImageBitmap(ZXingUtils.createQRImage(h5url,
                PUtil.dip2px(PayCourseActivity.this, 80), PUtil.dip2px(PayCourseActivity.this, 80),
                BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher_icon)));


        View posterView_4 = mInflater.inflate(R.layout.layout_poster_four, null);
        rl_poster_four = posterView_4.findViewById(R.id.rl_poster_four);
        RoundImageView riv_myavatar_4 = posterView_4.findViewById(R.id.riv_myavatar);
        TextView tv_myname_4 = posterView_4.findViewById(R.id.tv_myname);
        TextView tv_title_4 = posterView_4.findViewById(R.id.tv_title);
        ImageView iv_course_4 = posterView_4.findViewById(R.id.tv_coursebackground);
        TextView tv_intro_4 = posterView_4.findViewById(R.id.tv_intro);
        ImageView iv_course_qrcode_4 = posterView_4.findViewById(R.id.iv_course_qrcode);

        //头像
        if (myAvatar!=null&&!myAvatar.equals("")&&myAvatar.contains("svg")){
            if (UlimtApplication.getDate(false, AppConstant.BASE_URL + myAvatar)!=null){
                Sharp.loadString((String) UlimtApplication.getDate(false, AppConstant.BASE_URL +myAvatar))
                        .into(riv_myavatar_4);
            }else {
                getdownloadsvgstr(AppConstant.BASE_URL + myAvatar,riv_myavatar_4);
            }
        }else {
            GlideUtils.load(this, AppConstant.BASE_URL + myAvatar).dontAnimate().centerCrop().into(riv_myavatar_4);
        }
        //名字
        tv_myname_4.setText(UserName);
        //标题
        tv_title_4.setText(mcourseDetailEntity.getData().getCourseName());
        //描述
        tv_intro_4.setText(mcourseDetailEntity.getData().getIntroduce());
        //背景图
        GlideUtils.load(PayCourseActivity.this, AppConstant.BASE_URL + mcourseDetailEntity.getData().getCover()).dontAnimate()
                .centerCrop().into(iv_course_4);
        //二维码
        iv_course_qrcode_4.setImageBitmap(ZXingUtils.createQRImage(h5url,
                PUtil.dip2px(PayCourseActivity.this, 80), PUtil.dip2px(PayCourseActivity.this, 80),
                BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher_icon)));


        View posterView_5 = mInflater.inflate(R.layout.layout_poster_five, null);
        rl_poster_five = posterView_5.findViewById(R.id.rl_poster_five);
        RoundImageView riv_myavatar_5 = posterView_5.findViewById(R.id.riv_myavatar);
        TextView tv_myname_5 = posterView_5.findViewById(R.id.tv_myname);
        TextView tv_title_5 = posterView_5.findViewById(R.id.tv_title);
        ImageView iv_course_5 = posterView_5.findViewById(R.id.tv_coursebackground);
        TextView tv_intro_5 = posterView_5.findViewById(R.id.tv_intro);
        ImageView iv_course_qrcode_5 = posterView_5.findViewById(R.id.iv_course_qrcode);

        //头像
        if (myAvatar!=null&&!myAvatar.equals("")&&myAvatar.contains("svg")){
            if (UlimtApplication.getDate(false, AppConstant.BASE_URL + myAvatar)!=null){
                Sharp.loadString((String) UlimtApplication.getDate(false, AppConstant.BASE_URL +myAvatar))
                        .into(riv_myavatar_5);
            }else {
                getdownloadsvgstr(AppConstant.BASE_URL + myAvatar,riv_myavatar_5);
            }
        }else {
            GlideUtils.load(this, AppConstant.BASE_URL + myAvatar).dontAnimate().centerCrop().into(riv_myavatar_5);
        }
        //名字
        tv_myname_5.setText(UserName);
        //标题
        tv_title_5.setText(mcourseDetailEntity.getData().getCourseName());
        //描述
        tv_intro_5.setText(mcourseDetailEntity.getData().getIntroduce());
        //背景图
        GlideUtils.load(PayCourseActivity.this, AppConstant.BASE_URL + mcourseDetailEntity.getData().getCover()).dontAnimate()
                .centerCrop().into(iv_course_5);
        //二维码
        iv_course_qrcode_5.setImageBitmap(ZXingUtils.createQRImage(h5url,
                PUtil.dip2px(PayCourseActivity.this, 80), PUtil.dip2px(PayCourseActivity.this, 80),
                BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher_icon)));


        View posterView_6 = mInflater.inflate(R.layout.layout_poster_six, null);
        rl_poster_six = posterView_6.findViewById(R.id.rl_poster_six);
        RoundImageView riv_myavatar_6 = posterView_6.findViewById(R.id.riv_myavatar);
        TextView tv_myname_6 = posterView_6.findViewById(R.id.tv_myname);
        TextView tv_title_6 = posterView_6.findViewById(R.id.tv_title);
        ImageView iv_course_6 = posterView_6.findViewById(R.id.tv_coursebackground);
        TextView tv_intro_6 = posterView_6.findViewById(R.id.tv_intro);
        ImageView iv_course_qrcode_6 = posterView_6.findViewById(R.id.iv_course_qrcode);

        //头像
        if (myAvatar!=null&&!myAvatar.equals("")&&myAvatar.contains("svg")){
            if (UlimtApplication.getDate(false, AppConstant.BASE_URL + myAvatar)!=null){
                Sharp.loadString((String) UlimtApplication.getDate(false, AppConstant.BASE_URL +myAvatar))
                        .into(riv_myavatar_6);
            }else {
                getdownloadsvgstr(AppConstant.BASE_URL + myAvatar,riv_myavatar_6);
            }
        }else {
            GlideUtils.load(this, AppConstant.BASE_URL + myAvatar).dontAnimate().centerCrop().into(riv_myavatar_6);
        }
        //名字
        tv_myname_6.setText(UserName);
        //标题
        tv_title_6.setText(mcourseDetailEntity.getData().getCourseName());
        //描述
        tv_intro_6.setText(mcourseDetailEntity.getData().getIntroduce());
        //背景图
        GlideUtils.load(PayCourseActivity.this, AppConstant.BASE_URL + mcourseDetailEntity.getData().getCover()).dontAnimate()
                .centerCrop().into(iv_course_6);
        //二维码
        iv_course_qrcode_6.setImageBitmap(ZXingUtils.createQRImage(h5url,
                PUtil.dip2px(PayCourseActivity.this, 80), PUtil.dip2px(PayCourseActivity.this, 80),
                BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher_icon)));

        // 延时500毫秒后生成海报并显示
        Timer timer = new Timer();
        // The task runs on the Timer's background thread, so it only posts a message. All view
        // work happens in mHandler on the looper it was created with.
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                //发送消息
                mHandler.sendEmptyMessage(4659);
            }
        };
        timer.schedule(task, 500);
    }

    /**
     * Built during field initialization, which runs on the main thread when the activity is
     * created, so messages are handled on the main looper where views may be touched.
     */
    private Handler mHandler = new Handler(Looper.myLooper()) {

        @Override

        public void handleMessage(Message msg) {

            super.handleMessage(msg);

            // Only the code sent by getposters' timer task is handled; other messages do nothing.
            if (msg.what == 4659) {
                dialog_waiting.dismiss();
                //for posters
                //根据tempview 和viewWidth和viewHeight获取指定大小的图片
                int viewWidth = PUtil.dip2px(PayCourseActivity.this, 300);
                // Every poster is measured at 300 by 500 dp, for example 900 by 1500 px at density
                // 3, whatever size its layout declares.
                int viewHeight = PUtil.dip2px(PayCourseActivity.this, 500);

                SimpleUtils.layoutView(rl_poster_one, viewWidth, viewHeight);//手动调用measure和layout方法
                // The snapshot is taken right after layout, so the bitmap holds what had been
                // drawn into the views by this moment.
                final Bitmap takescreen_posterbitmap_one = SimpleUtils.getCacheBitmapFromView(rl_poster_one);

                SimpleUtils.layoutView(rl_poster_two, viewWidth, viewHeight);
                final Bitmap takescreen_posterbitmap_two = SimpleUtils.getCacheBitmapFromView(rl_poster_two);

                SimpleUtils.layoutView(rl_poster_three, viewWidth, viewHeight);
                final Bitmap takescreen_posterbitmap_three = SimpleUtils.getCacheBitmapFromView(rl_poster_three);

                SimpleUtils.layoutView(rl_poster_four, viewWidth, viewHeight);
                final Bitmap takescreen_posterbitmap_four = SimpleUtils.getCacheBitmapFromView(rl_poster_four);

                SimpleUtils.layoutView(rl_poster_five, viewWidth, viewHeight);
                final Bitmap takescreen_posterbitmap_five = SimpleUtils.getCacheBitmapFromView(rl_poster_five);

                SimpleUtils.layoutView(rl_poster_six, viewWidth, viewHeight);
                final Bitmap takescreen_posterbitmap_six = SimpleUtils.getCacheBitmapFromView(rl_poster_six);

                // A fresh page list is built on every poster run. A tap on any page hides the
                // viewer, and a long press saves that page's bitmap to the gallery.
                viewList = new ArrayList<>();
                ImageView iv1 = new ImageView(PayCourseActivity.this);
                iv1.setImageBitmap(takescreen_posterbitmap_one);
                iv1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rl_viewpager.setVisibility(View.GONE);
                    }
                });
                iv1.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        //执行保存本地图片操作
                        saveImageToGallery(PayCourseActivity.this, takescreen_posterbitmap_one);
                        return true;
                    }
                });
                ImageView iv2 = new ImageView(PayCourseActivity.this);
                iv2.setImageBitmap(takescreen_posterbitmap_two);
                iv2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rl_viewpager.setVisibility(View.GONE);
                    }
                });
                iv2.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        //执行保存本地图片操作
                        saveImageToGallery(PayCourseActivity.this, takescreen_posterbitmap_two);
                        return true;
                    }
                });
                ImageView iv3 = new ImageView(PayCourseActivity.this);
                iv3.setImageBitmap(takescreen_posterbitmap_three);
                iv3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rl_viewpager.setVisibility(View.GONE);
                    }
                });
                iv3.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        //执行保存本地图片操作
                        saveImageToGallery(PayCourseActivity.this, takescreen_posterbitmap_three);
                        return true;
                    }
                });
                ImageView iv4 = new ImageView(PayCourseActivity.this);
                iv4.setImageBitmap(takescreen_posterbitmap_four);
                iv4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rl_viewpager.setVisibility(View.GONE);
                    }
                });
                iv4.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        //执行保存本地图片操作
                        saveImageToGallery(PayCourseActivity.this, takescreen_posterbitmap_four);
                        return true;
                    }
                });
                ImageView iv5 = new ImageView(PayCourseActivity.this);
                iv5.setImageBitmap(takescreen_posterbitmap_five);
                iv5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rl_viewpager.setVisibility(View.GONE);
                    }
                });
                iv5.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        //执行保存本地图片操作
                        saveImageToGallery(PayCourseActivity.this, takescreen_posterbitmap_five);
                        return true;
                    }
                });
                ImageView iv6 = new ImageView(PayCourseActivity.this);
                iv6.setImageBitmap(takescreen_posterbitmap_six);
                iv6.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rl_viewpager.setVisibility(View.GONE);
                    }
                });
                iv6.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        //执行保存本地图片操作
                        saveImageToGallery(PayCourseActivity.this, takescreen_posterbitmap_six);
                        return true;
                    }
                });
                viewList.add(iv1);
                viewList.add(iv2);
                viewList.add(iv3);
                viewList.add(iv4);
                viewList.add(iv5);
                viewList.add(iv6);
                // The adapter is attached only after viewList is complete, since getCount and
                // instantiateItem read the list directly; the viewer is shown last.
                mviewPager.setPageMargin(PUtil.dip2px(PayCourseActivity.this, 40));
                mviewPager.setAdapter(pagerAdapter);
                rl_viewpager.setVisibility(View.VISIBLE);
            }
        }
    };
    /**
     * Full-screen container of the poster viewer; it is shown by mHandler and hidden by a tap on
     * any poster.
     */
    RelativeLayout rl_viewpager;
    List<ImageView> viewList;
    /**
     * Pages are the ImageViews themselves: instantiateItem adds the stored view and returns it as
     * the key, isViewFromObject compares by identity, and destroyItem removes that same view.
     */
    PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public int getCount() {
            return viewList.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            container.removeView(viewList.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(viewList.get(position));
            return viewList.get(position);
        }
    };

    /**
     * Roots of the six inflated posters, written in getposters and laid out and captured in
     * mHandler; they are replaced on each poster run.
     */
    RelativeLayout rl_poster_one;
    RelativeLayout rl_poster_two;
    RelativeLayout rl_poster_three;
    RelativeLayout rl_poster_four;
    RelativeLayout rl_poster_five;
    RelativeLayout rl_poster_six;

    /**
     * Downloads the SVG text on a new thread, caches it under its full URL in the application
     * store, and parses it into the image view on the UI thread. Any failure is only printed,
     * leaving that avatar empty.
     */
    private void getdownloadsvgstr(final String realSvg, final ImageView mImageView){
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    final String fromUrl = getFromUrl(realSvg);
                    // Cached under the same full URL that getposters passes to getDate, so later
                    // poster runs skip the download.
                    UlimtApplication.getInstance().putData(realSvg,fromUrl);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Sharp.loadString(fromUrl).into(mImageView);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        new Thread(runnable).start();
    }

    /**
     * Reads the whole response body line by line and adds a newline after each line, the last one
     * included. For example, a body "a", newline, "b" comes back with a trailing newline. Network
     * errors are thrown to the caller; the finally block closes the reader and the connection
     * either way.
     */
    public String getFromUrl(String url) throws Exception {
        URL myFileUrl = null;
        myFileUrl = new URL(url);
        HttpURLConnection conn;
        conn = (HttpURLConnection) myFileUrl.openConnection();
        BufferedReader bufferedReader = null;
        try {
            InputStream inputStream = conn.getInputStream();
            bufferedReader = new BufferedReader(
                    new InputStreamReader(inputStream));
            String line;
            StringBuilder builder = new StringBuilder();
            while ((line = bufferedReader.readLine()) != null) {
                builder.append(line);
                builder.append("\n");
            }
            return builder.toString();
        } finally {
            if (bufferedReader != null) {
                bufferedReader.close();
            }
            conn.disconnect();
        }
    }

    /**
     * Shares h5url as plain text through the system chooser. When the page came from a live room,
     * the room id and a scene type of 1 are appended. The chooser title comes from
     * ResourcesManager.
     */
    private void showShare1() {
        String signupurl = h5url;
        if (getlivecountnum!=0){
            signupurl = h5url+"&sceneId="+getliveroomId+"&sceneType=1";
        }
        ResourcesManager resourcesManager = ResourcesManager.getInstace(PayCourseActivity.this);
        // 启动分享GUI
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, signupurl);
        startActivity(Intent.createChooser(shareIntent, resourcesManager.getSite()));
    }

    /**
     * Required by CollectToggleListener; initvideo hides the player's collect control, and this
     * handler does nothing.
     */
    @Override
    public void onTogglecollect() {

    }

    /**
     * Three tabs switch which of the web view, directory list and group list is visible, and then
     * update the empty placeholder. Each purchase button first checks that sign-up is open and
     * that the user is within the allowed range. Failing either check gives a toast. Passing both
     * starts the cart, order or activity flow for that button.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Swaps the thumbnail and play icon for a player created on first tap; the video URL
            // is the cover path itself.
            case R.id.iv_video_play:
                iv_video_image.setVisibility(View.GONE);
                iv_video_play.setVisibility(View.GONE);
                initvideo(AppConstant.BASE_URL + mcourseDetailEntity.getData().getCover());
                break;
            case R.id.ll_Spellgroup:
                tv_title_intro.setTextColor(getResources().getColor(R.color.textColor333));
                line_intro.setVisibility(View.INVISIBLE);
                tv_title_directory.setTextColor(getResources().getColor(R.color.textColor333));
                line_directory.setVisibility(View.INVISIBLE);
                tv_title_Spellgroup.setTextColor(getResources().getColor(R.color.mystyle_blue));
                line_Spellgroup.setVisibility(View.VISIBLE);
                wev_detail.setVisibility(View.GONE);
                list_directory.setVisibility(View.GONE);
                recyc_spellgroup.setVisibility(View.VISIBLE);
                if (mspellGroupEntity != null && mspellGroupEntity.getData().getList() != null
                        && mspellGroupEntity.getData().getList().size() > 0) {
                    iv_nodata.setVisibility(View.GONE);
                } else {
                    iv_nodata.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.ll_intro:
                tv_title_intro.setTextColor(getResources().getColor(R.color.mystyle_blue));
                line_intro.setVisibility(View.VISIBLE);
                tv_title_directory.setTextColor(getResources().getColor(R.color.textColor333));
                line_directory.setVisibility(View.INVISIBLE);
                tv_title_Spellgroup.setTextColor(getResources().getColor(R.color.textColor333));
                line_Spellgroup.setVisibility(View.INVISIBLE);
                wev_detail.setVisibility(View.VISIBLE);
                list_directory.setVisibility(View.GONE);
                recyc_spellgroup.setVisibility(View.GONE);
                // The placeholder is updated only once detail data exists; before that it keeps
                // its current state.
                if (mcourseDetailEntity != null && mcourseDetailEntity.getData() != null) {
                    if (TextUtils.isEmpty(mcourseDetailEntity.getData().getDetail())) {
                        iv_nodata.setVisibility(View.VISIBLE);
                    } else {
                        iv_nodata.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.ll_directory:
                tv_title_intro.setTextColor(getResources().getColor(R.color.textColor333));
                line_intro.setVisibility(View.INVISIBLE);
                tv_title_directory.setTextColor(getResources().getColor(R.color.mystyle_blue));
                line_directory.setVisibility(View.VISIBLE);
                tv_title_Spellgroup.setTextColor(getResources().getColor(R.color.textColor333));
                line_Spellgroup.setVisibility(View.INVISIBLE);
                wev_detail.setVisibility(View.GONE);
                list_directory.setVisibility(View.VISIBLE);
                recyc_spellgroup.setVisibility(View.GONE);
                if (courseType.equals("1")) {
                    // mitems holds only the newest page and may be empty after a cross-page merge.
                    // On later pages, the adapter's total group count decides instead. For
                    // example, page 2 containing only the continuation of the last group leaves
                    // mitems empty while the list still shows groups.
                    if (mitems != null && mitems.size() > 0) {
                        iv_nodata.setVisibility(View.GONE);
                    } else {
                        if (currentpage == 1) {
                            iv_nodata.setVisibility(View.VISIBLE);
                        } else {
                            if (courseWareListAdapter.getGroupCount() > 0) {
                                iv_nodata.setVisibility(View.GONE);
                            } else {
                                iv_nodata.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } else {
                    if (mcourseDetailEntity != null && mcourseDetailEntity.getData() != null) {
                        if (mcourseDetailEntity.getData().getCourseSubList() != null && mcourseDetailEntity.getData().getCourseSubList().size() > 0) {
                            iv_nodata.setVisibility(View.GONE);
                        } else {
                            iv_nodata.setVisibility(View.VISIBLE);
                        }
                    }
                }
                break;
            case R.id.ll_collect:
                //收藏
                if (isFavorite) {
                    cancelCollectCourse(courseid);
                } else {
                    collectCourse(courseid);
                }
                break;
            case R.id.ll_share:
                //分享
                popupCourseShare.show(getWindow().getDecorView());
                break;
            case R.id.tv_enter_buycar:
                //加入购物车
                //是否有购买限制
                if (mcourseDetailEntity.getData().isIsOpenSignUp()) {
                    // The same two-step gate guards each purchase button: closed sign-up and
                    // out-of-range users get different toasts, and only passing both reaches the
                    // cart check.
                    if (mcourseDetailEntity.getData().isIsLimit()) {
                        //如果购物车有相同商品，直接进购物车
                        shoppingCartListNoActivity(10);
                    } else {
                        Toast.makeText(PayCourseActivity.this, "你不在限定报名范围内", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(PayCourseActivity.this, "该课已不允许报名", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_signup_now:
                //报名支付
                if (mcourseDetailEntity.getData().isIsOpenSignUp()) {
                    if (mcourseDetailEntity.getData().isIsLimit()) {
                        //调用购物车添加逻辑，如果存在该商品则，进入
                        shoppingCartListNoActivity(11);
                    } else {
                        Toast.makeText(PayCourseActivity.this, "你不在限定报名范围内", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(PayCourseActivity.this, "该课已不允许报名", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_buy_original_price:
                //原价报名
                if (mcourseDetailEntity.getData().isIsOpenSignUp()) {
                    if (mcourseDetailEntity.getData().isIsLimit()) {
                        // The bargain's full-price button buys at the normal price, operateType 1,
                        // replacing any existing cart entry first.
                        shoppingCartList(mcourseDetailEntity.getData().getCourseId(), 1);
                    } else {
                        Toast.makeText(PayCourseActivity.this, "你不在限定报名范围内", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(PayCourseActivity.this, "该课已不允许报名", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_start_groupbuy:
                //发起砍价
                //分享砍价
                if (mcourseActivityDetailEntity.getData().getType() == 1) {
                    //分享
                    startActivity(new Intent(PayCourseActivity.this, H5BargainingActivity.class)
                            .putExtra("courseId", mcourseDetailEntity.getData().getCourseId())
                            .putExtra("activityId", mcourseDetailEntity.getData().getActivityId()));
                } else {
                    startbargaining(mcourseDetailEntity.getData().getActivityId());
                }
                break;
            case R.id.tv_start_spellbuy:
                //发起拼团
                if (mcourseDetailEntity.getData().isIsOpenSignUp()) {
                    if (mcourseDetailEntity.getData().isIsLimit()) {
                        // Group type 0 joins at the group price through the cart, operateType 2;
                        // any other type opens the group-buy page instead.
                        if (mactivitySpellGroupEntity.getData().getType() == 0) {
                            shoppingCartList(mcourseDetailEntity.getData().getCourseId(), 2);
                        } else {
                            startActivity(new Intent(PayCourseActivity.this, H5SpellGroupActivity.class)
                                    .putExtra("courseId", mcourseDetailEntity.getData().getCourseId())
                                    .putExtra("activityId", mcourseDetailEntity.getData().getActivityId()));
                        }
                    } else {
                        Toast.makeText(PayCourseActivity.this, "你不在限定报名范围内", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(PayCourseActivity.this, "该课已不允许报名", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_spellbuy_original_price:
                //原价购买
                if (mcourseDetailEntity.getData().isIsOpenSignUp()) {
                    if (mcourseDetailEntity.getData().isIsLimit()) {
                        shoppingCartList(mcourseDetailEntity.getData().getCourseId(), 1);
                    } else {
                        Toast.makeText(PayCourseActivity.this, "你不在限定报名范围内", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(PayCourseActivity.this, "该课已不允许报名", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_seckill_before_right:
                //秒杀原价购买
                if (mcourseDetailEntity.getData().isIsOpenSignUp()) {
                    if (mcourseDetailEntity.getData().isIsLimit()) {
                        shoppingCartList(mcourseDetailEntity.getData().getCourseId(), 1);
                    } else {
                        Toast.makeText(PayCourseActivity.this, "你不在限定报名范围内", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(PayCourseActivity.this, "该课已不允许报名", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_seckill_buy:
                //秒杀价购买
                if (mcourseDetailEntity.getData().isIsOpenSignUp()) {
                    if (mcourseDetailEntity.getData().isIsLimit()) {
                        // operateType 3 makes addbuycar use the seckill price and add the activity
                        // id to the goods link and the cart bundle.
                        shoppingCartList(mcourseDetailEntity.getData().getCourseId(), 3);
                    } else {
                        Toast.makeText(PayCourseActivity.this, "你不在限定报名范围内", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(PayCourseActivity.this, "该课已不允许报名", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_signup_nocase:
                //免费报名
                if (mcourseDetailEntity.getData().isIsOpenSignUp()) {
                    if (mcourseDetailEntity.getData().isIsLimit()) {
                        // Free courses skip the cart and go straight to order creation.
                        signupnocase();
                    } else {
                        Toast.makeText(PayCourseActivity.this, "你不在限定报名范围内", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(PayCourseActivity.this, "该课已不允许报名", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_enter_study:
                // Same navigation as the enrolled dialog: timetable, then course list on top, a
                // cart-count event, then this page closes.
                AppTools.startForwardActivity(PayCourseActivity.this, TimeTableActivity.class);
                //直接跳到课程列表页面
                Bundle coursebundle = new Bundle();
                coursebundle.putInt("courseid", courseid);
                coursebundle.putString("title", mcourseDetailEntity.getData().getCourseName());
                coursebundle.putString("cover", mcourseDetailEntity.getData().getCover());
                AppTools.startForwardActivity(PayCourseActivity.this, CourseListActivity.class, coursebundle,false);
                EventBus.getDefault().post(new OnShoppingCountEvent());
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 保存图片到图库
     */
    public void saveImageToGallery(final Context context, final Bitmap bmp) {
        //申请读写存储权限
        liveHelper.rxPermissions.request("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE")
                .subscribe(new Consumer<Boolean>() {
                    // Runs after the storage permission request resolves. When granted, the bitmap
                    // is written as JPEG at quality 100 to a "kzkt" folder on external storage and
                    // then inserted into the media store. A write failure shows the failure toast
                    // and stops. A media-store failure is only logged, and the success toast still
                    // shows.
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            File appDir = new File(Environment.getExternalStorageDirectory(), "kzkt");
                            if (!appDir.exists()) {
                                // mkdir creates only the last folder level and its result is not
                                // checked; a failed creation surfaces as the write exception
                                // below.
                                appDir.mkdir();
                            }
                            // The file name is "kzkt_" plus the current milliseconds and ".jpg",
                            // so two saves in the same millisecond would share one name.
                            String fileName = "kzkt_" + System.currentTimeMillis() + ".jpg";
                            File file = new File(appDir, fileName);
                            FileOutputStream fos = null;
                            try {
                                fos = new FileOutputStream(file);
                                //通过io流的方式来压缩保存图片
                                bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                                fos.flush();
                                fos.close();
                            } catch (Exception e) {
                                Log.e("111", e.getMessage());
                                e.printStackTrace();
                                if (fos != null) {
                                    try {
                                        fos.close();
                                    } catch (Exception closeError) {
                                        closeError.printStackTrace();
                                    }
                                }
                                Toast.makeText(context, "保存图片失败", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            //把文件插入到系统图库
                            String path = file.getAbsolutePath();
                            try {
                                MediaStore.Images.Media.insertImage(context.getContentResolver(), path, fileName, null);
                            } catch (FileNotFoundException e) {
                                Log.e("333", e.getMessage());
                                e.printStackTrace();
                            }
                            Toast.makeText(context, "保存图片成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(PayCourseActivity.this, "权限申请失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    //为毫秒单位的时间添加天和时间 单位
    private String splitMilliSeconds(long totalMilliSeconds) {

        // Splits a duration into days, hours, minutes and seconds without zero padding. For
        // example, 90061000 ms is 90061 s: 1 day, 3661 s left, then 1 hour, 61 s left, then 1
        // minute and 1 second, giving "1天1:1:1". Milliseconds below a full second are dropped.
        long totalSeconds = totalMilliSeconds / 1000;
        //天
        long day = totalSeconds / (3600 * 24);
        //时
        long leftHours = totalSeconds % (3600 * 24);
        long hours = leftHours / 3600;
        long leftMinutes = leftHours % 3600;
        long minutes = leftMinutes / 60;
        long seconds = leftMinutes % 60;

        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(day + "天");
        stringBuffer.append(hours + ":");
        stringBuffer.append(minutes + ":");
        stringBuffer.append(seconds);
        return stringBuffer.toString();
    }

    private String getpricestr(int price) {
        // Formats an integer amount in hundredths, dropping trailing zeros. For example, 1250
        // gives "12.5", 1205 gives "12.05", 99 gives "0.99" and 0 gives "0". Parts that are not
        // positive are skipped, so -150 also gives "0".
        String pricestr = "";
        int tIntPart = price / 100;
        if (tIntPart > 0) {
            pricestr = pricestr + tIntPart;
        } else {
            pricestr = pricestr + "0";
        }
        int mIntPart = price % 100;
        if (mIntPart > 0) {
            // The tens digit is always written once there is a fractional part, keeping the second
            // digit in place. For example, 5 hundredths gives ".0" followed by "5".
            pricestr = pricestr + "." + (mIntPart / 10);
            int mIntPartq = mIntPart % 10;
            if (mIntPartq != 0) {
                pricestr = pricestr + mIntPartq;
            }
        }
        return pricestr;
    }

    /**
     * Lets other screens close this page through EventBus; the high priority means it is delivered
     * ahead of lower-priority subscribers of the same event.
     */
    @Subscribe(priority = 999, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OnFinishPayCourseActivityEvent event) {
        finish();
    }

    /**
     * Reloads the detail, which hides every activity button and rebuilds them from the new
     * response.
     */
    @Subscribe(priority = 999, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ReflashPayCourseActivityEvent event) {
        getCourseDetail();//课程详情（普通显示）
    }

    /**
     * The player exists only after the play button was tapped, hence the null checks here and in
     * onStop.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (videoController != null) {
            videoController.resume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (videoController != null) {
            videoController.pause();
        }
    }

    /**
     * Clears the live flag and stops the live service first. It then cancels the seckill countdown
     * and every group-buy countdown held by the adapter, releases the player and unregisters from
     * EventBus before calling super.
     */
    @Override
    protected void onDestroy() {
        UlimtApplication.getInstance().setCourseshoplive(false);
        if (liveintent != null) {
            stopService(liveintent);
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // The group list adapter keeps its own countdown timers; each is cancelled so none keeps
        // firing after the page is gone.
        if (spellGroupAdapter != null) {
            if (spellGroupAdapter.getCountdowntimerlist() != null && spellGroupAdapter.getCountdowntimerlist().size() > 0) {
                for (int i = 0; i < spellGroupAdapter.getCountdowntimerlist().size(); i++) {
                    spellGroupAdapter.getCountdowntimerlist().get(i).cancel();
                }
            }
        }
        // Player shutdown is wrapped so an exception during stop or destroy does not skip the
        // EventBus unregistration and super.onDestroy that follow.
        try {
            if (videoController != null) {
                if (videoController.mAssist != null) {
                    videoController.mAssist.stop();
                }
                videoController.destroy();
                videoController = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
