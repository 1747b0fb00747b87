package com.zaldarel.android.ui.activity;

import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zaldarel.android.R;
import com.zaldarel.android.base.BaseCourseActivity;
import com.zaldarel.android.entity.CourseWareInfoEntity;
import com.zaldarel.android.entity.WhiteCardEntity;
import com.zaldarel.android.ijkplayer.listener.CollectToggleListener;
import com.zaldarel.android.ijkplayer.listener.SpeedRateListener;
import com.zaldarel.android.ui.adapter.LittleTalkMenberAdapter;
import com.zaldarel.android.ui.adapter.LittleTalkRosterAdapter;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.utils.ToastUtils;
import com.zaldarel.android.websocket.Talkmodel2Manager;
import com.zaldarel.android.websocket.entity.AnswerSheetInfoEntity;
import com.zaldarel.android.websocket.entity.CloaseAllEntity;
import com.zaldarel.android.websocket.entity.StateEntity;
import com.zaldarel.android.websocket.entity.TalkGagEntity;
import com.zaldarel.android.websocket.entity.TalkHistoryMsgEntity;
import com.zaldarel.android.websocket.entity.TalkInitEntity;
import com.zaldarel.android.websocket.entity.TalkLeaveEntity;
import com.zaldarel.android.websocket.entity.TalkLoginsEntity;
import com.zaldarel.android.websocket.entity.TalkMsgEntity;
import com.zaldarel.android.websocket.entity.TalkMyRaiseEntity;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for a small-class live session. It takes JSON socket messages and, keyed by their "type",
 * updates the client list, roster, member views, local media and whiteboard state.
 */
public class LittleTalkActivity extends BaseCourseActivity implements CollectToggleListener, SpeedRateListener {

    ImageView btn_putdown;
    TextView btn_talk_answer_control;
    ImageView btn_talk_right_display;
    ImageView btn_talk_right_hidden;
    FrameLayout fl_remote_video_render;
    FrameLayout fl_talk_big_camera_contaier;
    FrameLayout fl_talk_small_camera_contaier;
    ImageView im_talk_handup;
    ListView list_talk_layout;
    ListView list_talk_roster;
    LinearLayout ll_drawcanvas;
    LinearLayout ll_drowcolor;
    LinearLayout ll_little_talk_contaier;
    LinearLayout ll_talk_roster;
    LinearLayout ll_talk_setting;
    LinearLayout ll_talk_switch_container;
    LinearLayout ll_talk_thuhy_container;
    TextView meg_point_red;
    TextView tv_live_talk_name;
    TextView tv_live_talk_throuy;
    TextView txt_talk_assistant;
    TextView txt_talk_speaker;
    FrameLayout video_VerticalContainer;
    LinearLayout voice_downline;
    LinearLayout voice_upline;
    WebView web_modular_webview;
    // 小班课信息
    public Talkmodel2Manager talkmodelManager;
    /**
     * Null until the first init message. Its client list is the shared list that login, leave,
     * raise and singlefunction change, and that both adapters are fed from.
     */
    private TalkInitEntity talkInitEntity;
    private LittleTalkMenberAdapter menberAdapter;
    /**
     * Room-wide mute. It is read from the room config at init and replaced by closeAllMic, and
     * while true it overrides this user's own openMic.
     */
    private boolean is_all_mute;
    private LittleTalkRosterAdapter rosterAdapter;
    /**
     * Id of the active whiteboard window. It is taken from the highest-z "白板" window at init, or
     * from winEnable.
     */
    private String whitecardid;

    private CourseWareInfoEntity mCourseDetailEntity;
    /**
     * Starts at -1. At init, only the value 2 changes which layout is shown.
     */
    protected int live_state_current = -1;
    /**
     * Keys are client uids; values are the render views for those clients, cast to FrameLayout
     * when trophy badges are refreshed.
     */
    private Map<Integer, View> talk_RendererMap = new HashMap<>();

    /**
     * Follows this user's draw permission, as set at init and by singlefunction "draw" messages.
     */
    private boolean iscanusewhitecard;

