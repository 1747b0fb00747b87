package com.zaldarel.android.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;
import butterknife.BindView;
import com.zaldarel.android.R;
import com.zaldarel.android.base.BaseCourseActivity;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.entity.AgraTokenEntity;
import com.zaldarel.android.entity.CheckLoginEntity;
import com.zaldarel.android.entity.CourseWareInfoEntity;
import com.zaldarel.android.ijkplayer.control.RecordingController;
import com.zaldarel.android.ijkplayer.listener.CollectToggleListener;
import com.zaldarel.android.ijkplayer.listener.SpeedRateListener;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.utils.LiveHelper;
import com.zaldarel.android.utils.PUtil;
import com.zaldarel.android.utils.PermissionFunctionDialogUtil;
import com.zaldarel.android.utils.SharePreUtil;
import com.zaldarel.android.utils.StringUtils;
import com.zaldarel.android.utils.ToastUtils;
import com.zaldarel.android.web.GloableWebUtils;
import com.zaldarel.android.web.X5Util;
import com.zaldarel.android.websocket.entity.TalkInitEntity;
import com.zaldarel.android.widget.ConfirmAlertDialog;
import com.zaldarel.android.widget.PopowinVideoSpeedManager;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.GetRequest;
import com.zhouyou.http.request.PostRequest;
import com.zhouyou.http.utils.HttpLog;
import io.reactivex.functions.Consumer;
import java.util.HashMap;
import java.util.Map;

/**
 * 直播 小班课
 */
public class LittleTalkActivity extends BaseCourseActivity implements CollectToggleListener, SpeedRateListener {

    @BindView(R.id.switch_talk_audio)
    Switch switch_talk_audio;
    @BindView(R.id.iv_teacher_show)
    ImageView iv_teacher_show;
    @BindView(R.id.ll_talk_video_container)
    LinearLayout ll_talk_video_container;
    @BindView(R.id.web_modular_webview)
    WebView web_modular_webview;
    @BindView(R.id.et_talk_msg_content)
    EditText et_talk_msg_content;
    @BindView(R.id.tv_myrecord)
    Button tv_myrecord;
    @BindView(R.id.iv_talk_msg_voice)
    ImageView iv_talk_msg_voice;
    @BindView(R.id.tv_live_talk_name)
    TextView tv_live_talk_name;
    @BindView(R.id.tv_live_talk_throuy)
    TextView tv_live_talk_throuy;
    @BindView(R.id.ll_talk_thuhy_container)
    LinearLayout ll_talk_thuhy_container;
    @BindView(R.id.btn_sendtext)
    ImageView btn_sendtext;

    /**
     * -1 means unknown. 1 is set when the course has started, 2 when it has ended, and 3 to 6 are
     * the replay states set in dealRecodeTimemillions.
     */
    protected int live_state_current = -1;//-1表示未知状态
    private AgraTokenEntity mAgraTokenEntity;
    private AgroaAGEventHandler agroaAGEventHandler;
    private SuperWebViewClient webViewClient;
    private CourseWareInfoEntity mCourseDetailEntity;
    private long d_ValueTimeStamp;
    private long startBackTimeStamp;
    private long endBackTimeStamp;
    private long startTimeStamp;
    private boolean istext_chat = true;
    protected long startPlayTimeMillis = 0;
    /**
     * Server id from the last successful save. 0 until then.
     */
    protected int logId = 0;//后台返回的服务器id  默认为0
    protected long studyTime = 0;//本次观看时间
    protected int lastPlayTimes = 0;//最后一次playEnd的值  默认是0
    private int teacheruid;
    private LiveHelper liveHelper;

