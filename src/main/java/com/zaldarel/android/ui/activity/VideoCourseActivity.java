/*
 * Plays one course ware item, either as an mp3 saved in the cache directory or as a streamed
 * video. Before playing, it asks the server whether the user may view it and checks that the
 * server time falls inside the course window. onCreate reads the course entity from the intent and
 * records the server-to-device clock offset, then calls checkUserViewRight. The success path of
 * that call runs initStatus, which calls initContent to build a player only while the course is
 * running. initContent sets at most one of the audio and video controllers, and the lifecycle,
 * back-press and position methods forward to whichever is non-null. Collect state is a flag
 * refreshed from the server's collected list after every collect or cancel request, and study
 * reminders are reported to the server before a dialog or a separate screen is shown.
 */
package com.zaldarel.android.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.com.statusbarutil.StatusBarUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.zaldarel.android.R;
import com.zaldarel.android.base.BaseCourseActivity;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.entity.CheckUserViewRightEntity;
import com.zaldarel.android.entity.CollectCourseWareListEntity;
import com.zaldarel.android.entity.CourseWareInfoEntity;
import com.zaldarel.android.entity.StudyWarnBean2;
import com.zaldarel.android.ijkplayer.control.Mp3Controller;
import com.zaldarel.android.ijkplayer.control.VideoController;
import com.zaldarel.android.ijkplayer.listener.CollectToggleListener;
import com.zaldarel.android.ijkplayer.listener.SpeedRateListener;
import com.zaldarel.android.ui.listener.OnGetAnswerMessageEvent;
import com.zaldarel.android.ui.listener.OnSummaryMessageEvent;
import com.zaldarel.android.utils.AppTools;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.utils.LiveHelper;
import com.zaldarel.android.utils.StringUtils;
import com.zaldarel.android.utils.ToastUtils;
import com.zaldarel.android.widget.AlertDialogManager;
import com.zaldarel.android.widget.ConfirmAlertDialog;
import com.zaldarel.android.widget.PopowinVideoSpeedManager;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.GetRequest;
import com.zhouyou.http.utils.HttpLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements the collect-toggle and speed-rate callbacks, so the video controls and the speed
 * popup report back here. Shared state used below, such as mCourseDetailEntity, cwid, mHandler,
 * lastPlayTimes, speed_rate and bool_CollectCourse, comes from BaseCourseActivity.
 */
public class VideoCourseActivity extends BaseCourseActivity implements CollectToggleListener, SpeedRateListener {

    @BindView(R.id.videoContainer)
    FrameLayout videoContainer;
    @BindView(R.id.rl_doc_not_allow_look)
    RelativeLayout rl_doc_not_allow_look;
    @BindView(R.id.tv_retry)
    TextView tv_retry;

    @BindView(R.id.iv_back)
    ImageView iv_back;

    /**
     * Server time minus device time in milliseconds, or 0 when the entity carries no server
     * timestamp. For example, a server time of 1000000 read at device time 998000 stores 2000.
     */
    private long d_ValueTimeStamp;

