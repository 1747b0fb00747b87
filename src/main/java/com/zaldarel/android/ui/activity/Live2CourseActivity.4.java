package com.zaldarel.android.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.zaldarel.android.R;
import com.zaldarel.android.base.BaseCourseActivity;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.entity.DanmuEntity;
import com.zaldarel.android.ijkplayer.LiveController2;
import com.zaldarel.android.ijkplayer.control.RecordingController2;
import com.zaldarel.android.ijkplayer.listener.CollectToggleListener;
import com.zaldarel.android.ijkplayer.listener.LiveCameraPositionToggleListener;
import com.zaldarel.android.ijkplayer.listener.LiveDesktopStatusListener;
import com.zaldarel.android.ijkplayer.listener.SpeedRateListener;
import com.zaldarel.android.service.NetBroadcastReceiver;
import com.zaldarel.android.ui.dialog.MappingExitDialog;
import com.zaldarel.android.ui.dialog.Music_Linear;
import com.zaldarel.android.ui.popupwindows.PopupDanmuSetting;
import com.zaldarel.android.utils.AppTools;
import com.zaldarel.android.utils.HiddenAnimUtils;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.utils.PUtil;
import com.zaldarel.android.utils.SharePreUtil;
import com.zaldarel.android.utils.ToastUtils;
import com.zaldarel.android.websocket.entity.TalkMsgEntity;
import com.zaldarel.android.widget.AlertDialogManager;
import com.zaldarel.android.widget.ConfirmAlertDialog;
import com.zaldarel.android.widget.PopowinVideoScaleManager2;
import com.zaldarel.android.widget.PopowinVideoSpeedManager2;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import org.json.JSONException;
import org.json.JSONObject;

