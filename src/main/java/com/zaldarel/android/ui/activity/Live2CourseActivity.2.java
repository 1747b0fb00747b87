package com.zaldarel.android.ui.activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.liaoinstan.springview.widget.SpringView;
import com.zaldarel.android.R;
import com.zaldarel.android.base.BaseCourseActivity;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.entity.AgraTokenEntity;
import com.zaldarel.android.entity.CheckUserViewRightEntity;
import com.zaldarel.android.entity.CourseWareInfoEntity;
import com.zaldarel.android.ijkplayer.listener.CollectToggleListener;
import com.zaldarel.android.ijkplayer.listener.LiveCameraPositionToggleListener;
import com.zaldarel.android.ijkplayer.listener.LiveDesktopStatusListener;
import com.zaldarel.android.ijkplayer.listener.SpeedRateListener;
import com.zaldarel.android.service.NetBroadcastReceiver;
import com.zaldarel.android.ui.adapter.LiveGoodsAdapter;
import com.zaldarel.android.ui.dialog.GoSettingPeepDialog;
import com.zaldarel.android.ui.dialog.MappingExitDialog;
import com.zaldarel.android.ui.listener.OnGetAnswerMessageEvent;
import com.zaldarel.android.ui.listener.OnSummaryMessageEvent;
import com.zaldarel.android.ui.popupwindows.PopupBuycarGoods;
import com.zaldarel.android.utils.AppTools;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.utils.SharePreUtil;
import com.zaldarel.android.utils.ToastUtils;
import com.zaldarel.android.websocket.entity.TalkInitEntity;
import com.zaldarel.android.widget.PopowinVideoSpeedManager2;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.utils.HttpLog;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class Live2CourseActivity extends BaseCourseActivity implements LiveCameraPositionToggleListener, LiveDesktopStatusListener, SpeedRateListener, NetBroadcastReceiver.NetEvevt, View.OnClickListener, CollectToggleListener {
    private int Rtc_Operator = 1;//互动Rtc操作
    LinearLayout video_HorizontalWebrtcContainer;//互动rtc 容器
    FrameLayout fl_video_container_controll;//未开启互动rtc 时的容器
    ImageView iv_live_video_hor_hand;
    ImageView iv_hand_controller;
    private List<TalkInitEntity.CameraListBean> talk_cameraList = new ArrayList<>();
    /**
     * Maps each camera entry to its rendered view. stop_Webrtc detaches these views and empties
     * the map.
     */
    private Map<TalkInitEntity.CameraListBean, View> talk_RendererMap = new HashMap<>();
    private NetBroadcastReceiver netChangeReceiver = null;
    ImageView iv_live_camera_control;
    PopupBuycarGoods popupBuycarGoods;
    RecyclerView recyc_goods;
    StaggeredGridLayoutManager staggeredGridLayoutManager;
    SpringView myspringview;
    LiveGoodsAdapter liveGoodsAdapter;

    private MappingExitDialog mappingExitDialog;
    private TextView btn_cancel, btn_delete;
    private MappingExitDialog.Builder mappingexitdialogbuilder;

    private GoSettingPeepDialog goSettingPeepDialog;
    private GoSettingPeepDialog.Builder goSettingPeepDialogbuilder;
    private TextView btn_peepsetting_cancel, btn_peepsetting_ensure;

    public class OnClickListener implements android.view.View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The speed manager is built once and reused. Each click rebuilds its popup view and
            // registers a fresh rate listener.
            if (speedManager == null) {
                speedManager = new PopowinVideoSpeedManager2(Live2CourseActivity.this,
                        recordingController, recordingController.mControllerCover, recordingCameraController);
            }
            speedManager.createpopupView(Live2CourseActivity.this);
            speedManager.SpeedRateListener(new SpeedRateListener() {
                @Override
                public void onToggleSpeed(double text) {
                    // studyNew runs before the new rate is stored in playspeed and speed_rate.
                    // Moving the assignments above it changes what it can read.
                    studyNew();
                    playspeed = text;
                    speed_rate = text;
                }
            });
        }
    }


    /**
     * Both dialogs are built once here. Their button views come from the builders and get
     * listeners before either dialog is shown.
     */
    private void dialoginit() {
        mappingexitdialogbuilder = new MappingExitDialog.Builder(this);
        mappingExitDialog = mappingexitdialogbuilder.create();
        btn_delete = mappingexitdialogbuilder.getBtn_delete();
        btn_cancel = mappingexitdialogbuilder.getBtn_cancel();
        // btn_delete only closes the exit dialog and leaves the activity open.
        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mappingExitDialog.dismiss();
            }
        });
        // btn_cancel closes the exit dialog and then finishes the activity.
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mappingExitDialog.dismiss();
                Live2CourseActivity.this.finish();
            }
        });
        goSettingPeepDialogbuilder = new GoSettingPeepDialog.Builder(this);
        goSettingPeepDialog = goSettingPeepDialogbuilder.create();
        btn_peepsetting_cancel = goSettingPeepDialogbuilder.getBtn_peepsetting_cancel();
        btn_peepsetting_ensure = goSettingPeepDialogbuilder.getBtn_peepsetting_ensure();
        btn_peepsetting_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goSettingPeepDialog.dismiss();
            }
        });

        btn_peepsetting_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goSettingPeepDialog.dismiss();
                // Opens the system details page for this app's own package. FLAG_ACTIVITY_NEW_TASK
                // starts it as a separate task.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);

            }
        });


    }

    /**
     * Goods are shown in a two-column vertical staggered grid inside the shopping popup.
     */
    private void popupinit() {
        popupBuycarGoods = new PopupBuycarGoods(this);
        myspringview = popupBuycarGoods.getMyspringview();
        recyc_goods = popupBuycarGoods.getRecyc_goods();
        staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        liveGoodsAdapter = new LiveGoodsAdapter(this);
        recyc_goods.setAdapter(liveGoodsAdapter);
        recyc_goods.setLayoutManager(staggeredGridLayoutManager);
        liveGoodsAdapter.setOnClickListener(new LiveGoodsAdapter.OnClickListener() {
            @Override
            public void onClickListener(int position) {
                // docPlay is used when it is non-empty. Otherwise the address is the base URL
                // followed by the course source path.
                String sourceUrl = "";
                if (!TextUtils.isEmpty(mCourseDetailEntity.getData().getDocPlay())) {
                    sourceUrl = mCourseDetailEntity.getData().getDocPlay();
                } else {
                    sourceUrl = AppConstant.getBaseUrl(getApplicationContext()) + mCourseDetailEntity.getData().getSourceUrl();
                }

                // shopType "1" opens the pay page and "2" opens the H5 goods page. Any other value
                // does nothing.
                if (liveGoodsAdapter.getDatas().get(position).getShopType().equals("1")) {

                    if (liveGoodsAdapter.getDatas().get(position).getShopInfoType().equals("1")) {
                    } else if (liveGoodsAdapter.getDatas().get(position).getShopInfoType().equals("3")) {
                    } else if (liveGoodsAdapter.getDatas().get(position).getShopInfoType().equals("2")) {
                    } else if (liveGoodsAdapter.getDatas().get(position).getShopInfoType().equals("4")) {
                    }
                    Bundle mBundle = new Bundle();
                    mBundle.putInt("courseid", liveGoodsAdapter.getDatas().get(position).getShopId());
                    mBundle.putString("courseType", "1");
                    mBundle.putInt("liveroomId", mCourseDetailEntity.getData().getCourseWareId());
                    mBundle.putFloat("livecountnum", liveGoodsAdapter.getDatas().get(position).getFirstLevelScale());
                    // liveurl is added only when an address was resolved.
                    if (!TextUtils.isEmpty(sourceUrl))
                        mBundle.putString("liveurl", sourceUrl);
                    AppTools.startForwardActivity(Live2CourseActivity.this, PayCourseActivity.class, mBundle, false);
                } else if (liveGoodsAdapter.getDatas().get(position).getShopType().equals("2")) {
                    // The page is built from the stored domain and the shop id. For example, shop
                    // id 42 ends in "/shop/item.html?itemid=42".
                    String weburl = "https://" + SharePreUtil.getData(Live2CourseActivity.this, AppConstant.DOMAIN, "") + "/shop/item.html?itemid=" + liveGoodsAdapter.getDatas().get(position).getShopId();
                    startActivity(new Intent(Live2CourseActivity.this, H5GoodsDetailActivity.class).
                            putExtra("weburl", weburl).
                            putExtra("liveurl", sourceUrl).
                            putExtra("goodsId", liveGoodsAdapter.getDatas().get(position).getShopId()));
                }

            }
        });
    }

    @Override
    public void onNetChange(int netWorkState) {
        // A state accepted by isNetConnect ends any active interactive session.
        boolean wifiok = isNetConnect(netWorkState);
        Log.i("林", "判断有无网络: " + wifiok);
        if (!wifiok) {
            LLog.w("networks is available");
        } else {
            LLog.w("networks is unavailable");
            // stop_Webrtc changes views, so it is posted to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (bool_isTalking)
                        stop_Webrtc();
                }
            });

        }
    }

    /**
     * Only states 0 and 1 count as connected. Any other value, for example -1, returns false.
     */
    public boolean isNetConnect(int netWorkState) {
        Log.i("林", "判断有无网络: " + netWorkState);
        if (netWorkState == 1) {
            return true;
        } else if (netWorkState == 0) {
            return true;
        }
        return false;
    }

    /**
     * Both outcomes set pullBranchUrl_Rtc from the course detail. Only success goes on to register
     * the network receiver, request the RTC token and post the summary and answer events.
     */
    protected void checkUserViewRight() {
        EasyHttp.get("/api/course/checkUserViewRight")
                .params("courseWareId", "" + cwid)
                .params("courseId", "" + mCourseDetailEntity.getData().getCourseId())
                .params("projectid", "12")
                .execute(new SimpleCallBack<CheckUserViewRightEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                        pullBranchUrl_Rtc = mCourseDetailEntity.getData().getRtcPlay();
                        Log.d("--->", "pullBranchUrl_Rtc:" + pullBranchUrl_Rtc);
                        ToastUtils.makeText(Live2CourseActivity.this.getApplicationContext(), e.getMessage(),
                                Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onSuccess(CheckUserViewRightEntity response) {


                        pullBranchUrl_Rtc = mCourseDetailEntity.getData().getRtcPlay();
                        Log.d("--->", "pullBranchUrl_Rtc:" + pullBranchUrl_Rtc);
                        try {
                            // The null check keeps the receiver registered once, even if this
                            // callback fires again. A registration exception is swallowed so the
                            // token request still runs.
                            if (netChangeReceiver == null) {
                                netChangeReceiver = new NetBroadcastReceiver();
                                registerReceiver(netChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        getAgoraToken();
                        LLog.w("-- onSuccess --");
                        EventBus.getDefault().post(new OnSummaryMessageEvent(mCourseDetailEntity));
                        EventBus.getDefault().post(new OnGetAnswerMessageEvent(mCourseDetailEntity));


                    }
                });
    }

    //请求Rtc口令
    private AgraTokenEntity agraTokenEntity;

    /**
     * On success the token is stored before initAgora runs, then live status is set up and the
     * status dispatch runs, in that order. On error the failure is only logged and none of these
     * steps run.
     */
    protected void getAgoraToken() {

        EasyHttp.post("/api/webchat/getAgoraToken")
                .json("cwId", "" + cwid)
                .params("projectid", "12")
                .execute(new SimpleCallBack<AgraTokenEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(AgraTokenEntity response) {
                        agraTokenEntity = response;
                        initAgora();
                        initLiveStatus();
                        active_according_to_status();
                    }
                });
    }

    /**
     * Either outcome ends in active_according_to_status. On error the state is set to 6 first. On
     * success the course detail is replaced and playback time is handled before the dispatch.
     */
    private void endCourseWareDetail() {
        EasyHttp.get("/api/course/getCourseWareInfo")
                .params("courseWareId", "" + cwid)
                .params("projectid", "14")
                .execute(new SimpleCallBack<CourseWareInfoEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                        live_state_current = 6;
                        active_according_to_status();
                    }

                    @Override
                    public void onSuccess(CourseWareInfoEntity response) {
                        mCourseDetailEntity = response;
                        handle_playBack_Time();
                        active_according_to_status();
                    }
                });
    }

    /**
     * This listener updates only speed_rate, while the popup listener also sets playspeed and
     * calls studyNew.
     */
    @Override
    public void onToggleSpeed(double text) {
        speed_rate = text;
    }

    private void stop_Webrtc() {
        //互动信息为空时直接返回，避免空指针
        if (null == talkInitEntity) return;

        iv_live_video_hor_hand.setImageResource(R.drawable.ic_live_video_hand);
        iv_hand_controller.setImageResource(R.drawable.ic_live_video_hand_outside);
        // The channel is left only when Rtc_Operator is 2 and a session is still active.
        // Rtc_Operator starts at 1.
        if (Rtc_Operator == 2) {
            Log.i("林", "离开互动Rtc_Operator: " + bool_isTalking);

            if (bool_isTalking)
                doLeaveChannel();
        }

        // Each remote view is hidden and its render frame emptied. It is detached only when its
        // parent is the horizontal RTC container, and views under any other parent stay attached.
        Iterator iter = talk_RendererMap.keySet().iterator();
        while (iter.hasNext()) {
            TalkInitEntity.CameraListBean bean = (TalkInitEntity.CameraListBean) iter.next();
            View view = talk_RendererMap.get(bean);
            if (view != null) {
                view.setVisibility(View.GONE);
                FrameLayout frameLayout = view.findViewById(R.id.fl_remote_video_render);
                frameLayout.removeAllViews();
                if (view.getParent() != null) {
                    ViewParent parent = view.getParent();
                    if (parent == video_HorizontalWebrtcContainer) {
                        video_HorizontalWebrtcContainer.removeView(view);
                    }
                }
            }

        }
        // The map is cleared only after the loop, because removing entries while iterating the key
        // set would break the iterator.
        talk_RendererMap.clear();
        video_HorizontalWebrtcContainer.setVisibility(View.GONE);

        if (talk_cameraList != null)
            talk_cameraList.clear();
        bool_isTalking = false;
        // With the flag just cleared and the camera list emptied, the camera toggle is hidden and
        // the container for the non-interactive view is shown again.
        if (!bool_isTalking && (talk_cameraList == null || talk_cameraList.size() == 0)) {
            iv_live_camera_control.setVisibility(View.GONE);
            fl_video_container_controll.setVisibility(View.VISIBLE);
        } else {
            iv_live_camera_control.setVisibility(View.VISIBLE);
        }


    }



}
