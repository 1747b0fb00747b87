package com.zaldarel.android.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.zaldarel.android.base.BaseCourseActivity;
import com.zaldarel.android.ijkplayer.LiveController2;
import com.zaldarel.android.ijkplayer.control.LiveCameraController;
import com.zaldarel.android.ijkplayer.control.RecordingController2;
import com.zaldarel.android.ijkplayer.listener.CollectToggleListener;
import com.zaldarel.android.ijkplayer.listener.LiveCameraPositionToggleListener;
import com.zaldarel.android.ijkplayer.listener.LiveDesktopStatusListener;
import com.zaldarel.android.ijkplayer.listener.LiveHideEditTextListener;
import com.zaldarel.android.ijkplayer.listener.SpeedRateListener;
import com.zaldarel.android.service.NetBroadcastReceiver;
import com.zaldarel.android.ui.dialog.Music_Linear;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.websocket.entity.TalkInitEntity;
import com.zaldarel.android.widget.PopowinVideoSpeedManager2;
import java.util.ArrayList;
import java.util.List;

public class Live2CourseActivity extends BaseCourseActivity implements LiveCameraPositionToggleListener, LiveDesktopStatusListener, SpeedRateListener, NetBroadcastReceiver.NetEvevt, View.OnClickListener, CollectToggleListener {

    LinearLayout ll_danmu_container;
    EditText et_talk_msg_content;
    EditText et_danmu;
    LinearLayout ll_msg_bottom_container;
    LinearLayout ll_live_bottom_tool_container;
    LinearLayout top_tool_container;

    private List<TalkInitEntity.CameraListBean> talk_cameraList = new ArrayList<>();
    LinearLayout cover_player_controller_right_container;

    private LiveController2 liveController;
    private RecordingController2 recordingController;
    private LiveCameraController recordingCameraController;
    private PopowinVideoSpeedManager2 speedManager;

    private double playspeed = 1;//默认是1
    Music_Linear mLLMusic;
    private long startTimeStamp;
    /**
     * Set from server time at every start and resume of the live player. It stays 0 until the
     * first start.
     */
    protected long startLivePlayTimeMillis = 0;

