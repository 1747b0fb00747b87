package com.zaldarel.android.ui.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.zaldarel.android.UlimtApplication;
import com.zaldarel.android.base.BaseCourseActivity;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.entity.StudyNewEntity;
import com.zaldarel.android.ijkplayer.LiveController2;
import com.zaldarel.android.ijkplayer.control.LiveCameraController;
import com.zaldarel.android.ijkplayer.control.LiveWebRtcController;
import com.zaldarel.android.ijkplayer.control.RecordingController2;
import com.zaldarel.android.ijkplayer.listener.CollectToggleListener;
import com.zaldarel.android.ijkplayer.listener.LiveCameraPositionToggleListener;
import com.zaldarel.android.ijkplayer.listener.LiveDesktopStatusListener;
import com.zaldarel.android.ijkplayer.listener.SpeedRateListener;
import com.zaldarel.android.service.NetBroadcastReceiver;
import com.zaldarel.android.ui.dialog.MappingExitDialog;
import com.zaldarel.android.ui.dialog.Music_Linear;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.utils.PUtil;
import com.zaldarel.android.utils.SharePreUtil;
import com.zaldarel.android.utils.StringUtils;
import com.zaldarel.android.websocket.entity.TalkInitEntity;
import com.zaldarel.android.widget.PopowinVideoSpeedManager2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class Live2CourseActivity extends BaseCourseActivity  implements LiveCameraPositionToggleListener,LiveDesktopStatusListener, SpeedRateListener, NetBroadcastReceiver.NetEvevt, View.OnClickListener,CollectToggleListener {

    /**
     * Empty until camera data arrives. onToggleWebrtc shows the audio container only when this
     * list has entries.
     */
    private List<TalkInitEntity.CameraListBean> talk_cameraList = new ArrayList<>();
    private int currentVolume = 0;
    private NetBroadcastReceiver netChangeReceiver = null;
    private int onSystemUiVisibility = 0;

    LinearLayout video_HorizontalWebrtcContainer;

    LinearLayout audio_HorizontalWebrtcContainer;

    LinearLayout ll_live_HorizontalRightContainer;//摄像头的布局
    LinearLayout ll_live_bottom_tool_container;//直播底部的控制面板
    FrameLayout mFlAudio;
    ImageView mImgAudioBan;//禁播标记

    private RecordingController2 recordingController;
    private LiveController2 liveController;
    private LiveWebRtcController liveWebRtcController;

    LinearLayout ll_msg_bottom_container, ll_keyboard_controll,ll_danmu_container;
    EditText et_talk_msg_content;
    View line_diver;

    private LiveCameraController liveCameraController;
    private LiveCameraController recordingCameraController;

    private AgroaAGEventHandler agroaAGEventHandler;

    private long startBackTimeStamp = 0;
    private long endBackTimeStamp = 0;

    private long startTimeStamp;
    private long endTimeStamp;
    private MappingExitDialog mappingExitDialog;

    private int playFailureTimes;
    private boolean isStream=false;

    private long enterTimeStamp = 0l;
    private boolean unLimitAllowBack; //不限制回看
    private boolean limitAllowBack; //可回看，并且在指定时间内
    Music_Linear mLLMusic;

    private String CompressPath="";
    private String DCIM_VIDEOPath="";
    private String DCIM_PHOTOPath="";

    //倍速选择
    public class OnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // The speed popup manager is created once and reused. Its listener is replaced on
            // every click.
            if (speedManager == null) {
                speedManager = new PopowinVideoSpeedManager2(Live2CourseActivity.this, recordingController,
                        recordingController.mControllerCover, recordingCameraController);
            }
            speedManager.createpopupView(Live2CourseActivity.this);
            speedManager.SpeedRateListener(new SpeedRateListener() {
                @Override
                public void onToggleSpeed(double speed) {
                    // studyNew runs before playspeed and speed_rate change, so it still sees the
                    // previous speed.
                    studyNew();
                    playspeed = speed;
                    speed_rate = speed;
                }
            });
        }
    }

    public static Bitmap compressImage(Bitmap image) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);//质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        int options = 100;

        // The first pass re-encodes at quality 100, then 90, and so on down to 20. The loop stops
        // once options reaches 10, so 20 is the lowest quality tried and the result can still be
        // above 32 KB.
        while (baos.toByteArray().length > 32 * 1024 && options != 10) {  //循环判断如果压缩后图片是否大于32kb,大于继续压缩
            baos.reset();//重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;//每次都减少10
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
        // The decoded bitmap keeps the original pixel dimensions, so only the JPEG quality
        // changes, not the memory it takes.
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片
        return bitmap;
    }

    public void initFile(){
        File dir=null;
        try {
            // getExternalFilesDir can return null. The exception that follows is swallowed, and
            // the path fields keep their empty defaults.
            dir= this.getExternalFilesDir("CompressImage");
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            CompressPath=dir.getAbsolutePath();

            dir = new File(Environment.getExternalStorageDirectory(), "空中课堂");
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            DCIM_VIDEOPath=dir.getAbsolutePath();

            // The video and photo paths point to the same folder.
            dir = new File(Environment.getExternalStorageDirectory(), "空中课堂");
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            DCIM_PHOTOPath=dir.getAbsolutePath();

        } catch (Exception e) {
        }
    }


    public int keyboardHeight = 0;

    /**
     * 0 means no keyboard height has been recorded yet.
     */
    private int recordHeight ;

    public static void openKeybord(EditText mEditText, Context mContext) {
        mEditText.setFocusable(true);
        mEditText.setFocusableInTouchMode(true);
        mEditText.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(mEditText, 2);
        inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    public static void closeKeybord(EditText mEditText, Context mContext) {
        InputMethodManager imm = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    private void handle_playBack_Time() {
        String allowBackView = mCourseDetailEntity.getData().getAllowBackView();

        if (TextUtils.isEmpty(allowBackView)) {
            live_state_current = 6;
            return;
        }

        LLog.w("--allowBackTimes  "+allowBackView);

        String[] backTimeStamps;
        // A value with no comma (and not empty) means unlimited replay. Quotes and square brackets
        // are stripped from each part below, so the value is expected to look like a bracketed,
        // quoted pair of start and end times.
        if (!TextUtils.isEmpty(allowBackView) && allowBackView.contains(",")) {
            backTimeStamps = allowBackView.split(",");
            LLog.w("--backTimeStamps  "+backTimeStamps.length);

            // String.split drops trailing empty strings, so a value made only of commas gives a
            // zero-length array and counts as unlimited replay.
            if (backTimeStamps.length == 0) {
                //允许无限制回看
                unLimitAllowBack = true;
                live_state_current = 5;
                return;
            }

            if (backTimeStamps[0] != null) {
                backTimeStamps[0] = backTimeStamps[0].replace("[", "").replace("\"", "").trim();
                // An empty start time falls back to the course start timestamp.
                if (TextUtils.isEmpty(backTimeStamps[0])) {
                    startBackTimeStamp = startTimeStamp;
                }else{
                    startBackTimeStamp = StringUtils.dateToStamp(backTimeStamps[0]);
                }
            }

            if (backTimeStamps[1] != null) {
                backTimeStamps[1] = backTimeStamps[1].replace("]", "").replace("\"", "").trim();

                if (TextUtils.isEmpty(backTimeStamps[1])) {
                    endBackTimeStamp =(long)(startTimeStamp *1.2);
                }else{
                    endBackTimeStamp = StringUtils.dateToStamp(backTimeStamps[1]);
                }

            }
            LLog.w("getServicetTimeStamp(): "+getServicetTimeStamp());
            // Before the window opens, state 3 is set but limitAllowBack is still true. After the
            // end the state is 6, and inside the window it is 4.
            if (getServicetTimeStamp() < startBackTimeStamp) {
                //在回看时间开始时间前
                live_state_current = 3;
                limitAllowBack = true;
            }else{
                if (getServicetTimeStamp() > endBackTimeStamp) {
                    live_state_current = 6;
                }else {
                    //在回看时间内
                    limitAllowBack = true;
                    live_state_current = 4;
                }
            }
        }
        else{
            //允许无限制回看
            unLimitAllowBack = true;
            live_state_current = 5;
        }
    }

    //返回键只关闭websocket
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Consuming the back key here means the superclass key handling never sees it. Only the
        // websocket is closed.
        if (keyCode == event.KEYCODE_BACK) {

            closeWebsocket();
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }


    private boolean isKeyboardShown(View rootView) {

        int softKeyboardMinHeight = PUtil.dip2px(this, 50f);

        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);

        DisplayMetrics dm = rootView.getResources().getDisplayMetrics();

        int heightDiff = rootView.getBottom() - r.bottom;

        return heightDiff > softKeyboardMinHeight * dm.density;
    }

    private View decorView;
    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = null;


    public void addOnSoftKeyBoardVisibleListener() {
        decorView = getWindow().getDecorView();
        onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //判断 可见高度 和 屏幕高度 的大小 从而知道是否弹起了键盘
                Rect r = new Rect();
                decorView.getWindowVisibleDisplayFrame(r);
                int displayHight = r.bottom - r.top;
                int hight = decorView.getHeight();
                if (isSoftShowing()) {
                    //键盘高度需要减去状态栏高度
                    int statusBarHeight = 0;
                    // The status bar height is only subtracted when onSystemUiVisibility is 0. If
                    // the reflective lookup fails it stays 0 and the whole height difference
                    // counts as keyboard.
                    if (onSystemUiVisibility == 0) {
                        try {
                            Class<?> c = Class.forName("com.android.internal.R$dimen");
                            Object obj = c.newInstance();

                            Field field = c.getField("status_bar_height");
                            int x = Integer.parseInt(field.get(obj).toString());
                            statusBarHeight = getApplicationContext().getResources().getDimensionPixelSize(x); //状态栏高度
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Decor height minus visible height, less the status bar. For example, 1920 -
                    // 1100 - 60 gives 760.
                    int currentKeyHeight = hight - displayHight - statusBarHeight;

                    LLog.w("hight:  " + hight);
                    LLog.w("displayHight:  " + displayHight);
                    LLog.w("statusBarHeight:  " + statusBarHeight);
                    LLog.w("currentKeyHeight:  " + currentKeyHeight);

                    LLog.w("键盘弹出");
                    // When the visible frame has zero height, the first keyboard height ever
                    // measured is reused.
                    if(displayHight == 0){
                        currentKeyHeight = recordHeight;
                    }
                    // setLayoutParams below triggers another layout pass and calls this listener
                    // again, so returning on an unchanged height stops repeated relayouts.
                    if (currentKeyHeight == keyboardHeight) {
                        return;
                    }
                    keyboardHeight=currentKeyHeight;

                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_keyboard_controll.getLayoutParams();
                    // The spacer only needs its height. A width of 1 keeps it from taking
                    // horizontal room.
                    layoutParams.width=1;
                    layoutParams.height = keyboardHeight;

                    ll_keyboard_controll.setLayoutParams(layoutParams);
                    // The message bar is shown only while the danmu container is not visible.
                    if( ll_danmu_container.getVisibility()!=View.VISIBLE){
                        ll_msg_bottom_container.setVisibility(View.VISIBLE);
                    }
                    // recordHeight is set once, from the first non-zero keyboard measurement, and
                    // never updated after that.
                    if(recordHeight==0){
                        recordHeight=keyboardHeight;
                    }

                } else {

                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_keyboard_controll.getLayoutParams();

                    // Already collapsed, so skip the relayout. This also keeps the listener from
                    // firing again in a loop.
                    if (keyboardHeight == 0) {
                        return;
                    }

                    keyboardHeight=0;
                    layoutParams.width=1;
                    layoutParams.height =keyboardHeight;
                    ll_msg_bottom_container.setVisibility(View.GONE);
                    ll_keyboard_controll.setLayoutParams(layoutParams);
                    LLog.w("键盘收起");
                }
            }
        };
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
    }
    private boolean isSoftShowing() {
        //获取当屏幕内容的高度
        int screenHeight = getWindow().getDecorView().getHeight();
        //获取View可见区域的bottom
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // The keyboard counts as open when the visible bottom is above two thirds of the decor
        // height. For example, with a 1920 px decor, a bottom below 1280 means open.
        return screenHeight*2/3 > rect.bottom;
    }


    @Override
    protected void onResume() {
        super.onResume();

        // The volume is captured only once (0 means not yet captured) and not while talking. A
        // media volume of 2 or less is replaced by 70% of the voice-call stream maximum, for
        // example a max of 7 gives (int) 4.9 = 4.
        if (currentVolume == 0&&!bool_isTalking) {
            AudioManager streamVolume = (AudioManager) getSystemService(AUDIO_SERVICE);
            if (streamVolume != null) {
                currentVolume = streamVolume.getStreamVolume(AudioManager.STREAM_MUSIC); // 获取媒体音量
                int max = streamVolume.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL); // 获取通话音量最大值
                Log.i("Dev","音currentVolume  " + currentVolume);
                Log.i("Dev","音max  " + max);
                if (currentVolume <= 2) {
                    currentVolume=(int) (max*0.7);

                }
            }
        }
        // Message 322 is cleared on every resume, before the per-state message is scheduled below.
        mHandler.removeMessages(322);

        switch (live_state_current) {
            case 0:

                mHandler.sendEmptyMessageDelayed(517, 1000);
                break;
            case 3:

                mHandler.sendEmptyMessageDelayed(519, 1000);

                break;
            case 1:
                LLog.w("LIVE_STATE_LIVE_ING");

                // The live stream is not restarted while diviceDialog is showing. The camera and
                // WebRTC players are restarted either way.
                if (liveController != null && !liveController.mAssist.isPlaying()) {
                    if (diviceDialog != null && diviceDialog.isShowing()) {
                        //什么都不做
                    }
                    else {
                        liveController.play();
                    }

                }
                if (liveCameraController != null &&  !liveCameraController.mAssist.isPlaying()) {
                    liveCameraController.play();
                }
                if (liveWebRtcController!=null&& !liveWebRtcController.mAssist.isPlaying()) {
                    startpullRtc();
                }


                break;
            case 5:

                if (diviceDialog != null && diviceDialog.isShowing()) {
                    //什么都不做
                    break;
                }
                if (recordingController != null) {
                    recordingController.resume();
                }
                break;
            case 4:
                // Message 520 is scheduled before the dialog check, so it goes out even while
                // diviceDialog is showing.
                mHandler.sendEmptyMessageDelayed(520, 1000);
                if (diviceDialog != null && diviceDialog.isShowing()) {
                    //什么都不做
                    break;
                }
                if (recordingController != null) {
                    recordingController.resume();
                }
                break;

        }

    }

    @Override
    public long getCurrentTime() {

        // States below 3 are live. The position is seconds since the course start, measured on
        // server time. For example, 90,000 ms after the start gives 90.
        if (live_state_current<3) {
            return (getServicetTimeStamp()-startTimeStamp)/1000;
        }else if (recordingController!=null&&recordingController.mAssist!=null){
            return recordingController.mAssist.getCurrentPosition() / 1000;
        }else {
            return 0;
        }
    }

    @Override
    protected int getplayStart() {
        return lastPlayTimes;
    }

    @Override
    protected int getplayEnd() {
        if (live_state_current <3) {
            // The end position is saved into lastPlayTimes, so the next getplayStart returns where
            // this interval ended.
            return (int)(lastPlayTimes= (int) getCurrentTime());
        }else if (recordingController!=null){
            return lastPlayTimes= (int) (recordingController.mAssist.getCurrentPosition() / 1000);
        }
        return 0;
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Only the recorded-playback states 4 and 5 pause on leaving. Live streams keep running.
        if(live_state_current == 4|| live_state_current == 5) {
            if(recordingController!=null){
                recordingController.pause();
            }
        }
    }

    @Override
    public void finish() {

        closeWebsocket();
        // Any exception from the players is swallowed so that super.finish always runs.
        try {
            if (recordingCameraController != null) {
                recordingCameraController.pause();
            }
            if (recordingController != null) {
                recordingController.pause();
            }
            if (liveController != null) {
                liveController.pause();
            }
            if (liveCameraController!=null){
                liveCameraController.pause();
            }
            if (liveWebRtcController!=null){
                liveWebRtcController.pause();
            }
        } catch (Exception e) {

        }
        super.finish();
    }

    @Override
    public void onDestroy() {

        if (mLLMusic!=null){
            mLLMusic.setVisibility(View.GONE);
            mLLMusic.stopMusic();
            mLLMusic=null;
        }
        try
        {
            // Only media players that are still playing are stopped here. Exceptions are logged so
            // that teardown continues.
            if(talkmodelManager!=null &&talkmodelManager.getMymediaplayerlist()!=null&&talkmodelManager.getMymediaplayerlist().size()>0) {
                for (int i = 0; i < talkmodelManager.getMymediaplayerlist().size(); i++) {
                    if (((MediaPlayer) talkmodelManager.getMymediaplayerlist().get(i)).isPlaying()) {
                        ((MediaPlayer) talkmodelManager.getMymediaplayerlist().get(i)).stop();
                        ((MediaPlayer) talkmodelManager.getMymediaplayerlist().get(i)).release();
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        if (mCourseDetailEntity!=null){
            String username = (String) SharePreUtil.getData(getApplicationContext(), AppConstant.USERNAME, "");
            StudyNewEntity studyNew=new StudyNewEntity();
            studyNew.jsonObject("userid",""+AppConstant.USERID).jsonObject("username",""+username).jsonObject("coursename",""+mCourseDetailEntity.getData().getCourseWareName())
                    .jsonObject("courseId",""+mCourseDetailEntity.getData().getCourseId()).jsonObject("coursewareId",""+mCourseDetailEntity.getData().getCourseWareId())
                    .jsonObject("serverName", AppConstant.getBaseUrl(getApplicationContext()))
                    .jsonObject("currentTime",""+getCurrentTime());
            // The exit log includes how many milliseconds passed since enterTimeStamp.
            String mS=" ***直播，退出课件***   "+studyNew.getJsonString() + "  持续时长: "+ (System.currentTimeMillis() - enterTimeStamp);

            UlimtApplication.getInstance().addSuccess(mS, AppConstant.getBaseUrl(getApplicationContext()));
        }

        // The layout listener is removed so it no longer touches views after destroy.
        if(decorView!=null&&onGlobalLayoutListener!=null){
            decorView.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
        }
        mHandler.removeMessages(528);

        mHandler.removeMessages(547);
        // Each controller is destroyed and set to null. An exception stops the remaining
        // controllers from being destroyed but not the rest of onDestroy.
        try {
            if (recordingCameraController != null) {
                recordingCameraController.destroy();
                recordingCameraController = null;
            }

            if (recordingController != null) {
                recordingController.destroy();
                recordingController = null;
            }

            if (liveController != null) {
                liveController.destroy();
                liveController = null;
            }

            if (liveCameraController!=null){
                liveCameraController.destroy();
                liveCameraController=null;
            }

            if (liveWebRtcController!=null){
                liveWebRtcController.destroy();
                liveWebRtcController=null;
            }
        } catch (Exception e) {
        }

        if (agroaAGEventHandler != null) {
            event().removeEventHandler(agroaAGEventHandler);
        }
        stop_Webrtc();
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        // The receiver is unregistered after super.onDestroy and then set to null, so this runs at
        // most once.
        if (netChangeReceiver != null) {
            unregisterReceiver(netChangeReceiver);
            netChangeReceiver = null;
        }
    }

    @Override
    public void onBackPressed() {

        closeKeybord(et_talk_msg_content,this);
        // While casting is active (the cast button label reads 暂停), back asks for confirmation
        // through mappingExitDialog instead of finishing.
        if (tv_dlna_play!=null&& tv_dlna_play.getText().equals("暂停")) {
            mappingExitDialog.show();
        }else{
            finish();
        }


    }

    //切换摄像头位置
    @Override
    public void onToggleCamera() {
        LLog.w("-- onToggleCamera -- ");
        // The camera panel, its divider and the camera switch flag are toggled together so they
        // stay in step.
        if (getViewVisibility(ll_live_HorizontalRightContainer)) {
            ll_live_HorizontalRightContainer.setVisibility(View.GONE);
            line_diver.setVisibility(View.GONE);
            if (liveCameraController!=null) liveCameraController.switchCamera(false);
        } else {
            ll_live_HorizontalRightContainer.setVisibility(View.VISIBLE);
            line_diver.setVisibility(View.VISIBLE);
            if (liveCameraController!=null) liveCameraController.switchCamera(true);
        }
    }

    private boolean getViewVisibility(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }
    @Override
    public void onToggleWebrtc() {
        if (!getViewVisibility(ll_live_bottom_tool_container)){
            ll_live_bottom_tool_container.setVisibility(View.VISIBLE);
            // While talking, the video container and the audio frame are shown. Otherwise the
            // audio container appears only when the camera list is not empty.
            if (bool_isTalking){
                video_HorizontalWebrtcContainer.setVisibility(View.VISIBLE);
                mImgAudioBan.setVisibility(View.GONE);
                mFlAudio.setVisibility(View.VISIBLE);
            }
            else{
                if (talk_cameraList != null&&talk_cameraList.size()>0) {
                    audio_HorizontalWebrtcContainer.setVisibility(View.VISIBLE);
                }
            }
        }
        else{
            ll_live_bottom_tool_container.setVisibility(View.GONE);
        }
    }

    //桌面流播放状态，连续失败且已过结束时间则结束课件
    @Override
    public void onDesktopStatus(boolean error) {

        if(error){
            // Failures are counted consecutively. Any successful status resets the count to 0.
            playFailureTimes++;
            isStream=false;
        }else{
            isStream=true;
            playFailureTimes=0;
        }
        LLog.w("error:  "+error+"  playFailureTimes: "+playFailureTimes);
        // The course ware ends only after 10 consecutive failures and once server time is past
        // endTimeStamp. Message 547 is cancelled first.
        if(playFailureTimes>=10&& getServicetTimeStamp()>endTimeStamp){
            mHandler.removeMessages(547);
            endCourseWareDetail();
        }
    }
}