    private void dealRecodeTimemillions(CourseWareInfoEntity.DataBean dataBean) {

        long timeStamp = dataBean.getTimeStamp();
        // This local shadows the startTimeStamp field. The replay-window fallbacks below use the
        // course start from dataBean, and the field read by getCurrentTime is left unchanged.
        long startTimeStamp = dataBean.getGmtCourseStartTimeStamp();
        // A zero timestamp from the server falls back to the device clock.
        if (timeStamp == 0) {
            timeStamp = System.currentTimeMillis();
        }
        long endTimeStamp = dataBean.getGmtCourseEndTimeStamp();
        // If the end timestamp is zero, getGmtCourseEnd is used instead.
        if (endTimeStamp == 0) {
            endTimeStamp = dataBean.getGmtCourseEnd();
        }
        LLog.w("timeStamp:  " + timeStamp);
        LLog.w("endTimeStamp:  " + endTimeStamp);

        // While the course has not ended, live_state_current is left as it was. Only an ended
        // course is sorted into the replay states below.
        if (timeStamp < endTimeStamp) {//当前时间早于课程结束时间
            LLog.w("1");
        } else {
            LLog.w("2");
            String allowBackTimes = dataBean.getAllowBackView();
            LLog.w("allowBackTimes:  " + allowBackTimes);
            // The replay window is read from a string such as ["start","end"]. A missing string,
            // or one with no comma, means there is no window and gives state 6.
            if (TextUtils.isEmpty(allowBackTimes) || !allowBackTimes.contains(",")) {
                live_state_current = 6;
                return;
            }
            LLog.w("3");

            String[] split = allowBackTimes.split(",");
            // After the comma check, this is only reached when the string holds nothing but
            // commas, because split drops trailing empty parts.
            if (split.length == 0) {
                live_state_current = 5;
            } else {
                if (split[0] != null) {
                    split[0] = split[0].replace("[", "").replace("\"", "").trim();
                    startBackTimeStamp = TextUtils.isEmpty(split[0]) ? startTimeStamp : StringUtils.dateToStamp(split[0]);
                }
                if (split[1] != null) {
                    split[1] = split[1].replace("]", "").replace("\"", "").trim();
                    endBackTimeStamp = TextUtils.isEmpty(split[1]) ? (long) (startTimeStamp * 1.2) : StringUtils.dateToStamp(split[1]);
                }
                LLog.w("getServicetTimeStamp(): " + getServicetTimeStamp());
                // 3 means the window has not opened yet, 6 means it has closed, and 4 means server
                // time is inside it. The ends are compared by server time, not device time.
                if (getServicetTimeStamp() < startBackTimeStamp) {
                    live_state_current = 3;
                } else if (getServicetTimeStamp() > endBackTimeStamp) {
                    live_state_current = 6;
                } else {
                    live_state_current = 4;
                }
            }
        }
    }