    ///聊天隐藏动作监听
    private class HideEditTextListener implements LiveHideEditTextListener {
        @Override
        public void onHideEditText() {
            LLog.w("closeKeybord-------");
            // The tap works as a toggle. If either input bar is open, it only closes both bars and
            // their keyboards. Otherwise it flips the tool bars.
            if (ll_msg_bottom_container.getVisibility() == View.VISIBLE || ll_danmu_container.getVisibility() == View.VISIBLE) {
                ll_msg_bottom_container.setVisibility(View.GONE);
                ll_danmu_container.setVisibility(View.GONE);

                //隐藏键盘
                closeKeybord(et_talk_msg_content, Live2CourseActivity.this);
                // Both fields are closed, since either one may hold the keyboard.
                closeKeybord(et_danmu,Live2CourseActivity.this);
            } else {
                if (top_tool_container.getVisibility() == View.VISIBLE) {
                    top_tool_container.setVisibility(View.GONE);
                    ll_live_bottom_tool_container.setVisibility(View.GONE);
                    cover_player_controller_right_container.setVisibility(View.GONE);

                    // The recording cover's bottom bar is always set opposite to the top and
                    // bottom tool bars, so only one set of controls shows at a time.
                    if (recordingController != null && recordingController.mControllerCover!=null) {
                        recordingController.mControllerCover.mbottom_container.setVisibility(View.VISIBLE);
                    }
                } else {

                    top_tool_container.setVisibility(View.VISIBLE);
                    ll_live_bottom_tool_container.setVisibility(View.VISIBLE);
                    cover_player_controller_right_container.setVisibility(View.VISIBLE);

                    if (!bool_isTalking && null != talk_cameraList) {
                        talk_cameraList.size();
                    }

                    if (recordingController != null  && recordingController.mControllerCover!=null) {
                        recordingController.mControllerCover.mbottom_container.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    ///播放监听
    private class LivePlayerEventListener implements OnPlayerEventListener {
        @Override
        public void onPlayerEvent(int event, Bundle bundle) {
            switch (event) {
                case -99004:
                    startLivePlayTimeMillis = getServicetTimeStamp();
                    // Clears any pending 547 message first, so repeated start events leave only
                    // one timer pending instead of stacking several.
                    mHandler.removeMessages(547);
                    // Picks a delay of 130 to just under 220 seconds, as Math.random() is in [0,
                    // 1). For example, 0.5 gives (45 + 130) * 1000 = 175000 ms.
                    long duration = (long) ((Math.random() * 90 + 130) * 1000);
                    Log.i("Dev", "OnPlayerEventListener.PLAYER_EVENT_ON_START: " + duration);
                    // The timer is re-armed on every start and resume, each time with a new random
                    // delay.
                    mHandler.sendEmptyMessageDelayed(547, duration);
                    LLog.w("when you call start  ");
                    setImapingDuration();
                    // Returning here also skips the break; it only skips hiding the music view
                    // when none exists.
                    if (mLLMusic == null) return;
                    // Posts the hide to the UI thread, so it works whatever thread delivers the
                    // player event.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mLLMusic.setVisibility(View.GONE);
                        }
                    });
                    break;
                case -99005:
                    LLog.w("when you call pause");
                    break;
                case -99006:
                    // Resume resets the play start time and the 547 timer the same way start does,
                    // but does not touch the music view.
                    startLivePlayTimeMillis = getServicetTimeStamp();
                    mHandler.removeMessages(547);
                    long duration2 = (long) ((Math.random() * 90 + 130) * 1000);
                    Log.i("Dev", "OnPlayerEventListener.PLAYER_EVENT_ON_START: " + duration2);
                    mHandler.sendEmptyMessageDelayed(547, duration2);
                    LLog.w("when you call resume");
                    break;
                case -99007:
                    LLog.e("when you call stop");
                    break;
                case -99008:
                    LLog.e("when you call reset");
                    break;
                case -99009:
                    LLog.e("when you call destroy");
                    // isStartLive goes false only on destroy. Render, audio decoder start and
                    // buffering start set it true.
                    isStartLive = false;
                    break;
                case -99016:
                    LLog.w("when play complete");
                    break;
                case -99015:
                    LLog.w("when player start render video stream1");
                    isStartLive = true;

                    // Only the first render after another state moves to state 1; later render
                    // events leave the state, the pending 517 message and the status UI as they
                    // are.
                    if (live_state_current != 1) {
                        live_state_current = 1;
                        mHandler.removeMessages(517);
                        handleStatus(false, -1, "");
                        active_according_to_status();
                    }

                    break;
                case -99021:
                    LLog.e("when player start render audio stream");
                    break;
                case -99022:
                    LLog.e("when audio decoder start");
                    isStartLive = true;
                    // With no live controller there is nothing to seek, so the event is dropped.
                    if (liveController == null) return;

                    // Only course ware type "5" seeks. Playback is aligned to elapsed server time:
                    // for example, current 1000500 and start 1000000 give seekTime 500.
                    if ("5".equals(mCourseDetailEntity.getData().getCourseWareType())) {
                        long currentTimeStamp = getServicetTimeStamp();
                        int seekTime = (int) (currentTimeStamp - startTimeStamp);
                        LLog.w("seekTime:  "+seekTime);
                        // A zero duration or an offset past the end pauses and returns instead of
                        // seeking outside the stream.
                        if (liveController.getDuration() == 0 || seekTime > liveController.getDuration()) {
                            liveController.pause();
                            return;
                        }
                        liveController.seekTo(seekTime);
                    }

                    break;
                case -99023:
                    LLog.e("when audio seek rendering start");
                    break;
                case -99026:
                    LLog.e("not support seek ,may be live.");
                    break;
                case -99027:
                    LLog.e("on meta data update");
                    break;
                case -99024:
                    LLog.e("network bandwidth");
                    break;
                case -99025:
                    LLog.e("bad interleaving");
                    break;
                case -99028:
                    LLog.e("Failed to handle timed text track properly.");
                    break;
                case -99029:
                    LLog.e("Subtitle track was not supported by the media framework.");
                    break;
                case -99030:
                    LLog.e("Reading the subtitle track takes too long.");
                    break;
                case -99001:
                    LLog.e("when decoder set data source  ");
                    break;
                case -99010:
                    LLog.e("when decoder start buffering stream");
                    isStartLive = true;
                    break;
                case -99011:
                    LLog.e("when decoder buffering stream end");
                    break;
                case -99031:
                    LLog.e("on play status update");
                    break;
                case -99050:
                    LLog.e("if you set data provider for player, call back this method when provider start load data.");
                    break;
                case -99051:
                    LLog.e("call back this method when provider load data success.");
                    break;
                case -99052:
                    LLog.e("call back this method when provider load data error.");
                    break;
            }
        }
    }

    /**
     * This listener differs from the live listener only on audio decoder start. It never touches
     * timers, live state or seeking.
     */
    private class RtcPlayerEventListener implements OnPlayerEventListener {
        @Override
        public void onPlayerEvent(int event, Bundle bundle) {
            switch (event) {
                case -99004:
                    LLog.e("when you call start  ");
                    break;
                case -99005:
                    LLog.e("when you call pause");
                    break;
                case -99006:
                    LLog.e("when you call resume");
                    break;
                case -99007:
                    LLog.e("when you call stop");
                    break;
                case -99008:
                    LLog.e("when you call reset");
                    break;
                case -99009:
                    LLog.e("when you call destroy");
                    isStartLive = false;
                    break;
                case -99021:
                    LLog.e("when player start render audio stream");
                    break;
                case -99022:
                    LLog.e("when audio decoder start1");
                    isStartLive = true;
                    if (liveController == null) return;

                    // mute the course player while talking is off
                    if (!bool_isTalking) {
                        LLog.e("liveController setNoVolume");
                        if (liveController != null) {
                            liveController.setNoVolume();
                        }
                    }
                    break;
                case -99023:
                    LLog.e("when audio seek rendering start");
                    break;
                case -99026:
                    LLog.e("not support seek ,may be live.");
                    break;
                case -99027:
                    LLog.e("on meta data update");
                    break;
                case -99024:
                    LLog.e("network bandwidth");
                    break;
                case -99025:
                    LLog.e("bad interleaving");
                    break;
                case -99028:
                    LLog.e("Failed to handle timed text track properly.");
                    break;
                case -99029:
                    LLog.e("Subtitle track was not supported by the media framework.");
                    break;
                case -99030:
                    LLog.e("Reading the subtitle track takes too long.");
                    break;
                case -99001:
                    LLog.e("when decoder set data source  ");
                    break;
                case -99010:
                    LLog.e("when decoder start buffering stream");
                    isStartLive = true;
                    break;
                case -99011:
                    LLog.e("when decoder buffering stream end");
                    break;
                case -99031:
                    LLog.e("on play status update");
                    break;
                case -99050:
                    LLog.e("if you set data provider for player, call back this method when provider start load data.");
                    break;
                case -99051:
                    LLog.e("call back this method when provider load data success.");
                    break;
                case -99052:
                    LLog.e("call back this method when provider load data error.");
                    break;
            }
        }
    }

    public class OnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            // The speed manager is built once, on the first click, and reused afterwards. Later
            // clicks only rebuild its popup.
            if (speedManager == null) {
                speedManager = new PopowinVideoSpeedManager2(Live2CourseActivity.this, recordingController, recordingController.mControllerCover, recordingCameraController);
            }
            speedManager.createpopupView(Live2CourseActivity.this);
            //设定播放速度
            speedManager.SpeedRateListener(new SpeedRateListener() {
                @Override
                public void onToggleSpeed(double speedRate) {
                    // studyNew() runs before both speed fields are updated, so any use of
                    // playspeed or speed_rate inside it still sees the previous rate.
                    studyNew();
                    playspeed = speedRate;
                    speed_rate = speedRate;

                }
            });
        }
    }
}
