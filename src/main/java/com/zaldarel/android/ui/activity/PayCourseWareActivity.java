/*
 * Shows one courseware's detail page and drives buying it, signing up for it, sharing it and
 * previewing it. Each resume fetches the detail, keeps it in mcourseDetailEntity and parses its
 * price pair into needpay, coursewareprice, lastcoursewareprice and paydays; the cart, order and
 * poster methods later read these fields. The page ends up in one of four states: studying, free
 * sign-up, priced with cart and buy buttons, or with no purchase controls. A finished audition
 * video can open a purchase prompt whose action depends on the audition settings JSON. Sharing
 * either sends the course link or builds six poster layouts off-screen; a timer-triggered handler
 * snapshots them into a swipeable pager, and a long press on a page saves that poster to the
 * gallery.
 */
package com.zaldarel.android.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.com.statusbarutil.StatusBarUtil;
import com.google.gson.Gson;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.pixplicity.sharp.Sharp;
import com.zaldarel.android.R;
import com.zaldarel.android.ResourcesManager;
import com.zaldarel.android.UlimtApplication;
import com.zaldarel.android.base.BaseEyeActivity;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.entity.BaseEntity;
import com.zaldarel.android.entity.CourseWareDetailEntity;
import com.zaldarel.android.entity.CreateOrderEntity;
import com.zaldarel.android.entity.TestListenBean;
import com.zaldarel.android.http.ExSimpleCallBack;
import com.zaldarel.android.ijkplayer.control.Video2Controller;
import com.zaldarel.android.ijkplayer.listener.CollectToggleListener;
import com.zaldarel.android.ui.dialog.Dialog_TestListen;
import com.zaldarel.android.ui.dialog.Dialog_enterCenter;
import com.zaldarel.android.ui.dialog.Dialog_gobuycar;
import com.zaldarel.android.ui.dialog.Dialog_waiting;
import com.zaldarel.android.ui.listener.OnFinishPayCourseActivityEvent;
import com.zaldarel.android.ui.listener.OnShoppingCountEvent;
import com.zaldarel.android.ui.popupwindows.PopupCourseShare;
import com.zaldarel.android.utils.AESECBPKCS7Padding;
import com.zaldarel.android.utils.AppTools;
import com.zaldarel.android.utils.GlideUtils;
import com.zaldarel.android.utils.LiveHelper;
import com.zaldarel.android.utils.PUtil;
import com.zaldarel.android.utils.PermissionFunctionDialogUtil;
import com.zaldarel.android.utils.SharePreUtil;
import com.zaldarel.android.utils.SimpleUtils;
import com.zaldarel.android.utils.ToastUtils;
import com.zaldarel.android.utils.ZXingUtils;
import com.zaldarel.android.web.GloableWebUtils;
import com.zaldarel.android.widget.RoundImageView;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 描述：付费课件Activity
 */

public class PayCourseWareActivity extends BaseEyeActivity implements View.OnClickListener, CollectToggleListener {
    TitleBar tb_title_bar;
    ImageView iv_course;
    FrameLayout videoContainer;
    RelativeLayout rl_video;
    ImageView iv_video_image, iv_video_play;
    TextView tv_course_title, tv_courseware_price, tv_courseware_nocase, tv_signup_nocase, tv_courseware_days;
    private Video2Controller videoController;
    LinearLayout ll_course_time;
    ExpandableTextView tv_course_intro;
    WebView wev_detail;
    ImageView iv_nodata;
    LinearLayout ll_collect, ll_share;
    ImageView iv_collect;
    TextView tv_collect;
    TextView tv_getmoney, tv_signup_now, tv_enter_buycar, tv_tostudy;
    /**
     * Both ids come from the launching intent and are 0 when the extra is missing; coursewareId
     * drives the detail and favourite requests, and courseid goes into the share and detail page
     * URLs and the cart screen bundle.
     */
    int coursewareId, courseid;
    /**
     * Latest successful detail response. It stays null until the first request succeeds, and the
     * cart, sign-up, poster and video code all read its data without a null check of their own.
     */
    CourseWareDetailEntity mcourseDetailEntity;
    RelativeLayout rl_viewpager;
    ViewPager mviewPager;
    /**
     * Holds the six poster ImageViews for the pager. It is replaced with a new list each time
     * posters are generated, and pagerAdapter reads it by position.
     */
    List<ImageView> viewList;
    private String base_url = "", domain = "";

    //是不是收藏
    private boolean isFavorite;
    private Dialog_waiting dialog_waiting;
    private Dialog_waiting.Builder dialog_waitingbuilder;

    private Dialog_gobuycar dialog_gobuycar;
    private Dialog_gobuycar.Builder dialog_gobuycarbuilder;

    private Dialog_TestListen dialog_testListen;
    private Dialog_TestListen.Builder dialog_testlistenbuilder;

    private Dialog_enterCenter dialog_enterCenter;
    private Dialog_enterCenter.Builder dialog_enterCenterbuilder;
    /**
     * These buttons belong to the dialogs' builders and are fetched from them in dialoginit, after
     * each dialog is created.
     */
    private TextView btn_ensure, btn_go, dialog_ensure;

    private TextView btn_nobuy, btn_gobuy;//试听对话框
    private LiveHelper liveHelper;
    TestListenBean testListenBean;//试听事件bean
    PopupCourseShare popupCourseShare;
    LinearLayout get_ll_share, get_ll_poster;
    TextView tv_cancel;
    /**
     * Root views of the six inflated poster layouts. getposters fills them and the handler lays
     * out and snapshots each one.
     */
    RelativeLayout rl_poster_one, rl_poster_two, rl_poster_three, rl_poster_four, rl_poster_five, rl_poster_six;
    /**
     * Built in initview from base_url, courseid and coursewareId, and sent as goodsUrl when the
     * courseware itself is added to the cart.
     */
    String coursewaredetailurl;
    /**
     * The course info page link. It carries courseid and the encrypted user id, and is used as the
     * share text, the poster QR content and the goodsUrl for a course-level cart entry.
     */
    String h5url;
    /**
     * The two parts of the price field after parsing, with brackets and quotes stripped; both are
     * sent unchanged in cart requests.
     */
    String coursewareprice, paydays;
    /**
     * Numeric form of coursewareprice divided by 100. It is used only to choose between the free
     * and priced states and to format the displayed price.
     */
    float lastcoursewareprice;
    /**
     * True only when the detail's price field is non-empty and contains a comma, meaning a
     * price/days pair was found.
     */
    boolean needpay = false;

    /**
     * Setup order matters here: getintentdata must run before initview, because initview builds
     * h5url and coursewaredetailurl from courseid and coursewareId. The network request is left to
     * onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paycourseware);
        //设置沉浸式状态栏
        StatusBarUtil.setImmersiveStatusBar(this, true);
        // liveHelper supplies the rxPermissions instance that saveImageToGallery uses when storage
        // permission still has to be requested.
        liveHelper = new LiveHelper(this);

        //接收参数
        getintentdata();
        //初始化控件
        initview();
        //初始化对话框
        dialoginit();
        //初始化分享弹窗
        popupinit();

    }


    /**
     * The detail is requested on every resume, not once, so the favourite, in-cart and paid flags
     * refresh when the user comes back from the cart or order screens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //请求网络数据
        getCourseWareDetail(coursewareId);
    }

    /**
     * Reads the courseware and course ids; note the intent keys are "coursewareId" and "courseId".
     * A null intent or an absent extra leaves the value at 0.
     */
    private void getintentdata() {
        Intent intent = getIntent();
        if (intent != null) {
            coursewareId = intent.getIntExtra("coursewareId", 0);
            courseid = intent.getIntExtra("courseId", 0);
        }
    }


