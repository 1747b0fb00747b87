package com.zaldarel.android.ui.activity;
import android.Manifest;
import android.animation.ValueAnimator;
import android.content.res.Configuration;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.czt.mp3recorder.AudioRecordBean;
import com.zaldarel.android.R;
import com.zaldarel.android.agora.AGEventHandler;
import com.zaldarel.android.base.BaseCourseActivity;
import com.zaldarel.android.ijkplayer.LiveController2;
import com.zaldarel.android.ijkplayer.listener.CollectToggleListener;
import com.zaldarel.android.ijkplayer.listener.LiveCameraPositionToggleListener;
import com.zaldarel.android.ijkplayer.listener.LiveDesktopStatusListener;
import com.zaldarel.android.ijkplayer.listener.SpeedRateListener;
import com.zaldarel.android.service.NetBroadcastReceiver;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.utils.PUtil;
import com.zaldarel.android.utils.PermissionFunctionDialogUtil;
import com.zaldarel.android.utils.ToastUtils;
import com.zaldarel.android.websocket.entity.AnswerSheetInfoEntity;
import com.zaldarel.android.websocket.entity.TalkInitEntity;
import com.zaldarel.android.websocket.entity.piemodel.Answer;
import com.zaldarel.android.widget.PopowinVideoSpeedManager2;