    public class OnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // The speed popup is created once and reused. recordingController must be a
            // RecordingController for the cast to hold.
            if (speedManager == null) {
                speedManager = new PopowinVideoSpeedManager(LittleTalkActivity.this, recordingController,
                        ((RecordingController) recordingController).mControllerCover, null);
            }
            speedManager.createpopupView(LittleTalkActivity.this);
            speedManager.SpeedRateListener(LittleTalkActivity.this);
        }
    }

    /**
     * 退出登录弹出框
     *
     * @param activity
     * @param button_msg
     * @param msg_detail
     */
    @Override
    public void repeatLoginDialog(Activity activity, String button_msg, String msg_detail) {
        // This dialog cannot be cancelled. The only way out releases resources before finishing.
        new ConfirmAlertDialog(activity).builder()
                .setMsg(msg_detail)
                .setCancelable(false)
                .setPositiveTextColor()
                .setPositiveButton(button_msg, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        destroyResources();
                        finish();
                    }
                }).show();
    }

    private TalkInitEntity talkInitEntity;

    /**
     * Remote uid to tile view.
     */
    private Map<Integer, View> talk_RendererMap = new HashMap<>();  // keep track of our renderers

    private void showDefaultSurface(final TalkInitEntity.ClientListBean clientBean) {
        // 不为自己创建默认画面
        if (clientBean.getUid() == talkInitEntity.getUserinfo().getUid()) {
            return;
        }
        FrameLayout container = (FrameLayout) LayoutInflater.from(this).inflate(R.layout.live_little_talk_container, null);
        // Each tile fills the width and is 126 dp high.
        container.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PUtil.dip2px(this, 126)));
        ImageView img_cover = (ImageView) container.findViewById(R.id.Img_cover);
        container.findViewById(R.id.btn_talk_camera_enlarge).setOnClickListener(new SwitchClickListener(container));
        ((TextView) container.findViewById(R.id.tv_live_talk_name)).setText(clientBean.getName());
        ((ImageView) container.findViewById(R.id.iv_teacher_off)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing this tile makes iv_teacher_show visible so the tile can be brought back.
                doRemoveRemoteUi(clientBean.getUid());
                iv_teacher_show.setVisibility(View.VISIBLE);
            }
        });
        // Group "6" shows the trophy count. getGroupid must not be null, or equals throws.
        if (clientBean.getGroupid().equals("6")) {
            container.findViewById(R.id.ll_talk_thuhy_container).setVisibility(View.VISIBLE);
            ((TextView) container.findViewById(R.id.tv_live_talk_throuy)).setText("x" + clientBean.getTrophyNum());
        }
        // This is keyed by remote uid. A second tile for the same uid replaces the earlier map
        // entry.
        talk_RendererMap.put(clientBean.getUid(), container);
        // Group "5" is inserted at index 0 so that it is always the first tile, and its uid is
        // kept as teacheruid.
        if (clientBean.getGroupid().equals("5")) {
            // 老师的画面放在最前面
            container.findViewById(R.id.iv_trophy).setVisibility(View.GONE);
            ((TextView) container.findViewById(R.id.tv_live_talk_throuy)).setVisibility(View.GONE);
            teacheruid = clientBean.getUid();
            ((ImageView) container.findViewById(R.id.iv_teacher_off)).setVisibility(View.VISIBLE);
            ll_talk_video_container.addView(container, 0);
        } else {
            ll_talk_video_container.addView(container);
        }
        checkLienarLayout();
        img_cover.setVisibility(View.GONE);
    }

    public void showExitIOSDiaglog(final Activity activity, String msg) {
        new ConfirmAlertDialog(activity).builder()
                .setMsg(msg)
                .setPositiveTextRedColor()
                .setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        activity.finish();
                    }
                }).show();
    }

    public void detachSuperContainer(ViewGroup superContainer) {
        // A view that still has a parent cannot be added to another ViewGroup, because addView
        // throws IllegalStateException. This detaches it first.
        ViewParent viewParent = superContainer.getParent();
        if (viewParent != null) {
            if (viewParent instanceof ViewGroup) {
                ViewGroup parentContainer = (ViewGroup) viewParent;
                parentContainer.removeView(superContainer);
            }
        }
    }

    protected void getAgoraToken() {
        ((PostRequest) EasyHttp.post("/api/webchat/getAgoraToken")
                .json("cwId", mCourseDetailEntity.getData().getCourseWareId() + "").params("projectid", "12"))
                .execute(new SimpleCallBack<AgraTokenEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                        // initAgora runs even when the token request fails. In that case
                        // mAgraTokenEntity keeps its earlier value.
                        initAgora();
                    }

                    @Override
                    public void onSuccess(AgraTokenEntity agraTokenEntity) {
                        LLog.w("getAgoraToken:   " + agraTokenEntity);
                        mAgraTokenEntity = agraTokenEntity;
                        initAgora();
                    }
                });

    }

    private void loadingWhiteboard() {
        String cookie_token = (String) SharePreUtil.getData(this, AppConstant.TOKEN, "");
        // The cookie header is set before the page loads so that the first request carries the
        // token.
        GloableWebUtils.setCookieHeader(this, cookie_token);
        GloableWebUtils.initWebViewSettings(web_modular_webview);
        // The client is created once and reused across reloads.
        if (webViewClient == null)
            webViewClient = new SuperWebViewClient();
        web_modular_webview.setWebViewClient(webViewClient);
        // The page can call methods annotated with @JavascriptInterface on this activity under the
        // name "Android".
        web_modular_webview.addJavascriptInterface(this, "Android");
        String url = AppConstant.getBaseUrl(this) + "/views/common/smallclass.html?cwid="
                + mCourseDetailEntity.getData().getCourseWareId() + "&courseId="
                + mCourseDetailEntity.getData().getCourseId() + "&openrtc=false&noanswer=false";
        Log.i("Dev", "loadingWhiteboard:网校webview " + url);
        web_modular_webview.loadUrl(url, X5Util.setHeaders(this));

    }

    private void initAgora() {


        initWorker();

        // The old handler is removed before the new one is added, so repeated calls never register
        // two handlers.
        if (agroaAGEventHandler != null) {
            event().removeEventHandler(agroaAGEventHandler);
        }
        agroaAGEventHandler = new AgroaAGEventHandler();
        event().addEventHandler(agroaAGEventHandler);

        worker().getRtcEngine().enableWebSdkInteroperability(true);
        requestOpenAudio();
    }

    public void requestSendRecord() {
        PermissionFunctionDialogUtil.with(LittleTalkActivity.this)
                .loadContentstr(2)
                .loadPermission(Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .setOnPermissionListener(new PermissionFunctionDialogUtil.OnPermissionListener() {
                    @Override
                    public void onGoLoad(String[] mPermissions) {
                        liveHelper.rxPermissions
                                .request(mPermissions)
                                .subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean aBoolean) throws Exception {
                                        // Each grant flips between voice input and text input. A
                                        // denial leaves the current mode unchanged.
                                        if (aBoolean) {
                                            if (istext_chat) {
                                                tv_myrecord.setVisibility(View.VISIBLE);
                                                et_talk_msg_content.setVisibility(View.GONE);
                                                btn_sendtext.setVisibility(View.INVISIBLE);
                                                iv_talk_msg_voice.setImageResource(R.drawable.btn_textchat2);
                                                istext_chat = false;
                                            } else {
                                                tv_myrecord.setVisibility(View.GONE);
                                                et_talk_msg_content.setVisibility(View.VISIBLE);
                                                btn_sendtext.setVisibility(View.VISIBLE);
                                                iv_talk_msg_voice.setImageResource(R.drawable.btn_voicechat2);
                                                istext_chat = true;
                                            }
                                        } else {
                                            ToastUtils.makeText(LittleTalkActivity.this, "权限申请失败", Toast.LENGTH_SHORT).show();
                                        }

                                    }
                                });
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onHavePermission() {
                        // When permission is already held, this does the same flip as a grant
                        // above. Keep both branches in step.
                        if (istext_chat) {
                            tv_myrecord.setVisibility(View.VISIBLE);
                            et_talk_msg_content.setVisibility(View.GONE);
                            btn_sendtext.setVisibility(View.INVISIBLE);
                            iv_talk_msg_voice.setImageResource(R.drawable.btn_textchat2);
                            istext_chat = false;
                        } else {
                            tv_myrecord.setVisibility(View.GONE);
                            et_talk_msg_content.setVisibility(View.VISIBLE);
                            btn_sendtext.setVisibility(View.VISIBLE);
                            iv_talk_msg_voice.setImageResource(R.drawable.btn_voicechat2);
                            istext_chat = true;
                        }
                    }
                })
                .launch();
    }

    boolean hasAudioPermission = false;
    boolean hasCameraPermission = false;

    public void requestOpenAudio() {
        liveHelper.rxPermissions
                .request(Manifest.permission.RECORD_AUDIO)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            LLog.w("++++++++++++++++++++++++++++++++");
                            switch_talk_audio.setChecked(true);
                            // Once audio is granted, the switch stays checked and cannot be
                            // toggled here.
                            switch_talk_audio.setEnabled(false);
                            hasAudioPermission = true;

                        } else {
                            ToastUtils.makeText(LittleTalkActivity.this, "权限申请失败", Toast.LENGTH_SHORT).show();
                            switch_talk_audio.setChecked(false);
                            hasAudioPermission = false;
                        }
                        // The camera is asked for only after the audio request resolves, whether
                        // audio was granted or not. This gives one prompt at a time.
                        if (!hasCameraPermission) {
                            requestOpenCamera();
                        }

                    }
                });
    }

    private void getStartCourseWareDetail() {
        ((GetRequest) EasyHttp.get("/api/course/getCourseWareInfo")
                .params("courseWareId", mCourseDetailEntity.getData().getCourseWareId() + "")
                .params("projectid", "14"))
                .execute(new SimpleCallBack<CourseWareInfoEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());

                    }

                    @Override
                    public void onSuccess(CourseWareInfoEntity courseDetailEntity) {
                        mCourseDetailEntity = courseDetailEntity;
                        CourseWareInfoEntity.DataBean data = mCourseDetailEntity.getData();

                        // Any pending start check is dropped first so that only one 518 message is
                        // queued.
                        mHandler.removeMessages(518);
                        long timeStamp = data.getTimeStamp();
                        // This compares against the server timestamp in the response, not the
                        // device clock.
                        if (timeStamp > data.getGmtCourseStartTimeStamp()) {//当前时间大于开课时间
                            live_state_current = 1;
                            startPlayTimeMillis = System.currentTimeMillis();
                            // The 552 message is sent after a random delay of 0 to 30 seconds.
                            mHandler.sendEmptyMessageDelayed(552, (long) (Math.random() * 30 * 1000));
                        } else {
                            // If the course has not started, the check runs again when it should
                            // start. For example, a start 120,000 ms after the server timestamp
                            // queues 518 in 120,000 ms.
                            mHandler.sendEmptyMessageDelayed(518, data.getGmtCourseStartTimeStamp() - timeStamp);
                        }

                    }
                });
    }

    private void getEndCourseWareDetail() {
        ((GetRequest) EasyHttp.get("/api/course/getCourseWareInfo")
                .params("courseWareId", mCourseDetailEntity.getData().getCourseWareId() + "")
                .params("projectid", "14"))
                .execute(new SimpleCallBack<CourseWareInfoEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());

                    }

                    @Override
                    public void onSuccess(CourseWareInfoEntity courseDetailEntity) {
                        mCourseDetailEntity = courseDetailEntity;
                        CourseWareInfoEntity.DataBean data = mCourseDetailEntity.getData();
                        // Dropped first so that only one 529 end check is pending.
                        mHandler.removeMessages(529);
                        long timeStamp = data.getTimeStamp();
                        if (timeStamp > data.getGmtCourseEndTimeStamp()) {//当前时间大于结课时间
                            live_state_current = 2;
                            // Seconds elapsed since startPlayTimeMillis was set when the live
                            // course was seen as started.
                            studyTime = (int) (System.currentTimeMillis() - startPlayTimeMillis) / 1000;//计时
                            studyNew1();
                            // Once the end is recorded, the 552 messages stop.
                            mHandler.removeMessages(552);
                        } else {
                            // If the course has not ended, the check is queued again for the
                            // remaining time until the end.
                            mHandler.sendEmptyMessageDelayed(529, data.getGmtCourseEndTimeStamp() - timeStamp);
                        }
                    }
                });
    }

    /**
     * 保存学习记录
     */
    protected void studyNew1() {
        LLog.w("getplayEnd():  " + getplayEnd());
        LLog.w("studyTime:  " + studyTime);
        // Clamped at 0. For example, playEnd 600 and studyTime 450 give 150, but studyTime 700
        // gives 0 instead of -100.
        int playStart = (int) (getplayEnd() - studyTime) > 0 ? (int) (getplayEnd() - studyTime) : 0;
        String params = "?userId=" + AppConstant.USERID
                + "&courseWareId=" + mCourseDetailEntity.getData().getCourseWareId()
                + "&playStart=" + playStart
                + "&studyTime=" + studyTime;

        ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) EasyHttp.post("/api/course/studyNew" + params)
                .json("courseWareId", mCourseDetailEntity.getData().getCourseWareId() + "")
                .json("currentTime", getCurrentTime())
                .json("logId", logId + "")
                .json("studyTime", studyTime + "")  //  已经计时的时间
                .json("speed", "1"))   //  倍速播放
                .json("inLive", true))
                .json("gmtStart", startPlayTimeMillis / 1000))   // 开始播放时的时间，精确到秒
                .json("gmtEnd", System.currentTimeMillis() / 1000)) // 停止播放时的时间，精确到秒
                .json("playStart", playStart))   // 播放开始时间
                .json("playEnd", getplayEnd() + ""))  //播放结束时间
                .headers("client_type", "3"))
                .headers("resolution", PUtil.getPhoneSize(LittleTalkActivity.this)))
                .headers("projectid", "37"))
                .execute(new SimpleCallBack<CheckLoginEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(CheckLoginEntity response) {
                        // The server id is kept and sent as logId on the next save. It is 0 before
                        // the first success.
                        logId = response.getData();//后台返回的服务器id
                        LLog.w("response:  " + response.getData());
                    }
                });
    }

    @Override
    protected int getplayEnd() {
        lastPlayTimes = (int) getCurrentTime();
        return lastPlayTimes;
    }

    @Override
    public long getCurrentTime() {  //自开始时间起经过的秒数（按服务器时间）
        // Integer division truncates, so 95,500 ms after startTimeStamp is 95 seconds.
        return (getServicetTimeStamp() - startTimeStamp) / 1000;
    }

    @Override
    public long getServicetTimeStamp() {
        // Server time is the device clock plus the offset d_ValueTimeStamp. For example, an offset
        // of 2,000 ms and a device time of 1,000,000 ms give 1,002,000 ms.
        return d_ValueTimeStamp + System.currentTimeMillis();
    }

    @Override
    protected int getplayStart() {
        return lastPlayTimes;
    }

    public void attachContainer(ViewGroup target, int index, ViewGroup container) {
        // A null target is ignored and nothing is attached.
        if (target != null) {
            ViewGroup.LayoutParams mParaCourseContainer =
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
            target.addView(container, index, mParaCourseContainer);
        }
    }
}
