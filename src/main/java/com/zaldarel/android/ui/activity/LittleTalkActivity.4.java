package com.zaldarel.android.ui.activity;

import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import com.zaldarel.android.base.BaseCourseActivity;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.entity.CollectCourseWareListEntity;
import com.zaldarel.android.entity.CourseWareInfoEntity;
import com.zaldarel.android.ijkplayer.control.RecordingController;
import com.zaldarel.android.ijkplayer.listener.CollectToggleListener;
import com.zaldarel.android.ijkplayer.listener.SpeedRateListener;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.utils.StringUtils;
import com.zaldarel.android.utils.ToastUtils;
import com.zaldarel.android.websocket.entity.AnswersheetEntity;
import com.zaldarel.android.websocket.entity.TalkInitEntity;
import com.zaldarel.android.websocket.entity.TalkSendHandupEntity;
import com.zaldarel.android.websocket.entity.TalkSendMsgEntity;
import com.zaldarel.android.widget.PopowinVideoSpeedManager;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.utils.HttpLog;
import java.util.HashMap;
import java.util.Map;

public class LittleTalkActivity extends BaseCourseActivity implements CollectToggleListener, SpeedRateListener {

    protected int live_state_current = -1;

    private Map<Integer, View> talk_RendererMap = new HashMap<>();
    private boolean iscanusewhitecard;
    FrameLayout fl_remote_video_render;
    FrameLayout video_VerticalContainer;
    LinearLayout voice_upline;
    LinearLayout ll_little_talk_contaier;
    WebView web_modular_webview;
    private TalkInitEntity talkInitEntity;
    private CourseWareInfoEntity mCourseDetailEntity;
    private String mMappingUrl;

    private RecordingController recordingController;

    @Override
    public void sendChartMsg(String s) {
        // The group-chat ban is checked before the personal mute, so only its toast shows when
        // both apply. With no talkInitEntity yet, neither check applies.
        if (null != talkInitEntity && talkInitEntity.getRoom_config().isGag()) {
            ToastUtils.makeText(this, "管理员已关闭群聊功能", 1).show();
            return;
        }
        if (null != talkInitEntity && talkInitEntity.getUserinfo().isIs_black_list()) {
            ToastUtils.makeText(this, "您已被助教禁言", 1).show();
            return;
        }
        // Blank input returns before the throttle check, so it does not use up the 5-second
        // window.
        if (TextUtils.isEmpty(s.trim())) {
            return;
        }
        long secondTime = System.currentTimeMillis();
        LLog.w("secondTime - firstClickTime:  " + (secondTime - firstClickTime));
        // At most one message per 5000 ms. The timestamp moves only when a message is actually
        // sent, so a dropped attempt does not restart the wait.
        if (secondTime - firstClickTime < 5000) {
            return;
        }
        firstClickTime = secondTime;
        TalkSendMsgEntity m = new TalkSendMsgEntity(s);
        LLog.w("sendChartMsg:  " + s);

        liveObjWSend(m.toJSONObj().toString());
    }

    /**
     * Starts at 0 so the first message always passes the throttle.
     */
    private long firstClickTime = 0;

    public void sendHandupMsg() {
        TalkSendHandupEntity m = new TalkSendHandupEntity();
        m.setType("raise");
        liveObjWSend(m.toJSONObj().toString());
        Log.i("Dev", "sendHandupMsg发送举手的信息: " + m.toJSONObj().toString());
    }

    /**
     * Order matters: backslashes are doubled before quotes are escaped, or the backslash added
     * before each quote would be doubled again. For example, a'b\c is sent as a\'b\\c inside
     * liveObj.ws.send('...'). Nothing is sent while the WebView is null.
     */
    private void liveObjWSend(String msg) {
        if (web_modular_webview != null) {
            // escape for the single-quoted JS string literal
            String escaped = msg.replace("\\", "\\\\").replace("'", "\\'");
            String json = "javascript:liveObj.ws.send('" + escaped + "')";
            LLog.w("json:  " + json);
            web_modular_webview.loadUrl(json);
        }
    }

    //发送答题卡答案
    public void sendChoiceMsg(String msg) {
        // A null or empty answer is sent as an empty string.
        AnswersheetEntity m = new AnswersheetEntity("answersheet", TextUtils.isEmpty(msg) ? "" : msg);
        liveObjWSend(m.toJSONObj().toString());
    }


