package com.zaldarel.android.ui.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.kk.taurus.playerbase.render.RenderTextureView;
import com.zaldarel.android.R;
import com.zaldarel.android.base.BaseCourseActivity;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.ijkplayer.LiveController2;
import com.zaldarel.android.ijkplayer.control.LiveCameraController;
import com.zaldarel.android.ijkplayer.control.RecordingController2;
import com.zaldarel.android.ijkplayer.listener.CollectToggleListener;
import com.zaldarel.android.ijkplayer.listener.LiveCameraPositionToggleListener;
import com.zaldarel.android.ijkplayer.listener.LiveDesktopStatusListener;
import com.zaldarel.android.ijkplayer.listener.SpeedRateListener;
import com.zaldarel.android.service.NetBroadcastReceiver;
import com.zaldarel.android.ui.dialog.MappingExitDialog;
import com.zaldarel.android.ui.dialog.Music_Linear;
import com.zaldarel.android.ui.popupwindows.PopWindowsInteract;
import com.zaldarel.android.utils.AppTools;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.utils.PermissionFunctionDialogUtil;
import com.zaldarel.android.websocket.entity.AnswersheetEntity;
import com.zaldarel.android.websocket.entity.TalkMsgEntity;
import com.zaldarel.android.websocket.entity.piemodel.Answer;
import com.zaldarel.android.widget.AlertDialogManager;
import com.zaldarel.android.widget.ConfirmAlertDialog;
import com.zaldarel.android.widget.PopowinVideoSpeedManager2;
import io.reactivex.functions.Consumer;
import java.io.IOException;
import java.util.ArrayList;
import org.json.JSONException;
import org.json.JSONObject;

public class Live2CourseActivity extends BaseCourseActivity implements LiveCameraPositionToggleListener, LiveDesktopStatusListener, SpeedRateListener, NetBroadcastReceiver.NetEvevt, View.OnClickListener, CollectToggleListener {


    View line_diver;

    LinearLayout ll_interact_container;
    // 视频上的不同的工具布局 , 主要是竖向直播课


    FrameLayout video_HorizontalCameraContainer_R;
    FrameLayout video_HorizontalContainer;

    ImageView cover_player_controller_image_view_control_right;
    EditText et_talk_msg_content;
    FrameLayout fl_agroa_container;
    FrameLayout fl_hor_camera_bg;
    FrameLayout fl_video_container_controll;
    ImageView iv_attachment_hide;
    ImageView iv_hor_ctrolbtom_camera;
    ImageView iv_live_camera_control;
    ImageView iv_live_notice;
    ImageView iv_talk_msg_send;
    ImageView iv_volume_flash;
    LinearLayout ll_live_HorizontalRightContainer;
    LinearLayout ll_live_bottom_tool_container;
    LinearLayout mHand;
    Music_Linear mLLMusic;
    LinearLayout top_tool_container;
    TextView tv_live_notice;
    private MappingExitDialog mappingExitDialog;
    /**
     * Switching only marks the camera controller as doc-living while this is 0.
     */
    private int playFailureTimes;


    // 推拉流的操作的容器
    // 摄像头的操作
    private LiveCameraController liveCameraController;
    // 桌面流的操作
    private LiveController2 liveController;
    private PopWindowsInteract popWindowsInteract;

    LinearLayout ll_live_answer;
    LinearLayout ll_live_exam;
    LinearLayout ll_live_link;
    LinearLayout ll_live_questionnaire;
    // 答案动画效果
    FrameLayout tv_answer_oval;
    // 答题卡
    private static ArrayList<Answer> the_answer_list=new ArrayList<>();
    LinearLayout layout_answer_sheet;
    private ConfirmAlertDialog checkAlertDialog;
    private int orientation = Configuration.ORIENTATION_LANDSCAPE;
    // 专用于比较的复制的答案列表
    private static ArrayList<Answer> the_answer_list_copy=new ArrayList<>();

    // 录播的界面的切换的问题
    private LiveCameraController recordingCameraController;
    private RecordingController2 recordingController;
    /**
     * True means the default layout: liveController's (or recordingController's) view sits in
     * video_HorizontalContainer and the camera view in video_HorizontalCameraContainer_R. Each
     * iv_video_switch click swaps them and flips this flag.
     */
    private boolean isNormal_switch=true;