public class Live2CourseActivity extends BaseCourseActivity implements
        LiveCameraPositionToggleListener, LiveDesktopStatusListener, SpeedRateListener,
        NetBroadcastReceiver.NetEvevt, View.OnClickListener, CollectToggleListener {
    private ConfirmAlertDialog checkAlertDialog;

    private PopowinVideoScaleManager2 popowinVideoScaleManager;

    ImageView tv_go_setting;

    private boolean iscollected;

    LinearLayout ll_keyboard_controll;
    private LiveController2 liveController;
    private RecordingController2 recordingController;

    /**
     * Static, so the flag is shared by every instance and outlives any single activity.
     */
    public static boolean isLiveing = false;

    private MappingExitDialog mappingExitDialog;
    PopupDanmuSetting popupDanmuSetting;
    LinearLayout ll_danmu_container;
    RelativeLayout rl_buycar;

    /**
     * Set at construction, so the danmu rate limit counts from activity creation until the first
     * actual send.
     */
    long lastsenddanmutime = System.currentTimeMillis();

    private boolean allowtalk = true;
    ImageView iv_talk_voice, iv_talk_msg_picture, iv_talk_msg_emjo, iv_talk_msg_send,
            iv_danmu_setting, iv_danmu_switch;
    TextView iv_danmu_text;

    private boolean opendanmu;

    EditText et_danmu;

    LinearLayout cover_player_controller_right_container, ll_danmu_hidden;
    LinearLayout ll_live_bottom_tool_container;

    /******************* 以下上课消息模块**********************/
    LinearLayout ll_msg_bottom_container;
    EditText et_talk_msg_content;
    ImageView iv_send_controller, iv_hand_controller;

    RelativeLayout rl_peep;
    TextView tv_close_peep;
    private String DCIM_PHOTOPath = "";

    // 当前设备朝向
    private int orientation = 2;
    LinearLayout top_tool_container;

    TextView tv_danmu_send;
    Music_Linear mLLMusic;

    @Override
    public void onClick(View v) {
        // The base class handler runs before any case here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.cover_player_controller_image_view_back_icon:
                closeKeybord(et_talk_msg_content, this);
                // While the DLNA button reads "暂停", leaving goes through mappingExitDialog instead
                // of finishing directly.
                if (tv_dlna_play != null && tv_dlna_play.getText().equals("暂停")) {
                    mappingExitDialog.show();
                } else {
                    finish();
                }
                break;
            case R.id.cover_player_controller_image_view_collect_icon:
                if (iscollected) {
                    // Requires mCourseDetailEntity and its data to be non-null. The action depends
                    // on iscollected.
                    cancelCollectCourseWare(mCourseDetailEntity.getData().getCourseWareId());
                } else {
                    collectCourseWare(mCourseDetailEntity.getData().getCourseWareId());
                }
                break;
            case R.id.rl_buycar:
                getliveshoplist();
                break;
            case R.id.ll_sign_container:
                if (talkInitEntity == null) {
                    return;
                }
                // Only users whose group id is the string "6" go on to check-in. Everyone else,
                // and a null talkInitEntity, is ignored without feedback.
                if (!talkInitEntity.getUserinfo().getGroupid().equals("6")) {
                    return;
                } else {
                    if (talkInitEntity != null && !talkInitEntity.getUserinfo().getGroupid().equals("6")) {
                        return;
                    }
                    // Three outcomes follow. Roll call not started gives the fail dialog. Already
                    // checked in gives a dialog auto-dismissed after 2000 ms. Otherwise the
                    // check-in dialog opens.
                    if (!is_PutCheckin) {
                        AlertDialogManager.showCheckFailDiaglog(this, "确定", "教师还未开始点名", mWebSocket, false);
                    } else {
                        if (is_Checkin) {
                            checkAlertDialog = AlertDialogManager.showCheckFailDiaglog(this, "已签到", "开始点名", mWebSocket, false);
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Dismisses whatever dialog the field holds when the delay
                                    // ends.
                                    if (checkAlertDialog != null) {
                                        checkAlertDialog.dismiss();
                                    }
                                }
                            }, 2000);
                        } else {
                            AlertDialogManager.showCheckDiaglog(this, talkInitEntity, mWebSocket, "签到", "开始点名");
                        }
                    }
                }

                break;
            case R.id.music:
                // The music panel cannot be toggled while isStartLive is set.
                if (isStartLive) {
                    Toast.makeText(Live2CourseActivity.this, "正在上课，请专心听讲", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (mLLMusic == null) {
                    return;
                }
                if (mLLMusic.getVisibility() == View.VISIBLE) {
                    mLLMusic.setVisibility(View.GONE);
                } else {
                    mLLMusic.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.iv_live_video_answer:
                Bundle answerBundle = new Bundle();
                answerBundle.putInt("cwid", cwid);
                answerBundle.putSerializable("coursedetailentity", mCourseDetailEntity);
                AppTools.startForwardActivity(Live2CourseActivity.this,
                        AnswerLiveActivity.class, answerBundle, false);
                break;
            case R.id.iv_live_video_switch:
                if (liveController != null) {
                    // The popup is created once and bound to whichever controller was non-null at
                    // that moment, with the live controller preferred. Later clicks reuse it.
                    if (popowinVideoScaleManager == null) {
                        popowinVideoScaleManager = new PopowinVideoScaleManager2(liveController, this);
                        popowinVideoScaleManager.createpopupView(this);
                    }
                    popowinVideoScaleManager.show(v);
                } else if (recordingController != null) {
                    if (popowinVideoScaleManager == null) {
                        popowinVideoScaleManager = new PopowinVideoScaleManager2(recordingController, this);
                        popowinVideoScaleManager.createpopupView(this);
                    }
                    popowinVideoScaleManager.show(v);
                }
                break;
            case R.id.tv_close_peep:
                rl_peep.setVisibility(View.GONE);
                break;
            case R.id.iv_danmu_setting:
                // popupDanmuSetting must be set before this button is clicked. It is also read
                // when a danmu is sent.
                popupDanmuSetting.show(getWindow().getDecorView());
                break;
            case R.id.iv_danmu_switch:
                // The switch toggles only when opendanmu is set and the user is neither under
                // group gag nor blacklisted. All three refusals show the same toast.
                if (opendanmu) {
                    if (!bool_isGag) {
                        if (!bool_InblackList) {
                            // The saved preference is the state after the toggle: a visible panel
                            // stores false, a hidden one stores true.
                            if (ll_danmu_hidden.getVisibility() == View.VISIBLE) {
                                SharePreUtil.saveData(this, AppConstant.DANMU_SWITCH, false);
                            } else {
                                SharePreUtil.saveData(this, AppConstant.DANMU_SWITCH, true);
                            }
                            // The panel animates over 58 dp, converted to pixels for the current
                            // density.
                            HiddenAnimUtils utils = HiddenAnimUtils.newInstance(this, ll_danmu_hidden, iv_danmu_switch, PUtil.dip2px(this, 58));
                            utils.toggle();
                        } else {
                            Toast.makeText(this, "老师关闭了弹幕", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, "老师关闭了弹幕", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "老师关闭了弹幕", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_danmu_text:
                // Danmu input opens only if more than 2500 ms have passed since lastsenddanmutime.
                // That field starts at construction time, so the input also stays closed for the
                // first 2.5 s after the activity is created. Example: a send at t=10000 blocks
                // clicks until t=12500.
                if (System.currentTimeMillis() - lastsenddanmutime > 2500) {
                    // The chat bar and its keyboard are closed before the danmu field opens, so
                    // only one input holds the keyboard.
                    ll_msg_bottom_container.setVisibility(View.GONE);
                    closeKeybord(et_talk_msg_content, this);
                    ll_danmu_container.setVisibility(View.VISIBLE);
                    openKeybord(et_danmu, this);
                } else {
                    Toast.makeText(this, "频率过快，请稍后再发", Toast.LENGTH_SHORT).show();
                }
                break;
            /******************* 以下上课消息模块**********************/
            case R.id.iv_send_controller:
                // The danmu field is closed first, for the same reason in the other direction.
                ll_danmu_container.setVisibility(View.GONE);
                closeKeybord(et_danmu, this);
                if (!bool_isGag) {
                    if (allowtalk) {
                        if (ll_msg_bottom_container.getVisibility() == View.VISIBLE) {
                            // 隐藏键盘
                            closeKeybord(et_talk_msg_content, this);
                        } else {
                            openKeybord(et_talk_msg_content, this);
                        }
                    } else {
                        Toast.makeText(this, "你已被禁言", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "老师关闭了群聊", Toast.LENGTH_SHORT).show();
                }
                break;
            // Guards are checked in order: group gag, then blacklist, then forced disconnect. The
            // first that holds shows its toast and ends the click.
            case R.id.iv_talk_msg_emjo:   // 表情
                if (talkInitEntity != null && mWebSocket != null) {
                    if (bool_isGag) {    // true: 全体禁言
                        ToastUtils.makeText(this, "管理员已关闭群聊功能", Toast.LENGTH_LONG).show();
                        return;
                    } else if (bool_InblackList) {
                        ToastUtils.makeText(this, "您已被助教禁言", Toast.LENGTH_LONG).show();
                        return;
                    } else if (be_Force_Godown) {
                        ToastUtils.makeText(this, "您已和聊天服务器断开，无法发送", Toast.LENGTH_LONG).show();
                        return;
                    }
                    LinearLayout.LayoutParams layoutparams = (LinearLayout.LayoutParams) ll_keyboard_controll.getLayoutParams();
                    layoutparams.width = 1;
                    layoutparams.height = 0;
                    ll_keyboard_controll.setLayoutParams(layoutparams);
                } else {
                    ToastUtils.makeText(this, "聊天室初始化失败", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.iv_talk_msg_picture:   // 图片
                if (talkInitEntity != null && mWebSocket != null) {
                    if (bool_isGag) {    // true: 全体禁言
                        ToastUtils.makeText(this, "管理员已关闭群聊功能", Toast.LENGTH_LONG).show();
                        return;
                    } else if (bool_InblackList) {
                        ToastUtils.makeText(this, "您已被助教禁言", Toast.LENGTH_LONG).show();
                        return;
                    } else if (be_Force_Godown) {
                        ToastUtils.makeText(this, "您已和聊天服务器断开，无法发送", Toast.LENGTH_LONG).show();
                        return;
                    }
                    requestAlbums();
                    closeKeybord(et_talk_msg_content, this);
                } else {
                    ToastUtils.makeText(this, "聊天室初始化失败", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.iv_talk_msg_send:
                String msgContent = et_talk_msg_content.getText().toString();
                // 长度为100且含有"["时，截到最后一个"["之前
                if (msgContent.length() == 100) {
                    if (msgContent.contains("[")) {
                        int index = msgContent.lastIndexOf("[");
                        msgContent = msgContent.substring(0, index);
                    }
                }
                // banSendMessage() runs before the send. The field is cleared whatever
                // sendChartMsg does. Empty text is not filtered here.
                banSendMessage();
                sendChartMsg(msgContent);
                et_talk_msg_content.setText("");
                closeKeybord(et_talk_msg_content, this);
                break;
            case R.id.iv_talk_voice: //录制语音按钮
                recordinit();
                requestSendRecord();
                break;
            /******************* 以上上课消息模块**********************/
            case R.id.iv_hand_controller:
                // Hand-raising is ignored entirely unless the static isLiveing flag is set.
                if (!isLiveing) {
                    break;
                }
                // While on the mic (bool_isTalking) and peeping, this sends close_camera with the
                // user's uid and then falls through to the raise logic below. When not peeping, it
                // only shows the close-camera dialog and stops.
                if (bool_isTalking) {
                    LLog.w("--------------------------------");
                    if (isPeeping) {
                        if (talkInitEntity != null) {
                            JSONObject raisemyjson = new JSONObject();
                            try {
                                raisemyjson.put("type", "close_camera");
                                raisemyjson.put("uid", talkInitEntity.getUserinfo().getUid());
                                if (mWebSocket != null) {
                                    mWebSocket.send(raisemyjson.toString());
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            ToastUtils.makeText(Live2CourseActivity.this, "聊天初始化失败", Toast.LENGTH_LONG).show();
                            break;
                        }
                    } else {
                        AlertDialogManager.showCloseCameraIOSDiaglog(this, talkInitEntity, mWebSocket);
                        break;
                    }
                }
                // With no talkInitEntity or no raise recorded, a raise message is sent only if
                // bool_allowRaise is set. Otherwise a local close_raise notice is added to the
                // talk list. An already raised user sends the same raise message without
                // bool_allowRaise being checked.
                if (talkInitEntity == null || !talkInitEntity.getUserinfo().isRaise()) {
                    if (bool_allowRaise) {
                        LLog.w("--------------------------------");
                        JSONObject raisemyjson = new JSONObject();
                        try {
                            raisemyjson.put("type", "raise");
                            if (mWebSocket != null) {
                                mWebSocket.send(raisemyjson.toString());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        TalkMsgEntity entity = new TalkMsgEntity();
                        entity.setType("close_raise");
                        entity.setContent("举手功能已关闭");
                        if (talkmodelManager != null) {
                            talkmodelManager.msgEntities.add(entity);
                            talkmodelManager.refreshTalksListView();
                        }
                    }
                } else {
                    LLog.w("--------------正在举手------------------");
                    LLog.w("--------------------------------");
                    JSONObject raisemyjson = new JSONObject();
                    try {
                        raisemyjson.put("type", "raise");
                        if (mWebSocket != null) {
                            mWebSocket.send(raisemyjson.toString());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            // This mirrors the iv_hand_controller case, but runs without the isLiveing check.
            case R.id.ll_live_video_hor_hand: {
                if (bool_isTalking) {
                    LLog.w("--------------------------------");
                    if (isPeeping) {
                        if (talkInitEntity != null) {
                            JSONObject raisemyjson = new JSONObject();
                            try {
                                raisemyjson.put("type", "close_camera");
                                raisemyjson.put("uid", talkInitEntity.getUserinfo().getUid());
                                if (mWebSocket != null) {
                                    mWebSocket.send(raisemyjson.toString());
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            ToastUtils.makeText(Live2CourseActivity.this, "聊天初始化失败", Toast.LENGTH_LONG).show();
                            break;
                        }
                    } else {
                        AlertDialogManager.showCloseCameraIOSDiaglog(this, talkInitEntity, mWebSocket);
                        break;
                    }
                }
                if (talkInitEntity == null || !talkInitEntity.getUserinfo().isRaise()) {
                    if (bool_allowRaise) {
                        LLog.w("--------------------------------");
                        JSONObject raisemyjson = new JSONObject();
                        try {
                            raisemyjson.put("type", "raise");
                            if (mWebSocket != null) {
                                mWebSocket.send(raisemyjson.toString());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        TalkMsgEntity entity = new TalkMsgEntity();
                        entity.setType("close_raise");
                        entity.setContent("举手功能已关闭");
                        if (talkmodelManager != null) {
                            talkmodelManager.msgEntities.add(entity);
                            talkmodelManager.refreshTalksListView();
                        }
                    }
                } else {
                    LLog.w("--------------正在举手------------------");
                    LLog.w("--------------------------------");
                    JSONObject raisemyjson = new JSONObject();
                    try {
                        raisemyjson.put("type", "raise");
                        if (mWebSocket != null) {
                            mWebSocket.send(raisemyjson.toString());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
            case R.id.fl_live_homeWork_button:
                Configuration configuration = getResources().getConfiguration();
                Bundle bundle = new Bundle();
                // The current configuration orientation is passed on under "intOrientation".
                bundle.putInt("intOrientation", configuration.orientation);
                bundle.putSerializable("talkExamsEntity", talkExamsEntity);
                bundle.putInt("coursewareId", mCourseDetailEntity.getData().getCourseWareId());
                AppTools.startForwardActivity(Live2CourseActivity.this, LiveDialogExamsActivity.class, bundle, false);
                break;
            case R.id.fl_live_homeWork_enclosure_button:
                Configuration configuration2 = getResources().getConfiguration();
                Bundle bundle2 = new Bundle();
                bundle2.putInt("intOrientation", configuration2.orientation);
                bundle2.putInt("cwid", cwid);
                AppTools.startForwardActivity(Live2CourseActivity.this, LiveDialogAttachmentActivity.class, bundle2, false);
                break;
            case R.id.tv_danmu_send:
                // Whitespace-only text passes this check; only an empty field is ignored.
                if (et_danmu.getText() != null && !TextUtils.isEmpty(et_danmu.getText())) {
                    DanmuEntity msgEntity = new DanmuEntity();
                    msgEntity.setType("barrage");
                    msgEntity.setPosition(popupDanmuSetting.getDanmuposition());
                    msgEntity.setText(et_danmu.getText().toString());
                    msgEntity.setColor(popupDanmuSetting.getTextcolornum());
                    Log.i("孙", "我发送的弹幕11str: " + msgEntity.toJSONObj().toString());
                    if (mWebSocket != null) {
                        Log.i("孙", "我发送的弹幕str: " + msgEntity.toJSONObj().toString());
                        // The rate-limit timestamp is updated only when the socket exists. With a
                        // null socket, the input below is still cleared and hidden, but no delay
                        // starts.
                        lastsenddanmutime = System.currentTimeMillis();
                        mWebSocket.send(msgEntity.toJSONObj().toString());
                    }
                    ll_danmu_container.setVisibility(View.GONE);
                    et_danmu.getText().clear();
                    closeKeybord(et_danmu, this);
                }
                break;
            case R.id.tv_go_setting:
                Toast.makeText(this, "如要关闭摄像头，请到手机设置关闭", Toast.LENGTH_SHORT).show();
                break;
        }
    }


    /**
     * Needs recordingController to be non-null, because its mControllerCover is read when the
     * speed manager is first built. The manager is built once, but the popup view and listener are
     * set again on every click.
     */
    public class OnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (speedManager == null) {
                speedManager = new PopowinVideoSpeedManager2(Live2CourseActivity.this, recordingController,
                        recordingController.mControllerCover, recordingCameraController);
            }

            speedManager.createpopupView(Live2CourseActivity.this);
            speedManager.SpeedRateListener(new SpeedRateListener() {
                @Override
                public void onToggleSpeed(double speed) {
                    // studyNew() runs before playspeed and speed_rate change, so it sees the
                    // previous speed.
                    studyNew();
                    playspeed = speed;
                    speed_rate = speed;
                }
            });
        }
    }


    /**
     * Restores the top, bottom and right tool bars, then grows the cart bar from 0 to 50 dp.
     */
    private void gooutbuycar() {
        top_tool_container.setVisibility(View.VISIBLE);
        ll_live_bottom_tool_container.setVisibility(View.VISIBLE);
        cover_player_controller_right_container.setVisibility(View.VISIBLE);
        rl_buycar.setVisibility(View.VISIBLE);
        ValueAnimator animator = createDropAnimator(rl_buycar, 0
                , PUtil.dip2px(this, 50));
        animator.start();
    }

    /**
     * Shrinks the cart bar from 50 dp to 0. It is set to GONE only when the animation ends, so it
     * stays visible while collapsing.
     */
    private void gooverbuycar() {

        ValueAnimator animator = createDropAnimator(rl_buycar, PUtil.dip2px(this, 50)
                , 0);
        animator.start();
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                rl_buycar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The decor view must already be laid out. A width or height of 0 makes Bitmap.createBitmap
     * throw IllegalArgumentException. ARGB_8888 uses 4 bytes per pixel, so 1080x1920 takes about
     * 8.3 MB.
     */
    private Bitmap captureScreen(Activity activity) {
        View view = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * A null bitmap is skipped silently. The file name is the courseware name, if known, plus the
     * current milliseconds and ".jpg".
     */
    private void SaveFile(Bitmap bmpToSave) throws IOException {
        if (bmpToSave != null) {
            Bitmap bitmap = compressImage(bmpToSave); //压缩Bitmap
            initFile();
            File fileFolder = new File(DCIM_PHOTOPath);
            if (!fileFolder.exists()) { //如果目录不存在，则创建一个目录
                // mkdir() creates only the last folder level; the parent must already exist.
                fileFolder.mkdir();
            }
            String filename;
            if (mCourseDetailEntity != null) {
                filename = mCourseDetailEntity.getData().getCourseWareName() + System.currentTimeMillis() + ".jpg";
            } else {
                filename = System.currentTimeMillis() + ".jpg";
            }
            File file = new File(fileFolder, filename);
            if (!file.exists()) {
                file.createNewFile(); //创建文件
            }
            FileOutputStream outStream = null;
            try {
                //写入文件
                outStream = new FileOutputStream(file);
                // The already compressed bitmap is written as JPEG at quality 100.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                outStream.flush();
                outStream.close();
            } catch (FileNotFoundException e) {
                Toast.makeText(this, "保存失败!", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            } catch (IOException e) {
                ToastUtils.makeText(this, "保存失败!", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
            // The toast and media-scan broadcast below run after either outcome of the write
            // above.
            Uri uri = Uri.fromFile(new File(filename));
            String displayname = DCIM_PHOTOPath + uri.getPath();
            ToastUtils.makeText(this, "保存成功:" + displayname, Toast.LENGTH_SHORT).show();
            this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(new File(file.getPath()))));
        }
    }


}
