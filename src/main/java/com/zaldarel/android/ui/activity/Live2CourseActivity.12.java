package com.zaldarel.android.ui.activity;

import android.annotation.SuppressLint;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.czt.mp3recorder.AudioRecordBean;
import com.czt.mp3recorder.MP3Recorder;
import com.czt.mp3recorder.util.TimeUtils;
import com.zaldarel.android.R;
import com.zaldarel.android.base.BaseCourseActivity;
import com.zaldarel.android.entity.MyRecordChatEntity;
import com.zaldarel.android.ijkplayer.listener.CollectToggleListener;
import com.zaldarel.android.ijkplayer.listener.LiveCameraPositionToggleListener;
import com.zaldarel.android.ijkplayer.listener.LiveDesktopStatusListener;
import com.zaldarel.android.ijkplayer.listener.SpeedRateListener;
import com.zaldarel.android.service.NetBroadcastReceiver;
import com.zaldarel.android.utils.FileUtils;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.utils.PUtil;
import com.zaldarel.android.utils.PermissionFunctionDialogUtil;
import com.zaldarel.android.utils.ToastUtils;
import com.zaldarel.android.websocket.entity.AnswerSheetInfoEntity;
import com.zaldarel.android.websocket.entity.piemodel.Answer;
import com.zaldarel.android.widget.PopowinVideoSpeedManager2;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.exception.ApiException;
import io.reactivex.functions.Consumer;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class Live2CourseActivity extends BaseCourseActivity implements LiveCameraPositionToggleListener, LiveDesktopStatusListener
, SpeedRateListener
        , NetBroadcastReceiver.NetEvevt
        , View.OnClickListener, CollectToggleListener {

    /**
     * 底部提示信息的Container==============================
     */
    LinearLayout ll_bottom_tip_container_msg;
    TextView tv_tip_title;

    LinearLayout ll_voice_container;
    ImageView dialogImg;
    TextView dialogTextView;

    LinearLayout ll_tip_time_container;
    LinearLayout ll_tip_day_container;
    LinearLayout ll_tip_branch_container;
    LinearLayout ll_tip_second_container;
    TextView mRetry;
    TextView tv_tip_time_container;
    TextView tv_tip_day_container;
    TextView tv_tip_branch_container;
    TextView tv_tip_second_container;
    /**
     * layout_answer_sheet_mul================================
     */
    private View layout_answer_mul;
    /**
     * layout_answer_sheet_mul_item================================
     */
    private View layout_answer_mul_item;

    EditText et_talk_msg_content;
    ImageView iv_talk_msg_send;
    ImageView iv_talk_voice;
    Button tv_myrecord;
    private boolean istext_chat = true;

    private LayoutInflater xInflater;

    /**
     * Static, so the selections are shared by every instance of this activity. An entry with
     * ans_state 1 counts as chosen.
     */
    private static ArrayList<Answer> the_answer_list_copy = new ArrayList<>();

    private AnswerSheetInfoEntity answersheetinfoEntity;
    //录音
    private AudioRecordBean mRecorder;
    private double audioDuration;
    private String audioPath = "";



    /**
     * 录音按钮按下时的Y坐标
     */
    private float downY;


    public class OnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The speed popup manager is created once and reused on later clicks.
            if (speedManager == null) {
                speedManager = new PopowinVideoSpeedManager2(Live2CourseActivity.this, recordingController, recordingController.mControllerCover, recordingCameraController);
            }
            speedManager.createpopupView(Live2CourseActivity.this);
            speedManager.SpeedRateListener(new SpeedRateListener() {
                @Override
                public void onToggleSpeed(double tag) {
                    // studyNew runs before the new rate is stored, so it still sees the previous
                    // playspeed.
                    studyNew();
                    playspeed = tag;
                    speed_rate = tag;
                }
            });
        }

    }


    /**
     * 按条件 设置 多选 答题卡信息
     */

    private void setMulAnswers() {
        layout_answer_mul = xInflater.inflate(R.layout.layout_answer_sheet_mul, null);
        TextView tv_trueanswer = (TextView) layout_answer_mul.findViewById(R.id.mul_vertv_right_answer);
        TextView tv_right_rate = (TextView) layout_answer_mul.findViewById(R.id.mul_vertv_right_rate);
        TextView tv_answer_rate = (TextView) layout_answer_mul.findViewById(R.id.mul_vertv_answer_rate);
        TextView tv_my_answer = (TextView) layout_answer_mul.findViewById(R.id.mul_vertv_my_answer);
        // The digit checks read the untouched original, and the replacement letters are never
        // digits, so the order of the replacements does not matter. Example: "0,2" becomes "A,C".
        // Only the digits 0 to 5 are mapped; any other character passes through unchanged.
        String trueanswer = answersheetinfoEntity.getTrueanswer();
        if (!TextUtils.isEmpty(answersheetinfoEntity.getTrueanswer())) {
            if (answersheetinfoEntity.getTrueanswer().contains("0")) {
                trueanswer = trueanswer.replace("0", "A");
            }
            if (answersheetinfoEntity.getTrueanswer().contains("1")) {
                trueanswer = trueanswer.replace("1", "B");
            }
            if (answersheetinfoEntity.getTrueanswer().contains("2")) {
                trueanswer = trueanswer.replace("2", "C");
            }
            if (answersheetinfoEntity.getTrueanswer().contains("3")) {
                trueanswer = trueanswer.replace("3", "D");
            }
            if (answersheetinfoEntity.getTrueanswer().contains("4")) {
                trueanswer = trueanswer.replace("4", "E");
            }
            if (answersheetinfoEntity.getTrueanswer().contains("5")) {
                trueanswer = trueanswer.replace("5", "F");
            }
        }
        tv_trueanswer.setText(trueanswer);
        String my_answer = "";
        //根据选中状态拼出自己的答案
        boolean b = false;
        if (the_answer_list_copy != null && the_answer_list_copy.size() > 0) {
            for (int i = 0; i < the_answer_list_copy.size(); i++) {
                if (the_answer_list_copy.get(i).getAns_state() == 1) {
                    // Position i in the copied list is choice letter i+1, so selections at 0 and 2
                    // build "A,C," before the trailing comma is trimmed to "A,C".
                    my_answer = my_answer + numberToLetter(i + 1) + ",";
                    b = true;
                }
            }
            if (my_answer.contains(",") && b) {
                if (!TextUtils.isEmpty(my_answer)) {
                    my_answer = my_answer.substring(0, my_answer.length() - 1);
                }
            }
            tv_my_answer.setText(my_answer);
            tv_my_answer.setTextColor(getResources().getColor(R.color.textColor_269));
        }
        // This also covers an empty or null answer list, so an unanswered sheet always shows "未答"
        // in the teacher colour.
        if (TextUtils.isEmpty(my_answer)) {
            tv_my_answer.setText("未答");
            tv_my_answer.setTextColor(getResources().getColor(R.color.textColot_teacher));
        }
        // The casts truncate, so a rate of 66.7 shows as "66%".
        tv_answer_rate.setText((int) answersheetinfoEntity.getAnswerstate().getAnswerrate() + "%");
        tv_right_rate.setText((int) answersheetinfoEntity.getAnswerstate().getRightrate() + "%");
    }

    /**
     * 设置不同选项示选中人数
     * <p>
     * 配置不同选
     *
     * @param linearLayout
     * @param choicearr
     */
    private void setChoiceLayout(LinearLayout linearLayout, List<AnswerSheetInfoEntity.AnswerstateBean.ChoicearrBean> choicearr) {

        // Runs choicecount times and reads choicearr by the same index, so choicearr must hold at
        // least choicecount entries.
        for (int i = 0; i < answersheetinfoEntity.getChoicecount(); i++) {

            // Each row is inflated without a parent, which is why explicit LayoutParams are set
            // below. The field keeps only the last row.
            layout_answer_mul_item = xInflater.inflate(R.layout.layout_answer_sheet_mul_item, null);
            TextView tv_choos_letter = (TextView) layout_answer_mul_item.findViewById(R.id.tv_letter);
            View vievupress = layout_answer_mul_item.findViewById(R.id.line_progress);
            View viewunpress = layout_answer_mul_item.findViewById(R.id.ll_progress);
            TextView tv_scale = (TextView) layout_answer_mul_item.findViewById(R.id.tv_scale);
            tv_scale.setText(choicearr.get(i).getCount() + "人( " + (int) choicearr.get(i).getChoicerate() + "% )");
            // The filled bar is the rate scaled onto the 128 dp track: 50% gives 64 dp, and 100%
            // fills the full 9 dp high track.
            LinearLayout.LayoutParams lp_press = new LinearLayout.LayoutParams(PUtil.dip2px(this, (int) (choicearr.get(i).getChoicerate() * 128.0 / 100.0)), PUtil.dip2px(this, 9));
            vievupress.setLayoutParams(lp_press);
            LinearLayout.LayoutParams lp_unpress = new LinearLayout.LayoutParams(PUtil.dip2px(this, 128), PUtil.dip2px(this, 9));
            viewunpress.setLayoutParams(lp_unpress);
            // Only indexes 0 to 6 get a letter (A to G). A row at a higher index keeps the
            // layout's default text.
            switch (i) {
                case 0:
                    tv_choos_letter.setText("A");
                    break;
                case 1:
                    tv_choos_letter.setText("B");
                    break;
                case 2:
                    tv_choos_letter.setText("C");
                    break;
                case 3:
                    tv_choos_letter.setText("D");
                    break;
                case 4:
                    tv_choos_letter.setText("E");
                    break;
                case 5:
                    tv_choos_letter.setText("F");
                    break;
                case 6:
                    tv_choos_letter.setText("G");
                    break;
            }

            linearLayout.addView(layout_answer_mul_item);
        }
    }

    /**
     * 数字转字母序号(1 -> A, 27 -> AA)
     *
     * @param number
     * @return
     */
    private String numberToLetter(int number) {
        if (number <= 0) {
            return null;
        }
        int temp = number - 1;
        String tempStr = "";
        do {
            if (tempStr.length() > 0) {
                temp--;
            }
            int remainder = temp % 26;
            char ch = (char) (remainder + 65);
            tempStr = ch + tempStr;
            temp = (temp - remainder) / 26;
        } while (temp > 0);
        return tempStr;
    }


    /**
     * The text variant shows the retry line and hides the countdown bar. Codes outside -1, 0 and 1
     * only change that visibility. For -1, mRetry keeps whatever text it already had.
     */
    public void handleStatus(boolean yes, int msg_code, String msg) {
        mRetry.setVisibility(View.VISIBLE);
        ll_bottom_tip_container_msg.setVisibility(View.GONE);
        switch (msg_code) {
            case -1:
                setErrorState(yes);
                LLog.w("STATUS 距离开课还有:14天0小时15分钟");
                break;
            case 0:
                mRetry.setText("资料准备中,请稍后...");
                setErrorState(yes);
                break;

            case 1:
                LLog.w("STATUS 料准备中,STATUS_MOBILE");
                mRetry.setText(msg);
                setErrorState(yes);
                break;
        }
    }

    //显示时间
    public void getSurplussTime(String tip, long msg_time) {
        tv_tip_title.setText(tip);

        // The input is in milliseconds and the rest works in whole seconds. The caller hides every
        // unit container first, so each branch only shows the units it fills.
        msg_time = msg_time / 1000;
        if (msg_time < 60) {
            ll_tip_second_container.setVisibility(View.VISIBLE);
            tv_tip_second_container.setText(msg_time + "");
        } else if (msg_time <= 3600) {
            int remain_second = (int) (msg_time % 60);
            int remain_branch = (int) (msg_time / 60);
            tv_tip_branch_container.setText(remain_branch + "");
            tv_tip_second_container.setText(remain_second + "");
            if (remain_branch < 10) {
                tv_tip_branch_container.setText("0" + remain_branch);
            }
            if (remain_second < 10) {
                tv_tip_second_container.setText("0" + remain_second);
            }

            ll_tip_branch_container.setVisibility(View.VISIBLE);
            ll_tip_second_container.setVisibility(View.VISIBLE);
        } else if (msg_time <= 86400) {
            int remain_second = (int) (msg_time % 60);
            int remain_time = (int) (msg_time / 3600);
            int remain_branch = (int) ((msg_time - remain_time * 3600) / 60);
            ll_tip_time_container.setVisibility(View.VISIBLE);
            ll_tip_branch_container.setVisibility(View.VISIBLE);
            ll_tip_second_container.setVisibility(View.VISIBLE);

            tv_tip_time_container.setText(remain_time + "");
            tv_tip_branch_container.setText(remain_branch + "");
            tv_tip_second_container.setText(remain_second + "");
            if (remain_time < 10) {
                tv_tip_time_container.setText("0" + remain_time);
            }
            if (remain_branch < 10) {
                tv_tip_branch_container.setText("0" + remain_branch);
            }
            if (remain_second < 10) {
                tv_tip_second_container.setText("0" + remain_second);
            }
        } else {
            // The days are removed first, and hours and minutes are taken from the remainder.
            // Example: 90061 s shows 01 day, 01 hour, 01 minute, 01 second. Padding only adds a
            // leading zero below 10, so 100 days or more shows three digits.
            int remain_second = (int) (msg_time % 60);
            int remain_day = (int) (msg_time / (24 * 60 * 60));
            msg_time = msg_time - remain_day * 24 * 60 * 60;
            int remain_time = (int) (msg_time / 3600);
            int remain_branch = (int) ((msg_time - remain_time * 3600) / 60);
            ll_tip_day_container.setVisibility(View.VISIBLE);
            ll_tip_time_container.setVisibility(View.VISIBLE);
            ll_tip_branch_container.setVisibility(View.VISIBLE);
            ll_tip_second_container.setVisibility(View.VISIBLE);

            tv_tip_day_container.setText(remain_day + "");
            tv_tip_time_container.setText(remain_time + "");
            tv_tip_branch_container.setText(remain_branch + "");
            tv_tip_second_container.setText(remain_second + "");
            if (remain_day < 10) {
                tv_tip_day_container.setText("0" + remain_day);
            }
            if (remain_time < 10) {
                tv_tip_time_container.setText("0" + remain_time);
            }
            if (remain_branch < 10) {
                tv_tip_branch_container.setText("0" + remain_branch);
            }
            if (remain_second < 10) {
                tv_tip_second_container.setText("0" + remain_second);
            }
        }
    }


    /**
     * The countdown variant: -1 counts down to class start, 2 counts down to replay, and 0 shows
     * the preparing text. Code 1 and unknown codes only set the error state after hiding
     * everything.
     */
    public void handleStatus(boolean yes, int msg_code, long msg_time) {
        mRetry.setVisibility(View.GONE);
        ll_bottom_tip_container_msg.setVisibility(View.VISIBLE);
        ll_tip_day_container.setVisibility(View.GONE);
        ll_tip_time_container.setVisibility(View.GONE);
        ll_tip_branch_container.setVisibility(View.GONE);
        ll_tip_second_container.setVisibility(View.GONE);
        switch (msg_code) {
            case -1:
                String tip = "距离开课还有: ";
                getSurplussTime(tip, msg_time);

                setErrorState(yes);
                break;
            case 0:
                mRetry.setText("资料准备中,请稍后...");
                setErrorState(yes);
                break;
            case 1:
                setErrorState(yes);
                break;

            case 2:
                String tip_record = "距离回放还有: ";
                getSurplussTime(tip_record, msg_time);

                setErrorState(yes);
                break;
        }

    }


    private boolean isRecoding = false;

    @SuppressLint("ClickableViewAccessibility")
    private void recordinit() {
        //语音发送
        tv_myrecord.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        downY = event.getY();
                        // Local audio in the RTC engine is switched off and muted before the
                        // recorder is requested, so the held voice message is not sent over the
                        // live stream.
                        worker().getRtcEngine().enableLocalAudio(false);
                        worker().getRtcEngine().muteLocalAudioStream(true);
                        // Recording starts asynchronously, only after the permission check grants
                        // RECORD_AUDIO, so mRecorder can still be null when the finger lifts.
                        requestRecord();
                        showVoiceDialog(0);
                        closeKeybord(et_talk_msg_content, Live2CourseActivity.this);

                        break;
                    case MotionEvent.ACTION_MOVE:
                        float moveY = event.getY();
                        // The two thresholds (in pixels, measured from where the press started)
                        // leave a band from 20 to 50 where the current hint stays. This stops the
                        // hint from flickering near a single boundary.
                        if (downY - moveY > 50) {
                            showVoiceDialog(1);
                        }

                        if (downY - moveY < 20) {
                            showVoiceDialog(0);

                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ll_voice_container.setVisibility(View.GONE);
                                isRecoding = false;
                                if (mRecorder != null) {
                                    mRecorder.getmRecorder().stopRecording();
                                    audioDuration = mRecorder.getRecordSeconds();
                                    mRecorder = null;
                                }
                                // A recording of one second or less is not uploaded. The toast is
                                // shown instead.
                                if (audioDuration <= 1) {
                                    ToastUtils.makeText(Live2CourseActivity.this, "录制时长过短", Toast.LENGTH_LONG).show();
                                } else {
                                    postVoiceFile(audioPath);
                                }
                                // Lifting the finger always returns the input bar to text mode,
                                // whatever the outcome of the recording.
                                tv_myrecord.setVisibility(View.GONE);
                                et_talk_msg_content.setVisibility(View.VISIBLE);
                                iv_talk_msg_send.setVisibility(View.VISIBLE);
                                iv_talk_voice.setImageResource(R.drawable.btn_voicechat);
                                istext_chat = true;
                                et_talk_msg_content.requestFocus();
                                tv_myrecord.setText("按住说话");
                            }
                        });
                        break;
                    default:
                        break;
                }
                // Returning true consumes ACTION_DOWN, which is what makes the view keep receiving
                // the MOVE and UP events for this gesture.
                return true;
            }
        });

    }


    /**
     * 录音权限检测和申请
     */
    public void requestRecord() {

        // Both the already-granted path and the granted-after-request path hop to the UI thread
        // before startAudio, because the permission callbacks may arrive on another thread.
        PermissionFunctionDialogUtil.with(this).loadContentstr(6)
                .loadPermission(android.Manifest.permission.RECORD_AUDIO)
                .setOnPermissionListener(new PermissionFunctionDialogUtil.OnPermissionListener() {
                    @Override
                    public void onHavePermission() {
                        LLog.w("++++++++++++++++++++++++++++++++");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                startAudio();
                            }
                        });
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onGoLoad(String[] s) {
                        liveHelper.rxPermissions
                                .request(s)
                                .subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean aBoolean) throws Exception {
                                        if (aBoolean) {
                                            LLog.w("++++++++++++++++++++++++++++++++");
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    startAudio();
                                                }
                                            });
                                        } else {
                                            // When the permission is refused, only this toast is
                                            // shown and no recorder is created.
                                            ToastUtils.makeText(Live2CourseActivity.this, "权限申请失败", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                    }
                }).launch();

    }


    /**
     * 开启录音
     */

    public void startAudio() {
        //创建文件夹
        String s = Environment.getExternalStorageDirectory().getPath() + "//AudioRecord";
        com.czt.mp3recorder.util.FileUtils.createFolder(s);
        // The file name is the current time in milliseconds. Any existing file with that name is
        // deleted before MP3Recorder writes to it.
        audioPath = s + "/" + TimeUtils.getCurrentMillis() + ".mp3";
        //删除同名文件
        try {
            if (!TextUtils.isEmpty(audioPath)) {
                com.czt.mp3recorder.util.FileUtils.deleteFile(audioPath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //时间
        String beginTime = TimeUtils.getCurrentTimeInString("yyyy-MM-dd HH:mm:ss");
        try {
            //初始化
            mRecorder = new AudioRecordBean();
            mRecorder.setmRecorder(new MP3Recorder(new File(audioPath)));
            //文件路径名称
            mRecorder.setFilePath(audioPath);
            //音频时间
            mRecorder.setRecordSeconds(0.0);
            //设置开始时间
            mRecorder.setBeginTime(beginTime);
            //开始录音
            mRecorder.getmRecorder().startRecording();


        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The timer thread is started even when recorder setup failed above.
        new Thread(new CountTime()).start();
    }


    private void postVoiceFile(String audioPath) {
        File file = new File(audioPath);
        EasyHttp.post("/api/common/upload")
                .params("busType", "chat_audio")
                .params("file", file, file.getName(), null)
                .timeStamp(true)
                .execute(new ProgressDialogCallBack<MyRecordChatEntity>(null, false, false) {

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        LLog.w("commonUpload onError: " + e.getMessage());
                        // The local file is deleted whether the upload fails or succeeds, so a
                        // failed voice message cannot be resent from disk.
                        FileUtils.deleteDirWihtFile(file);

                    }

                    @Override
                    public void onSuccess(MyRecordChatEntity response) {
                        Log.i("孙", "response.getData().getSourceLength(): " + response.getData().getSourceLength());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                FileUtils.deleteDirWihtFile(file);
                                // The chat payload is "audio[<server path>],<length>", built from
                                // the upload response.
                                sendChartMsg("audio[" + response.getData().getSourcePath() + "]," + response.getData().getSourceLength());

                            }
                        });
                    }

                });


    }


    /**
     * 录音时的提示信息展示
     */
    @SuppressLint("ResourceAsColor")
    private void showVoiceDialog(int start) {
        // Passing 1 shows the release-to-cancel hint. Any other value shows the normal recording
        // hint.
        if (start == 1) {
            dialogImg.setImageResource(R.drawable.record_cancel);
            dialogTextView.setText("松开手指可取消录音");
            tv_myrecord.setText("松开手指 取消录音");

        } else {
            dialogImg.setImageResource(R.drawable.record_animate_01);
            dialogTextView.setText("向上滑动可取消录音");
            tv_myrecord.setText("松开手指 完成录音");
        }
        dialogTextView.setTextSize(14);
        ll_voice_container.setVisibility(View.VISIBLE);
    }


}