import io.agora.rtc.IRtcEngineEventHandler;
import io.reactivex.functions.Consumer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Live2CourseActivity extends BaseCourseActivity implements LiveCameraPositionToggleListener, LiveDesktopStatusListener,  SpeedRateListener,NetBroadcastReceiver.NetEvevt, View.OnClickListener, CollectToggleListener {

    private LiveController2 liveController;

    private ArrayList<TextView> textlist2;
    private ArrayList<LinearLayout> linearLayoutlist2;

    private double audioDuration;
    //随堂考的 答案
    private static ArrayList<Answer> the_answer_list = new ArrayList<>();
    private AnswerSheetInfoEntity answersheetinfoEntity;

    //和教室连接的 agora 所需参数
    private List<TalkInitEntity.CameraListBean> talk_cameraList = new ArrayList<>();
    private Map<TalkInitEntity.CameraListBean, View> talk_RendererMap = new HashMap<>();

    FrameLayout mCoverView;
    ImageView dialogImg;
    EditText et_talk_msg_content;
    TextView tv_talk_limit_tip;
    ImageView iv_talk_msg_send;
    ImageView iv_volume_mic;
    ImageView iv_talk_voice;
    Button tv_myrecord;
    LinearLayout ll_voice_container;

    private boolean istext_chat = true;
    private boolean isRecoding ;
    private String audioPath = "";
    private AudioRecordBean mRecorder;//录音控制器

    /**
     * Opens the playback speed popup; the speed manager is built on the first click only and then
     * reused.
     */
    public class OnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (speedManager == null) {
                speedManager = new PopowinVideoSpeedManager2(Live2CourseActivity.this, recordingController, recordingController.mControllerCover, recordingCameraController);
            }
            speedManager.createpopupView(Live2CourseActivity.this);
            // A new listener is registered on every click. studyNew() runs before playspeed and
            // speed_rate take the new speed.
            speedManager.SpeedRateListener(new SpeedRateListener() {
                @Override
                public void onToggleSpeed(double speed) {
                    studyNew();
                    playspeed = speed;
                    speed_rate = speed;
                }
            });

        }
    }



    //关于和教室video以及音频控制的公共方法
    public void requestSendRecord() {
        // Switches the chat bar between text and voice input, but only once RECORD_AUDIO is
        // granted. Each switch flips istext_chat, so two grants in a row return to the starting
        // mode.
        PermissionFunctionDialogUtil.with(this)
                .loadContentstr(6)
                .loadPermission(Manifest.permission.RECORD_AUDIO)
                .setOnPermissionListener(new PermissionFunctionDialogUtil.OnPermissionListener() {
                    @Override
                    public void onHavePermission() {
                        if (istext_chat){
                            tv_myrecord.setVisibility(View.VISIBLE);
                            et_talk_msg_content.setVisibility(View.GONE);
                            iv_talk_msg_send.setVisibility(View.INVISIBLE);
                            iv_talk_voice.setImageResource(R.drawable.btn_textchat2);
                            istext_chat = false;
                        }else {
                            tv_myrecord.setVisibility(View.GONE);
                            et_talk_msg_content.setVisibility(View.VISIBLE);
                            iv_talk_msg_send.setVisibility(View.VISIBLE);
                            iv_talk_voice.setImageResource(R.drawable.btn_voicechat2);
                            istext_chat = true;
                        }
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onGoLoad(String[] permissions) {
                        // Asks the system for the permissions the dialog passes in. The same
                        // toggle as onHavePermission runs only when all of them are granted;
                        // otherwise only a toast is shown.
                        liveHelper.rxPermissions
                                .request(permissions)
                                .subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean aBoolean) throws Exception {
                                        if (aBoolean) {
                                            if (istext_chat){
                                                tv_myrecord.setVisibility(View.VISIBLE);
                                                et_talk_msg_content.setVisibility(View.GONE);
                                                iv_talk_msg_send.setVisibility(View.INVISIBLE);
                                                iv_talk_voice.setImageResource(R.drawable.btn_textchat2);
                                                istext_chat = false;
                                            }else {
                                                tv_myrecord.setVisibility(View.GONE);
                                                et_talk_msg_content.setVisibility(View.VISIBLE);
                                                iv_talk_msg_send.setVisibility(View.VISIBLE);
                                                iv_talk_voice.setImageResource(R.drawable.btn_voicechat2);
                                                istext_chat = true;
                                            }
                                        } else {
                                            ToastUtils.makeText(Live2CourseActivity.this, "权限申请失败", 0).show();
                                        }
                                    }
                                });
                    }
                }).launch();

    }

    public void banSendMessage(){

    }

    /**
     * Returns an animator that sets the view's layout height to each value from start to end. The
     * caller must start it, and the view must already have layout params.
     */
    private ValueAnimator createDropAnimator(final View view, int start, int end) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = value;
                view.setLayoutParams(layoutParams);
            }
        });
        return animator;
    }

    /**
     * true shows the cover and false hides it with GONE, so the hidden cover takes no layout
     * space.
     */
    protected void setErrorState(boolean isError) {
        setCoverVisibility(isError ? View.VISIBLE : View.GONE);
    }

    /**
     * mCoverView must be assigned before this is called.
     */
    public final void setCoverVisibility(int visibility) {
        mCoverView.setVisibility(visibility);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onTogglecollect() {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        int mOrientation = newConfig.orientation;
    }

    /*在教室上课时  进行语音在线聊天*/
    private class CountTime implements Runnable{

        @Override
        public void run() {
            while (mRecorder!=null){
                try {
                    // An interrupt only prints the trace; the loop keeps running while mRecorder
                    // is non-null.
                    Thread.sleep(100);//记录音频的时间 每100毫秒检查一次
                    if(mRecorder!=null){
                        boolean isRecoder = mRecorder.getmRecorder().isRecording();
                        if (isRecoder) {//录音中。。。
                            // Each tick adds 0.1 s, so 600 ticks while recording reach the 60 s
                            // limit.
                            mRecorder.setRecordSeconds(mRecorder.getRecordSeconds() + 0.1);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    // mRecorder may be cleared between posting this runnable and
                                    // running it on the UI thread, so it is checked again here.
                                    if (mRecorder == null)
                                        return;
                                    double volume = 0;
                                    // A max volume under 0.01 skips the division and leaves volume
                                    // at 0.
                                    if (mRecorder.getmRecorder() != null && !(mRecorder.getmRecorder().getMaxVolume() < 0.01)){
                                        // Scales the level to 0–250. Real volume at 20% of max
                                        // gives 50, which shows record_animate_05.
                                        volume = (float)(mRecorder.getmRecorder().getRealVolume()) / mRecorder.getmRecorder().getMaxVolume() * 250;
                                    }

                                    if(volume < 0){
                                        dialogImg.setImageResource(R.drawable.record_animate_01);
                                    }else if(volume > 12 && volume < 24){
                                        dialogImg.setImageResource(R.drawable.record_animate_02);
                                    }else if(volume > 24 && volume < 32){
                                        dialogImg.setImageResource(R.drawable.record_animate_03);
                                    }else if(volume > 32 && volume < 40){
                                        dialogImg.setImageResource(R.drawable.record_animate_04);
                                    }else if(volume > 40 && volume < 60){
                                        dialogImg.setImageResource(R.drawable.record_animate_05);
                                    }else if(volume > 60 && volume < 200){
                                        dialogImg.setImageResource(R.drawable.record_animate_06);
                                    }else if(volume > 200){
                                        dialogImg.setImageResource(R.drawable.record_animate_01);
                                    }

                                    if (mRecorder != null) {
                                        // Truncates the recorded seconds, so 59.9 still counts as
                                        // 59.
                                        int inttime = Double.valueOf(mRecorder.getRecordSeconds()).intValue();
                                        if (inttime>=60){
                                            if (mRecorder != null) {
                                                // Recording stops and its length is saved before
                                                // mRecorder is cleared. Clearing it also ends the
                                                // counting loop.
                                                mRecorder.getmRecorder().stopRecording();
                                                audioDuration = mRecorder.getRecordSeconds();
                                                mRecorder = null;
                                            }
                                            ll_voice_container.setVisibility(View.GONE);
                                            isRecoding = false;
                                            // The upload starts only after recording has stopped,
                                            // so the file is complete.
                                            postVoiceFile(audioPath);//开始上传音频
                                            closeKeybord(et_talk_msg_content,Live2CourseActivity.this);//关闭软键盘
                                            tv_myrecord.setVisibility(View.GONE);
                                            et_talk_msg_content.setVisibility(View.VISIBLE);
                                            iv_talk_msg_send.setVisibility(View.VISIBLE);
                                            // After the automatic stop the bar always goes back to
                                            // text mode.
                                            iv_talk_voice.setImageResource(R.drawable.btn_voicechat);istext_chat = true;
                                            et_talk_msg_content.requestFocus();
                                        }
                                    }
                                }
                            });
                        }
                    }

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private class MsgContentTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
        /**
         * Shows the length against 100 and turns the counter accent-colored past 100. The text
         * itself is not cut here. The color is reset on every change so it drops back once the
         * text is short enough.
         */
        @Override
        public void afterTextChanged(Editable s) {
            String msgContent = et_talk_msg_content.getText().toString();
            tv_talk_limit_tip.setTextColor(getResources().getColor(R.color.textColor_666));
            if (TextUtils.isEmpty(msgContent)) {
                tv_talk_limit_tip.setText("0/100");
            } else {
                tv_talk_limit_tip.setText(msgContent.length() + "/" + 100);
                if (msgContent.length()>100){
                    tv_talk_limit_tip.setTextColor(getResources().getColor(R.color.colorAccent));
                }
            }
        }
    }

    private class AgroaAGEventHandler implements AGEventHandler {

        @Override
        public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
            Log.w("TAG","onFirstRemoteVideoDecoded.    uid "+uid+"   width "+width+"   height "+height+"  elapsed "+elapsed);
        }

        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            Log.w("TAG","onJoinChannelSuccess.    channel "+channel+"   uid "+uid+"   elapsed "+elapsed);
            // Every camera is put back with no render view, so its volume meter is skipped until a
            // view is stored for it.
            for (TalkInitEntity.CameraListBean camera : talk_cameraList) {
                talk_RendererMap.put(camera, null);
            }
            if (liveController!=null){
                liveController.setNoVolume();
            }
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            LLog.w("onUserOffline.   uid "+(uid)+"   reason "+(reason));
        }

        @Override
        public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume){
            // Returns early on a null or empty array, so the posted runnable never sees an empty
            // list.
            if (speakers == null || speakers.length == 0)return;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    for (int i = 0; i < speakers.length; i++) {
                        LLog.w("onAudioVolumeIndication.   speakers[i].uid:  "+(speakers[i].uid)+"   speakers[i].volume: "+speakers[i].volume);
                        // Every entry in the map is checked for each speaker. Entries whose view
                        // is still null are skipped.
                        Set<TalkInitEntity.CameraListBean> talks = talk_RendererMap.keySet();
                        for (TalkInitEntity.CameraListBean talk : talks) {
                            View renderview = talk_RendererMap.get(talk);

                            if (renderview != null) {
                                if (talk.getUid() == speakers[i].uid) {
                                    ImageView iv_volume_muc = renderview.findViewById(R.id.iv_volume_mic);

                                    LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) iv_volume_muc.getLayoutParams();
                                    linearParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
                                    // Agora reports volume from 0 to 255, which maps to a bar of
                                    // 0–12 dp. Volume 128 gives (int) 6.02 = 6 dp.
                                    linearParams.height = PUtil.dip2px(getApplicationContext(), (int) (speakers[i].volume / 255.0f * 12));
                                    iv_volume_muc.setLayoutParams(linearParams);
                                }
                            }
                        }
                        // The uid 0 entry drives the local mic meter iv_volume_mic instead of a
                        // remote camera view.
                        if (speakers[i].uid == 0) {
                            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) iv_volume_mic.getLayoutParams();
                            linearParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
                            linearParams.height = PUtil.dip2px(getApplicationContext(), (int) (speakers[i].volume / 255.0f * 12));
                            iv_volume_mic.setLayoutParams(linearParams);
                        }
                    }
                }
            });
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            LLog.w("onUserJoined.   uid "+(uid)+"   elapsed "+elapsed);
            doRenderRemoteUi(uid);
        }

        @Override
        public void onLastmileQuality(int quality) {
            LLog.w("onLastmileQuality.   quality "+quality);
        }

        @Override
        public void onLastmileProbeResult(IRtcEngineEventHandler.LastmileProbeResult result) {

        }

    }

    /**
     * Click handler for one answer option. the_answer_list, textlist2 and linearLayoutlist2 must
     * use the same order and length, because one index addresses all three.
     */
    class answerItemOnClickListener implements View.OnClickListener{

        private int index;
        answerItemOnClickListener(int i){
            // index is zero-based; i = 1 selects the first option.
            index = i - 1;    //传入的 i 是 从1开始的
        }
        @Override
        public void onClick(View view) {

            //如果是 单选 单选样式的判断逻辑是由 choicetype 的值决定的
            if (answersheetinfoEntity.getChoicetype() == 0){
                for (int i = 0 ; i < the_answer_list.size() ; ++i){
                    if (i != index){
                        the_answer_list.get(i).setAns_state(0);
                        textlist2.get(i).setTextColor(getResources().getColor(R.color.colorDarkBlue));
                        linearLayoutlist2.get(i).setBackground(getResources().getDrawable(R.drawable.cor_answer_sheet_option_normal));
                    }else {
                        textlist2.get(i).setTextColor(getResources().getColor(R.color.Color_fff));
                        the_answer_list.get(i).setAns_state(1);
                        linearLayoutlist2.get(i).setBackground(getResources().getDrawable(R.drawable.cor_answer_sheet_option_press));
                    }
                }
            }else{
                //提交的答案 非 单选 样式
                if (the_answer_list.get(index).getAns_state() == 0){
                    textlist2.get(index).setTextColor(getResources().getColor(R.color.Color_fff));
                    linearLayoutlist2.get(index).setBackground(getResources().getDrawable(R.drawable.cor_answer_sheet_option_press));
                    the_answer_list.get(index).setAns_state(1);
                }else {    //再次点击则 取消 选择的按钮
                    textlist2.get(index).setTextColor(getResources().getColor(R.color.colorDarkBlue));
                    linearLayoutlist2.get(index).setBackground(getResources().getDrawable(R.drawable.cor_answer_sheet_option_normal));
                    the_answer_list.get(index).setAns_state(0);
                }
            }
        }
    }
}
