package com.zaldarel.android.ui.activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.google.gson.GsonBuilder;
import com.zaldarel.android.R;
import com.zaldarel.android.base.BaseCourseActivity;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.customview.BarrageView;
import com.zaldarel.android.entity.LiveGoodsBean;
import com.zaldarel.android.entity.LiveSwitchEntity;
import com.zaldarel.android.entity.ws.CloseSingleMic;
import com.zaldarel.android.ijkplayer.LiveController2;
import com.zaldarel.android.ijkplayer.listener.CollectToggleListener;
import com.zaldarel.android.ijkplayer.listener.LiveCameraPositionToggleListener;
import com.zaldarel.android.ijkplayer.listener.LiveDesktopStatusListener;
import com.zaldarel.android.ijkplayer.listener.SpeedRateListener;
import com.zaldarel.android.service.NetBroadcastReceiver;
import com.zaldarel.android.ui.adapter.LiveGoodsAdapter;
import com.zaldarel.android.ui.popupwindows.PopupBuycarGoods;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.websocket.TalkmodelManager;
import com.zaldarel.android.websocket.entity.TalkCloseCameraEntity;
import com.zaldarel.android.websocket.entity.TalkInitEntity;
import com.zaldarel.android.websocket.entity.TalkLeaveEntity;
import com.zaldarel.android.websocket.entity.TalkLoginsEntity;
import com.zaldarel.android.websocket.entity.TalkMsgEntity;
import com.zaldarel.android.websocket.entity.TalkOpenCameraEntity;
import com.zaldarel.android.websocket.entity.TalkRaiseEntity;
import com.zaldarel.android.widget.PopowinVideoSpeedManager2;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * Live course screen: handles the incoming socket messages and the talk-camera
 * and microphone state that follows from them, and starts and stops the remote
 * video feeds.
 */