    /**
     * Creates four dialogs and wires their buttons: waiting spinner, already-in-cart notice,
     * audition-ended purchase prompt, and go-to-study confirmation. Each dialog is created once
     * and reused by show/dismiss.
     */
    private void dialoginit() {
        //加载进度条
        dialog_waitingbuilder = new Dialog_waiting.Builder(this);
        dialog_waiting = dialog_waitingbuilder.create();
        dialog_waiting.setCanceledOnTouchOutside(false);

        //已在购物车弹窗
        dialog_gobuycarbuilder = new Dialog_gobuycar.Builder(this);
        dialog_gobuycar = dialog_gobuycarbuilder.create();
        dialog_gobuycar.setCanceledOnTouchOutside(false);
        btn_ensure = dialog_gobuycarbuilder.getBtn_ensure();
        btn_go = dialog_gobuycarbuilder.getBtn_go();

        btn_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //确认
                dialog_gobuycar.dismiss();
            }
        });

        // Opens the cart screen with a fixed courseType of "2". addbuycar instead passes the
        // entity's own courseware type.
        btn_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //去购物车
                Bundle b = new Bundle();
                b.putInt("courseid", courseid);
                b.putString("courseType", "2");  //课件
                AppTools.startForwardActivity(PayCourseWareActivity.this, H5BuyCarActivity.class, b, false);
                dialog_gobuycar.dismiss();
            }
        });

        //试听事件弹窗
        dialog_testlistenbuilder = new Dialog_TestListen.Builder(this);
        dialog_testListen = dialog_testlistenbuilder.create();
        dialog_testListen.setCanceledOnTouchOutside(false);
        btn_nobuy = dialog_testlistenbuilder.getBtn_nobuy();
        btn_gobuy = dialog_testlistenbuilder.getBtn_gobuy();

        //不购买
        btn_nobuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_testListen.dismiss();
            }
        });

        //购买
        btn_gobuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // testListenBean is assigned only in the player-completion listener in initvideo,
                // and that listener is the only place this dialog is shown, so the bean is set
                // whenever this button can be pressed. Type "1" adds the parent course to the
                // cart, type "2" adds this courseware and opens the cart, and any other type only
                // dismisses.
                if (testListenBean.getType().equals("1")) {
                    //单独购买课程
                    addcoursebuycar();
                } else if (testListenBean.getType().equals("2")) {
                    //单独购物课件
                    addbuycar(true);
                }
                dialog_testListen.dismiss();
            }
        });

        //确认跳转到学习中心弹窗
        dialog_enterCenterbuilder = new Dialog_enterCenter.Builder(this);
        dialog_enterCenter = dialog_enterCenterbuilder.create();
        dialog_ensure = dialog_enterCenterbuilder.getDialog_ensure();
        // Confirmation after a free sign-up. It opens the timetable, broadcasts a finish event and
        // a cart-count event on EventBus for other listeners, and then closes this screen.
        dialog_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //确认
                AppTools.startForwardActivity(PayCourseWareActivity.this, TimeTableActivity.class);
                dialog_enterCenter.dismiss();
                EventBus.getDefault().post(new OnFinishPayCourseActivityEvent());
                EventBus.getDefault().post(new OnShoppingCountEvent());
                finish();
            }
        });

    }


    //初始化分享、生成海报弹窗
    private void popupinit() {
        // Wires the share popup: one entry sends the link, one builds posters, and cancel just
        // closes the popup.
        popupCourseShare = new PopupCourseShare(this);
        get_ll_share = popupCourseShare.getLl_share();//分享
        get_ll_poster = popupCourseShare.getLl_poster();//生成课程推广海报
        tv_cancel = popupCourseShare.getTv_cancel();

        //分享链接
        get_ll_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShare1();
                popupCourseShare.getPopupWindow().dismiss();
            }
        });

        //生成海报
        get_ll_poster.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Poster generation needs loaded detail data for titles, intro and cover. Without
                // it the popup simply closes and nothing else happens.
                if (mcourseDetailEntity != null && mcourseDetailEntity.getData() != null) {
                    // The waiting dialog stays up until the handler processes the timer message
                    // scheduled by getposters.
                    dialog_waiting.show();
                    getposters();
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
     * Binds the views, then derives base_url and the two page URLs that sharing, posters and cart
     * requests use later, and routes the action views' clicks to onClick.
     */
    private void initview() {
        tb_title_bar = (TitleBar) findViewById(R.id.tb_title_bar);
        iv_course = (ImageView) findViewById(R.id.iv_course);
        rl_video = (RelativeLayout) findViewById(R.id.rl_video);
        videoContainer = (FrameLayout) findViewById(R.id.videoContainer);
        iv_video_image = (ImageView) findViewById(R.id.iv_video_image);
        iv_video_play = (ImageView) findViewById(R.id.iv_video_play);
        tv_course_title = (TextView) findViewById(R.id.tv_course_title);
        tv_courseware_price = (TextView) findViewById(R.id.tv_courseware_price);
        tv_courseware_nocase = (TextView) findViewById(R.id.tv_courseware_nocase);
        ll_course_time = (LinearLayout) findViewById(R.id.ll_course_time);
        tv_courseware_days = (TextView) findViewById(R.id.tv_courseware_days);
        tv_signup_nocase = (TextView) findViewById(R.id.tv_signup_nocase);
        tv_course_intro = (ExpandableTextView) findViewById(R.id.tv_course_intro);
        wev_detail = (WebView) findViewById(R.id.wev_detail);
        iv_nodata = (ImageView) findViewById(R.id.iv_nodata);
        ll_collect = (LinearLayout) findViewById(R.id.ll_collect);
        iv_collect = (ImageView) findViewById(R.id.iv_collect);
        tv_collect = (TextView) findViewById(R.id.tv_collect);
        ll_share = (LinearLayout) findViewById(R.id.ll_share);
        tv_getmoney = (TextView) findViewById(R.id.tv_getmoney);
        tv_enter_buycar = (TextView) findViewById(R.id.tv_enter_buycar);
        tv_signup_now = (TextView) findViewById(R.id.tv_signup_now);
        tv_tostudy = (TextView) findViewById(R.id.tv_tostudy);
        rl_viewpager = (RelativeLayout) findViewById(R.id.rl_viewpager);
        mviewPager = (ViewPager) findViewById(R.id.mviewPager);

        domain = (String) SharePreUtil.getData(this, AppConstant.DOMAIN, "");
        base_url = "https://" + domain;

        // Only the left title-bar action does anything; it closes the screen.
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


        // The user id is encrypted before being put into the share URL. If encryption throws, the
        // plain id string stays and goes into the URL instead.
        String userid = AppConstant.USERID + "";
        try {
            userid = AESECBPKCS7Padding.Encrypt(userid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        h5url = base_url + "/pages/wap/info.html?cid=" + courseid + "&diliater=" + userid;
        coursewaredetailurl = base_url + "/pages/wap/ware.html?cid=" + courseid + "&rid=" + coursewareId;

        // All these views share the single onClick below, which switches on the view id.
        ll_collect.setOnClickListener(this);
        ll_share.setOnClickListener(this);
        tv_enter_buycar.setOnClickListener(this);
        tv_signup_now.setOnClickListener(this);
        tv_signup_nocase.setOnClickListener(this);
        iv_video_play.setOnClickListener(this);
        tv_tostudy.setOnClickListener(this);

    }

    //获取课件详情信息
    private void getCourseWareDetail(int courserWareId) {
        // Fetches the detail for the given id and renders the whole page from it: price state,
        // cover or audition panel, title, intro, HTML detail, favourite icon and the purchase
        // buttons. Errors are logged after the base callback's own handling, and the page keeps
        // whatever it showed before.
        EasyHttp.get("/api/course/getCourseWareDetail")
                .params("courseWareId", courserWareId + "")
                .params("projectid", "14")
                .execute(new ExSimpleCallBack<CourseWareDetailEntity>(this) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(CourseWareDetailEntity courseWareDetailEntity) {
                        Log.i("dev", "courseWareDetailEntity对错: " + courseWareDetailEntity.getData().isIsInCart());
                        mcourseDetailEntity = courseWareDetailEntity;
                        // The price field is expected as a bracketed pair. Example: ["1990","30"]
                        // splits into ["1990" and "30"]; stripping brackets and quotes gives
                        // coursewareprice "1990" and paydays "30". A value without a comma, or an
                        // empty one, is treated as having no payable price.
                        if (!TextUtils.isEmpty(courseWareDetailEntity.getData().getPrice()) && courseWareDetailEntity.getData().getPrice().contains(",")) {
                            needpay = true;
                            String[] s = courseWareDetailEntity.getData().getPrice().split(",");
                            coursewareprice = s[0].replace("[", "").replace("\"", "").trim();
                            // Example: "1990" parses to 1990 and becomes 19.9. A part that does
                            // not parse becomes 0 and lands in the free sign-up branch further
                            // down.
                            lastcoursewareprice = convertToFloat(coursewareprice, 0f) / 100;
                            paydays = s[1].replace("]", "").replace("\"", "").trim();
                            // The days label takes the same cleaned second part, so "30"] shows as
                            // 30天.
                            tv_courseware_days.setText(s[1].replace("]", "").replace("\"", "").trim() + "天");
                            ll_course_time.setVisibility(View.VISIBLE);
                        } else {
                            needpay = false;
                            ll_course_time.setVisibility(View.GONE);
                        }

                        //加载试听视频封面
                        if (!TextUtils.isEmpty(courseWareDetailEntity.getData().getVideoAuditionSet())) {
                            GlideUtils.load(PayCourseWareActivity.this, AppConstant.BASE_URL + courseWareDetailEntity.getData().getCover())
                                    .dontAnimate()
                                    .centerCrop()
                                    .error(R.drawable.ic_course_default1)
                                    .into(iv_video_image);
                            iv_course.setVisibility(View.GONE);
                            rl_video.setVisibility(View.VISIBLE);
                        } else {
                            GlideUtils.load(PayCourseWareActivity.this, AppConstant.BASE_URL + courseWareDetailEntity.getData().getCover())
                                    .dontAnimate()
                                    .centerCrop()
                                    .error(R.drawable.ic_course_default1)
                                    .into(iv_course);
                            iv_course.setVisibility(View.VISIBLE);
                            rl_video.setVisibility(View.GONE);
                        }
                        tb_title_bar.setTitle(courseWareDetailEntity.getData().getCourseWareName());
                        tv_course_title.setText(courseWareDetailEntity.getData().getCourseWareName());
                        //课程描述信息
                        if (!TextUtils.isEmpty(courseWareDetailEntity.getData().getIntroduce())) {
                            tv_course_intro.setText(courseWareDetailEntity.getData().getIntroduce());
                            tv_course_intro.setVisibility(View.VISIBLE);
                        } else {
                            tv_course_intro.setVisibility(View.GONE);
                        }
                        //webview加载详情
                        if (!TextUtils.isEmpty(courseWareDetailEntity.getData().getDetail())) {
                            // A lone empty paragraph counts the same as no detail and shows the
                            // no-data image instead of the WebView.
                            if (courseWareDetailEntity.getData().getDetail().equals("<p></p>")) {
                                wev_detail.setVisibility(View.GONE);
                                iv_nodata.setVisibility(View.VISIBLE);
                            } else {
                                initwebview(courseWareDetailEntity.getData().getDetail());
                                wev_detail.setVisibility(View.VISIBLE);
                                iv_nodata.setVisibility(View.GONE);
                            }

                        } else {
                            wev_detail.setVisibility(View.GONE);
                            iv_nodata.setVisibility(View.VISIBLE);
                        }

                        //收藏按钮和文字设置
                        isFavorite = courseWareDetailEntity.getData().isIsFavorite();
                        if (isFavorite) {
                            iv_collect.setImageResource(R.drawable.ic_audio_like_little_on);
                            tv_collect.setText("已收藏");
                        }

                        //购物车（免费不要需要购物车）
                        if (courseWareDetailEntity.getData().isIsPay()) {
                            tv_tostudy.setVisibility(View.VISIBLE);
                            tv_enter_buycar.setVisibility(View.GONE);
                            tv_signup_now.setVisibility(View.GONE);
                            tv_signup_nocase.setVisibility(View.GONE);
                        } else {
                            // With no price pair, every price and purchase view is hidden,
                            // including the free sign-up ones.
                            if (!needpay) {
                                //免费
                                tv_courseware_price.setVisibility(View.GONE);
                                tv_enter_buycar.setVisibility(View.GONE);
                                tv_signup_now.setVisibility(View.GONE);
                                tv_courseware_nocase.setVisibility(View.GONE);
                                tv_signup_nocase.setVisibility(View.GONE);
                            } else {
                                // A zero price, including one that failed to parse, switches to
                                // the free state: the "free" label and the free sign-up button
                                // instead of the price and cart/buy buttons.
                                if (lastcoursewareprice == 0) {
                                    //免费
                                    tv_courseware_nocase.setVisibility(View.VISIBLE);
                                    tv_signup_nocase.setVisibility(View.VISIBLE);
                                    tv_courseware_price.setVisibility(View.GONE);
                                    tv_enter_buycar.setVisibility(View.GONE);
                                    tv_signup_now.setVisibility(View.GONE);
                                } else {
                                    tv_courseware_nocase.setVisibility(View.GONE);
                                    tv_signup_nocase.setVisibility(View.GONE);
                                    tv_courseware_price.setVisibility(View.VISIBLE);
                                    // Formatted to two decimals, so 19.9 shows as "¥ 19.90".
                                    tv_courseware_price.setText("¥ " + String.format("%.2f", lastcoursewareprice));
                                    tv_enter_buycar.setVisibility(View.VISIBLE);
                                    tv_signup_now.setVisibility(View.VISIBLE);
                                }
                            }
                            tv_tostudy.setVisibility(View.GONE);
                        }
                    }
                });

    }


    //加入购物车 isEntercar=true 进入购物车
    private void addbuycar(boolean isEntercar) {
        // Adds this courseware to the cart as a one-element goodsList. With isEntercar true the
        // cart screen opens on success; otherwise a toast confirms. Relies on a loaded detail and
        // on the parsed price fields, which stay null when no price pair was found.
        JSONArray jsArr = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cover", mcourseDetailEntity.getData().getCover());
            jsonObject.put("endTime", paydays);
            jsonObject.put("goodsId", mcourseDetailEntity.getData().getCourseWareId());
            jsonObject.put("goodsName", mcourseDetailEntity.getData().getCourseWareName());
            // goodsType 2 marks a courseware entry and addcoursebuycar uses 1 for a course,
            // matching the courseType values the cart screen receives.
            jsonObject.put("goodsType", 2);
            jsonObject.put("goodsUrl", coursewaredetailurl);
            jsonObject.put("introduce", mcourseDetailEntity.getData().getIntroduce());
            jsonObject.put("operateType", 1);
            jsonObject.put("price", coursewareprice);
            jsonObject.put("sourceSchoolCourseId", mcourseDetailEntity.getData().getCourseWareId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        jsArr.put(jsonObject);
        EasyHttp.post("/api/order/shoppingCart")
                .json("goodsList", jsArr)
                .execute(new ProgressDialogCallBack<BaseEntity>(null, false, false) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                    }

                    @Override
                    public void onSuccess(BaseEntity entity) {
                        // Only a response flagged successful leads to navigation or the toast;
                        // anything else ends quietly here.
                        if (entity.isSuccess()) {
                            if (isEntercar) {
                                Bundle b = new Bundle();
                                b.putInt("courseid", courseid);
                                b.putString("courseType", mcourseDetailEntity.getData().getCourseWareType());
                                AppTools.startForwardActivity(PayCourseWareActivity.this, H5BuyCarActivity.class, b, false);
                            } else {
                                Toast.makeText(PayCourseWareActivity.this, "加入购物车成功", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                });

    }

    //加入购物车跳转
    private void addcoursebuycar() {
        // Adds the parent course, not the courseware, to the cart and always opens the cart screen
        // on success. It sends the course id and name with h5url, but endTime and price come from
        // the courseware's parsed price pair.
        JSONArray jsArr = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cover", mcourseDetailEntity.getData().getCover());
            jsonObject.put("endTime", paydays);
            jsonObject.put("goodsId", mcourseDetailEntity.getData().getCourseId());
            jsonObject.put("goodsName", mcourseDetailEntity.getData().getCourseName());
            jsonObject.put("goodsType", 1);
            jsonObject.put("goodsUrl", h5url);
            jsonObject.put("introduce", mcourseDetailEntity.getData().getIntroduce());
            jsonObject.put("operateType", 1);
            jsonObject.put("price", coursewareprice);
            jsonObject.put("sourceSchoolCourseId", mcourseDetailEntity.getData().getCourseId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        jsArr.put(jsonObject);
        EasyHttp.post("/api/order/shoppingCart")
                .json("goodsList", jsArr)
                .execute(new ProgressDialogCallBack<BaseEntity>(null, false, false) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                    }

                    @Override
                    public void onSuccess(BaseEntity entity) {
                        if (entity.isSuccess()) {
                            Bundle b = new Bundle();
                            b.putInt("courseid", courseid);
                            b.putString("courseType", "1");  //课程
                            AppTools.startForwardActivity(PayCourseWareActivity.this, H5BuyCarActivity.class, b, false);
                        }
                    }

                });

    }


    //免费报名
    private void signupnocase() {
        // Creates a zero-price order for this courseware, used when the parsed price is 0. Success
        // opens the go-to-study confirmation dialog.
        JSONArray jsArr = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("courseWareId", mcourseDetailEntity.getData().getCourseWareId());
            jsonObject.put("courseWareName", mcourseDetailEntity.getData().getCourseWareName());
            jsonObject.put("orderTitle", mcourseDetailEntity.getData().getCourseWareName());
            jsonObject.put("orderType", 2);
            jsonObject.put("price", 0);
            jsonObject.put("sourceSchoolCourseId", mcourseDetailEntity.getData().getCourseWareId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        jsArr.put(jsonObject);
        EasyHttp.post("/api/order/createOrder")
                .json("orderList", jsArr)
                .execute(new ExSimpleCallBack<CreateOrderEntity>(this) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                    }

                    @Override
                    public void onSuccess(CreateOrderEntity entity) {
                        // Success is decided by the response flag. On failure no dialog appears,
                        // and errors go only through the base callback.
                        if (entity.isSuccess()) {
                            dialog_enterCenter.show();
                        }
                    }
                });
    }

    //试看视频
    private void initvideo(String videoset) {
        // Builds a new player controller in videoContainer each time the play icon is tapped,
        // starts the stream, then hides the overlay's title, back, collect, full-screen and top
        // bar, leaving a bare preview.
        videoController = new Video2Controller(videoContainer, this, this);
        videoController.init();
        videoController.setDataSource(videoset, mcourseDetailEntity.getData().getCourseName());
        videoController.play();
        if (null != videoController && null != videoController.mControllerCover) {
            videoController.getMapping().setVisibility(View.GONE);
            videoController.mControllerCover.mBackIcon.setVisibility(View.GONE);
            videoController.mControllerCover.mTopTitle.setVisibility(View.GONE);
            videoController.mControllerCover.mCollect.setVisibility(View.GONE);
            videoController.mControllerCover.mTopContainer.setVisibility(View.GONE);
            videoController.mControllerCover.mSwitchScreen.setVisibility(View.GONE);
        }

        videoController.setOnPlayerEventListener(new OnPlayerEventListener() {
            @Override
            public void onPlayerEvent(int event, Bundle bundle) {
                // Only event code -99016 is handled. Other player events are ignored.
                if (event == -99016) {
                    //播放完成的回调
                    Gson gson = new Gson();
                    // The audition settings string is parsed as JSON into the bean on every
                    // completion, so the prompt always reflects the latest detail response.
                    testListenBean = gson.fromJson(mcourseDetailEntity.getData().getVideoAuditionSet(), TestListenBean.class);
                    // The prompt appears only when the courseware is not yet paid and the audition
                    // type is "1" or "2". These are the same two types the prompt's buy button
                    // handles.
                    if (!mcourseDetailEntity.getData().isIsPay() && (testListenBean.getType().equals("1") || testListenBean.getType().equals("2"))) {
                        dialog_testListen.show();
                    }
                }
            }
        });
    }


    /**
     * Parses a float and falls back to defaultVal on empty input or any parse failure. For example
     * "12.5" gives 12.5, while "" or "abc" gives the default.
     */
    public static float convertToFloat(String json, float defaultVal) {
        if (TextUtils.isEmpty(json)) return defaultVal;
        try {
            return Float.parseFloat(json);
        } catch (Exception e) {
            return defaultVal;
        }
    }


    //取消收藏课程
    private void cancelCollectCourse(int courseWareId) {
        // Removes the favourite mark for the given id. On success the flag flips and the icon and
        // label switch to the unmarked state; an error is only logged, so the UI and flag stay
        // unchanged.
        EasyHttp.get("/api/course/cancelCollectCourseWare")
                .params("courseWareId", courseWareId + "")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(String isCollect) {
                        // The flag is flipped rather than set, so it depends on having matched the
                        // server state before the call. onClick picks this method only when the
                        // flag is true.
                        isFavorite = !isFavorite;
                        iv_collect.setImageResource(R.drawable.ic_audio_like_little);
                        tv_collect.setText("收藏");

                    }
                });
    }

    //收藏课程
    private void collectCourse(int courseWareId) {
        // Mirror of cancelCollectCourse: on success the flag flips and the marked icon and label
        // are shown.
        EasyHttp.get("/api/course/collectCourseWare")
                .params("courseWareId", courseWareId + "")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(String isCollect) {
                        isFavorite = !isFavorite;
                        iv_collect.setImageResource(R.drawable.ic_audio_like_little_on);
                        tv_collect.setText("已收藏");
                    }
                });
    }

    /**
     * Renders the detail HTML fragment in the WebView. It first sets the login token as a cookie,
     * then wraps the fragment in a page with a fixed device-width viewport and a grey text
     * container.
     */
    private void initwebview(String htmlurl) {
        String token = (String) SharePreUtil.getData(this, AppConstant.TOKEN, "");
        GloableWebUtils.setCookieHeader(PayCourseWareActivity.this, token);
        GloableWebUtils.initWebViewSettings(wev_detail);
        String htmlPart = "<html>" +
                "<head>" +
                "<meta name='viewport' " +
                "content='width=device-width, initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0, user-scalable=no'>" +
                "</head>" +
                "<body>" +
                "<div style='color:#5B5B5B'>" +
                htmlurl +
                "</div>" +
                "</body>" +
                "</html>";
        // Besides the src rewrite, every "<img" gets an inline max-width:100% and height:auto so
        // images shrink to the screen width. Only double-quoted sources starting with "/" are
        // rewritten; other image paths are left as written.
        String html;
        // The detail HTML is loaded with no base URL. Root-relative image
        // sources are therefore prefixed with BASE_URL so they resolve.
        html = htmlPart.replace("src=\"/", "src=\"" + AppConstant.BASE_URL + "/").replace("<img", "<img style=\"max-width:100%;height:auto\"");
        Log.i("dev", "htmlurl: " + html);
        // With a null base URL, any path the rewrite above does not touch has nothing to resolve
        // against.
        wev_detail.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    //生成海报
    private void getposters() {
        // Fills six poster layouts with the same data: user avatar and name, courseware title,
        // intro, cover and a QR code of h5url. The layouts are never attached to the window; they
        // are laid out and captured later by mHandler.
        String myAvatarUrl = (String) SharePreUtil.getData(PayCourseWareActivity.this, AppConstant.myAvatar, "");
        String myname = (String) SharePreUtil.getData(getApplicationContext(), AppConstant.USERNAME, "");
        // Inflated with a null parent, so the view is not measured or laid out until
        // SimpleUtils.layoutView runs in the handler.
        View view = getLayoutInflater().inflate(R.layout.layout_poster_one, null);
        rl_poster_one = (RelativeLayout) view.findViewById(R.id.rl_poster_one);
        RoundImageView riv_myavatar = (RoundImageView) view.findViewById(R.id.riv_myavatar);
        TextView tv_myname = (TextView) view.findViewById(R.id.tv_myname);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        ImageView tv_coursebackground = (ImageView) view.findViewById(R.id.tv_coursebackground);
        TextView tv_intro = (TextView) view.findViewById(R.id.tv_intro);
        ImageView iv_course_qrcode = (ImageView) view.findViewById(R.id.iv_course_qrcode);
        // An avatar path containing "svg" is drawn with Sharp, from the SVG text cached in the
        // application object under the full URL, or downloaded first when not cached. Any other
        // path goes to Glide. An empty path still goes to Glide with just BASE_URL.
        if (myAvatarUrl != null && !myAvatarUrl.equals("") && myAvatarUrl.contains("svg")) {
            if (UlimtApplication.getInstance().getDate(false, AppConstant.BASE_URL + myAvatarUrl) != null) {
                Sharp.loadString((String) UlimtApplication.getInstance().getDate(false, AppConstant.BASE_URL + myAvatarUrl)).into(riv_myavatar);
            } else {
                getdownloadsvgstr(AppConstant.BASE_URL + myAvatarUrl, riv_myavatar);
            }
        } else {
            GlideUtils.load(PayCourseWareActivity.this, AppConstant.BASE_URL + myAvatarUrl)
                    .dontAnimate()
                    .centerCrop()
                    .into(riv_myavatar);
        }
        tv_myname.setText(myname);
        tv_title.setText(mcourseDetailEntity.getData().getCourseWareName());
        tv_intro.setText(mcourseDetailEntity.getData().getIntroduce());
        GlideUtils.load(PayCourseWareActivity.this, AppConstant.BASE_URL + mcourseDetailEntity.getData().getCover())
                .dontAnimate()
                .centerCrop()
                .into(tv_coursebackground);
        // The QR bitmap is generated synchronously at 80dp square from h5url, with the launcher
        // icon bitmap passed as the last argument. It is therefore ready before the snapshot,
        // unlike the Glide and SVG loads.
        iv_course_qrcode.setImageBitmap(ZXingUtils.createQRImage(h5url, PUtil.dip2px(PayCourseWareActivity.this, 80), PUtil.dip2px(PayCourseWareActivity.this, 80), BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher_icon)));


        // This and the following four blocks repeat the first one with a different poster layout;
        // only the layout resource and the root view field change.
        View view1 = getLayoutInflater().inflate(R.layout.layout_poster_two, null);
        rl_poster_two = (RelativeLayout) view1.findViewById(R.id.rl_poster_two);
        RoundImageView riv_myavatar1 = (RoundImageView) view1.findViewById(R.id.riv_myavatar);
        TextView tv_myname1 = (TextView) view1.findViewById(R.id.tv_myname);
        TextView tv_title1 = (TextView) view1.findViewById(R.id.tv_title);
        ImageView tv_coursebackground1 = (ImageView) view1.findViewById(R.id.tv_coursebackground);
        TextView tv_intro1 = (TextView) view1.findViewById(R.id.tv_intro);
        ImageView iv_course_qrcode1 = (ImageView) view1.findViewById(R.id.iv_course_qrcode);
        if (myAvatarUrl != null && !myAvatarUrl.equals("") && myAvatarUrl.contains("svg")) {
            if (UlimtApplication.getInstance().getDate(false, AppConstant.BASE_URL + myAvatarUrl) != null) {
                Sharp.loadString((String) UlimtApplication.getInstance().getDate(false, AppConstant.BASE_URL + myAvatarUrl)).into(riv_myavatar1);
            } else {
                getdownloadsvgstr(AppConstant.BASE_URL + myAvatarUrl, riv_myavatar1);
            }
        } else {
            GlideUtils.load(PayCourseWareActivity.this, AppConstant.BASE_URL + myAvatarUrl)
                    .dontAnimate()
                    .centerCrop()
                    .into(riv_myavatar1);
        }
        tv_myname1.setText(myname);
        tv_title1.setText(mcourseDetailEntity.getData().getCourseWareName());
        tv_intro1.setText(mcourseDetailEntity.getData().getIntroduce());
        GlideUtils.load(PayCourseWareActivity.this, AppConstant.BASE_URL + mcourseDetailEntity.getData().getCover())
                .dontAnimate()
                .centerCrop()
                .into(tv_coursebackground1);
        iv_course_qrcode1.setImageBitmap(ZXingUtils.createQRImage(h5url, PUtil.dip2px(this, 80), PUtil.dip2px(PayCourseWareActivity.this, 80), BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher_icon)));


        View view2 = getLayoutInflater().inflate(R.layout.layout_poster_three, null);
        rl_poster_three = (RelativeLayout) view2.findViewById(R.id.rl_poster_three);
        RoundImageView riv_myavatar2 = (RoundImageView) view2.findViewById(R.id.riv_myavatar);
        TextView tv_myname2 = (TextView) view2.findViewById(R.id.tv_myname);
        TextView tv_title2 = (TextView) view2.findViewById(R.id.tv_title);
        ImageView tv_coursebackground2 = (ImageView) view2.findViewById(R.id.tv_coursebackground);
        TextView tv_intro2 = (TextView) view2.findViewById(R.id.tv_intro);
        ImageView iv_course_qrcode2 = (ImageView) view2.findViewById(R.id.iv_course_qrcode);
        if (myAvatarUrl != null && !myAvatarUrl.equals("") && myAvatarUrl.contains("svg")) {
            if (UlimtApplication.getInstance().getDate(false, AppConstant.BASE_URL + myAvatarUrl) != null) {
                Sharp.loadString((String) UlimtApplication.getInstance().getDate(false, AppConstant.BASE_URL + myAvatarUrl)).into(riv_myavatar2);
            } else {
                getdownloadsvgstr(AppConstant.BASE_URL + myAvatarUrl, riv_myavatar2);
            }
        } else {
            GlideUtils.load(PayCourseWareActivity.this, AppConstant.BASE_URL + myAvatarUrl)
                    .dontAnimate()
                    .centerCrop()
                    .into(riv_myavatar2);
        }
        tv_myname2.setText(myname);
        tv_title2.setText(mcourseDetailEntity.getData().getCourseWareName());
        tv_intro2.setText(mcourseDetailEntity.getData().getIntroduce());
        GlideUtils.load(PayCourseWareActivity.this, AppConstant.BASE_URL + mcourseDetailEntity.getData().getCover())
                .dontAnimate()
                .centerCrop()
                .into(tv_coursebackground2);
        iv_course_qrcode2.setImageBitmap(ZXingUtils.createQRImage(h5url, PUtil.dip2px(this, 80), PUtil.dip2px(PayCourseWareActivity.this, 80), BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher_icon)));


        View view3 = getLayoutInflater().inflate(R.layout.layout_poster_four, null);
        rl_poster_four = (RelativeLayout) view3.findViewById(R.id.rl_poster_four);
        RoundImageView riv_myavatar3 = (RoundImageView) view3.findViewById(R.id.riv_myavatar);
        TextView tv_myname3 = (TextView) view3.findViewById(R.id.tv_myname);
        TextView tv_title3 = (TextView) view3.findViewById(R.id.tv_title);
        ImageView tv_coursebackground3 = (ImageView) view3.findViewById(R.id.tv_coursebackground);
        TextView tv_intro3 = (TextView) view3.findViewById(R.id.tv_intro);
        ImageView iv_course_qrcode3 = (ImageView) view3.findViewById(R.id.iv_course_qrcode);
        if (myAvatarUrl != null && !myAvatarUrl.equals("") && myAvatarUrl.contains("svg")) {
            if (UlimtApplication.getInstance().getDate(false, AppConstant.BASE_URL + myAvatarUrl) != null) {
                Sharp.loadString((String) UlimtApplication.getInstance().getDate(false, AppConstant.BASE_URL + myAvatarUrl)).into(riv_myavatar3);
            } else {
                getdownloadsvgstr(AppConstant.BASE_URL + myAvatarUrl, riv_myavatar3);
            }
        } else {
            GlideUtils.load(PayCourseWareActivity.this, AppConstant.BASE_URL + myAvatarUrl)
                    .dontAnimate()
                    .centerCrop()
                    .into(riv_myavatar3);
        }
        tv_myname3.setText(myname);
        tv_title3.setText(mcourseDetailEntity.getData().getCourseWareName());
        tv_intro3.setText(mcourseDetailEntity.getData().getIntroduce());
        GlideUtils.load(PayCourseWareActivity.this, AppConstant.BASE_URL + mcourseDetailEntity.getData().getCover())
                .dontAnimate()
                .centerCrop()
                .into(tv_coursebackground3);
        iv_course_qrcode3.setImageBitmap(ZXingUtils.createQRImage(h5url, PUtil.dip2px(this, 80), PUtil.dip2px(PayCourseWareActivity.this, 80), BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher_icon)));



        View view4 = getLayoutInflater().inflate(R.layout.layout_poster_five, null);
        rl_poster_five = (RelativeLayout) view4.findViewById(R.id.rl_poster_five);
        RoundImageView riv_myavatar4 = (RoundImageView) view4.findViewById(R.id.riv_myavatar);
        TextView tv_myname4 = (TextView) view4.findViewById(R.id.tv_myname);
        TextView tv_title4 = (TextView) view4.findViewById(R.id.tv_title);
        ImageView tv_coursebackground4 = (ImageView) view4.findViewById(R.id.tv_coursebackground);
        TextView tv_intro4 = (TextView) view4.findViewById(R.id.tv_intro);
        ImageView iv_course_qrcode4 = (ImageView) view4.findViewById(R.id.iv_course_qrcode);
        if (myAvatarUrl != null && !myAvatarUrl.equals("") && myAvatarUrl.contains("svg")) {
            if (UlimtApplication.getInstance().getDate(false, AppConstant.BASE_URL + myAvatarUrl) != null) {
                Sharp.loadString((String) UlimtApplication.getInstance().getDate(false, AppConstant.BASE_URL + myAvatarUrl)).into(riv_myavatar4);
            } else {
                getdownloadsvgstr(AppConstant.BASE_URL + myAvatarUrl, riv_myavatar4);
            }
        } else {
            GlideUtils.load(PayCourseWareActivity.this, AppConstant.BASE_URL + myAvatarUrl)
                    .dontAnimate()
                    .centerCrop()
                    .into(riv_myavatar4);
        }
        tv_myname4.setText(myname);
        tv_title4.setText(mcourseDetailEntity.getData().getCourseWareName());
        tv_intro4.setText(mcourseDetailEntity.getData().getIntroduce());
        GlideUtils.load(PayCourseWareActivity.this, AppConstant.BASE_URL + mcourseDetailEntity.getData().getCover())
                .dontAnimate()
                .centerCrop()
                .into(tv_coursebackground4);
        iv_course_qrcode4.setImageBitmap(ZXingUtils.createQRImage(h5url, PUtil.dip2px(this, 80), PUtil.dip2px(PayCourseWareActivity.this, 80), BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher_icon)));


        View view5 = getLayoutInflater().inflate(R.layout.layout_poster_six, null);
        rl_poster_six = (RelativeLayout) view5.findViewById(R.id.rl_poster_six);
        RoundImageView riv_myavatar5 = (RoundImageView) view5.findViewById(R.id.riv_myavatar);
        TextView tv_myname5 = (TextView) view5.findViewById(R.id.tv_myname);
        TextView tv_title5 = (TextView) view5.findViewById(R.id.tv_title);
        ImageView tv_coursebackground5 = (ImageView) view5.findViewById(R.id.tv_coursebackground);
        TextView tv_intro5 = (TextView) view5.findViewById(R.id.tv_intro);
        ImageView iv_course_qrcode5 = (ImageView) view5.findViewById(R.id.iv_course_qrcode);
        if (myAvatarUrl != null && !myAvatarUrl.equals("") && myAvatarUrl.contains("svg")) {
            if (UlimtApplication.getInstance().getDate(false, AppConstant.BASE_URL + myAvatarUrl) != null) {
                Sharp.loadString((String) UlimtApplication.getInstance().getDate(false, AppConstant.BASE_URL + myAvatarUrl)).into(riv_myavatar5);
            } else {
                getdownloadsvgstr(AppConstant.BASE_URL + myAvatarUrl, riv_myavatar5);
            }
        } else {
            GlideUtils.load(PayCourseWareActivity.this, AppConstant.BASE_URL + myAvatarUrl)
                    .dontAnimate()
                    .centerCrop()
                    .into(riv_myavatar5);
        }
        tv_myname5.setText(myname);
        tv_title5.setText(mcourseDetailEntity.getData().getCourseWareName());
        tv_intro5.setText(mcourseDetailEntity.getData().getIntroduce());
        GlideUtils.load(PayCourseWareActivity.this, AppConstant.BASE_URL + mcourseDetailEntity.getData().getCover())
                .dontAnimate()
                .centerCrop()
                .into(tv_coursebackground5);
        iv_course_qrcode5.setImageBitmap(ZXingUtils.createQRImage(h5url, PUtil.dip2px(this, 80), PUtil.dip2px(PayCourseWareActivity.this, 80), BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher_icon)));

        // The capture is posted 500 ms later instead of running now, which gives the asynchronous
        // avatar and cover loads started above that long to fill their views. A load that has not
        // finished by then is missing from the captured bitmap.
        Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // The timer runs on its own thread, so it only sends a message; all view work
                // happens in mHandler on the looper it was created with.
                mHandler.sendEmptyMessage(4659);
            }
        };
        timer.schedule(task, 500);
    }

    /**
     * Created during construction of the activity, which happens on the main thread, so
     * Looper.myLooper() is the main looper and handleMessage may touch views.
     */
    private Handler mHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The only handled message is 4659, which getposters sends through its timer.
            switch (msg.what) {
                //生成海报
                case 4659:
                    dialog_waiting.dismiss();
                    // Each poster is laid out at a fixed 300 × 500 dp before being drawn into a
                    // bitmap, because these detached views have no size of their own.
                    SimpleUtils.layoutView(rl_poster_one, PUtil.dip2px(PayCourseWareActivity.this, 300), PUtil.dip2px(PayCourseWareActivity.this, 500));
                    Bitmap bitmap = SimpleUtils.getCacheBitmapFromView(rl_poster_one);

                    SimpleUtils.layoutView(rl_poster_two, PUtil.dip2px(PayCourseWareActivity.this, 300), PUtil.dip2px(PayCourseWareActivity.this, 500));
                    Bitmap bitmap1 = SimpleUtils.getCacheBitmapFromView(rl_poster_two);

                    SimpleUtils.layoutView(rl_poster_three, PUtil.dip2px(PayCourseWareActivity.this, 300), PUtil.dip2px(PayCourseWareActivity.this, 500));
                    Bitmap bitmap2 = SimpleUtils.getCacheBitmapFromView(rl_poster_three);

                    SimpleUtils.layoutView(rl_poster_four, PUtil.dip2px(PayCourseWareActivity.this, 300), PUtil.dip2px(PayCourseWareActivity.this, 500));
                    Bitmap bitmap3 = SimpleUtils.getCacheBitmapFromView(rl_poster_four);

                    SimpleUtils.layoutView(rl_poster_five, PUtil.dip2px(PayCourseWareActivity.this, 300), PUtil.dip2px(PayCourseWareActivity.this, 500));
                    Bitmap bitmap4 = SimpleUtils.getCacheBitmapFromView(rl_poster_five);

                    SimpleUtils.layoutView(rl_poster_six, PUtil.dip2px(PayCourseWareActivity.this, 300), PUtil.dip2px(PayCourseWareActivity.this, 500));
                    Bitmap bitmap5 = SimpleUtils.getCacheBitmapFromView(rl_poster_six);

                    // A fresh list is built on each generation, and the adapter is set again below
                    // so the pager picks up the new pages.
                    viewList = new ArrayList<ImageView>();

                    ImageView ivone = new ImageView(PayCourseWareActivity.this);
                    ivone.setImageBitmap(bitmap);
                    // A tap on any poster hides the whole pager overlay; the posters and bitmaps
                    // stay in memory until the next generation.
                    ivone.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            rl_viewpager.setVisibility(View.GONE);
                        }
                    });
                    // The listener returns true so the long press is consumed and does not also
                    // count as the tap that hides the overlay.
                    ivone.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            //长按保存图片
                            saveImageToGallery(PayCourseWareActivity.this, bitmap);
                            return true;
                        }
                    });


                    ImageView ivtwo = new ImageView(PayCourseWareActivity.this);
                    ivtwo.setImageBitmap(bitmap1);
                    ivtwo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            rl_viewpager.setVisibility(View.GONE);
                        }
                    });

                    ivtwo.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            //长按保存图片
                            saveImageToGallery(PayCourseWareActivity.this, bitmap1);
                            return true;
                        }
                    });

                    ImageView ivthree = new ImageView(PayCourseWareActivity.this);
                    ivthree.setImageBitmap(bitmap2);
                    ivthree.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            rl_viewpager.setVisibility(View.GONE);
                        }
                    });

                    ivthree.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            //长按保存图片
                            saveImageToGallery(PayCourseWareActivity.this, bitmap2);
                            return true;
                        }
                    });

                    ImageView ivfour = new ImageView(PayCourseWareActivity.this);
                    ivfour.setImageBitmap(bitmap3);
                    ivfour.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            rl_viewpager.setVisibility(View.GONE);
                        }
                    });
                    ivfour.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            //长按保存图片
                            saveImageToGallery(PayCourseWareActivity.this, bitmap3);
                            return true;
                        }
                    });

                    ImageView ivfive = new ImageView(PayCourseWareActivity.this);
                    ivfive.setImageBitmap(bitmap4);
                    ivfive.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            rl_viewpager.setVisibility(View.GONE);
                        }
                    });

                    ivfive.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            //长按保存图片
                            saveImageToGallery(PayCourseWareActivity.this, bitmap4);
                            return true;
                        }
                    });

                    ImageView ivsix = new ImageView(PayCourseWareActivity.this);
                    ivsix.setImageBitmap(bitmap5);
                    ivsix.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            rl_viewpager.setVisibility(View.GONE);
                        }
                    });

                    ivsix.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            //长按保存图片
                            saveImageToGallery(PayCourseWareActivity.this, bitmap5);
                            return true;
                        }
                    });


                    // The order added here is the page order in the pager: poster one through
                    // poster six.
                    viewList.add(ivone);
                    viewList.add(ivtwo);
                    viewList.add(ivthree);
                    viewList.add(ivfour);
                    viewList.add(ivfive);
                    viewList.add(ivsix);


                    //设置ViewPager属性,设置左右图片进入页面
                    mviewPager.setPageMargin(PUtil.dip2px(PayCourseWareActivity.this, 40));
                    // The adapter is set only after viewList is filled, because getCount reads
                    // viewList directly and the list is null before the first generation.
                    mviewPager.setAdapter(pagerAdapter);

                    // The overlay becomes visible only once all six bitmaps and pages are ready.
                    rl_viewpager.setVisibility(View.VISIBLE);

                    break;

            }

        }
    };
    /**
     * Serves the prebuilt ImageViews by position. Pages are added to and removed from the
     * container but never recreated, so each position maps to the same view object.
     */
    PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return viewList.size();
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(viewList.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(viewList.get(position));
            return viewList.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Matches by identity because instantiateItem returns the page view itself as its key
            // object.
            return view == o;
        }
    };


    /***
     * 保存图片
     * @param bmp 图片源
     */
    public void saveImageToGallery(final Context context, final Bitmap bmp) {
        // Saves a poster bitmap as a JPEG and registers it with the system gallery, going through
        // the permission dialog helper first. If storage permissions are already held the file is
        // written at once in onHavePermission; otherwise onGoLoad requests them and writes the
        // same way after a grant.
        PermissionFunctionDialogUtil.with(this)
                .loadContentstr(2)
                .loadPermission("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
                .setOnPermissionListener(new PermissionFunctionDialogUtil.OnPermissionListener() {
                    @Override
                    public void onHavePermission() {
                        // 首先保存图片
                        File appDir = new File(Environment.getExternalStorageDirectory(), "kzkt");
                        // The folder is created only if absent. A failed mkdir is not checked
                        // here; it surfaces as the write failure below.
                        if (!appDir.exists()) {
                            appDir.mkdir();
                        }
                        // The file name is the current time in milliseconds, for example
                        // kzkt_1700000000000.jpg, so saving twice gives two separate files.
                        String fileName = "kzkt_" + System.currentTimeMillis() + ".jpg";
                        File file = new File(appDir, fileName);
                        try (FileOutputStream fos = new FileOutputStream(file)) {
                            // Quality 100 is the JPEG maximum. Any exception from opening, writing
                            // or flushing shows the failure toast and stops before the gallery
                            // insert.
                            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                            fos.flush();
                        } catch (Exception e) {
                            Log.e("111", e.getMessage());
                            e.printStackTrace();
                            Toast.makeText(context, "保存图片失败", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // 其次把文件插入到系统图库
                        String filepath = file.getAbsolutePath();
                        // The gallery insert is a separate step from writing the file. Only a
                        // FileNotFoundException is caught, and it is logged without changing the
                        // success toast that follows.
                        try {
                            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                                    filepath, fileName, null);
                        } catch (FileNotFoundException e) {
                            Log.e("333", e.getMessage());
                            e.printStackTrace();
                        }

                        Toast.makeText(context, "保存图片成功", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onGoLoad(String[] permission) {
                        // Both permissions are requested together; the consumer receives true only
                        // when all are granted. It then runs the same write-and-insert steps as
                        // onHavePermission.
                        liveHelper.rxPermissions.request(permission)
                                .subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean aBoolean) throws Exception {
                                        if (aBoolean) {
                                            // 首先保存图片
                                            File appDir = new File(Environment.getExternalStorageDirectory(), "kzkt");
                                            if (!appDir.exists()) {
                                                appDir.mkdir();
                                            }
                                            String fileName = "kzkt_" + System.currentTimeMillis() + ".jpg";
                                            File file = new File(appDir, fileName);
                                            try (FileOutputStream fos = new FileOutputStream(file)) {
                                                bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                                                fos.flush();
                                            } catch (Exception e) {
                                                Log.e("111", e.getMessage());
                                                e.printStackTrace();
                                                Toast.makeText(context, "保存图片失败", Toast.LENGTH_SHORT).show();
                                                return;
                                            }
                                            // 其次把文件插入到系统图库
                                            String filepath = file.getAbsolutePath();
                                            try {
                                                MediaStore.Images.Media.insertImage(context.getContentResolver(),
                                                        filepath, fileName, null);
                                            } catch (FileNotFoundException e) {
                                                Log.e("333", e.getMessage());
                                                e.printStackTrace();
                                            }
                                            Toast.makeText(context, "保存图片成功", Toast.LENGTH_SHORT).show();
                                        } else {
                                            // A denial only shows a toast. No file is written and
                                            // the request is not retried.
                                            ToastUtils.makeText(PayCourseWareActivity.this, "权限申请失败", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                    }

                    @Override
                    public void onCancel() {

                    }
                }).launch();
    }


    /**
     * Downloads SVG avatar text on a new background thread, stores it in the application-wide
     * cache under the full URL, which is the key getposters checks before downloading, and then
     * renders it into the given view on the UI thread. Any failure is only printed, and the view
     * is left as it was.
     */
    private void getdownloadsvgstr(String avatarurl, ImageView mImageView) {
        Runnable networkTask = new Runnable() {

            @Override
            public void run() {
                try {
                    final String AvatarSvg = getFromUrl(avatarurl);
                    // The cache is filled before rendering, so later poster generations find the
                    // text and skip the download.
                    UlimtApplication.getInstance().putData(avatarurl, AvatarSvg);
                    // Sharp rendering touches the ImageView, so it is posted back to the main
                    // thread from the worker.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Sharp.loadString(AvatarSvg).into(mImageView);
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
        new Thread(networkTask).start();
    }

    /**
     * Reads the whole response body of a GET as text through the platform default charset. Must
     * not run on the main thread; getdownloadsvgstr calls it from a worker.
     */
    public String getFromUrl(String codeurl) throws Exception {
        URL url = new URL(codeurl);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        try (InputStream is = conn.getInputStream()) {
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(is));
            StringBuilder stringBuffer = new StringBuilder();
            String str;
            // readLine strips line endings and each line gets "\n" back, so the result always ends
            // with a newline. For example "a\r\nb" comes back as "a\nb\n".
            while ((str = bufferedReader.readLine()) != null) {
                stringBuffer.append(str);
                stringBuffer.append("\n");
            }
            return stringBuffer.toString();
        } finally {
            // The stream is closed by try-with-resources and the connection is released in
            // finally, on success and on error alike.
            conn.disconnect();
        }

    }



    /**
     * Shares the course link as plain text through the system chooser. The chooser title is the
     * site name from ResourcesManager.
     */
    private void showShare1() {
        ResourcesManager mManager = ResourcesManager.getInstace(this);
        Intent mIntent = new Intent(Intent.ACTION_SEND);
        mIntent.setType("text/plain");

        //设置分享内容
        mIntent.putExtra(Intent.EXTRA_TEXT, h5url);
        startActivity(Intent.createChooser(mIntent, mManager.getSite()));
    }


    /**
     * Central click handler for the views registered in initview. The cart, buy, sign-up and video
     * cases read mcourseDetailEntity, so they expect a completed detail request.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_share:
                //分享课程课件
                popupCourseShare.show(getWindow().getDecorView());
                break;
            // Like the enter-center dialog, this opens the timetable, posts the finish event and
            // closes this screen, but it does not post the cart-count event.
            case R.id.tv_tostudy:
                //开始学习该课件，跳到学习中心
                AppTools.startForwardActivity(PayCourseWareActivity.this, TimeTableActivity.class);
                EventBus.getDefault().post(new OnFinishPayCourseActivityEvent());
                finish();
                break;
            // When the detail says the courseware is already in the cart, only the notice dialog
            // appears and no request is sent. Otherwise the item is added without leaving the
            // page.
            case R.id.tv_enter_buycar:
                //加入购物车
                if (mcourseDetailEntity.getData().isIsInCart()) {
                    //该课程已在购物车中
                    dialog_gobuycar.show();
                } else {
                    addbuycar(false);
                }
                break;
            // "Buy now" uses the same cart request as the cart button but opens the cart screen on
            // success, and it skips the in-cart check.
            case R.id.tv_signup_now:
                //立即购买
                addbuycar(true);
                break;
            case R.id.tv_signup_nocase:
                signupnocase();
                break;
            // Which request runs depends on the local favourite flag, which the detail response
            // and the last successful toggle keep in step.
            case R.id.ll_collect:
                //取消收藏和收藏
                if (isFavorite) {
                    // 是否取消收藏
                    cancelCollectCourse(coursewareId);
                } else {
                    // 是否收藏
                    collectCourse(coursewareId);
                }
                break;
            case R.id.iv_video_play:
                iv_video_image.setVisibility(View.GONE);
                iv_video_play.setVisibility(View.GONE);
                // The play icon and its cover are hidden for good, and playback starts from an
                // m3u8 URL built from BASE_URL and the entity's courseware id.
                initvideo(AppConstant.BASE_URL + "/api/common/mu/getAuditionM3u8.m3u8?courseWareId=" + mcourseDetailEntity.getData().getCourseWareId());
                break;
        }
    }

    /**
     * Required by CollectToggleListener because this activity is passed to Video2Controller; it is
     * empty, and initvideo hides the controller's collect control.
     */
    @Override
    public void onTogglecollect() {

    }

    /**
     * Stops the player's assist object, then destroys the controller and clears the field, all
     * before the base class teardown. An exception here is printed so that super.onDestroy still
     * runs.
     */
    @Override
    protected void onDestroy() {
        try {
            if (null != videoController) {
                if (null != videoController.mAssist) {
                    videoController.mAssist.stop();
                }
                videoController.destroy();
                videoController = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }
}