    @JavascriptInterface
    public void jsTransferMessageAndroid(final String value) {
        LLog.w("-jsonStr: " + value);
        int start = value.indexOf("{");//find the first "{" 
        int end = value.lastIndexOf("}");//find the last "}" 
        final String json = value.substring(start, end + 1);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Exceptions from dealMessage are logged and swallowed, so one bad message does
                // not stop later ones.
                try {
                    dealMessage(json);
                } catch (Exception e) {
                    Log.i("Dev", "小班报错: " + e.getMessage());
                    e.printStackTrace();
                }
            }
        });
    }
    @JavascriptInterface
    public void TitleShow(String msg) {
        Log.i("Dev", "TitleShow: "+msg);

        // Does nothing while iscanusewhitecard is true. Otherwise, which message mHandler gets
        // depends only on whether voice_upline is visible.
        if(!iscanusewhitecard)
            if(voice_upline.getVisibility()==View.VISIBLE){
                Log.i("Dev", "TitleShow:5 ");
                mHandler.sendEmptyMessage(665);
            }else{
                Log.i("Dev", "TitleShow:5 ");
                mHandler.sendEmptyMessage(664);
            }
    }

    /**
     * Switches to the video view. It drops every talk renderer and leaves the channel before the
     * recording controller is used.
     */
    private void active_according_to_status() {
        //  ijk视频
        LLog.w("live_state_current:  " + live_state_current);
        ll_little_talk_contaier.setVisibility(View.GONE);
        video_VerticalContainer.setVisibility(View.VISIBLE);
        fl_remote_video_render.removeAllViews();
        for (Map.Entry<Integer, View> entry : talk_RendererMap.entrySet()) {
            doRemoveRemoteUi(entry.getKey());
        }
        doLeaveChannel();

        // The controller is built once. Later calls reuse it, along with the orientation captured
        // here.
        if (recordingController == null) {
            LLog.w(" -- create recordingController ----");
            boolean isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
            recordingController = new RecordingController(video_VerticalContainer, null, isLandscape, this, this);
            recordingController.init();
            recordingController.getMapping().setOnClickListener(new ClingOnClickListener(recordingController));
            mMappingUrl = AppConstant.getBaseUrl(this) + mCourseDetailEntity.getData().getSourceUrl();
            //注册倍速监听
            recordingController.setOnSpeedListener(new OnClickListener());
            recordingController.setOnPlayerEventListener(new PlayerEventListener());


            LLog.w("设置拖动监听");
            if (((RecordingController) recordingController).mControllerCover != null) {
                LLog.w("设置拖动监听");
                ((RecordingController) recordingController).mControllerCover.setOnStartTrackingTouch(new SeekBarTouchListener());
            }
            if (isLandscape) {
                LLog.w("横屏");
                ((RecordingController) recordingController).configurationChanged();
            } else LLog.w("竖屏");
        }
        // Refreshed on every status change so the collect icon matches the server.
        getCollectCourseWareList();
        if (live_state_current == 3) {
            mHandler.sendEmptyMessageDelayed(519, 1000);

        } else if (live_state_current == 4) {
            // Recording is enabled only when a camera source URL is present.
            boolean needRecoding = !TextUtils.isEmpty(mCourseDetailEntity.getData().getCameraSourceUrl());
            recordingController.setNeedRecoding(needRecoding);
            recordingController.setDataSource(AppConstant.getBaseUrl(LittleTalkActivity.this) + mCourseDetailEntity.getData().getSourceUrl(), mCourseDetailEntity.getData().getCourseWareName());
                if (recordingController != null) {
                    //判断是否已经录播转码完成
                    if (mCourseDetailEntity.getData().getIsTranscoding() == 1) {
                        recordingController.play();
                        recordingController.getMapping().setVisibility(View.VISIBLE);
                    } else {
                        recordingController.handleStatus(true, 1, "正在转码，请稍后...");
                    }
                }

        } else if (live_state_current == 5) {
            boolean needRecoding = !TextUtils.isEmpty(mCourseDetailEntity.getData().getCameraSourceUrl());
            recordingController.setNeedRecoding(needRecoding);
            // This state plays getPicSourceUrl, while the state above plays getSourceUrl.
            recordingController.setDataSource(AppConstant.getBaseUrl(LittleTalkActivity.this) + mCourseDetailEntity.getData().getPicSourceUrl(), mCourseDetailEntity.getData().getCourseWareName());
            //判断是否已经录播转码完成
            if (mCourseDetailEntity.getData().getIsTranscoding() == 1) {
                recordingController.play();
                recordingController.getMapping().setVisibility(View.VISIBLE);
            } else {
                recordingController.handleStatus(true, 1, "正在转码，请稍后。。。");
            }

        } else {
            LLog.w("+++++++++++++++++++++++++++++++++++++++++");
            // Only state 6 has handling here. It pauses playback, shows the course end time and
            // hides the mapping button.
            if (live_state_current == 6) {
                LLog.w("+++++++++++++++++++++++++++++++++++++++++");
                //课程已经结束
                if (recordingController != null) {
                    LLog.w("+++++++++++++++++++++++++++++++++++++++++");
                    String s = StringUtils.formateTime(mCourseDetailEntity.getData().getGmtCourseEndTimeStamp());
                    LLog.w("s:  " + s);
                    recordingController.pause();
                    recordingController.handleStatus(true, 1, "本课程已于" + s + "结束");
                    recordingController.getMapping().setVisibility(View.GONE);
                }
            }
        }
    }


    public class OnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The speed manager is created once, but the popup is rebuilt on every click.
            if (null == speedManager) {
                speedManager = new PopowinVideoSpeedManager(LittleTalkActivity.this, recordingController, ((RecordingController) recordingController).mControllerCover, null);
            }
            speedManager.createpopupView(LittleTalkActivity.this);
            speedManager.SpeedRateListener(LittleTalkActivity.this);
        }
    }


    /**
     * 获取收藏课件列表
     */
    private void getCollectCourseWareList() {
        EasyHttp.get("/api/course/getCollectCourseWareList")
                .execute(new SimpleCallBack<CollectCourseWareListEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getCode());
                    }

                    @Override
                    public void onSuccess(CollectCourseWareListEntity response) {
                        LLog.w("getCollectCourseWareList response: " + response);
                        // Reset before scanning so a course that is no longer collected shows as
                        // not collected. On error the previous value and icon are kept.
                        bool_CollectCourse = false;
                        if (response.getData() != null && response.getData().size() > 0) {
                            for (int i = 0; i < response.getData().size(); i++) {
                                // The first matching courseware id ends the scan.
                                if (response.getData().get(i).getCourseWareId() == mCourseDetailEntity.getData().getCourseWareId()) {
                                    LLog.w("收藏了");
                                    bool_CollectCourse = true;
                                    break;
                                }
                            }
                        }
                        // The response can arrive before the controller exists. In that case only
                        // the flag is updated.
                        if (null != recordingController) {
                            LLog.w("null != recordingController");
                            recordingController.setCollectSrc(bool_CollectCourse);
                        }
                    }
                });
    }


}