    private List<StudyWarnBean2> studyWarnBean2s;
    /**
     * Filled from the GMT start and end stamps in onCreate; initStatus works on its own local
     * copies, which have fallbacks, and does not read these fields.
     */
    private long startTimeStamp;
    private long endTimeStamp;
    /**
     * Sent as isLive in both reminder requests and passed on to LiveStudyWarnActivity.
     */
    private int isFinishLive;
    /**
     * initContent creates at most one of these two controllers, chosen by the source suffix. Both
     * stay null when the view right is refused or the course is outside its time window.
     */
    private VideoController videoController;
    private Mp3Controller audioController;
    /**
     * Built lazily on the first tap of the speed button and reused afterwards; it is tied to the
     * video controller, so it exists only in video mode.
     */
    private PopowinVideoSpeedManager speedManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_video_course);
        ButterKnife.bind(this);
        StatusBarUtil.setImmersiveStatusBar(this,true);


        // FLAG_SECURE keeps the window content out of screenshots and non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        Intent aIntent = getIntent();
        if (aIntent != null) {
            // Without this extra the entity stays null, everything below is skipped, and the
            // activity shows only the inflated layout.
            mCourseDetailEntity = (CourseWareInfoEntity) aIntent.getSerializableExtra("courseDetailEntity");
        }
        if (mCourseDetailEntity != null) {
            // cwid is later sent as the course ware id by checkUserViewRight and popupStudyRemind.
            cwid = mCourseDetailEntity.getData().getCourseWareId();
            liveHelper = new LiveHelper(this);
            iv_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VideoCourseActivity.this.finish();
                }
            });


            // These timestamps are read before the clock offset is computed; they are not used to
            // decide playback.
            startTimeStamp = mCourseDetailEntity.getData().getGmtCourseStartTimeStamp();
            endTimeStamp = mCourseDetailEntity.getData().getGmtCourseEndTimeStamp();

            //当前服务器的毫秒数  跟本地服务器时间之间的差值
            d_ValueTimeStamp = mCourseDetailEntity.getData().getTimeStamp() == 0 ? 0 : mCourseDetailEntity.getData().getTimeStamp() - System.currentTimeMillis();

            initView();
            LLog.w("VideoCourseActivity");
            getUserHomeworkList(mCourseDetailEntity.getData().getCourseWareId());

            initVideoMapping(this);
            initListeners();
            // Runs last, after the views, mapping and listeners are set up, because its success
            // callback may go on to build a player.
            checkUserViewRight();
        }
    }

    protected void checkUserViewRight() {
        // String concatenation turns the numeric ids into request parameter strings.
        GetRequest getRequest = EasyHttp.get("/api/course/checkUserViewRight")
                .params("courseWareId", "" + cwid)
                .params("courseId", "" + mCourseDetailEntity.getData().getCourseId())
                .params("projectid", "12");

        getRequest.execute(new SimpleCallBack<CheckUserViewRightEntity>() {
            @Override
            public void onError(ApiException e) {
                // On failure only a toast is shown; initStatus never runs, so no player is created
                // and no attend message is scheduled.
                HttpLog.e("###############　ApiException message: " + e.getMessage());
                ToastUtils.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess(CheckUserViewRightEntity rightEntity) {
                LLog.w("rightEntity:   " + rightEntity);
                // Only userType 1 without the view right gets the blocking dialog. Every other
                // user type goes on to initStatus whatever the flag says.
                if (rightEntity.getData().getUserType() == 1 && !rightEntity.getData().isCheckViewRight()) {
                    AlertDialogManager.showCheckUserViewRightIOSDiaglog(VideoCourseActivity.this);
                } else {
                    initStatus();
                }
            }
        });
    }

    @Override
    public long getServicetTimeStamp() {
        // Estimates the current server time from the stored offset. With an offset of 2000 and a
        // device clock of 1005000, it returns 1007000.
        return d_ValueTimeStamp + System.currentTimeMillis();
    }

    /**
     * Each of the three times falls back when its field is 0: the start falls back to
     * getGmtCourseStart, the current time to the offset clock, and the end to getGmtCourseEnd. The
     * result picks one of three states: not started, finished, or playable.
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
        //等待课程开始
        if (timeStamp < startTimeStamp) {
            // The not-started state shows the blocking overlay and a back button, and tells the
            // user when the course begins; no player is built.
            rl_doc_not_allow_look.setVisibility(View.VISIBLE);
            iv_back.setVisibility(View.VISIBLE);
            LLog.w("----------------------2");
            String start_timeString = StringUtils.formateTime(startTimeStamp);
            tv_retry.setText("本课程于" + start_timeString + "开始");
            LLog.w("----------------------1");
        } else if (timeStamp >= endTimeStamp && endTimeStamp != 0) {
            rl_doc_not_allow_look.setVisibility(View.VISIBLE);
            iv_back.setVisibility(View.VISIBLE);
            LLog.w("----------------------2");
            String end_timeString = StringUtils.formateTime(endTimeStamp);
            tv_retry.setText("本课程已于" + end_timeString + "结束");
        } else {
            //正常播放视频
            mHandler.sendEmptyMessageDelayed(MSG_STUDY_ADD_ATTEND, (int) (Math.random() * 30) * 1000);
            // The attend message posted just before is delayed by a whole number of seconds from 0
            // to 29, because the random fraction is cut to an int before it is multiplied by 1000.
            initContent();
            LLog.w("----------------------1");
        }
        // contectLink runs in all three states, including the blocked ones.
        contectLink();
    }

    /**
     * Sets mMappingUrl and the live state that the inherited mapping code reads, then builds the
     * player for the media type.
     */
    private void initContent() {

        //先播放视频
        mMappingUrl = AppConstant.getBaseUrl(getApplicationContext()) + mCourseDetailEntity.getData().getSourceUrl();
        live_state_current = 5;

        // The comparison is exact and case-sensitive, so any suffix other than "mp3", such as
        // "MP3", takes the video branch. Audio plays from the download URL, not from mMappingUrl.
        if (!TextUtils.isEmpty(mCourseDetailEntity.getData().getSourceSuffix()) && mCourseDetailEntity.getData().getSourceSuffix().equals("mp3")) {
            String downloadUrl = AppConstant.getBaseUrl(getApplicationContext()) + mCourseDetailEntity.getData().getDownloadUrl();
            audioController = new Mp3Controller(videoContainer, this);
            audioController.init();
            audioController.setOnPlayerEventListener(new PlayerEventListener(true));
            // Playback of audio starts only once downloadMP3 has a local file.
            downloadMP3(downloadUrl);
        }else{
            videoController = new VideoController(videoContainer, this, this);
            videoController.init();
            videoController.setOnPlayerEventListener(new PlayerEventListener(true));
            LLog.w("setDataSource:  " + mMappingUrl);
            videoController.setDataSource(mMappingUrl, mCourseDetailEntity.getData().getCourseWareName());
            videoController.play();
            // The mapping button on the video controls is wired to ClingOnClickListener and made
            // visible.
            videoController.getMapping().setOnClickListener(new ClingOnClickListener(videoController));
            videoController.getMapping().setVisibility(View.VISIBLE);

            if (videoController.mControllerCover != null) {
                // mControllerCover is checked for null because the seek listener can attach only
                // when the cover view exists.
                videoController.mControllerCover.setOnStartTrackingTouch(new SeekBarTouchListener());
            }
            videoController.setOnSpeedListener(new OnClickListener());
        }
        // Runs in both modes, but only the video controller shows the collected state, so in audio
        // mode it just sets bool_CollectCourse.
        getCollectCourseWareList();
    }

    /**
     * Inside this activity, the bare name OnClickListener refers to this class; the back button
     * listener in onCreate uses View.OnClickListener explicitly. The popup is rebuilt on every
     * tap, and this activity is registered each time as the speed-rate listener.
     */
    public class OnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (speedManager == null) {
                speedManager = new PopowinVideoSpeedManager(VideoCourseActivity.this, videoController,
                        videoController.mControllerCover);
            }
            //弹出窗口
            speedManager.createpopupView(VideoCourseActivity.this);
            //设置监听
            speedManager.SpeedRateListener(VideoCourseActivity.this);

        }
    }

    /**
     * The local startTimeStamp records when the dialog opened. On confirm, doneStudy adds the time
     * the dialog stayed open to remindTime, and isShowStudyWarn is cleared.
     */
    public void showStudyWarnDiaglog(final Activity activity, final long remindTime, final String remind) {
        final long startTimeStamp = System.currentTimeMillis();
        new ConfirmAlertDialog(activity).builder().setMsg(remind)
                .setTitle("学习提醒")
                .setPositiveButton("确认",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                isShowStudyWarn = false;
                                doneStudy(startTimeStamp, remindTime);
                            }
                        }).show();
    }

    private void doneStudy(long startTimeStamp, long remindTime) {
        String url = String.format("/api/course/doneStudyRemind?courseWareId=%s", "" + mCourseDetailEntity.getData().getCourseWareId());
        // For example, a remindTime of 600000 ms with the dialog open for 15000 ms gives 615000,
        // which is sent as "615" seconds.
        final long timeStamp = (System.currentTimeMillis() - startTimeStamp) + remindTime;
        EasyHttp.post(url).
                json("courseWareId", mCourseDetailEntity.getData().getCourseWareId())
                .json("isLive", isFinishLive)
                .json("remindTime", timeStamp / 1000 + "").
                execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(String responseString) {
                        LLog.w("popupStudyRemind:   " + responseString);
                    }
                });
    }

    /**
     * The server is told about the reminder first; the reminder is shown only if the response text
     * has no "false" in it. Type 1 shows the in-place dialog, and any other type opens
     * LiveStudyWarnActivity with the entity, isFinishLive and remindTime.
     */
    protected void popupStudyRemind(final long remindTime, final int type, final String remind) {
        EasyHttp.post(String.format("/api/course/popupStudyRemind?courseWareId=%s", "" + cwid))
                .json("courseWareId", mCourseDetailEntity.getData().getCourseWareId())
                .json("isLive", isFinishLive)
                .json("remindTime", remindTime / 1000 + "").
                execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                    }
                    @Override
                    public void onSuccess(String responseString) {
                        LLog.w("popupStudyRemind:   " + responseString);
                        if (responseString.contains("false")) {
                            return;
                        }
                        if (type == 1) {
                            showStudyWarnDiaglog(VideoCourseActivity.this, remindTime, remind);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("courseDetailEntity", mCourseDetailEntity);
                            bundle.putInt("isFinishLive", isFinishLive);
                            bundle.putLong("remindTime", remindTime);
                            AppTools.startForwardActivity(VideoCourseActivity.this, LiveStudyWarnActivity.class, bundle, false);
                        }
                    }
                });
    }

    private void downloadMP3(String url) {
        // Only the last path segment of the entity's file name is kept, so each course file maps
        // to a fixed name in the cache directory.
        final String beginPrefs_prefix = new File(mCourseDetailEntity.getData().getFileName()).getName();
        final String downloadFileNameString = getCacheDir().getAbsolutePath() + "/" + beginPrefs_prefix;
        final File localFile = new File(downloadFileNameString);
        // A cached file is played straight away and no network request is made.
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
            return;
        }
        // The tag is this activity, so requests made with it can be cancelled by tag through OkGo.
        OkGo.<File>get(url)
                .tag(this)
                .execute(new FileCallback(getCacheDir().getAbsolutePath(), beginPrefs_prefix) {
                    @Override
                    public void onSuccess(final Response<File> response) {
                        LLog.e("localFile onSuccess: 下载成功" + response.body().getAbsolutePath());
                        // A download that finishes after the activity is destroyed is kept on disk
                        // but not played.
                        if (VideoCourseActivity.this.isDestroyed()) {
                            return;
                        }
                        if (response.body().exists()) {
                            if (audioController != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        audioController.setDataSource(response.body().getAbsolutePath(), mCourseDetailEntity.getData().getCourseWareName());
                                        audioController.play();
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onError(Response<File> response) {
                        LLog.e("onError:downloadProgress ---" + response.getException().getMessage());
                        LLog.e("onError: 下载失败");
                        // Removing the file after a failed download stops a later open from taking
                        // the cached-file shortcut with a broken file.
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
     * Returns the position in seconds last stored by getplayEnd.
     */
    @Override
    protected int getplayStart() {
        return lastPlayTimes;
    }

    /**
     * Reads the player position and stores it in lastPlayTimes, preferring video over audio.
     * Milliseconds are truncated, so 12999 becomes 12; with no player the result is 0 and
     * lastPlayTimes is left unchanged.
     */
    @Override
    protected int getplayEnd() {
        if (videoController != null) {
            lastPlayTimes = videoController.mAssist.getCurrentPosition() / 1000;
            return lastPlayTimes;
        }
        if (audioController != null) {
            lastPlayTimes = audioController.mAssist.getCurrentPosition() / 1000;
            return lastPlayTimes;
        }
        return 0;
    }

    /**
     * The pending record message is dropped and studyNew runs before speed_rate is replaced, so
     * speed_rate still holds the old rate while studyNew runs.
     */
    @Override
    public void onToggleSpeed(double speed_rate) {
        mHandler.removeMessages(MSG_STUDY_ADD_RECORD);
        studyNew();
        LLog.w("获取视频倍速:  " + speed_rate);
        this.speed_rate = speed_rate;
    }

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

    @Override
    protected void onResume() {
        super.onResume();
        // While diviceDialog is showing, playback is not resumed.
        if (diviceDialog != null) {
            if (diviceDialog.isShowing()) {
                return;
            }
        }
        if (videoController != null) {
            videoController.resume();
        }
        if (audioController != null) {
            audioController.resume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // While diviceDialog is showing, playback keeps going when the activity stops.
        if (diviceDialog != null) {
            if (diviceDialog.isShowing()) {
                LLog.w("diviceDialog.isShowing");
                return;
            }
        }
        if (videoController != null) {
            videoController.pause();
        }
        if (audioController != null) {
            audioController.pause();
        }
    }

    /**
     * Reports the position in seconds for video only; in audio mode it returns 0.
     */
    @Override
    public long getCurrentTime() {
        if (videoController != null && videoController.mAssist != null) {
            return videoController.mAssist.getCurrentPosition() / 1000;
        } else {
            return 0;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result for this request code with at least one photo path is passed to
        // compressWithLs.
        if (resultCode == Activity.RESULT_OK && requestCode == 23) {
            ArrayList<String> selectedPhotos = data.getStringArrayListExtra("keyOfEasyPhotosResultPaths");
            if (selectedPhotos.size() != 0) {
                compressWithLs(selectedPhotos);
            }
        }
    }

    /**
     * 返回键
     */
    @Override
    public void onBackPressed() {
        // A controller returns true from backPressed when it has handled the key itself, and the
        // activity then stays open.
        if (videoController != null && videoController.backPressed()) {
            return;
        }
        if (audioController != null && audioController.backPressed()) {
            return;
        }

        super.onBackPressed();
    }

    @Override
    protected void onGetMessage(String res, Object msg) {
        // For "init", the course entity is sent to EventBus subscribers as a summary event and an
        // answer event. "groupMsg" and any other key do nothing.
        switch (res) {
            case "groupMsg":
                //群发消息
                break;
            case "init":
                EventBus.getDefault().post(new OnSummaryMessageEvent(mCourseDetailEntity));
                EventBus.getDefault().post(new OnGetAnswerMessageEvent(mCourseDetailEntity));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending message and callback, so the attend and record
        // messages scheduled earlier cannot fire after teardown.
        mHandler.removeCallbacksAndMessages(null);
        if (diviceDialog != null) {
            diviceDialog = null;
        }
        // Any exception while stopping or destroying a player is printed and not rethrown, so
        // super.onDestroy still runs.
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

    @Override
    public void onTogglecollect() {
        if (bool_CollectCourse) {
            cancelCollectCourseWare();
        } else {
            collectCourseWare();
        }
    }

    /**
     * 收藏课件
     */
    private void collectCourseWare() {
        GetRequest getRequest = EasyHttp.get("/api/course/collectCourseWare")
                .params("courseWareId", "" + mCourseDetailEntity.getData().getCourseWareId());
        getRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                HttpLog.e("###############　ApiException message: " + e.getMessage());
            }

            @Override
            public void onSuccess(String response) {
                LLog.w("response: " + response);
                getCollectCourseWareList();
            }
        });
    }

    /**
     * 取消收藏课件
     */
    private void cancelCollectCourseWare() {
        // Uses the same refresh-on-success pattern as collectCourseWare; on failure the flag and
        // the icon stay as they were.
        GetRequest getRequest = EasyHttp.get("/api/course/cancelCollectCourseWare")
                .params("courseWareId", "" + mCourseDetailEntity.getData().getCourseWareId());
        getRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                HttpLog.e("###############　ApiException message: " + e.getMessage());
            }

            @Override
            public void onSuccess(String response) {
                LLog.w("response: " + response);
                getCollectCourseWareList();
            }
        });
    }

    /**
     * Sets the collected flag by scanning the user's collected list for this course ware id. The
     * flag is reset to false first, so an empty or null list means not collected.
     */
    private void getCollectCourseWareList() {
        GetRequest getRequest = EasyHttp.get("/api/course/getCollectCourseWareList");
        getRequest.execute(new SimpleCallBack<CollectCourseWareListEntity>() {
            @Override
            public void onError(ApiException e) {
                HttpLog.e("###############　ApiException message: " + e.getCode());
            }

            @Override
            public void onSuccess(CollectCourseWareListEntity response) {
                LLog.w("response: " + response);
                bool_CollectCourse = false;
                if (response.getData() != null && response.getData().size() > 0) {
                    for (int i=0;i<response.getData().size();i++) {
                        if (response.getData().get(i).getCourseWareId() == mCourseDetailEntity.getData().getCourseWareId()) {
                            LLog.w("收藏了");
                            bool_CollectCourse = true;
                            break;
                        }
                    }
                }
                if (videoController != null) {
                    videoController.setCollectSrc(bool_CollectCourse);
                }
            }
        });
    }

    /**
     * Does nothing for any message id in this activity.
     */
    @Override
    protected void sHandleMessage(int i) {

    }
}
