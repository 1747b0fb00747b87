package com.zaldarel.android.ui.activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.czt.mp3recorder.AudioRecordBean;
import com.zaldarel.android.R;
import com.zaldarel.android.base.BaseCourseActivity;
import com.zaldarel.android.ijkplayer.control.RecordingController;
import com.zaldarel.android.ijkplayer.listener.CollectToggleListener;
import com.zaldarel.android.ijkplayer.listener.SpeedRateListener;
import com.zaldarel.android.websocket.Talkmodel2Manager;

public class LittleTalkActivity extends BaseCourseActivity implements CollectToggleListener, SpeedRateListener {
    /**
     * Starts at -1, so none of the state-dependent behaviour, such as blocking the back key,
     * applies until a real state is assigned.
     */
    protected int live_state_current = -1;//当前直播间状态
    private AudioRecordBean mRecorder;//录音器
    private RecordingController recordingController;
    ImageView iv_drowcolor1,iv_drowcolor2,iv_drowcolor3,iv_drowcolor4,iv_drowcolor5,iv_drowcolor6,iv_drowcolor7,iv_drowcolor8,iv_drowcolor9,iv_drowcolor10,iv_drowcolor11,iv_drowcolor12,iv_drowcolor13,iv_drowcolor14,iv_drowcolor15;
    public Talkmodel2Manager talkmodelManager;
    Button tv_myrecord;
    private Dialog mRecordDialog;
    private TextView dialogTextView;
    private ImageView dialogImg;
    /**
     * Set only when a recording is stopped automatically at 60 seconds. It holds the counted
     * seconds, in steps of 0.1.
     */
    private double audioDuration;
    private String audioPath = "";
    /**
     * Highlights exactly one of the 15 colour swatches (1 to 15) and clears the background of the
     * other 14. Any other value matches no branch and leaves the current highlight unchanged.
     */
    private void choosecolor(int colortype) {
        if (colortype==1) {
            iv_drowcolor1.setBackground(getResources().getDrawable(R.drawable.bg_drawcolor));
            iv_drowcolor2.setBackground(null);
            iv_drowcolor3.setBackground(null);
            iv_drowcolor4.setBackground(null);
            iv_drowcolor5.setBackground(null);
            iv_drowcolor6.setBackground(null);
            iv_drowcolor7.setBackground(null);
            iv_drowcolor8.setBackground(null);
            iv_drowcolor9.setBackground(null);
            iv_drowcolor10.setBackground(null);
            iv_drowcolor11.setBackground(null);
            iv_drowcolor12.setBackground(null);
            iv_drowcolor13.setBackground(null);
            iv_drowcolor14.setBackground(null);
            iv_drowcolor15.setBackground(null);

        } else if (colortype==2) {
            iv_drowcolor1.setBackground(null);
            iv_drowcolor2.setBackground(getResources().getDrawable(R.drawable.bg_drawcolor));
            iv_drowcolor3.setBackground(null);
            iv_drowcolor4.setBackground(null);
            iv_drowcolor5.setBackground(null);
            iv_drowcolor6.setBackground(null);
            iv_drowcolor7.setBackground(null);
            iv_drowcolor8.setBackground(null);
            iv_drowcolor9.setBackground(null);
            iv_drowcolor10.setBackground(null);
            iv_drowcolor11.setBackground(null);
            iv_drowcolor12.setBackground(null);
            iv_drowcolor13.setBackground(null);
            iv_drowcolor14.setBackground(null);
            iv_drowcolor15.setBackground(null);
        } else if (colortype==3) {
            iv_drowcolor1.setBackground(null);
            iv_drowcolor2.setBackground(null);
            iv_drowcolor3.setBackground(getResources().getDrawable(R.drawable.bg_drawcolor));
            iv_drowcolor4.setBackground(null);
            iv_drowcolor5.setBackground(null);
            iv_drowcolor6.setBackground(null);
            iv_drowcolor7.setBackground(null);
            iv_drowcolor8.setBackground(null);
            iv_drowcolor9.setBackground(null);
            iv_drowcolor10.setBackground(null);
            iv_drowcolor11.setBackground(null);
            iv_drowcolor12.setBackground(null);
            iv_drowcolor13.setBackground(null);
            iv_drowcolor14.setBackground(null);
            iv_drowcolor15.setBackground(null);
        } else if (colortype==4) {
            iv_drowcolor1.setBackground(null);
            iv_drowcolor2.setBackground(null);
            iv_drowcolor3.setBackground(null);
            iv_drowcolor4.setBackground(getResources().getDrawable(R.drawable.bg_drawcolor));
            iv_drowcolor5.setBackground(null);
            iv_drowcolor6.setBackground(null);
            iv_drowcolor7.setBackground(null);
            iv_drowcolor8.setBackground(null);
            iv_drowcolor9.setBackground(null);
            iv_drowcolor10.setBackground(null);
            iv_drowcolor11.setBackground(null);
            iv_drowcolor12.setBackground(null);
            iv_drowcolor13.setBackground(null);
            iv_drowcolor14.setBackground(null);
            iv_drowcolor15.setBackground(null);
        } else if (colortype==5) {
            iv_drowcolor1.setBackground(null);
            iv_drowcolor2.setBackground(null);
            iv_drowcolor3.setBackground(null);
            iv_drowcolor4.setBackground(null);
            iv_drowcolor5.setBackground(getResources().getDrawable(R.drawable.bg_drawcolor));
            iv_drowcolor6.setBackground(null);
            iv_drowcolor7.setBackground(null);
            iv_drowcolor8.setBackground(null);
            iv_drowcolor9.setBackground(null);
            iv_drowcolor10.setBackground(null);
            iv_drowcolor11.setBackground(null);
            iv_drowcolor12.setBackground(null);
            iv_drowcolor13.setBackground(null);
            iv_drowcolor14.setBackground(null);
            iv_drowcolor15.setBackground(null);
        } else if (colortype==6) {
            iv_drowcolor1.setBackground(null);
            iv_drowcolor2.setBackground(null);
            iv_drowcolor3.setBackground(null);
            iv_drowcolor4.setBackground(null);
            iv_drowcolor5.setBackground(null);
            iv_drowcolor6.setBackground(getResources().getDrawable(R.drawable.bg_drawcolor));
            iv_drowcolor7.setBackground(null);
            iv_drowcolor8.setBackground(null);
            iv_drowcolor9.setBackground(null);
            iv_drowcolor10.setBackground(null);
            iv_drowcolor11.setBackground(null);
            iv_drowcolor12.setBackground(null);
            iv_drowcolor13.setBackground(null);
            iv_drowcolor14.setBackground(null);
            iv_drowcolor15.setBackground(null);
        } else if (colortype==7) {
            iv_drowcolor1.setBackground(null);
            iv_drowcolor2.setBackground(null);
            iv_drowcolor3.setBackground(null);
            iv_drowcolor4.setBackground(null);
            iv_drowcolor5.setBackground(null);
            iv_drowcolor6.setBackground(null);
            iv_drowcolor7.setBackground(getResources().getDrawable(R.drawable.bg_drawcolor));
            iv_drowcolor8.setBackground(null);
            iv_drowcolor9.setBackground(null);
            iv_drowcolor10.setBackground(null);
            iv_drowcolor11.setBackground(null);
            iv_drowcolor12.setBackground(null);
            iv_drowcolor13.setBackground(null);
            iv_drowcolor14.setBackground(null);
            iv_drowcolor15.setBackground(null);
        } else if (colortype==8) {
            iv_drowcolor1.setBackground(null);
            iv_drowcolor2.setBackground(null);
            iv_drowcolor3.setBackground(null);
            iv_drowcolor4.setBackground(null);
            iv_drowcolor5.setBackground(null);
            iv_drowcolor6.setBackground(null);
            iv_drowcolor7.setBackground(null);
            iv_drowcolor8.setBackground(getResources().getDrawable(R.drawable.bg_drawcolor));
            iv_drowcolor9.setBackground(null);
            iv_drowcolor10.setBackground(null);
            iv_drowcolor11.setBackground(null);
            iv_drowcolor12.setBackground(null);
            iv_drowcolor13.setBackground(null);
            iv_drowcolor14.setBackground(null);
            iv_drowcolor15.setBackground(null);
        } else if (colortype==9) {
            iv_drowcolor1.setBackground(null);
            iv_drowcolor2.setBackground(null);
            iv_drowcolor3.setBackground(null);
            iv_drowcolor4.setBackground(null);
            iv_drowcolor5.setBackground(null);
            iv_drowcolor6.setBackground(null);
            iv_drowcolor7.setBackground(null);
            iv_drowcolor8.setBackground(null);
            iv_drowcolor9.setBackground(getResources().getDrawable(R.drawable.bg_drawcolor));
            iv_drowcolor10.setBackground(null);
            iv_drowcolor11.setBackground(null);
            iv_drowcolor12.setBackground(null);
            iv_drowcolor13.setBackground(null);
            iv_drowcolor14.setBackground(null);
            iv_drowcolor15.setBackground(null);
        } else if (colortype==10) {
            iv_drowcolor1.setBackground(null);
            iv_drowcolor2.setBackground(null);
            iv_drowcolor3.setBackground(null);
            iv_drowcolor4.setBackground(null);
            iv_drowcolor5.setBackground(null);
            iv_drowcolor6.setBackground(null);
            iv_drowcolor7.setBackground(null);
            iv_drowcolor8.setBackground(null);
            iv_drowcolor9.setBackground(null);
            iv_drowcolor10.setBackground(getResources().getDrawable(R.drawable.bg_drawcolor));
            iv_drowcolor11.setBackground(null);
            iv_drowcolor12.setBackground(null);
            iv_drowcolor13.setBackground(null);
            iv_drowcolor14.setBackground(null);
            iv_drowcolor15.setBackground(null);
        } else if (colortype==11) {
            iv_drowcolor1.setBackground(null);
            iv_drowcolor2.setBackground(null);
            iv_drowcolor3.setBackground(null);
            iv_drowcolor4.setBackground(null);
            iv_drowcolor5.setBackground(null);
            iv_drowcolor6.setBackground(null);
            iv_drowcolor7.setBackground(null);
            iv_drowcolor8.setBackground(null);
            iv_drowcolor9.setBackground(null);
            iv_drowcolor10.setBackground(null);
            iv_drowcolor11.setBackground(getResources().getDrawable(R.drawable.bg_drawcolor));
            iv_drowcolor12.setBackground(null);
            iv_drowcolor13.setBackground(null);
            iv_drowcolor14.setBackground(null);
            iv_drowcolor15.setBackground(null);
        } else if (colortype==12) {
            iv_drowcolor1.setBackground(null);
            iv_drowcolor2.setBackground(null);
            iv_drowcolor3.setBackground(null);
            iv_drowcolor4.setBackground(null);
            iv_drowcolor5.setBackground(null);
            iv_drowcolor6.setBackground(null);
            iv_drowcolor7.setBackground(null);
            iv_drowcolor8.setBackground(null);
            iv_drowcolor9.setBackground(null);
            iv_drowcolor10.setBackground(null);
            iv_drowcolor11.setBackground(null);
            iv_drowcolor12.setBackground(getResources().getDrawable(R.drawable.bg_drawcolor));
            iv_drowcolor13.setBackground(null);
            iv_drowcolor14.setBackground(null);
            iv_drowcolor15.setBackground(null);
        } else if (colortype==13) {
            iv_drowcolor1.setBackground(null);
            iv_drowcolor2.setBackground(null);
            iv_drowcolor3.setBackground(null);
            iv_drowcolor4.setBackground(null);
            iv_drowcolor5.setBackground(null);
            iv_drowcolor6.setBackground(null);
            iv_drowcolor7.setBackground(null);
            iv_drowcolor8.setBackground(null);
            iv_drowcolor9.setBackground(null);
            iv_drowcolor10.setBackground(null);
            iv_drowcolor11.setBackground(null);
            iv_drowcolor12.setBackground(null);
            iv_drowcolor13.setBackground(getResources().getDrawable(R.drawable.bg_drawcolor));
            iv_drowcolor14.setBackground(null);
            iv_drowcolor15.setBackground(null);
        } else if (colortype==14) {
            iv_drowcolor1.setBackground(null);
            iv_drowcolor2.setBackground(null);
            iv_drowcolor3.setBackground(null);
            iv_drowcolor4.setBackground(null);
            iv_drowcolor5.setBackground(null);
            iv_drowcolor6.setBackground(null);
            iv_drowcolor7.setBackground(null);
            iv_drowcolor8.setBackground(null);
            iv_drowcolor9.setBackground(null);
            iv_drowcolor10.setBackground(null);
            iv_drowcolor11.setBackground(null);
            iv_drowcolor12.setBackground(null);
            iv_drowcolor13.setBackground(null);
            iv_drowcolor14.setBackground(getResources().getDrawable(R.drawable.bg_drawcolor));
            iv_drowcolor15.setBackground(null);
        } else if (colortype==15) {
            iv_drowcolor1.setBackground(null);
            iv_drowcolor2.setBackground(null);
            iv_drowcolor3.setBackground(null);
            iv_drowcolor4.setBackground(null);
            iv_drowcolor5.setBackground(null);
            iv_drowcolor6.setBackground(null);
            iv_drowcolor7.setBackground(null);
            iv_drowcolor8.setBackground(null);
            iv_drowcolor9.setBackground(null);
            iv_drowcolor10.setBackground(null);
            iv_drowcolor11.setBackground(null);
            iv_drowcolor12.setBackground(null);
            iv_drowcolor13.setBackground(null);
            iv_drowcolor14.setBackground(null);
            iv_drowcolor15.setBackground(getResources().getDrawable(R.drawable.bg_drawcolor));
        }
    }