public class Live2CourseActivity extends BaseCourseActivity implements LiveCameraPositionToggleListener,
        LiveDesktopStatusListener, SpeedRateListener, NetBroadcastReceiver.NetEvevt, View.OnClickListener,
        CollectToggleListener {
    public static boolean isLiveing = false;
    private long endTimeStamp;
    FrameLayout mFlAudio;
    ImageView mImgAudioBan;
    FrameLayout fl_video_container_controll;
    LinearLayout ll_live_HorizontalTalksContainer;
    ImageView iv_live_video_hor_hand;
    LinearLayout video_HorizontalWebrtcContainer;
    ImageView iv_live_camera_control;
    TextView mNums;
    RelativeLayout rl_peep;
    ImageView iv_danmu_switch;
    LinearLayout ll_danmu_hidden;
    BarrageView ll_danmulayout;
    LiveGoodsAdapter liveGoodsAdapter;
    PopupBuycarGoods popupBuycarGoods;
    private LinearLayout superContainer;
    TextView tv_live_my_name;
    //标记弹幕是否打开
    private boolean opendanmu;
    ImageView iv_hand_controller;
    private int Rtc_Operator = 1; // 2 表示用agora

    private List<TalkInitEntity.CameraListBean> talk_cameraList = new ArrayList<>();  // 摄像头信息列表
    private Map<TalkInitEntity.CameraListBean, View> talk_RendererMap = new HashMap<>();
    private boolean allowtalk = true;
    private LiveController2 liveController;
    private int mTeacherUid = 0;

    /**
     * Dispatches one socket event by name. The result must already be the type each case casts it
     * to, or the cast throws. Unknown and empty-bodied events are ignored.
     */
    @Override
    protected void onGetMessage(String event, Object result) {
        switch (event) {
            case "init":
                //初始化
                talk_cameraList = talkInitEntity.getCamera_list();
                // A failure here is only logged, so the rest of init still runs.
                try {
                    Log.i("DevLog", "mNums: " + (mNums != null));
                    mNums.setText(String.format("(%d)", talkInitEntity.getOnline_count()));
                    allowtalk = !talkInitEntity.getUserinfo().isIs_black_list();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The talk manager and its container are built only on the first init. A later
                // init keeps the existing manager and does not rerun initTalk.
                if (talkmodelManager == null) {
                    if (superContainer == null) {
                        superContainer = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_live_talk_model, null);
                    }
                    talkmodelManager = new TalkmodelManager(this, superContainer);
                    talkmodelManager.webSocket = mWebSocket;

                    // Detach before attach: adding a view that still has a parent throws
                    // IllegalStateException.
                    detachSuperContainer();
                    attachContainer(ll_live_HorizontalTalksContainer);
                    talkmodelManager.initTalk(talkInitEntity);
                    talkmodelManager.refreshTalksListView();
                }

                checkSign();

                // 举手按钮
                if (liveController != null && liveController.mControllerCover != null) {
                    if (bool_allowRaise) {
                        liveController.mControllerCover.mHand.setVisibility(View.VISIBLE);
                    } else {
                        liveController.mControllerCover.mHand.setVisibility(View.GONE);
                    }
                }

                if (talkInitEntity != null) {
                    // Stops at the first client in group "5". If none is found, mTeacherUid and
                    // isLiveing keep their previous values.
                    for (int i = 0; i < talkInitEntity.getClient_list().size(); i++) {
                        if (talkInitEntity.getClient_list().get(i).getGroupid().equals("5")) {
                            mTeacherUid = talkInitEntity.getClient_list().get(i).getUid();
                            isLiveing = true;
                            iv_hand_controller.setVisibility(View.VISIBLE);
                            if (this.liveController != null && this.liveController.getLoaddingTip() != null) {
                                ((TextView) this.liveController.getLoaddingTip()).setText("老师已进入直播间，正在准备资料…");
                            }
                            break;
                        }
                    }
                }

                mNums.setText(String.format("(%d)", talkInitEntity.getOnline_count()));
                // 左上角 用户名
                tv_live_my_name.setText(talkInitEntity.getUserinfo().getName());

                // Pulling starts only after the teacher, count and name state above has been set.
                startpullRtc();
                break;
            case "add_black_list":
                allowtalk = false;
                break;
            case "del_black_list":
                allowtalk = true;
                break;
            case "login":
                TalkLoginsEntity tl = (TalkLoginsEntity) result;
                try {
                    mNums.setText(String.format("(%d)", tl.getOnline_count()));
                    // Same teacher handling as in init, but for a single joining user.
                    if (tl.getUserinfo().getGroupid().equals("5")) {
                        isLiveing = true;
                        iv_hand_controller.setVisibility(View.VISIBLE);
                        mTeacherUid = tl.getUserinfo().getUid();
                        if (this.liveController != null) {
                            ((TextView) this.liveController.getLoaddingTip()).setText("老师已进入直播间，正在准备资料…");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "leave":
                LLog.w("-----------------close_camera---------------------");
                TalkLeaveEntity tle = (TalkLeaveEntity) result;
                // 老师离开加载提示
                if (tle.getUid() == this.mTeacherUid) {
                    isLiveing = false;
                    if (liveController != null) {
                        liveController.addLoadding(this);
                        ((TextView) liveController.getLoaddingTip()).setText("老师尚未进入教室，请耐心等待~");
                    }
                }
                try {
                    mNums.setText(String.format("(%d)", tle.getOnline_count()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // When the leaving uid is our own, the connection is torn down before pulling
                // restarts. The order matters: stop first, then start.
                if (tle.getUid() == mCourseDetailEntity.getData().getUserId()) {
                    stop_Webrtc();
                    startpullRtc();
                } else {
                    TalkInitEntity.CameraListBean cameraListBean = null;
                    // No break, so if the uid appears more than once the last match wins. If
                    // nothing matches, no renderer is closed.
                    for (int i = 0; i < talk_cameraList.size(); i++) {
                        if (talk_cameraList.get(i).getUid() == tle.getUid()) {
                            cameraListBean = talk_cameraList.get(i);
                        }
                    }
                    if (cameraListBean == null) break;
                    deal_close_rtc(cameraListBean);
                }
                break;
            case "closeSingleMic":
                Log.i("DevLog", "单禁: ");
                CloseSingleMic mic = (CloseSingleMic) result;
                // The own-microphone path needs both worker and engine. If either is missing, even
                // our own uid falls through to the tile search below.
                if (worker() != null && rtcEngine() != null && mic.getUid() == AppConstant.USERID) {
                    Log.i("DevLog", "单禁我的: ");
                    if (mic.isMute()) {
                        mFlAudio.setVisibility(View.GONE);
                        mImgAudioBan.setVisibility(View.VISIBLE);
                    } else {
                        mFlAudio.setVisibility(View.VISIBLE);
                        mImgAudioBan.setVisibility(View.GONE);
                    }
                    rtcEngine().enableLocalAudio(!mic.isMute());
                } else {
                    // Only the first tile whose uid matches is updated. The local mFlAudio shadows
                    // the field, so the local indicator is not touched here.
                    Iterator<TalkInitEntity.CameraListBean> keys = talk_RendererMap.keySet().iterator();
                    while (keys.hasNext()) {
                        TalkInitEntity.CameraListBean key = keys.next();
                        if (key.getUid() == mic.getUid()) {
                            Log.i("DevLog", "单禁列表: ");
                            View textureView = talk_RendererMap.get(key);
                            ImageView mImgAudio = textureView.findViewById(R.id.Img_audioBan);
                            FrameLayout mFlAudio = textureView.findViewById(R.id.Fl_audio);
                            if (mic.isMute()) {
                                mFlAudio.setVisibility(View.GONE);
                                mImgAudio.setVisibility(View.VISIBLE);
                            } else {
                                mFlAudio.setVisibility(View.VISIBLE);
                                mImgAudio.setVisibility(View.GONE);
                            }
                            break;
                        }
                    }
                }
                break;
            case "closeAllMic":
                Log.i("DevLog", "全禁: ");
                // Local audio is switched only when the engine exists, but every remote tile's
                // indicator is updated regardless.
                if (worker() != null && rtcEngine() != null) {
                    CloseSingleMic m = (CloseSingleMic) result;
                    if (m.isMute()) {
                        mFlAudio.setVisibility(View.GONE);
                        mImgAudioBan.setVisibility(View.VISIBLE);
                    } else {
                        mFlAudio.setVisibility(View.VISIBLE);
                        mImgAudioBan.setVisibility(View.GONE);
                    }
                    rtcEngine().enableLocalAudio(!m.isMute());
                }
                for (TalkInitEntity.CameraListBean key : talk_RendererMap.keySet()) {
                    View textureView = talk_RendererMap.get(key);
                    ImageView mImgAudio = textureView.findViewById(R.id.Img_audioBan);
                    FrameLayout mFlAudio = textureView.findViewById(R.id.Fl_audio);
                    CloseSingleMic m = (CloseSingleMic) result;
                    if (m.isMute()) {
                        mFlAudio.setVisibility(View.GONE);
                        mImgAudio.setVisibility(View.VISIBLE);
                    } else {
                        mFlAudio.setVisibility(View.VISIBLE);
                        mImgAudio.setVisibility(View.GONE);
                    }
                }
                break;
            case "raise":
                // 举手状态变化
                TalkRaiseEntity tre = (TalkRaiseEntity) result;
                LLog.w("+++++++++++++++  raise  +++++++++++++++++");

                // Only the echo of our own raise changes state; raises by other users are ignored
                // here. The stored raise flag is updated before the message and icons so they
                // agree.
                if (tre.getUserinfo().getUid() == talkInitEntity.getUserinfo().getUid()) {
                    TalkMsgEntity entity = new TalkMsgEntity();
                    entity.setType("raise");
                    // 修改自己的举手状态
                    talkInitEntity.getUserinfo().setRaise(tre.getUserinfo().isRaise());
                    if (tre.getUserinfo().isRaise()) {  // 举手成功
                        entity.setContent("举手成功,等待老师同意");
                        if (talkmodelManager != null) {
                            talkmodelManager.msgEntities.add(entity);
                            talkmodelManager.refreshTalksListView();
                        }
                        // 修改图标
                        iv_live_video_hor_hand.setImageResource(R.drawable.ic_video_small_opening_camera1);
                        iv_hand_controller.setImageResource(R.drawable.ic_live_video_hand_outside_on);

                    } else {  //取消举手
                        entity.setContent("取消举手,退出互动申请");
                        if (talkmodelManager != null) {
                            talkmodelManager.msgEntities.add(entity);
                            talkmodelManager.refreshTalksListView();
                        }
                        // 修改图标
                        iv_live_video_hor_hand.setImageResource(R.drawable.ic_live_video_hand);
                        iv_hand_controller.setImageResource(R.drawable.ic_live_video_hand_outside);
                    }
                }
                break;
            case "open_camera":
                // 指定学生开启摄像头
                LLog.w("-------1 ");
                // While live_state_current is above 1, open_camera requests are dropped entirely.
                if (live_state_current > 1) {
                    break;
                }
                TalkOpenCameraEntity toce = (TalkOpenCameraEntity) result;
                // The uid decides the path: another student's camera is shown, or our own open is
                // requested.
                if (toce.getUid() != talkInitEntity.getUserinfo().getUid()) {
                    open_camera_onther(toce);
                } else {  // 被通知的那个学生
                    requestOpenCamera(toce);
                }
                break;
            case "allCamera":
                Log.i("DevLog", "偷窥bool_isTalking: " + bool_isTalking);
                checkStudentCamera((TalkOpenCameraEntity) result);
                break;
            case "close_camera":
                LLog.w("-----------------close_camera---------------------");
                TalkCloseCameraEntity ccc = (TalkCloseCameraEntity) result;
                if (Rtc_Operator == 2) {
                    close_Camera_agora(ccc.toCameraEntity());
                }
                // The camera control stays visible while talking or while any camera entry
                // remains. Otherwise the video container is shown instead.
                if (bool_isTalking || (talk_cameraList != null && talk_cameraList.size() != 0)) {
                    iv_live_camera_control.setVisibility(View.VISIBLE);
                } else {
                    iv_live_camera_control.setVisibility(View.GONE);
                    fl_video_container_controll.setVisibility(View.VISIBLE);
                }
                break;
            case "close_camera_all":
                //老师断开同屏
                if (talkInitEntity != null) {
                    talkInitEntity.getUserinfo().setRaise(false);
                }
                stop_Webrtc();
                startpullRtc();
                rl_peep.setVisibility(View.GONE);
                break;
            case "take_off":
                break;
            case "repeat_login":
                // 重复登录 退出连麦并移除所有远端画面
                if (bool_isTalking && mCourseDetailEntity != null) {
                    if (Rtc_Operator == 2) {
                        doLeaveChannel();
                    }
                    bool_isTalking = false;
                }
                // Each tile is hidden and its render frame emptied. It is removed only when its
                // parent is the horizontal container; a tile under another parent stays attached.
                for (TalkInitEntity.CameraListBean key : talk_RendererMap.keySet()) {
                    View textureView = talk_RendererMap.get(key);
                    if (textureView != null) {
                        textureView.setVisibility(View.GONE);
                        ((FrameLayout) textureView.findViewById(R.id.fl_remote_video_render)).removeAllViews();
                        if (textureView.getParent() != null) {
                            ViewParent parent = textureView.getParent();
                            if (parent == video_HorizontalWebrtcContainer) {
                                video_HorizontalWebrtcContainer.removeView(textureView);
                            }
                        }
                    }
                }
                // Cleared after the loop, because removing entries while iterating keySet would
                // throw ConcurrentModificationException.
                talk_RendererMap.clear();
                break;
            case "gag":
                break;
            case "allow_raise":
                break;
            case "checkin":
                break;
            case "recheckin":
                break;
            case "groupMsg":
                break;
            case "classover":
                // 下课
                LLog.w("classover");
                if (talkInitEntity != null) {
                    talkInitEntity.getUserinfo().setRaise(false);
                }
                stop_Webrtc();
                // Pending 547 messages are removed so nothing queued on mHandler fires after class
                // is over.
                mHandler.removeMessages(547);
                stopStudyLiveNew();

                // 弹出问卷
                if (getServicetTimeStamp() > endTimeStamp) {
                    endCourseWareDetail();
                }
                getFeedbackQuestionnaire();

                break;
            case "pushattachment":
                // 推送附件
                break;
            case "unpushattachment":
                // 取消推送附件
                break;
            case "chatlist":
                break;
            case "danmu":
                String danmu = (String) result;
                // Barrage text arriving while the barrage area is hidden is dropped, not queued.
                if (ll_danmu_hidden.getVisibility() == View.VISIBLE) {
                    ll_danmulayout.startBarrageView(this, danmu);
                }
                break;
            case "danmustop":
                Toast.makeText(this, "老师关闭了弹幕", Toast.LENGTH_SHORT).show();
                iv_danmu_switch.setImageResource(R.drawable.ic_danmu_close);
                ll_danmu_hidden.setVisibility(View.GONE);
                // Reset so the local toggle state matches the hidden barrage area.
                opendanmu = false;
                break;
            case "pushLiveShop":
                LiveGoodsBean goods = (LiveGoodsBean) result;
                // Only "1" adds and "0" removes; any other operation type changes nothing.
                if (goods.getOperationType().equals("1")) {
                    liveGoodsAdapter.addOneData(goods);
                } else if (goods.getOperationType().equals("0")) {
                    liveGoodsAdapter.removeOneData(goods);
                }
                break;
            case "setLiveShop":
                LiveSwitchEntity entity = (LiveSwitchEntity) result;
                // Any value other than 1 closes the shop: the goods popup is dismissed before
                // gooverbuycar runs.
                if (entity.getIsLiveShop() == 1) {
                    gooutbuycar();
                } else {
                    popupBuycarGoods.getPopupWindow().dismiss();
                    gooverbuycar();
                }
                break;
            default:
                break;
        }
    }


    /**
     * The entity is serialized with Gson and read back as JSON, so it must serialize a boolean
     * named "open". A missing or non-boolean value throws JSONException, which is only logged, and
     * no camera state changes.
     */
    private void checkStudentCamera(TalkOpenCameraEntity result) {
        try {
            String cr = new GsonBuilder().create().toJson(result);
            JSONObject j = new JSONObject(cr);
            boolean open = j.getBoolean("open");
            if (open) {
                // 开启所有 稍后重新拉流
                openCamera(result);
                // Pulling restarts 2000 ms after opening, through the handler case for the same
                // what value below.
                handler.sendEmptyMessageDelayed(2184, 2000);
            } else {
                // 关闭所有 断开连麦连接 变成拉流的状态
                if (talkInitEntity != null) {
                    talkInitEntity.getUserinfo().setRaise(false);
                }
                // Raise is reset first, then the connection is stopped, then pulling starts, the
                // same order as close_camera_all.
                stop_Webrtc();
                startpullRtc();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.d("--->", "解析失败:message:" + e.getMessage());
        }
    }

    /**
     * Bound to the main looper, so the delayed startpullRtc runs on the UI thread. Any other what
     * value is ignored.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2184:
                    startpullRtc();
                    break;
            }
        }
    };

    /**
     * Speed button listener. The popup manager is built on the first click and reused; each click
     * sets a new speed listener.
     */
    public class OnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // 点击倍速按钮
            if (speedManager == null) {
                speedManager = new PopowinVideoSpeedManager2(Live2CourseActivity.this,
                        recordingController, recordingController.mControllerCover, recordingCameraController);
            }

            speedManager.createpopupView(Live2CourseActivity.this);
            speedManager.SpeedRateListener(new SpeedRateListener() {
                @Override
                public void onToggleSpeed(double speed) {
                    // studyNew runs before the new speed is stored, so it still sees the previous
                    // playspeed and speed_rate.
                    Live2CourseActivity.this.studyNew();
                    Live2CourseActivity.this.playspeed = speed;
                    Live2CourseActivity.this.speed_rate = speed;
                }
            });
        }
    }
}