    /**
     * Handles one socket message. Text that is not valid JSON is dropped. A missing or unreadable
     * "type" leaves jsonType empty, which matches no case. Types with no case, plus "drawing" and
     * "survey", change nothing.
     */
    private void dealMessage(String msg) {
        Gson gson = new Gson();
        JSONObject jsonResult = null;
        try {
            jsonResult = new JSONObject(msg);
            LLog.i("jsonStr = " + msg);
        } catch (JSONException je) {
            je.printStackTrace();
        }
        if (jsonResult != null) {
            if (jsonResult.has("type")) {
                String jsonType = "";
                try {
                    Log.i("张", "小班消息其他:jsonResult " + jsonResult);
                    Log.i("张", "小班消息其他:jsonResult.getString(\"type\") " + jsonResult.getString("type"));
                    jsonType = jsonResult.getString("type");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                switch (jsonType) {
                    case "init":
                        // 初始化会议界面
                        Type talkInitType = new TypeToken<TalkInitEntity>() {
                        }.getType();
                        Log.i("张", "TalkInitEntity: " + talkInitType.toString());
                        // 已经初始化过则忽略
                        if (talkInitEntity != null) {
                            break;
                        }
                        talkInitEntity = gson.fromJson(msg, talkInitType);
                        talkmodelManager.initTalk(talkInitEntity);
                        talkmodelManager.setWebview(web_modular_webview);
                        is_all_mute = talkInitEntity.getRoom_config().isMute();

                        menberAdapter = new LittleTalkMenberAdapter(this, talkInitEntity.getClient_list());
                        rosterAdapter = new LittleTalkRosterAdapter(this, talkInitEntity.getClient_list());
                        list_talk_layout.setAdapter(menberAdapter);
                        list_talk_roster.setAdapter(rosterAdapter);

                        tv_live_talk_name.setText(talkInitEntity.getUserinfo().getName());

                        // 初始化界面画面
                        boolean hastecherstage = false;
                        for (TalkInitEntity.ClientListBean entity : talkInitEntity.getClient_list()) {
                            // 找老师
                            if (entity.getGroupid().equals("5")) {
                                hastecherstage = true;
                                txt_talk_speaker.setVisibility(View.GONE);
                                txt_talk_speaker.setText("教师: " + entity.getName());
                            }

                            // 找助教
                            if (entity.getGroupid().equals("4")) {
                                txt_talk_assistant.setVisibility(View.GONE);
                                txt_talk_assistant.setText("助教: " + entity.getName());
                            }

                            // The own user never gets a default surface from this loop; only the
                            // trophy badge and the hand state are restored.
                            if (entity.getUid() == talkInitEntity.getUserinfo().getUid()) {
                                ll_talk_thuhy_container.setVisibility(View.VISIBLE);
                                tv_live_talk_throuy.setText("x" + entity.getTrophyNum() + "");
                                if (entity.isRaise()) {
                                    im_talk_handup.setImageResource(R.drawable.ic_talk_handup_control_on);
                                }
                            } else {
                                // 加载台上的别的用户
                                if (entity.isStage()) {
                                    showDefaultSurface(entity);
                                }
                            }
                        }
                        // With no such client listed and live_state_current at 2, the live layout
                        // is not shown. The recording time data and status-based activation run
                        // instead, and mCourseDetailEntity must be set by then.
                        if (!hastecherstage && live_state_current == 2) {
                            dealRecodeTimemillions(mCourseDetailEntity.getData());
                            active_according_to_status();
                            LLog.w("直播课已经结束了");
                        } else {
                            // The live layout replaces the video container, and message 517 is
                            // posted with a 1000 ms delay.
                            video_VerticalContainer.setVisibility(View.GONE);
                            ll_little_talk_contaier.setVisibility(View.VISIBLE);
                            mHandler.sendEmptyMessageDelayed(517, 1000);
                        }
                        if (talkInitEntity.getWindowInfo() != null && talkInitEntity.getWindowInfo().size() > 0) {
                            List<TalkInitEntity.WindowInfoBean> windowBeanList = new ArrayList<>();
                            for (int i = 0; i < talkInitEntity.getWindowInfo().size(); i++) {
                                // 找标题为 "白板" 的窗口
                                if (talkInitEntity.getWindowInfo().get(i).getTitle() != null && talkInitEntity.getWindowInfo().get(i).getTitle().equals("白板"))
                                    windowBeanList.add(talkInitEntity.getWindowInfo().get(i));
                            }
                            // Only "白板" windows with z strictly above 0 are considered, and the
                            // strict comparison keeps the first of equal z values. For z values 2,
                            // 5, 5 the first window with 5 wins. If every z is 0 or less,
                            // whitecardid keeps its earlier value.
                            int maxValue = 0;      // 当前最大的 z 值
                            if (windowBeanList.size() > 0) {
                                for (int i = 0; i < windowBeanList.size(); i++) {
                                    if (windowBeanList.get(i).getZ() > maxValue) {
                                        maxValue = windowBeanList.get(i).getZ();
                                        whitecardid = windowBeanList.get(i).getWid();
                                        Log.i("张", "初始化白板id: " + whitecardid);
                                    }

                                }
                            }

                        }

                        // The layout for drawing is also set in the "draw" branch of
                        // "singlefunction" with the same on-branch steps; change both together.
                        if (talkInitEntity.getUserinfo().isDraw()) {
                            iscanusewhitecard = true;
                            ll_drawcanvas.setVisibility(View.VISIBLE);
                            fl_talk_big_camera_contaier.setClickable(false);
                            ll_talk_switch_container.setVisibility(View.GONE);
                            ll_talk_setting.setVisibility(View.GONE);
                            ll_talk_roster.setVisibility(View.GONE);
                            voice_upline.setVisibility(View.GONE);
                            voice_downline.setVisibility(View.GONE);

                            btn_talk_right_hidden.setVisibility(View.GONE);
                            btn_talk_right_display.setVisibility(View.GONE);
                            btn_talk_answer_control.setVisibility(View.GONE);
                            btn_putdown.setVisibility(View.VISIBLE);

                        } else {
                            iscanusewhitecard = false;
                            ll_drawcanvas.setVisibility(View.GONE);
                            ll_drowcolor.setVisibility(View.GONE);
                            btn_putdown.setVisibility(View.GONE);

                        }
                        if (talkInitEntity.getUserinfo().isSingleGag()) {
                            ToastUtils.makeText(this, "你被禁言了", Toast.LENGTH_SHORT).show();
                        }

                        break;
                    case "groupMsg":
                        // 收到了聊天消息，显示聊天消息
                        TalkMsgEntity talkMsgEntity = gson.fromJson(msg,
                                new TypeToken<TalkMsgEntity>() {
                                }.getType());
                        if (talkmodelManager != null) {
                            talkmodelManager.refreshMessages(talkMsgEntity);
                        }
                        if (ll_talk_switch_container.getVisibility() != View.VISIBLE) {
                            meg_point_red.setVisibility(View.VISIBLE);
                        }
                        // Selecting the position equal to the count scrolls the chat list to its
                        // end.
                        talkmodelManager.lv_talk_chats.setSelection(talkmodelManager.talkCourseAdapter.getCount());
                        talkmodelManager.talkCourseAdapter.notifyDataSetChanged();
                        break;
                    case "repeat_login":
                        repeatLoginDialog(LittleTalkActivity.this, "确定", "您的账号已在其他设备登录，即将退出当前课件观看");

                        break;
                    case "login":
                        // 有用户进入
                        TalkLoginsEntity talkLoginsEntity = gson.fromJson(msg,
                                new TypeToken<TalkLoginsEntity>() {
                                }.getType());
                        for (TalkInitEntity.ClientListBean entity : talkInitEntity.getClient_list()) {
                            if (entity.getUid() == talkLoginsEntity.getUserinfo().getUid()) {
                                // A uid already in the list ends handling of this message, so the
                                // client list never gets a second entry for the same uid.
                                return;
                            }
                        }
                        talkInitEntity.getClient_list().add(talkLoginsEntity.toClientEntity());
                        // The member adapter is re-fed from the same client_list that login and
                        // leave change.
                        menberAdapter.setData(talkInitEntity.getClient_list());

                        // 显示该用户的默认画面
                        showDefaultSurface(talkLoginsEntity.toClientEntity());
                        if (talkLoginsEntity.getUserinfo().getGroupid().equals("5")) {
                            txt_talk_speaker.setVisibility(View.GONE);
                            txt_talk_speaker.setText("教师: " + talkLoginsEntity.getUserinfo().getName());
                        }

                        if (talkLoginsEntity.getUserinfo().getGroupid().equals("4")) {
                            txt_talk_assistant.setVisibility(View.GONE);
                            txt_talk_assistant.setText("助教: " + talkLoginsEntity.getUserinfo().getName());
                        }
                        rosterAdapter.setData(talkInitEntity.getClient_list());

                        break;
                    case "leave":
                        // 有用户离开
                        TalkLeaveEntity talkLeaveEntity = gson.fromJson(msg, new TypeToken<TalkLeaveEntity>() {
                        }.getType());

                        List<TalkInitEntity.ClientListBean> entities = talkInitEntity.getClient_list();
                        TalkInitEntity.ClientListBean entity = null;
                        // The loop does not stop on a match, so the last client with that uid is
                        // the one removed.
                        for (int i = 0; i < entities.size(); i++) {
                            if (entities.get(i).getUid() == talkLeaveEntity.getUid()) {
                                entity = entities.get(i);
                            }
                        }
                        if (entity != null) {
                            talkInitEntity.getClient_list().remove(entity);
                            menberAdapter.setData(talkInitEntity.getClient_list());

                            // 删除这个用户
                            doRemoveRemoteUi(entity.getUid());

                            if (entity.getGroupid().equals("5")) {
                                txt_talk_speaker.setVisibility(View.GONE);
                            }
                            if (entity.getGroupid().equals("4")) {
                                txt_talk_assistant.setVisibility(View.GONE);
                            }
                            rosterAdapter.setData(talkInitEntity.getClient_list());

                        }
                        break;
                    case "singlefunction":
                        StateEntity entity1 = gson.fromJson(msg, new TypeToken<StateEntity>() {
                        }.getType());

                        for (TalkInitEntity.ClientListBean client : talkInitEntity.getClient_list()) {
                            // The uid arrives as a string and is parsed for every client compared,
                            // so it must be numeric.
                            if (client.getUid() == Integer.parseInt(entity1.getUid())) {
                                // has() on the raw JSON decides which properties this message
                                // carries, so only the keys present are applied; a missing key
                                // leaves that property of the client unchanged.
                                if (jsonResult.has("stage")) {
                                    client.setStage(entity1.isStage());
                                    // Stepping down: for this user, the preview stops, local
                                    // renders are cleared and the role switches. For anyone else,
                                    // only their remote view is removed.
                                    if (!entity1.isStage()) {
                                        if (client.getUid() == talkInitEntity.getUserinfo().getUid()) {
                                            talkInitEntity.getUserinfo().setStage(entity1.isStage());
                                            worker().getRtcEngine().stopPreview();
                                            worker().preview(false, null, 0);
                                            fl_remote_video_render.removeAllViews();
                                            fl_talk_small_camera_contaier.setVisibility(View.GONE);
                                            // 切换为观众角色
                                            worker().getRtcEngine().setClientRole(2);
                                        } else {
                                            doRemoveRemoteUi(client.getUid());
                                        }
                                    } else {
                                        if (client.getUid() == talkInitEntity.getUserinfo().getUid()) {
                                            // 是自己上台了
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    open_Camera_agora();
                                                }
                                            });
                                        }
                                    }
                                }
                                // Only a change to this user's own draw permission switches the
                                // layout; other clients just get their flag updated.
                                if (jsonResult.has("draw")) {
                                    client.setDraw(entity1.isDraw());
                                    if (talkInitEntity.getUserinfo().getUid() == Integer.parseInt(entity1.getUid())) {
                                        // 自己的画板权限被改变
                                        if (entity1.isDraw()) {
                                            iscanusewhitecard = true;
                                            ll_drawcanvas.setVisibility(View.VISIBLE);
                                            fl_talk_big_camera_contaier.setClickable(false);
                                            ll_talk_switch_container.setVisibility(View.GONE);
                                            ll_talk_setting.setVisibility(View.GONE);
                                            ll_talk_roster.setVisibility(View.GONE);
                                            voice_upline.setVisibility(View.GONE);
                                            voice_downline.setVisibility(View.GONE);

                                            btn_talk_right_hidden.setVisibility(View.GONE);
                                            btn_talk_right_display.setVisibility(View.GONE);
                                            btn_talk_answer_control.setVisibility(View.GONE);
                                            btn_putdown.setVisibility(View.VISIBLE);

                                        } else {
                                            iscanusewhitecard = false;
                                            ll_drawcanvas.setVisibility(View.GONE);
                                            ll_drowcolor.setVisibility(View.GONE);
                                            btn_putdown.setVisibility(View.GONE);
                                            voice_upline.setVisibility(View.VISIBLE);
                                            voice_downline.setVisibility(View.VISIBLE);
                                            btn_talk_right_hidden.setVisibility(View.VISIBLE);

                                        }
                                    }
                                }
                                if (jsonResult.has("openMic")) {

                                    LLog.w("openMic: " + entity1.isOpenMic() + "    entity.getUid():  " + client.getUid()
                                            + "  talkInitEntity.getUserinfo().getUid(): " + talkInitEntity.getUserinfo().getUid());

                                    client.setOpen_mic(entity1.isOpenMic());
                                    if (client.getUid() == talkInitEntity.getUserinfo().getUid() && worker() != null) {
                                        if (entity1.isOpenMic()) {
                                            worker().getRtcEngine().enableLocalAudio(true);
                                            worker().getRtcEngine().muteLocalAudioStream(false);
                                        } else {
                                            worker().getRtcEngine().enableLocalAudio(false);
                                            worker().getRtcEngine().muteLocalAudioStream(true);
                                        }
                                        // The room-wide mute wins over this user's own openMic.
                                        // Even after the mic is enabled above, audio is switched
                                        // off again while is_all_mute is set.
                                        if (is_all_mute) {
                                            worker().getRtcEngine().enableLocalAudio(false);
                                            worker().getRtcEngine().muteLocalAudioStream(true);
                                        }

                                    }
                                }
                                // The local video state and the visibility of the local render
                                // follow this user's openCam; other clients only get the flag
                                // updated.
                                if (jsonResult.has("openCam")) {
                                    client.setOpen_cam(entity1.isOpenCam());
                                    if (client.getUid() == talkInitEntity.getUserinfo().getUid() && worker() != null) {
                                        if (entity1.isOpenCam()) {
                                            worker().getRtcEngine().enableLocalVideo(true);
                                            worker().getRtcEngine().muteLocalVideoStream(false);
                                            fl_remote_video_render.setVisibility(View.VISIBLE);
                                        } else {
                                            worker().getRtcEngine().enableLocalVideo(false);
                                            worker().getRtcEngine().muteLocalVideoStream(true);
                                            fl_remote_video_render.setVisibility(View.GONE);
                                        }
                                    }
                                }
                                if (jsonResult.has("singleGag")) {
                                    client.setSingleGag(entity1.isSingleGag());
                                    if (entity1.isSingleGag()) {
                                        ToastUtils.makeText(this, "你被禁言了", Toast.LENGTH_SHORT).show();
                                    } else {
                                        ToastUtils.makeText(this, "你被解禁了", Toast.LENGTH_SHORT).show();
                                    }
                                }
                                if (jsonResult.has("trophy")) {
                                    // A true trophy flag adds one and a false one takes one away.
                                    // For example, 3 becomes 4 or 2.
                                    client.setTrophyNum(entity1.isTrophy() ? client.getTrophyNum() + 1 : client.getTrophyNum() - 1);
                                    if (client.getUid() == talkInitEntity.getUserinfo().getUid()) {
                                        ll_talk_thuhy_container.setVisibility(View.VISIBLE);
                                        tv_live_talk_throuy.setText("x" + client.getTrophyNum() + "");
                                        // This break leaves the loop over clients, not the switch;
                                        // no later client is checked for this message, and the
                                        // roster refresh after the loop still runs.
                                        break;
                                    } else {
                                        // 刷新那个渲染层的
                                        for (Map.Entry<Integer, View> entry : talk_RendererMap.entrySet()) {
                                            FrameLayout fl = (FrameLayout) entry.getValue();
                                            // Only clients in group "6" get their badge refreshed
                                            // here. The render views in talk_RendererMap are
                                            // FrameLayouts that hold their own
                                            // ll_talk_thuhy_container.
                                            if (fl != null && client.getGroupid().equals("6")) {
                                                if (client.getUid() == entry.getKey()) {
                                                    fl.findViewById(R.id.ll_talk_thuhy_container).setVisibility(View.VISIBLE);
                                                    TextView tv_live_talk_throuy = fl.findViewById(R.id.tv_live_talk_throuy);
                                                    tv_live_talk_throuy.setText("x" + client.getTrophyNum() + "");
                                                }
                                            }
                                        }
                                    }


                                }

                                // This check runs after the singleGag update above, so the notice
                                // added to the chat matches the new ban state. It is only added
                                // for this user.
                                if (jsonResult.has("singleGag") && client.getUid() == talkInitEntity.getUserinfo().getUid()) {
                                    TalkMsgEntity talkMsgEntity1 = new TalkMsgEntity();
                                    talkMsgEntity1.setType("singleGag");
                                    if (client.isSingleGag()) {
                                        talkMsgEntity1.setContent("你已被老师禁言");
                                    } else {
                                        talkMsgEntity1.setContent("老师解除了你的禁言");
                                    }
                                    talkmodelManager.msgEntities.add(talkMsgEntity1);
                                    talkmodelManager.refreshTalksListView();
                                }

                            }
                        }
                        // The roster is refreshed once, after all clients have been processed for
                        // this message.
                        rosterAdapter.setData(talkInitEntity.getClient_list());

                        break;
                    case "closeAllMic":
                        CloaseAllEntity cloaseAllEntity = gson.fromJson(msg, new TypeToken<CloaseAllEntity>() {
                        }.getType());
                        is_all_mute = cloaseAllEntity.isMute();
                        if (is_all_mute) {
                            // This sets local audio directly from the room flag without looking at
                            // this user's own openMic state.
                            worker().getRtcEngine().enableLocalAudio(false);
                            worker().getRtcEngine().muteLocalAudioStream(true);

                        } else {
                            worker().getRtcEngine().enableLocalAudio(true);
                            worker().getRtcEngine().muteLocalAudioStream(false);

                        }
                        break;
                    case "allStepDown":
                        // 所有人下台

                        worker().getRtcEngine().stopPreview();
                        worker().preview(false, null, 0);
                        fl_remote_video_render.removeAllViews();
                        fl_talk_small_camera_contaier.setVisibility(View.GONE);

                        // The loop overwrites client on each match, so with several group "5"
                        // entries the last one is kept. Its stage flag is not cleared, while every
                        // other client's is.
                        TalkInitEntity.ClientListBean client = null;
                        for (TalkInitEntity.ClientListBean client1 : talkInitEntity.getClient_list()) {
                            if (client1.getGroupid().equals("5")) {
                                client = client1;
                            } else {
                                client1.setStage(false);
                            }
                        }

                        // 老师的画面保留，其余移除
                        for (Map.Entry<Integer, View> entry : talk_RendererMap.entrySet()) {
                            if (client != null && client.getUid() == entry.getKey()) {
                                continue;
                            } else {
                                doRemoveRemoteUi(entry.getKey());
                            }
                        }
                        // 切换为观众角色
                        worker().getRtcEngine().setClientRole(2);
                        break;
                    case "gag":
                        // 全部禁言
                        TalkGagEntity talkGagEntity = gson.fromJson(msg, new TypeToken<TalkGagEntity>() {
                        }.getType());
                        talkInitEntity.getRoom_config().setGag(talkGagEntity.isGag());

                        TalkMsgEntity talkMsgEntity1 = new TalkMsgEntity();
                        talkMsgEntity1.setType("gag");
                        talkMsgEntity1.setContent(talkGagEntity.getContent());
                        talkmodelManager.msgEntities.add(talkMsgEntity1);
                        talkmodelManager.refreshTalksListView();
                        break;
                    case "take_off":
                        ToastUtils.makeText(this, "对不起，您已被请出教室。", Toast.LENGTH_LONG).show();
                        // Resources are released before finish() so the activity closes with the
                        // session already torn down.
                        destroyResources();
                        finish();
                        break;
                    case "takeOffTime":
                        repeatLoginDialog(LittleTalkActivity.this, "确定", "对不起，你已被请出教室。");
                        break;
                    case "chatlist":
                        // 历史消息
                        TalkHistoryMsgEntity talkHistoryMsgEntity = gson.fromJson(msg, new TypeToken<TalkHistoryMsgEntity>() {
                        }.getType());
                        List<TalkMsgEntity> talkMsgEntityList = talkHistoryMsgEntity.getChatlist();
                        if (talkmodelManager == null) {
                            break;
                        }

                        // Empty or missing history shows the no-history label and adds no tip
                        // line.
                        if (talkMsgEntityList == null || talkMsgEntityList.size() == 0) {
                            talkmodelManager.tv_talk_no_history_msg.setVisibility(View.VISIBLE);
                            break;
                        }
                        TalkMsgEntity historyTipEntity = new TalkMsgEntity();
                        historyTipEntity.setType("history_message");
                        historyTipEntity.setContent("   以上为最近消息   ");
                        talkmodelManager.msgEntities.add(0, historyTipEntity);
                        // Both inserts go to index 0, so the history ends up above the tip. For
                        // example, existing [a] becomes [tip, a], then with history [h1, h2] it
                        // becomes [h1, h2, tip, a].
                        talkmodelManager.msgEntities.addAll(0, talkMsgEntityList);
                        talkmodelManager.refreshTalksListView();
                        break;


                    case "answersheetinfo":
                        AnswerSheetInfoEntity answersheetinfoEntity = gson.fromJson(msg, new TypeToken<AnswerSheetInfoEntity>() {
                        }.getType());
                        littleclassanswersheet(answersheetinfoEntity);// 答题卡内容


                        break;


                    case "winEnable":
                        WhiteCardEntity enityWhitecard = gson.fromJson(msg, new TypeToken<WhiteCardEntity>() {
                        }.getType());
                        // A winEnable message replaces the whiteboard id chosen at init.
                        whitecardid = enityWhitecard.getWid();
                        Log.i("张", "初始化白板id: " + whitecardid);

                        break;

                    case "raise":
                        TalkMyRaiseEntity talkMyRaiseEntity = gson.fromJson(msg, new TypeToken<TalkMyRaiseEntity>() {
                        }.getType());
                        // Only this user's own raise or cancel shows a toast and changes the hand
                        // icon. For every client, the raise flag is updated below.
                        if (talkMyRaiseEntity.getUid() == talkInitEntity.getUserinfo().getUid() && talkMyRaiseEntity.getAction() != null) {
                            if (talkMyRaiseEntity.getAction().equals("raise")) {
                                ToastUtils.makeText(this, "举手成功", Toast.LENGTH_SHORT).show();
                                im_talk_handup.setImageResource(R.drawable.ic_talk_handup_control_on);
                            } else if (talkMyRaiseEntity.getAction().equals("cancel")) {
                                ToastUtils.makeText(this, "举手已取消", Toast.LENGTH_SHORT).show();
                                im_talk_handup.setImageResource(R.drawable.ic_talk_handup_control);
                            }
                        }

                        if (talkInitEntity.getClient_list() != null && talkInitEntity.getClient_list().size() > 0) {
                            for (int i = 0; i < talkInitEntity.getClient_list().size(); i++) {
                                if (talkInitEntity.getClient_list().get(i).getUid() == talkMyRaiseEntity.getUid()) {
                                    if (talkMyRaiseEntity.getAction().equals("raise")) {
                                        talkInitEntity.getClient_list().get(i).setRaise(true);
                                    } else if (talkMyRaiseEntity.getAction().equals("cancel")) {
                                        talkInitEntity.getClient_list().get(i).setRaise(false);
                                    }
                                }
                            }
                        }

                        // 刷新花名册
                        rosterAdapter.setData(talkInitEntity.getClient_list());

                        break;

                    case "drawing":

                        break;

                    case "survey":
                        // 收到的是问卷

                        break;
                }


            }
        }
    }

}