    @Override
    protected void onGetMessage(String message, Object object) {

    }

    @Override
    protected void sHandleMessage(int msgWhat) {

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Only players that report isPlaying are stopped and released. Players that are idle or
        // already stopped are left as they are.
        if (talkmodelManager!=null){
            if (talkmodelManager.getMymediaplayerlist() != null && talkmodelManager.getMymediaplayerlist().size() > 0) {
                for (int i = 0; i < talkmodelManager.getMymediaplayerlist().size(); i++) {
                    try {
                        if (talkmodelManager.getMymediaplayerlist().get(i).isPlaying()) {
                            talkmodelManager.getMymediaplayerlist().get(i).stop();
                            talkmodelManager.getMymediaplayerlist().get(i).release();
                        }
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        destroyResources();
        try {
            // Any failure while destroying the controller is swallowed, so teardown continues to
            // the handler cleanup and super.onDestroy.
            if (recordingController != null) {
                recordingController.destroy();
                recordingController = null;
            }
        } catch (Exception e) {
        }
        // Pending callbacks and messages are removed before super.onDestroy, so none of them run
        // against a destroyed activity.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    /**
     * Background ticker for the recording dialog: it advances the recorded time and updates the
     * volume image while a recording runs, and stops the recording once 60 seconds have been
     * counted.
     */
    private class CountTime implements Runnable {
        @Override
        public void run() {
            // The loop ends only when mRecorder becomes null, which the UI runnable below does on
            // auto-stop. An interrupt does not end it, because the InterruptedException is caught
            // inside the loop.
            while (mRecorder != null) {
                try {
                    // Each pass adds 0.1 to the recorded seconds, so 600 passes are needed to
                    // reach 60. The check below truncates with intValue, so 59.9 still counts as
                    // 59.
                    Thread.sleep(100);
                    // Time is added only while the underlying recorder reports it is recording, so
                    // paused or stopped periods are not counted.
                    if (mRecorder != null && mRecorder.getmRecorder().isRecording()) {
                        mRecorder.setRecordSeconds(mRecorder.getRecordSeconds() + 0.1);
                        runOnUiThread(new Runnable() {
                            public void run() {
                                // Several of these runnables can be queued before the first one
                                // clears mRecorder at 60 seconds. This guard makes the later ones
                                // return, so the stop and upload happen once.
                                if (mRecorder == null) return;
                                double volume = 0;
                                // A max volume below 0.01 leaves the volume at 0, which avoids
                                // dividing by a near-zero value.
                                if (mRecorder.getmRecorder() != null && !(mRecorder.getmRecorder().getMaxVolume() < 0.01)) {
                                    // The volume is scaled so that the real volume at full max
                                    // volume gives 250. For example, a real volume at one tenth of
                                    // max gives 25, which selects record_animate_03.
                                    volume = (float) mRecorder.getmRecorder().getRealVolume() / mRecorder.getmRecorder().getMaxVolume() * 250.0F;
                                }
                                // Only values inside these open ranges change the image. A volume
                                // of 0 to 12, or exactly 12, 24, 32, 40, 60 or 200, matches no
                                // branch and leaves the previous image in place.
                                if (volume < 0) {
                                    dialogImg.setImageResource(R.drawable.record_animate_01);
                                } else if (volume > 12 && volume < 24) {
                                    dialogImg.setImageResource(R.drawable.record_animate_02);
                                } else if (volume > 24 && volume < 32) {
                                    dialogImg.setImageResource(R.drawable.record_animate_03);
                                } else if (volume > 32 && volume < 40) {
                                    dialogImg.setImageResource(R.drawable.record_animate_04);
                                } else if (volume > 40 && volume < 60) {
                                    dialogImg.setImageResource(R.drawable.record_animate_05);
                                } else if (volume > 60 && volume < 200) {
                                    dialogImg.setImageResource(R.drawable.record_animate_06);
                                } else if (volume > 200) {
                                    dialogImg.setImageResource(R.drawable.record_animate_01);
                                }
                                // 录音满60秒自动结束并上传
                                if (Double.valueOf(mRecorder.getRecordSeconds()).intValue() >= 60) {
                                    if (mRecorder != null) {
                                        mRecorder.getmRecorder().stopRecording();
                                        audioDuration = mRecorder.getRecordSeconds();

                                        // Clearing mRecorder here also ends the background loop in
                                        // CountTime.
                                        mRecorder = null;
                                    }
                                    // audioDuration is recorded before the upload so that it holds
                                    // the counted seconds at the moment of the auto-stop.
                                    postVoiceFile(audioPath);
                                }

                            }
                        });
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        //状态为1时拦截返回键
        if (live_state_current != 1) {
            return super.onKeyUp(keyCode, event);
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return true;
            default:
                return super.onKeyUp(keyCode, event);
        }

    }


    /**
     * flag 1 shows the release-to-cancel hint. Any other value shows the normal recording hint.
     * The record button text is updated along with the dialog.
     */
    private void showVoiceDialog(int flag) {

        // The dialog is built once and reused on later calls. dialogImg and dialogTextView are
        // assigned only here, so they stay null until this method has run at least once.
        // CountTime's UI updates depend on them.
        if (mRecordDialog == null) {
            mRecordDialog = new Dialog(LittleTalkActivity.this, R.style.VoiceDialogstyle);
            //设置它的ContentView
            mRecordDialog.setContentView(R.layout.voice_dialog);
            dialogImg = (ImageView) mRecordDialog.findViewById(R.id.record_dialog_img);
            dialogTextView = (TextView) mRecordDialog.findViewById(R.id.record_dialog_txt);
        }
        switch (flag) {
            case 1:
                dialogImg.setImageResource(R.drawable.record_cancel);
                dialogTextView.setText("松开手指可取消录音");
                tv_myrecord.setText("松开手指 取消录音");
                break;
            default:
                dialogImg.setImageResource(R.drawable.record_animate_01);
                dialogTextView.setText("向上滑动可取消录音");
                tv_myrecord.setText("松开手指 完成录音");
                break;
        }
        // The text size is applied on every call, not only when the dialog is first built.
        dialogTextView.setTextSize(14);
        mRecordDialog.show();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:

                break;
            case Configuration.ORIENTATION_PORTRAIT:
                break;
        }
    }
}