    public class OnClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            // The speed popup is built once and bound to recordingController. recordingController
            // must therefore be set before the first click, because its mControllerCover is read
            // here.
            if (speedManager==null){
                speedManager=new PopowinVideoSpeedManager2(Live2CourseActivity.this,recordingController,recordingController.mControllerCover,recordingCameraController);
            }
            speedManager.createpopupView(Live2CourseActivity.this);

            // A fresh listener replaces the previous one on every click. studyNew() runs before
            // playspeed and speed_rate take the new value, so it still sees the old speed.
            speedManager.SpeedRateListener(new SpeedRateListener() {
                @Override
                public void onToggleSpeed(double speed) {


                    studyNew();

                    playspeed = speed;
                    speed_rate = playspeed;

                }
            });

        }
    }

    /**
     * Starts at 1. Tapping fl_agroa_container switches the RTC camera only when this is 2 and the
     * user is talking.
     */
    private int Rtc_Operator = 1;


    // 处理界面上各个按钮的点击
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.iv_live_video_hor_sign:// 直播横屏签到


                // Sign-in goes ahead only when talkInitEntity is loaded and the user's group id is
                // "6". Otherwise the tap does nothing.
                if (talkInitEntity == null) return;
                if (!talkInitEntity.getUserinfo().getGroupid().equals("6")) return;
                if (talkInitEntity != null) {

                    if (!talkInitEntity.getUserinfo().getGroupid().equals("6")) return;

                }
                // There are three outcomes. If roll call has not started, a fail dialog is shown.
                // If the user has already checked in, a dialog closes itself after 2000 ms.
                // Otherwise the check-in dialog opens.
                if (is_PutCheckin == false) {
                    AlertDialogManager.showCheckFailDiaglog(Live2CourseActivity.this, "确定", "教师还未开始点名", mWebSocket, false);//发签到消息
                } else {
                    if (is_Checkin == true) {
                        checkAlertDialog = AlertDialogManager.showCheckFailDiaglog(Live2CourseActivity.this, "已签到", "开始点名", mWebSocket, false);//发签到消息
                        // The runnable reads checkAlertDialog when it fires, so after quick
                        // repeated taps it dismisses whichever dialog was shown last.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (checkAlertDialog != null) {
                                    checkAlertDialog.dismiss();
                                }
                            }
                        }, 2000);
                    } else {
                        AlertDialogManager.showCheckDiaglog(Live2CourseActivity.this, talkInitEntity, mWebSocket, "签到", "开始点名");//发签到消息
                    }

                }




                break;
            case R.id.fl_agroa_container:
                if (bool_isTalking) {
                    if (Rtc_Operator==2) {
                        if (worker() != null) {
                            worker().getRtcEngine().switchCamera();
                        }
                    }
                }
                break;
            case R.id.cover_player_controller_image_view_back_icon:
                closeKeybord(et_talk_msg_content,this);
                // When the cast button reads "暂停", leaving goes through mappingExitDialog, so that
                // dialog must exist by then. Otherwise the activity finishes at once. The keyboard
                // is closed first in both cases.
                if (tv_dlna_play!=null && tv_dlna_play.getText().equals("暂停")) {
                    mappingExitDialog.show();
                } else {
                    finish();
                }

                break;

            case R.id.iv_video_switch:// 暂时不用去管MVP 的问题,我需要的是切换界面
                // docHasLiving is cleared on every switch, and it is set again only when the
                // camera view moves into the main container and playFailureTimes is 0.
                if (liveCameraController!=null){
                    liveCameraController.setDocHasLiving(false);
                }
                // Values up to 2 take the live branch and anything higher the recording branch.
                // This matches the "< 3" test used by the refresh button.
                if (live_state_current <=2) {// 直播课
                    if (isNormal_switch) {
                        if (liveController != null) {
                            if (liveController.mAssist != null) {
                                liveController.mAssist.attachContainer(video_HorizontalCameraContainer_R);
                                // Gestures on liveController are off while its view sits in the
                                // small right container, and they come back when it returns to the
                                // main one.
                                liveController.setGestureEnable(false);

                            }
                        }
                        if (liveCameraController != null){
                            if (liveCameraController.mAssist!=null){
                                liveCameraController.mAssist.attachContainer(video_HorizontalContainer);
                                if (playFailureTimes==0) {
                                    liveCameraController.setDocHasLiving(true);
                                }
                            }
                        }

                        if (liveController!=null){
                            // The loading tip is hidden while the views are swapped and shown
                            // again on the way back, whatever the player state.
                            if (liveController.getLoaddingTip()!=null){
                                liveController.getLoaddingTip().setVisibility(View.GONE);
                            }
                        }
                        isNormal_switch = false;
                    } else {
                        if (liveController!=null){
                            if (liveController.mAssist!=null){
                                liveController.mAssist.attachContainer(video_HorizontalContainer);
                                liveController.setGestureEnable(true);
                            }

                        }
                        if (liveCameraController != null) {
                            if (liveCameraController.mAssist != null){
                                liveCameraController.mAssist.attachContainer(video_HorizontalCameraContainer_R);
                            }
                        }
                        if (liveController!=null){
                            if (liveController.getLoaddingTip()!=null){
                                liveController.getLoaddingTip().setVisibility(View.VISIBLE);
                            }
                        }
                        isNormal_switch = true;
                    }
                } else { // 录播课的切换操作
                    if (isNormal_switch) {
                        if (recordingController != null) {
                            if (recordingController.mAssist != null) {
                                recordingController.mAssist.attachContainer(video_HorizontalCameraContainer_R);

                            }
                        }
                        if (recordingCameraController != null) {
                            if (recordingCameraController.mAssist != null) {
                                recordingCameraController.mAssist.attachContainer(video_HorizontalContainer);
                                if (playFailureTimes==0) {
                                    recordingCameraController.setDocHasLiving(true);
                                }
                            }
                        }

                        isNormal_switch = false;
                    } else {
                        if (recordingController != null) {
                            if (recordingController.mAssist != null) {
                                recordingController.mAssist.attachContainer(video_HorizontalContainer);

                            }
                        }
                        if (recordingCameraController != null) {
                            if (recordingCameraController.mAssist != null) {
                                recordingCameraController.mAssist.attachContainer(video_HorizontalCameraContainer_R);
                            }
                        }

                        isNormal_switch = true;
                    }
                }

                break;
            case R.id.cover_player_controller_image_view_control_right:
                LLog.w("-- onToggleCamera -- ");
                // Opening the right container hides mHand and closing it shows mHand, so after
                // this click the two are never visible together.
                if (getViewVisibility(ll_live_HorizontalRightContainer)) {
                    ll_live_HorizontalRightContainer.setVisibility(View.GONE);
                    line_diver.setVisibility(View.GONE);
                    cover_player_controller_image_view_control_right.setImageResource(R.mipmap.ic_live_video_lefttward1);
                    mHand.setVisibility(View.VISIBLE);
                } else {
                    ll_live_HorizontalRightContainer.setVisibility(View.VISIBLE);
                    line_diver.setVisibility(View.VISIBLE);
                    cover_player_controller_image_view_control_right.setImageResource(R.mipmap.ic_live_video_rightward1);
                    mHand.setVisibility(View.GONE);
                }

                break;
            case R.id.iv_ctrolbtom_hudong:
                LLog.w("iv_ctrolbtom_hudong--------------------");
                if (fl_video_container_controll.getVisibility() == View.VISIBLE) {
                    fl_video_container_controll.setVisibility(View.GONE);

                } else {
                    fl_video_container_controll.setVisibility(View.VISIBLE);

                }

                break;

            case R.id.iv_live_camera_control:
                if (fl_video_container_controll.getVisibility() == View.VISIBLE) {
                    fl_video_container_controll.setVisibility(View.GONE);
                    iv_live_camera_control.setImageResource(R.drawable.ic_live_camera_left);
                } else {
                    fl_video_container_controll.setVisibility(View.VISIBLE);
                    iv_live_camera_control.setImageResource(R.drawable.ic_live_camera_right);
                }
                break;

            case R.id.iv_hor_ctrolbtom_camera:
                if (fl_hor_camera_bg.getVisibility() == View.VISIBLE) {
                    fl_hor_camera_bg.setVisibility(View.GONE);
                    iv_hor_ctrolbtom_camera.setImageResource(R.drawable.live_video_up_2);

                } else {
                    fl_hor_camera_bg.setVisibility(View.VISIBLE);
                    iv_hor_ctrolbtom_camera.setImageResource(R.drawable.live_video_down2);

                }
                break;

            case R.id.iv_live_camera_close:
                // Being on stage takes precedence: the close-camera dialog is shown and no raise
                // message is sent.
                if (bool_isTalking) {//正在上台
                    LLog.w("--------------------------------");
                    AlertDialogManager.showCloseCameraIOSDiaglog(Live2CourseActivity.this, talkInitEntity, mWebSocket);
                    return;
                }
                //正在举手
                if (talkInitEntity != null && talkInitEntity.getUserinfo().isRaise()) {
                    LLog.w("--------------正在举手------------------");
                    LLog.w("--------------------------------");
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("type", "raise");
                        if (mWebSocket != null) {
                            mWebSocket.send(jsonObject.toString());
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return;

                }

                //允许举手
                if (bool_allowRaise) {
                    LLog.w("--------------------------------");
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("type", "raise");
                        if (mWebSocket != null) {
                            mWebSocket.send(jsonObject.toString());
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {//禁止举手
                    // When raising is banned, nothing goes to the server. A close_raise entry is
                    // only appended to the local chat list, and it is not shown if
                    // talkmodelManager is null.
                    TalkMsgEntity msgEntity = new TalkMsgEntity();
                    msgEntity.setType("close_raise");
                    msgEntity.setContent("举手功能已关闭");
                    if (talkmodelManager != null) {
                        talkmodelManager.msgEntities.add(msgEntity);
                        talkmodelManager.refreshTalksListView();
                    }
                }


                break;

            case R.id.cover_player_controller_iv_video_reflash:
                // Refresh applies only to live states. A recording does nothing on this tap.
                if (live_state_current < 3) {
                    try {
                        // Play failures are swallowed so that the refresh icon still spins.
                        if (liveController != null) {
                            liveController.play();
                        }
                        if (liveCameraController != null) {
                            liveCameraController.play();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Clearing first restarts the spin on repeated taps. The icon turns 0 to 360
                    // degrees about its centre once, over 500 ms, at constant speed.
                    iv_volume_flash.clearAnimation();
                    RotateAnimation rotateAnimation = new RotateAnimation(0f, 360f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                    // 动画终止时停留在最后一帧~不然会回到没有执行前的状态
                    rotateAnimation.setFillAfter(true);
                    rotateAnimation.setDuration(500);// 执行一次所请的时间
                    rotateAnimation.setRepeatCount(0);// 设置重复次数
                    rotateAnimation.setInterpolator(new LinearInterpolator());//不停顿，勻速执行
                    iv_volume_flash.startAnimation(rotateAnimation);
                }
                break;
            case R.id.cover_player_controller_iv_video_capture:

                // Capture needs both storage permissions. Whether they are already held or granted
                // now, the same logic runs.
                PermissionFunctionDialogUtil.with(this).loadContentstr(5).loadPermission("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE").setOnPermissionListener(new PermissionFunctionDialogUtil.OnPermissionListener() {
                    @Override
                    public void onHavePermission() {
                        // Before the live has started, only a toast is shown, even when a player
                        // is playing.
                        if (isStartLive) {

                            // The recording player is tried before the live one, and only a player
                            // that is playing is captured. If neither is playing, nothing is saved
                            // and no message is shown. The render view must be a RenderTextureView
                            // for the cast to succeed.
                            if (recordingController != null && recordingController.mAssist != null && recordingController.mAssist.isPlaying()) {
                                try {
                                    SaveFile(((RenderTextureView) recordingController.mAssist.getRender().getRenderView()).getBitmap());
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }

                            } else if (liveController != null && liveController.mAssist != null && liveController.mAssist.isPlaying()) {
                                try {
                                    SaveFile(((RenderTextureView) liveController.mAssist.getRender().getRenderView()).getBitmap());
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            Toast.makeText(Live2CourseActivity.this, "尚未开播,请稍等", Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onGoLoad(String[] permission) {
                        // RxPermissions emits true only when every requested permission is
                        // granted. A single denial shows the failure toast.
                        liveHelper.rxPermissions.request(permission).subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean granted) throws Exception {
                                if (granted) {

                                    if (isStartLive) {

                                        if (recordingController != null && recordingController.mAssist != null && recordingController.mAssist.isPlaying()) {
                                            try {
                                                SaveFile(((RenderTextureView) recordingController.mAssist.getRender().getRenderView()).getBitmap());
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }

                                        } else if (liveController != null && liveController.mAssist != null && liveController.mAssist.isPlaying()) {
                                            try {
                                                SaveFile(((RenderTextureView) liveController.mAssist.getRender().getRenderView()).getBitmap());
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    } else {
                                        Toast.makeText(Live2CourseActivity.this, "尚未开播,请稍等", Toast.LENGTH_SHORT).show();
                                    }

                                } else {
                                    // 权限申请失败
                                    Toast.makeText(Live2CourseActivity.this, "权限申请失败", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                }).launch();


                break;
            case R.id.iv_live_notice:
                if (tv_live_notice.getVisibility() == View.VISIBLE) {
                    tv_live_notice.setVisibility(View.GONE);
                    iv_live_notice.setImageResource(R.drawable.ic_live_notice_right);
                } else {
                    tv_live_notice.setVisibility(View.VISIBLE);
                    iv_live_notice.setImageResource(R.drawable.ic_live_notice_down);
                }
                break;
            case R.id.iv_attachment_hide:
                layout_answer_sheet.setVisibility(View.GONE);
                break;
            case R.id.iv_talk_msg_send:
                // 发送消息上传弹幕
                String sendmsg = et_talk_msg_content.getText().toString();
                // 发送消息内容
                //弹幕的最大字符的长度
                if (sendmsg.length() == 100 && sendmsg.contains("[")) {
                    sendmsg = sendmsg.substring(0, sendmsg.lastIndexOf("["));
                }
                // Empty input is not filtered here. It is passed to sendChartMsg as is, and the
                // field is then cleared.
                banSendMessage();
                sendChartMsg(sendmsg);// 发送消息
                et_talk_msg_content.setText("");
                closeKeybord(et_talk_msg_content,this);
                break;
            case R.id.tv_answer_oval:
                layout_answer_sheet.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_attachment_rec_back:
                // This also hides the oval, which is the only control here that reopens the sheet.
                layout_answer_sheet.setVisibility(View.GONE);
                tv_answer_oval.setVisibility(View.GONE);

                break;

            case R.id.btn_commint:
                // 判断列表是否存在，是否为空
                if (the_answer_list == null || the_answer_list.size() == 0) {
                    return;
                }
                // The copy is cleared before the selection is checked, so a submit with nothing
                // selected leaves it empty even though nothing is sent.
                the_answer_list_copy.clear();
                String ansString = "";
                // Each selected answer contributes its zero-based position in the_answer_list, so
                // states [1, 0, 1, 1] build "0,2,3," and then "0,2,3" once the trailing comma is
                // cut. Order follows the list, never the order of selection.
                for (int i = 0; i < the_answer_list.size(); i++) {
                    if (the_answer_list.get(i).getAns_state() == 1) {
                        ansString += i + ",";
                    }
                }
                if (ansString.contains(",")) {
                    // 最后肯定有，我们把最后的逗号给去掉掉
                    ansString = ansString.substring(0, ansString.length() - 1);
                }
                // ansString is empty only when no answer has state 1. In that case the sheet stays
                // open and no message goes out.
                if (TextUtils.isEmpty(ansString)) return;

                // The copy is filled only after a non-empty selection, just before sending, so it
                // holds the list as it stood at the last submitted answer.
                the_answer_list_copy.addAll(the_answer_list);
                // 发送答案给服务器
                AnswersheetEntity entity = new AnswersheetEntity("answersheet", !TextUtils.isEmpty(ansString) ? ansString : "");
                if (mWebSocket != null) {
                    mWebSocket.send(entity.toJSONObj().toString());
                }

                layout_answer_sheet.setVisibility(View.GONE);
                tv_answer_oval.setVisibility(View.GONE);

                break;
            case R.id.fl_live_homeWork_enclosure_button:
                // 传递数据
                Configuration configuration1 = getResources().getConfiguration();// 获取手机屏幕方向
                Bundle bundle1 = new Bundle();
                // The current screen orientation is passed along as an int under "intOrientation".
                bundle1.putInt("intOrientation",configuration1.orientation);
                bundle1.putInt("cwid",cwid);
                AppTools.startForwardActivity(Live2CourseActivity.this, LiveDialogAttachmentActivity.class, bundle1, false);
                break;
            case R.id.fl_live_homeWork_button:
                // 传递数据
                Configuration configuration = getResources().getConfiguration();// 获取手机屏幕方向
                Bundle bundle = new Bundle();
                bundle.putInt("intOrientation",configuration.orientation);
                bundle.putSerializable("talkExamsEntity", talkExamsEntity);
                // mCourseDetailEntity and its data must be loaded before this button is tapped.
                bundle.putInt("coursewareId",mCourseDetailEntity.getData().getCourseWareId());
                AppTools.startForwardActivity(Live2CourseActivity.this, LiveDialogExamsActivity.class, bundle, false);
                break;
            case R.id.Fl_Video:// 点击视频区域
                // 点击显示或者是隐藏小眼睛, 底部的工具栏
                top_tool_container.setVisibility(top_tool_container.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                ll_live_bottom_tool_container.setVisibility(ll_live_bottom_tool_container.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                if (mLLMusic == null) return;
                // 有收起
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mLLMusic.setVisibility(View.GONE);
                    }
                });
                break;

            case R.id.ll_interact_container:
                // 各种会话
                if (popWindowsInteract == null){
                    popWindowsInteract = new PopWindowsInteract(this);

                    // 初始化  可以获得数据
                    // 答案

                    ll_live_answer = popWindowsInteract.getLl_live_answer();
                    ll_live_exam = popWindowsInteract.getLl_live_exam();
                    ll_live_link = popWindowsInteract.getLl_live_link();
                    ll_live_questionnaire = popWindowsInteract.getLl_live_questionnaire();
                    Log.i("Dev","AppConstant.OpenAnswer: " + AppConstant.OpenAnswer);
                    if (!AppConstant.OpenAnswer){
                        ll_live_answer.setVisibility(View.GONE);
                    }else{
                        ll_live_answer.setVisibility(View.VISIBLE);
                    }


                    ll_live_answer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("cwid", cwid);
                            bundle.putSerializable("coursedetailentity", mCourseDetailEntity);

                            AppTools.startForwardActivity(Live2CourseActivity.this, AnswerLiveActivity.class, bundle, false);

                            // Each item starts its screen first and then dismisses the popup.
                            popWindowsInteract.getPopupWindow().dismiss();
                        }
                    });
                    ll_live_exam.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Configuration configuration = getResources().getConfiguration();// 获取手机屏幕方向
                            Log.i("Dev","试卷的方向: " + configuration.orientation);
                            Bundle bundle = new Bundle();
                            bundle.putInt("intOrientation",configuration.orientation);
                            bundle.putInt("coursewareId",mCourseDetailEntity.getData().getCourseWareId());
                            bundle.putSerializable("talkExamsEntity", talkExamsEntity);
                            AppTools.startForwardActivity(Live2CourseActivity.this, LiveDialogExamsActivity.class, bundle, false);
                            popWindowsInteract.getPopupWindow().dismiss();

                        }
                    });


                    ll_live_link.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Configuration configuration1 = getResources().getConfiguration();// 获取手机屏幕方向
                            Log.i("Dev","附件的方向: " + configuration1.orientation);
                            Bundle bundle1 = new Bundle();
                            bundle1.putInt("intOrientation",configuration1.orientation);


                            bundle1.putInt("cwid",cwid);
                            AppTools.startForwardActivity(Live2CourseActivity.this, LiveDialogAttachmentActivity.class, bundle1, false);
                            popWindowsInteract.getPopupWindow().dismiss();
                        }
                    });
                    ll_live_questionnaire.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Configuration configuration = getResources().getConfiguration();// 获取手机屏幕方向
                            Bundle bundle = new Bundle();
                            bundle.putInt("intOrientation",configuration.orientation);
                            bundle.putSerializable("talkServerysEntity", talkServerysEntity);
                            AppTools.startForwardActivity(Live2CourseActivity.this, LiveDialogServerysActivity.class, bundle, false);
                            popWindowsInteract.getPopupWindow().dismiss();

                        }
                    });
                }

                popWindowsInteract.show(ll_interact_container);

                break;
        }
    }

}
