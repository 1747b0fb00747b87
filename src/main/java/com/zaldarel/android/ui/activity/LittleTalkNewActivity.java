/*
 * Runs a student's small-class live room: it reads the course from the launching intent and,
 * unless the course end time has passed, opens a WebSocket to the room and logs in with the stored
 * token. Server messages are dispatched by their "type" field; the "init" message fills the
 * roster, starts a 30 s ping through mHandler, and the first one schedules a token request that
 * leads to initAgora and a channel join. Engine callbacks add, remove and resize per-user video
 * tiles kept in talk_RendererMap and mTalkSurfaceView. One user at a time can be shown in the
 * enlarged frame, tracked by mOperateUid. The back key and onDestroy tear down the tiles and leave
 * the channel.
 */
package com.zaldarel.android.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;
import com.blankj.utilcode.util.KeyboardUtils;
import com.dhh.rxlifecycle.RxLifecycle;
import com.dhh.websocket.RxWebSocketUtil;
import com.dhh.websocket.WebSocketInfo;
import com.dhh.websocket.WebSocketSubscriber;
import com.example.com.statusbarutil.StatusBarUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.liaoinstan.springview.widget.SpringView;
import com.zaldarel.android.R;
import com.zaldarel.android.ResourcesManager;
import com.zaldarel.android.agora.AGEventHandler;
import com.zaldarel.android.agora.ConstantApp;
import com.zaldarel.android.agora.MyEngineEventHandler;
import com.zaldarel.android.agora.WorkerThread;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.customview.FlowLayout2;
import com.zaldarel.android.entity.AgraTokenEntity;
import com.zaldarel.android.entity.CourseWareInfoEntity;
import com.zaldarel.android.entity.LiveShopEntity;
import com.zaldarel.android.entity.ws.GroupMsgEntity;
import com.zaldarel.android.http.ExSimpleCallBack;
import com.zaldarel.android.ui.adapter.LittleTalkChatAdapter;
import com.zaldarel.android.ui.adapter.LittleTalkStudentAdapter;
import com.zaldarel.android.ui.adapter.LiveGoodsBottomAdapter;
import com.zaldarel.android.ui.popupwindows.LittleTalkSharePopupWindow;
import com.zaldarel.android.ui.popupwindows.PopupBuycarGoodsBottom;
import com.zaldarel.android.utils.AppTools;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.utils.LiveHelper;
import com.zaldarel.android.utils.PUtil;
import com.zaldarel.android.utils.PermissionFunctionDialogUtil;
import com.zaldarel.android.utils.SharePreUtil;
import com.zaldarel.android.websocket.entity.StateEntity;
import com.zaldarel.android.websocket.entity.TalkInitEntity;
import com.zaldarel.android.websocket.entity.TalkLeaveEntity;
import com.zaldarel.android.websocket.entity.TalkLoginEntity;
import com.zaldarel.android.websocket.entity.TalkLoginsEntity;
import com.zaldarel.android.websocket.entity.TalkSendMsgEntity;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;
import com.zhouyou.http.utils.HttpLog;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.BeautyOptions;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;
import io.reactivex.functions.Consumer;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.WebSocket;

import okio.ByteString;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;

public class LittleTalkNewActivity extends AppCompatActivity {
    /**
     * Filled from the "courseDetailEntity" extra. Its data supplies the course ware id, which is
     * both the socket path suffix and the channel name, and the user id the code treats as the
     * teacher's engine uid.
     */
    private CourseWareInfoEntity mCourseDetailEntity;
    /**
     * Maps a client uid to its video tile. The teacher's uid maps to the bound mFlAudio frame
     * instead of an inflated tile. On removal the value is set to null rather than the key
     * removed, so readers skip null values.
     */
    private Map<Integer, View> talk_RendererMap = new HashMap<>();
    /**
     * Maps a uid to the SurfaceView rendering its video. The local camera surface is stored under
     * AppConstant.USERID. The enlarge and restore paths move these surfaces between a tile and
     * mFlRemoteVideoRenderLarge.
     */
    private Map<Integer, SurfaceView> mTalkSurfaceView = new HashMap<>();
    /**
     * Set to true when an "init" roster contains a client whose groupid is "5".
     */
    boolean isLive = false;
    LittleTalkChatAdapter mLittleTalkChatAdapter;
    LittleTalkStudentAdapter mStudentAdapter;
    private Subscription subscription;
    private WebSocket mWebSocket;
    @BindView(R.id.TV_textName)
    TextView mLefttitleTitle;
    @BindView(R.id.Img_buycar)
    ImageView mImgBuycar;
    @BindView(R.id.lefttitle_function)
    ImageView mLefttitleFunction;
    @BindView(R.id.lefttitle_back)
    ImageView mLefttitleBack;
    @BindView(R.id.rv_little_chat)
    RecyclerView mRvLittleChat;
    @BindView(R.id.edit_Content)
    EditText mEtContent;
    @BindView(R.id.tab_little)
    XTabLayout mTabLittle;
    @BindView(R.id.LL_edit)
    LinearLayout mLLEdit;
    @BindView(R.id.rv_little_student)
    RecyclerView mRvLittleStudent;
    @BindView(R.id.LL_content)
    LinearLayout mLLContent;
    @BindView(R.id.view_newMsg)
    View mViewNewMsg;
    @BindView(R.id.Img_chat)
    ImageView mImgChat;
    @BindView(R.id.Img_switch)
    ImageView mImgSwitch;
    @BindView(R.id.Img_beauty)
    ImageView mImgBeauty;
    @BindView(R.id.FL_talkSmallCameraContaier)
    FrameLayout mFlTalkSmallCameraContaier;
    @BindView(R.id.FL_RemoteVideoRender)
    FrameLayout mFlRemoteVideoRender;
    @BindView(R.id.ll_talk_video_container)
    FlowLayout2 mLlTalkVideoContainer;
    @BindView(R.id.iv_volume_mic)
    ImageView mIvVolumeMic;
    @BindView(R.id.Fl_audio)
    FrameLayout mFlAudio;
    @BindView(R.id.tv_teacher_neme)
    TextView mTvTeacherNeme;
    @BindView(R.id.Img_teacherLarge)
    ImageView mImgTeacherLarge;
    @BindView(R.id.tv_live_talk_name)
    TextView mTvLiveTalkName;
    @BindView(R.id.iv_volume_mic_large)
    ImageView mIvVolumeMicLarge;
    @BindView(R.id.fl_remote_video_render)
    FrameLayout mFlRemoteVideoRenderLarge;
    @BindView(R.id.Fl_audio_large)
    FrameLayout mFlAudioLarge;
    @BindView(R.id.fl_large)
    FrameLayout mFlLarge;
    @BindView(R.id.Img_closeMic)
    ImageView mImgCloseMic;
    @BindView(R.id.Img_close)
    ImageView mImgClose;
    @BindView(R.id.Img_small)
    ImageView mImgSmall;
    @BindView(R.id.LL_noLive)
    LinearLayout mLLNoXiaoBan;
    @BindView(R.id.LL_title)
    LinearLayout mLLTitle;
    @BindView(R.id.fl_no_camera)
    FrameLayout mFlNoCamera;
    @BindView(R.id.fl_no_camera_large)
    FrameLayout mFlNoCameraLarge;
    /**
     * Whether the beauty effect is on. It flips only when the engine returns 0 for the toggle
     * call.
     */
    private boolean mIsBeauty = false;
    /**
     * Uid whose surface is in the enlarged frame, or -1 when nothing is enlarged. The volume
     * callback uses -1 to choose between per-tile bars and the large bar.
     */
    private int mOperateUid = -1;
    /**
     * True while the enlarged frame holds the teacher's surface. Restoring then returns the
     * surface to mFlRemoteVideoRender instead of to a student tile.
     */
    boolean isTeacherLarge = false;
    /**
     * Set only when the token request succeeds. requestOpenAudio will not join the channel while
     * it is null.
     */
    private AgraTokenEntity mAgraTokenEntity;

    /**
     * Parses a "groupMsg" payload into a GroupMsgEntity and hands it to the chat adapter. It does
     * nothing before initView has created the adapter.
     */
    public void setMsg(String msgJson) {
        if (mLittleTalkChatAdapter == null) {
            return;
        }
        GroupMsgEntity entity = new Gson().fromJson(msgJson, GroupMsgEntity.class);
        mLittleTalkChatAdapter.setItem(entity);
    }

    /**
     * Forwards a camera state for a uid to the student list, guarded against a missing adapter.
     */
    public void setCam(int uid, boolean isopen) {
        if (mStudentAdapter != null)
            mStudentAdapter.setState(uid, isopen);
    }

    /**
     * Uses the student adapter without a null check. The socket that delivers "leave" is only
     * opened at the end of initView, after the adapter exists.
     */
    public void setLeave(int uid) {
        mStudentAdapter.setLeave(uid);
    }

    /**
     * Appends a newly logged-in client to the student list.
     */
    public void addItem(TalkInitEntity.ClientListBean entity) {
        mStudentAdapter.addItem(entity);
    }


    /**
     * Message codes for MyHandler. The ping code sends a heartbeat and reschedules itself. The
     * other code triggers the token request one second after the first "init".
     */
    public static final int MSG_PING_HEART_PACKET = 0x0202;
    public static final int MSG_ONE_SECONDS_PACKET = 0x0205;

    /**
     * Provides the rxPermissions instance used for every runtime permission request here.
     */
    private LiveHelper liveHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be bound before initView, which reads them immediately. popupinit still runs
        // if initView has finished the activity early.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_little_talk_new);
        ButterKnife.bind(this);
        initView();
        popupinit();
    }

    /**
     * Makes the status bar immersive with a fixed colour. Any exception from the helper is printed
     * and ignored.
     */
    public void openEyes() {
        try {
            StatusBarUtil.setImmersiveStatusBar(this, false);
            StatusBarUtil.setStatusBarColor(this, 0xff065097);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Re-applied on every onStart, so the styling returns after the activity comes back to the
        // foreground.
        openEyes();
    }

    /**
     * Replaces the student list with the roster's client_list. A null entity leaves the list
     * unchanged.
     */
    public void setStudents(TalkInitEntity entity) {
        if (entity != null) {
            mStudentAdapter.setList(entity.getClient_list());
        }
    }

    /**
     * Wraps the text in a TalkSendMsgEntity and sends its JSON. Before the socket's onOpen has
     * run, the message is dropped without notice.
     */
    public void sendMsg(String msg) {
        if (mWebSocket == null) {
            return;
        }
        TalkSendMsgEntity entity = new TalkSendMsgEntity(msg);
        JSONObject sendDataObj = entity.toJSONObj();
        mWebSocket.send(sendDataObj.toString());
    }

    /**
     * Roster from the latest "init" message, and null until the first one arrives. The "login",
     * "leave" and "singlefunction" handlers read its client list without a null check, so they
     * depend on "init" having been received first.
     */
    private TalkInitEntity talkInitEntity;


    /**
     * Sets up permissions, chat and roster lists, the input box and tabs, then loads the course.
     * It connects the socket only when the course has not ended.
     */
    private void initView() {
        liveHelper = new LiveHelper(this);
        // Shows the permission dialog for camera and audio. When the user continues, the runtime
        // request runs, and a denial shows a toast and finishes the activity. onHavePermission and
        // onCancel take no action.
        PermissionFunctionDialogUtil.with(this).loadContentstr(2).loadPermission(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO).setOnPermissionListener(new PermissionFunctionDialogUtil.OnPermissionListener() {
            @Override
            public void onGoLoad(String[] permissions) {
                liveHelper.rxPermissions.request(permissions).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (!aBoolean) {
                            Toast.makeText(LittleTalkNewActivity.this, "请允许相机和录音权限", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }
                });
            }

            @Override
            public void onHavePermission() {
            }

            @Override
            public void onCancel() {
            }
        }).launch();
        mLittleTalkChatAdapter = new LittleTalkChatAdapter(this);
        mRvLittleChat.setAdapter(mLittleTalkChatAdapter);
        mStudentAdapter = new LittleTalkStudentAdapter(this);
        mRvLittleStudent.setAdapter(mStudentAdapter);
        // Handles the keyboard's send action. Blank text after trimming only shows a toast. Every
        // path returns false, so the editor's default action handling still runs after sending.
        mEtContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    if (TextUtils.isEmpty(v.getText().toString().trim())) {
                        Toast.makeText(LittleTalkNewActivity.this, "请输入内容", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                    sendMsg(v.getText().toString().trim());
                    mEtContent.setText("");
                }
                return false;
            }
        });
        mTabLittle.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                // Tab 0 shows the chat list and input row. Tab 1 hides the keyboard first, then
                // swaps to the student list. Any other position changes nothing.
                int p = tab.getPosition();
                switch (p) {
                    case 0:
                        mRvLittleChat.setVisibility(View.VISIBLE);
                        mLLEdit.setVisibility(View.VISIBLE);
                        mRvLittleStudent.setVisibility(View.GONE);
                        break;
                    case 1:
                        KeyboardUtils.hideSoftInput(LittleTalkNewActivity.this);
                        mRvLittleChat.setVisibility(View.GONE);
                        mLLEdit.setVisibility(View.GONE);
                        mRvLittleStudent.setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });
        // Reads the course from the serializable extra.
        Intent intent = getIntent();
        if (intent != null) {
            mCourseDetailEntity = (CourseWareInfoEntity) intent.getExtras().getSerializable("courseDetailEntity");
        }
        // Without a course the activity finishes and returns here, so no socket is opened and no
        // title is set.
        if (mCourseDetailEntity == null) {
            finish();
            return;
        }
        Log.d("时间戳比对", mCourseDetailEntity.getData().getGmtCourseStartTimeStamp() + " " + mCourseDetailEntity.getData().getGmtCourseEndTimeStamp() + " " + System.currentTimeMillis());
        mLefttitleTitle.setText(mCourseDetailEntity.getData().getCourseWareName());
        // Both sides are millisecond timestamps. For example, with an end of 5000 and a current
        // time of 5001, the no-class panel is shown and contectLink is skipped. At 4999 the panel
        // is hidden and the room connects.
        if (System.currentTimeMillis() > mCourseDetailEntity.getData().getGmtCourseEndTimeStamp()) {
            mLLNoXiaoBan.setVisibility(View.VISIBLE);
        } else {
            mLLNoXiaoBan.setVisibility(View.GONE);
            contectLink();
        }

    }

    /**
     * Views and adapter of the bottom goods popup, created once in popupinit and refilled each
     * time the cart icon is tapped.
     */
    SpringView myspringview;
    RecyclerView recyc_goods;
    //瀑布流
    StaggeredGridLayoutManager staggeredGridLayoutManager;
    LiveGoodsBottomAdapter liveGoodsAdapter;
    PopupBuycarGoodsBottom popupBuycarGoods;

    /**
     * Builds the goods popup with a two-column vertical staggered grid. Its click handler picks a
     * live URL and a destination screen by the tapped item's shop type.
     */
    private void popupinit() {
        popupBuycarGoods = new PopupBuycarGoodsBottom(this);
        myspringview = popupBuycarGoods.getMyspringview();
        recyc_goods = popupBuycarGoods.getRecyc_goods();
        staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        liveGoodsAdapter = new LiveGoodsBottomAdapter(this);
        recyc_goods.setAdapter(liveGoodsAdapter);
        recyc_goods.setLayoutManager(staggeredGridLayoutManager);
        liveGoodsAdapter.setOnClickListener(new LiveGoodsBottomAdapter.OnClickListener() {
            @Override
            public void onClickListener(int position) {
                // The live URL is docPlay when non-empty. Otherwise it is the base URL followed by
                // sourceUrl.
                String liveurl = "";
                if (!TextUtils.isEmpty(mCourseDetailEntity.getData().getDocPlay())) {
                    liveurl = mCourseDetailEntity.getData().getDocPlay();
                } else {
                    liveurl = AppConstant.getBaseUrl(LittleTalkNewActivity.this.getApplicationContext()) + mCourseDetailEntity.getData().getSourceUrl();
                }
                // Shop type "1" opens PayCourseActivity with the shop id, course type "1", the
                // course ware id as room id and the item's first-level scale. The live URL is
                // added only when non-empty.
                if (liveGoodsAdapter.getDatas().get(position).getShopType().equals("1")) {
                    if (!liveGoodsAdapter.getDatas().get(position).getShopInfoType().equals("1") && !liveGoodsAdapter.getDatas().get(position).getShopInfoType().equals("3") && !liveGoodsAdapter.getDatas().get(position).getShopInfoType().equals("2")) {
                        liveGoodsAdapter.getDatas().get(position).getShopInfoType().equals("4");
                    }
                    Bundle bundle = new Bundle();
                    bundle.putInt("courseid", liveGoodsAdapter.getDatas().get(position).getShopId());
                    bundle.putString("courseType", "1");
                    bundle.putInt("liveroomId", mCourseDetailEntity.getData().getCourseWareId());
                    bundle.putFloat("livecountnum", liveGoodsAdapter.getDatas().get(position).getFirstLevelScale());
                    if (!TextUtils.isEmpty(liveurl)) {
                        bundle.putString("liveurl", liveurl);
                    }
                    AppTools.startForwardActivity(LittleTalkNewActivity.this, PayCourseActivity.class, bundle, false);
                } else if (liveGoodsAdapter.getDatas().get(position).getShopType().equals("2")) {
                    String weburl = "https://" + ((String) SharePreUtil.getData(LittleTalkNewActivity.this, AppConstant.DOMAIN, "")) + "/shop/item.html?itemid=" + liveGoodsAdapter.getDatas().get(position).getShopId();
                    startActivity(new Intent(LittleTalkNewActivity.this, H5GoodsDetailActivity.class).putExtra("weburl", weburl).putExtra("liveurl", liveurl)
                            .putExtra("goodsId", liveGoodsAdapter.getDatas().get(position).getShopId()));
                }
            }
        });
    }

    /**
     * Fetches this course ware's shop list. A non-empty result opens the popup over the decor
     * view. An empty or null list shows a "no goods" toast. Errors are only logged after the
     * callback's default handling.
     */
    private void getliveshoplist() {
        String url = "/api/course/getPushWareLiveShopList";
        EasyHttp.get(url)
                .params("courseWareId", mCourseDetailEntity.getData().getCourseWareId() + "")
                .execute(new ExSimpleCallBack<LiveShopEntity>(this) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        HttpLog.e("###############　ApiException message: " + e.getCode());
                    }

                    @Override
                    public void onSuccess(LiveShopEntity response) {
                        LLog.w("CourseByIdWaresEntity response: " + new Gson().toJson(response));
                        liveGoodsAdapter.setDatas(response.getData());
                        if (response.getData() != null && response.getData().size() > 0) {
                            popupBuycarGoods.show(getWindow().getDecorView());
                        } else {
                            Toast.makeText(LittleTalkNewActivity.this, "暂无商品", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event, with a repeat count of 0, tears down the video and channel,
        // clears pending handler messages and finishes. Returning true consumes the key, and
        // repeats go to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            destroyResources();
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
            }

            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * The socket URL is smallwebsocketHost followed by the course ware id. The RxLifecycle binding
     * ends the subscription when the activity is destroyed.
     */
    protected void contectLink() {
        LLog.w("AppConstant.websocketHost：  " + (AppConstant.smallwebsocketHost + mCourseDetailEntity.getData().getCourseWareId()));
        subscription = RxWebSocketUtil.getInstance().getWebSocketInfo(AppConstant.smallwebsocketHost + mCourseDetailEntity.getData().getCourseWareId(), getApplicationContext())
                .compose(RxLifecycle.with(this).<WebSocketInfo>bindOnDestroy())
                .subscribe(new WebSocketSubscriber() {
                    @Override
                    public void onOpen(WebSocket webSocket) {
                        // Keeps the socket for later sends. Before this runs, sendMsg, sendMicCam
                        // and the heartbeat send nothing.
                        mWebSocket = webSocket;
                        LLog.w("*** onOpen: ");
                        String token = (String) SharePreUtil.getData(
                                LittleTalkNewActivity.this,
                                AppConstant.TOKEN, "");
                        // Logs in with the token saved in preferences, or an empty string when
                        // none is stored.
                        TalkLoginEntity entity = new TalkLoginEntity(token, "login", "Android STU app");
                        JSONObject jsonEntity = entity.toJSONObj();
                        LLog.w("*** jsonEntity: " + jsonEntity.toString());
                        mWebSocket.send(jsonEntity.toString());
                    }

                    @Override
                    public void onMessage(String msg) {
                        LLog.d("onMessage = " + msg);
                        OnWebSok(msg);
                    }

                    // Binary frames are ignored. Only text frames reach OnWebSok.
                    @Override
                    public void onMessage(ByteString bytes) {

                    }
                });
    }

    /**
     * Dispatches one server text frame by its "type" value. Invalid JSON or a missing "type"
     * returns early. If reading the type throws, it stays "" and matches no case. Many types are
     * accepted but have no handling.
     */
    private void OnWebSok(String jsonStr) {
        JSONObject json = null;
        Gson gson = new Gson();
        try {
            json = new JSONObject(jsonStr);
            LLog.w("jsonStr = " + jsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (json == null) {
            return;
        }
        if (!json.has("type")) {
            return;
        }
        String type = "";
        try {
            type = json.getString("type");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        switch (type) {
            case "groupMsg":
                // When the chat panel is hidden, the new-message dot is shown so the user knows to
                // open it.
                if (mLLContent.getVisibility() == View.GONE) {
                    mViewNewMsg.setVisibility(View.VISIBLE);
                }
                setMsg(jsonStr);

                break;
            case "init":

                Type type1 = new TypeToken<TalkInitEntity>() {
                }.getType();
                Log.i("孙", "TalkInitEntity: " + type1.toString());
                // Must be computed before talkInitEntity is overwritten. Later "init" messages
                // restart the heartbeat but do not request the token again.
                boolean firstInit = talkInitEntity == null;
                talkInitEntity = gson.fromJson(jsonStr, type1);
                setStudents(talkInitEntity);
                is_all_mute = talkInitEntity.getRoom_config().isMute();
                // The teacher gets the shared mFlAudio frame as its map entry. A student gets a
                // tile only if it has no entry yet and showDefaultSurface finds it on stage.
                for (TalkInitEntity.ClientListBean entity : talkInitEntity.getClient_list()) {
                    if ("5".equals(entity.getGroupid())) { //老师
                        mTvTeacherNeme.setText(entity.getName());
                        talk_RendererMap.put(entity.getUid(), mFlAudio);
                        isLive = true;
                    } else if (talk_RendererMap.get(entity.getUid()) == null) {
                        //如果是学生

                        showDefaultSurface(entity);
                    }
                }
                // Starts the heartbeat now. The token fetch and engine start run only for the
                // first "init", delayed by 1 s.
                mHandler.sendEmptyMessage(MSG_PING_HEART_PACKET);
                if (firstInit)
                    mHandler.sendEmptyMessageDelayed(MSG_ONE_SECONDS_PACKET, 1000L);
                break;
            case "login":
                Type type2 = new TypeToken<TalkLoginsEntity>() {
                }.getType();
                TalkLoginsEntity talkLoginsEntity = gson.fromJson(jsonStr, type2);
                // The adapter receives the entry before the duplicate check. Only the roster list
                // update and tile creation are guarded by that check.
                addItem(talkLoginsEntity.toClientEntity());
                //判断集合中时候存在此用户
                boolean isexist = false;
                for (TalkInitEntity.ClientListBean entity : talkInitEntity.getClient_list()) {
                    if (entity.getUid() == talkLoginsEntity.getUserinfo().getUid()) {
                        isexist = true;
                        break;
                    }
                }
                if (!isexist) {
                    talkInitEntity.getClient_list().add(talkLoginsEntity.toClientEntity());
                    if ("5".equals(talkLoginsEntity.getUserinfo().getGroupid())) { //老师
                        mTvTeacherNeme.setText(talkLoginsEntity.getUserinfo().getName());
                    } else {
                        //如果是学生

                        showDefaultSurface(talkLoginsEntity.toClientEntity());
                    }
                }
                break;
            case "allow_raise":
                break;
            case "leave":
                Type type3 = new TypeToken<TalkLeaveEntity>() {
                }.getType();
                // The student list is told first. The roster entry and its video UI are removed
                // only when the uid is found in the roster.
                TalkLeaveEntity talkLeaveEntity = gson.fromJson(jsonStr, type3);
                setLeave(talkLeaveEntity.getUid());
                TalkInitEntity.ClientListBean removeEntity = null;
                for (TalkInitEntity.ClientListBean bean : talkInitEntity.getClient_list()) {
                    if (bean.getUid() == talkLeaveEntity.getUid()) {
                        removeEntity = bean;
                        break;
                    }
                }
                if (removeEntity != null) {
                    talkInitEntity.getClient_list().remove(removeEntity);
                    doRemoveRemoteUi(removeEntity.getUid());
                }
                break;
            case "set_notice":
                break;
            case "repeat_login":
                break;
            case "gag": //禁言
                break;
            case "add_black_list": //拉黑
                break;
            case "del_black_list": //取消拉黑
                break;
            case "classover": //下课
                break;
            case "startcheckin": //开始签到
                break;
            case "checkin": //签到
                break;
            case "recheckin": //重新签到
                break;
            case "singlefunction": //单个用户摄像头开关
                Type type4 = new TypeToken<StateEntity>() {
                }.getType();
                StateEntity stateEntity = gson.fromJson(jsonStr, type4);
                for (TalkInitEntity.ClientListBean entity : talkInitEntity.getClient_list()) {
                    // parseInt throws on a non-numeric uid. The stage (camera) state changes only
                    // when the message carries a "stage" field.
                    if (entity.getUid() == Integer.parseInt(stateEntity.getUid())){
                        if (json.has("stage")) {
                            entity.setStage(stateEntity.isStage());
                            // Stage off for this device's roster uid: the camera state is
                            // recorded, the preview stopped, the own tile removed with its map
                            // value set to null, and the engine switched to audience. Stage off
                            // for anyone else removes that user's video UI. Stage on only reacts
                            // when the uid equals AppConstant.USERID.
                            if(!stateEntity.isStage()){
                                if(entity.getUid()==talkInitEntity.getUserinfo().getUid()){
                                    talkInitEntity.getUserinfo().setOpen_cam(stateEntity.isStage());
                                    if (worker() != null) {
                                        worker().getRtcEngine().stopPreview();
                                        worker().preview(false, null, 0);
                                    }
                                    FrameLayout frameLayout = (FrameLayout) talk_RendererMap.get(entity.getUid());
                                    if(frameLayout!=null){
                                        FrameLayout fl_container=frameLayout.findViewById(R.id.fl_remote_video_render);
                                        fl_container.removeAllViews();
                                        mLlTalkVideoContainer.removeView(frameLayout);
                                        // The key is kept with a null value, so a later "init"
                                        // will not rebuild the tile because the entry is present.
                                        // A stage-on message rebuilds it through
                                        // showDefaultSurface.
                                        talk_RendererMap.put(entity.getUid(),null);
                                    }
                                    if (worker() != null)
                                        worker().getRtcEngine().setClientRole(io.agora.rtc.Constants.CLIENT_ROLE_AUDIENCE);
                                }else{
                                    doRemoveRemoteUi(entity.getUid());

                                }
                            }else{
                                if(entity.getUid()==AppConstant.USERID){
                                    // The tile is built before the camera opens, because
                                    // open_Camera_agora attaches the local surface only to an
                                    // existing tile.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(LittleTalkNewActivity.this,"老师开启了你的摄像头",Toast.LENGTH_SHORT).show();
                                            showDefaultSurface(entity);
                                            open_Camera_agora();
                                        }
                                    });

                                }
                            }
                        }
                    }
                }
                break;
            case "survey": //课堂问卷
                break;
            case "saveLiveSign":
                break;
            case "answersheetinfo": //答题卡
                break;
            case "exam": //课堂考试
                break;
            case "pushattachment":
                break;
            case "unpushattachment":
                break;
            case "chatlist":
                break;
            case "raise":
                break;
            case "askformic":
                break;
            case "close_camera":
                break;
            case "open_camera":
                break;
            case "close_camera_all":
                break;
            case "take_off":
                break;

        }
    }

    /**
     * Sends a JSON map with "type" set to "userEquip" plus one key. For example, sendMicCam("mic",
     * false) sends type userEquip with mic false. It does nothing before the socket opens.
     */
    public void sendMicCam(String mic, boolean show) {
        if (mWebSocket == null) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("type", "userEquip");
        map.put(mic, show);
        mWebSocket.send(new Gson().toJson(map));
    }

    /**
     * Room-wide mute flag copied from the "init" message's room_config.
     */
    private boolean is_all_mute;//是否全体禁言
    /**
     * Created on the main looper, so heartbeat and token steps run on the UI thread.
     */
    public Handler mHandler = new MyHandler();


    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables local capture when the screen returns, but only once the worker and engine
        // exist.
        if (worker() != null && worker().getRtcEngine() != null)
            worker().getRtcEngine().enableLocalVideo(true);
    }


    /**
     * Builds a tile for a client only when isStage() is true, and stores it under the client's
     * uid. It attaches no surface itself. open_Camera_agora, for the local user, or
     * doRenderRemoteUi, for remote users, adds one later.
     */
    private void showDefaultSurface(TalkInitEntity.ClientListBean entity) {
        if (entity.isStage()==false){
            return;
        }
        FrameLayout frameLayout = null;
        frameLayout = (FrameLayout) LayoutInflater.from(this).inflate(R.layout.live_little_talk_container_new, null);
        final FrameLayout fl_remote_video_render = frameLayout.findViewById(R.id.fl_remote_video_render);
        final TextView mTvName = frameLayout.findViewById(R.id.tv_live_talk_name);
        mTvName.setText(entity.getName());
        final FrameLayout frameAudio = frameLayout.findViewById(R.id.Fl_audio);
        final ImageView imgAudioClose = frameLayout.findViewById(R.id.Img_closeMic);
        frameAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mic controls act only on the tile whose uid is this device's user. Muting
                // disables local audio capture, swaps the icons and reports mic false to the
                // server.
                if (entity.getUid() == AppConstant.USERID) {
                    rtcEngine().enableLocalAudio(false);
                    imgAudioClose.setVisibility(View.VISIBLE);
                    frameAudio.setVisibility(View.GONE);
                    sendMicCam("mic", false);
                }
            }
        });
        imgAudioClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (entity.getUid() == AppConstant.USERID) {
                    // Unmuting turns volume reports back on, every 200 ms with smoothing 3 and
                    // local voice detection, before re-enabling local audio. The server is told
                    // mic true.
                    rtcEngine().enableAudioVolumeIndication(200, 3, true);
                    rtcEngine().enableLocalAudio(true);
                    imgAudioClose.setVisibility(View.GONE);
                    frameAudio.setVisibility(View.VISIBLE);
                    sendMicCam("mic", true);
                }
            }
        });
        ImageView imgLarge = frameLayout.findViewById(R.id.Img_Large);
        imgLarge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Enlarging records the uid and copies the name. It moves the surface out of the
                // tile into the large frame and mirrors the tile's mic icon states. Then the first
                // child of every other render view is hidden.
                mOperateUid = entity.getUid();
                mTvLiveTalkName.setText(mTvName.getText().toString().trim());
                fl_remote_video_render.removeAllViews();
                if (mTalkSurfaceView.get(entity.getUid()) != null)
                    mFlRemoteVideoRenderLarge.addView(mTalkSurfaceView.get(entity.getUid()));
                mFlAudioLarge.setVisibility(frameAudio.getVisibility());
                mImgClose.setVisibility(imgAudioClose.getVisibility());
                mFlLarge.setVisibility(View.VISIBLE);
                setViewVisibility(View.GONE);
            }
        });
        // Any earlier entry for this uid is replaced. The previous view, if any, is not removed
        // from the container here.
        talk_RendererMap.put(entity.getUid(), frameLayout);
        mLlTalkVideoContainer.addView(frameLayout);
    }

    /**
     * For each roster client, sets the visibility of the first child of its render frame: the
     * teacher's shared frame when the client's uid equals the course user id, otherwise the tile's
     * frame. Clients without a tile are skipped, and nothing happens before the first "init".
     */
    public void setViewVisibility(int i) {
        if (talkInitEntity == null) return;
        for (TalkInitEntity.ClientListBean entity : talkInitEntity.getClient_list()) {
            if (mCourseDetailEntity.getData().getUserId() == entity.getUid()) {
                if (mFlRemoteVideoRender.getChildCount() > 0)
                    mFlRemoteVideoRender.getChildAt(0).setVisibility(i);
            } else {
                FrameLayout frameLayout = (FrameLayout) talk_RendererMap.get(entity.getUid());
                if (frameLayout != null) {
                    FrameLayout fl_remote_video_render = frameLayout.findViewById(R.id.fl_remote_video_render);
                    if (fl_remote_video_render.getChildCount() > 0)
                        fl_remote_video_render.getChildAt(0).setVisibility(i);
                }
            }
        }

    }

    /**
     * Bound to the main looper, so its steps may touch views and the socket field directly.
     */
    class MyHandler extends Handler {
        public MyHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_PING_HEART_PACKET:
                    // Clearing pending pings first keeps only one scheduled. For example, if a
                    // second "init" posts an immediate ping while a 30 s one is queued, handling
                    // it removes the queued one and schedules a single new ping.
                    mHandler.removeMessages(MSG_PING_HEART_PACKET);
                    JSONObject mess = new JSONObject();
                    try {
                        mess.put("type", "ping");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (mWebSocket != null) {
                        mWebSocket.send(mess.toString());
                    }
                    //发送心跳包
                    mHandler.sendEmptyMessageDelayed(MSG_PING_HEART_PACKET, 30 * 1000L);
                    break;
                case MSG_ONE_SECONDS_PACKET:
                    // Runs once, one second after the first "init", so the roster is available
                    // when initAgora's join step checks it.
                    getAgoraToken();
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Video and channel are released, and the worker and its engine ended, before the activity
        // is torn down. Clearing the handler stops the heartbeat and any pending token fetch.
        destroyResources();
        if (mWorkerThread != null) {
            mWorkerThread.exit();
            mWorkerThread = null;
        }
        super.onDestroy();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Clears the teacher view, then runs doRemoveRemoteUi for every uid in the tile map, then
     * leaves the channel. It can run twice, from the back key and again from onDestroy. The second
     * run finds null tiles and skips their removal.
     */
    public void destroyResources() {
        /**
         * 释放老师摄像头
         * */
        mFlRemoteVideoRender.removeAllViews();
        mFlTalkSmallCameraContaier.setVisibility(View.GONE);
        /**
         * 释放其他用户摄像头
         * */
        Iterator it = talk_RendererMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, View> entry;
            entry = (Map.Entry<Integer, View>) it.next();
            doRemoveRemoteUi(entry.getKey());
        }
        doLeaveChannel();
    }

    /**
     * The event handler is removed before leaving, so callbacks raised while leaving do not reach
     * this activity. The channel name is the course ware id string, the same one joinChannel uses.
     */
    private void doLeaveChannel() {
        if (worker() != null) {
            if (agroaAGEventHandler != null)
                event().removeEventHandler(agroaAGEventHandler);
            worker().getRtcEngine().stopPreview();
            worker().preview(false, null, 0);
            worker().leaveChannel(mCourseDetailEntity.getData().getCourseWareId() + "");
        }
    }

    //获取声网token
    protected void getAgoraToken() {
        PostRequest postRequest = EasyHttp.post("/api/webchat/getAgoraToken");
        postRequest.json("cwId", mCourseDetailEntity.getData().getCourseWareId() + "")
                .params("projectid", "12")
                .execute(new SimpleCallBack<AgraTokenEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                        initAgora();
                    }

                    @Override
                    public void onSuccess(AgraTokenEntity response) {
                        LLog.w("getAgoraToken:   " + response);
                        mAgraTokenEntity = response;
                        initAgora();
                    }
                });
    }

    /**
     * These accessors dereference the worker without a check. Callers either test worker() first
     * or run after initWorker.
     */
    protected final MyEngineEventHandler event() {
        return worker().eventHandler();
    }

    protected final WorkerThread worker() {
        return mWorkerThread;
    }

    protected RtcEngine rtcEngine() {
        return worker().getRtcEngine();
    }

    private WorkerThread mWorkerThread;

    /**
     * Synchronized and idempotent: the first call creates and starts the worker, then blocks until
     * it reports ready. Later calls return at once.
     */
    public synchronized void initWorker() {
        if (mWorkerThread == null) {
            mWorkerThread = new WorkerThread(getApplicationContext());
            mWorkerThread.start();
            mWorkerThread.waitForReady();
        }
    }

    /**
     * The single registered engine callback object. It is replaced in initAgora and removed in
     * doLeaveChannel.
     */
    private AgroaAGEventHandler agroaAGEventHandler;

    /**
     * Ensures the worker exists and swaps in a fresh event handler so only one is registered. It
     * turns on web interoperability and volume reports, then requests permissions and joins.
     */
    private void initAgora() {
        initWorker();
        if (agroaAGEventHandler != null) {
            event().removeEventHandler(agroaAGEventHandler);
        }
        agroaAGEventHandler = new AgroaAGEventHandler();
        event().addEventHandler(agroaAGEventHandler);
        worker().getRtcEngine().enableWebSdkInteroperability(true);
        rtcEngine().enableAudioVolumeIndication(200, 3, true);
        requestOpenAudio();
    }

    /**
     * Asks for audio and camera together. If both are granted, the join runs on the UI thread,
     * provided the course, the roster and the token are all present. Otherwise it returns quietly.
     * A refusal shows a toast asking the user to allow the permissions manually.
     */
    public void requestOpenAudio() {
        liveHelper.rxPermissions.request(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            LLog.w("mCourseDetailEntity: " + mCourseDetailEntity);
                            LLog.w("talkInitEntity: " + talkInitEntity);
                            LLog.w("mAgraTokenEntity: " + mAgraTokenEntity);
                            if (aBoolean) {
                                LLog.w("++++++++++++++++++++++++++++++++");
                                hasCameraPermission = true;
                            } else {
                                Toast.makeText(LittleTalkNewActivity.this, "权限申请失败", Toast.LENGTH_SHORT).show();
                                hasCameraPermission = false;
                                LLog.w("++++++++++++++++++++++++++++++++");
                            }
                            LLog.w("++++++++++++++++++++++++++++++++");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    LLog.w("++++++++++++++++++++++++++++++++");
                                    if (mCourseDetailEntity == null || talkInitEntity == null || mAgraTokenEntity == null) {
                                        return;
                                    }
                                    LLog.w("++++++++++++++++++++++++++++++++");
                                    try {
                                        // The camera and broadcaster settings are applied before
                                        // joining. Any exception from either step is printed and
                                        // the join is abandoned.
                                        open_Camera_agora();
                                        // Joins using the course ware id as the channel name and
                                        // the uid from the roster's own userinfo.
                                        worker().joinChannel(mCourseDetailEntity.getData().getCourseWareId() + "", talkInitEntity.getUserinfo().getUid(), mAgraTokenEntity != null ? mAgraTokenEntity.getData().getToken() : "");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } else {
                            Toast.makeText(LittleTalkNewActivity.this, "部分权限被拒绝,请手动允许", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Requests only the camera permission and takes no action on the result.
     */
    public void requestOpenCamera() {
        liveHelper.rxPermissions.request(Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                    }
                });

    }

    boolean hasAudioPermission = false;
    boolean hasCameraPermission = false;


    /**
     * Opens the camera and configures the engine as a broadcaster with a preset dimension. It
     * creates a renderer view bound to the local video (uid 0), enables audio and video, and
     * stores the surface under AppConstant.USERID. The surface is placed into a tile only if one
     * already exists for that uid.
     */
    private void open_Camera_agora() {
        if (worker() == null) {
            return;
        }
        worker().openCamera();
        final VideoEncoderConfiguration.VideoDimensions dimensions = ConstantApp.VIDEO_DIMENSIONS[4];
        worker().configEngine(io.agora.rtc.Constants.CLIENT_ROLE_BROADCASTER, dimensions);
        SurfaceView surface = RtcEngine.CreateRendererView(getApplicationContext());
        rtcEngine().setupLocalVideo(new VideoCanvas(surface, io.agora.rtc.video.VideoCanvas.RENDER_MODE_HIDDEN, 0));
        rtcEngine().enableAudioVolumeIndication(200, 3, true);
        rtcEngine().enableLocalAudio(true);
        worker().getRtcEngine().setVideoProfile(50, true);
        worker().getRtcEngine().setLocalVideoMirrorMode(0);
        worker().getRtcEngine().enableVideo();
        FrameLayout frameLayout;
        frameLayout = (FrameLayout) talk_RendererMap.get(AppConstant.USERID);
        mTalkSurfaceView.put(AppConstant.USERID, surface);
        if (frameLayout != null) {
            FrameLayout fl_container = frameLayout.findViewById(R.id.fl_remote_video_render);
            fl_container.addView(surface);
            talk_RendererMap.put(AppConstant.USERID, frameLayout);
        }
        LLog.w("agraToken :  " + (mAgraTokenEntity != null ? mAgraTokenEntity.getData().getToken() : ""));
    }

    /**
     * Removes a uid's video UI. If that uid is the one enlarged, the large frame is restored
     * first. This restore must run before the tile entry is nulled below, because it reads the
     * tile from the map.
     */
    private void doRemoveRemoteUi(int uid) {
        if (mFlLarge.getVisibility() == View.VISIBLE) {
            if (mOperateUid == uid) {
                mFlRemoteVideoRenderLarge.removeAllViews();
                // A student surface goes back into its tile. A teacher surface is only dropped
                // here, because the teacher branch below clears the teacher frame anyway.
                if (mTalkSurfaceView.get(mOperateUid) != null && !isTeacherLarge) {
                    FrameLayout frameLayout = (FrameLayout) talk_RendererMap.get(mOperateUid);
                    FrameLayout fl_remote_video_render = frameLayout.findViewById(R.id.fl_remote_video_render);
                    fl_remote_video_render.addView(mTalkSurfaceView.get(mOperateUid));
                }
                isTeacherLarge = false;
                mOperateUid = -1;
                mFlLarge.setVisibility(View.GONE);
                setViewVisibility(View.VISIBLE);
            }
        }
        // The teacher and tile cleanup needs the roster, so before the first "init" only the
        // enlarged-frame reset above can happen.
        if (talkInitEntity == null) return;
        if (uid == mCourseDetailEntity.getData().getUserId()) {
            mFlRemoteVideoRender.removeAllViews();
            mFlTalkSmallCameraContaier.setVisibility(View.GONE);   // 取出老师
        } else {
            View view = talk_RendererMap.get(uid);
            if (view != null) {
                FrameLayout fl_container = null;
                view.setVisibility(View.GONE);
                fl_container = view.findViewById(R.id.fl_remote_video_render);
                if (fl_container != null) {
                    fl_container.removeAllViews();
                }
                mLlTalkVideoContainer.removeView(view);
                checkLienarLayout();
            }
            // Values are nulled rather than keys removed. Later lookups therefore see null and
            // skip.
            mTalkSurfaceView.put(uid, null);
            if (talk_RendererMap.containsKey(uid)) {
                talk_RendererMap.put(uid, null);
            }
        }
    }

    /**
     * Each loop pass creates a surface bound to the joined uid and stores it, until the matching
     * entry is reached. For example, with roster uids 10 and 20 and uid 20 joining, pass 10
     * creates surface s1 and continues, and pass 20 replaces it with s2 and puts s2 in the tile. A
     * teacher uid attaches on the first pass, unless the teacher frame already has a child.
     */
    private void doRenderRemoteUi(int uid) {
        for (TalkInitEntity.ClientListBean entity : talkInitEntity.getClient_list()) {
            Log.d("打印加入的用户", entity.toString());
            SurfaceView surface = RtcEngine.CreateRendererView(getApplicationContext());
            rtcEngine().setupRemoteVideo(new VideoCanvas(surface, io.agora.rtc.video.VideoCanvas.RENDER_MODE_HIDDEN, uid));
            mTalkSurfaceView.put(uid, surface);
            if (mCourseDetailEntity.getData().getUserId() == uid) {// 是老师
                if (mFlRemoteVideoRender.getChildCount() > 0) {
                    return;
                }
                mFlRemoteVideoRender.addView(surface);
                mFlTalkSmallCameraContaier.setVisibility(View.VISIBLE);
                break;
            }
            if (entity.getUid() != uid) {
                continue;
            }
            // Reuses the tile built by showDefaultSurface when one exists. Otherwise it inflates a
            // new tile and adds it to the flow container.
            FrameLayout frameLayout = (FrameLayout) talk_RendererMap.get(uid);
            if (frameLayout == null) {
                frameLayout = (FrameLayout) LayoutInflater.from(this).inflate(R.layout.live_little_talk_container_new, null);
                mLlTalkVideoContainer.addView(frameLayout);
            }
            final FrameLayout fl_remote_video_render = frameLayout.findViewById(R.id.fl_remote_video_render);
            final TextView mTvName = frameLayout.findViewById(R.id.tv_live_talk_name);
            final FrameLayout frameAudio = frameLayout.findViewById(R.id.Fl_audio);
            final ImageView imgAudioClose = frameLayout.findViewById(R.id.Img_closeMic);
            ImageView imgLarge = frameLayout.findViewById(R.id.Img_Large);
            imgLarge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOperateUid = uid;
                    mTvLiveTalkName.setText(mTvName.getText().toString().trim());
                    fl_remote_video_render.removeAllViews();
                    if (mTalkSurfaceView.get(uid) != null)
                        mFlRemoteVideoRenderLarge.addView(mTalkSurfaceView.get(uid));
                    mFlAudioLarge.setVisibility(frameAudio.getVisibility());
                    mImgClose.setVisibility(imgAudioClose.getVisibility());
                    mFlLarge.setVisibility(View.VISIBLE);
                    setViewVisibility(View.GONE);
                }
            });
            frameAudio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (entity.getUid() == AppConstant.USERID) {
                        rtcEngine().enableLocalAudio(false);
                        imgAudioClose.setVisibility(View.VISIBLE);
                        frameAudio.setVisibility(View.GONE);
                        sendMicCam("mic", false);
                    }
                }
            });
            imgAudioClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (entity.getUid() == AppConstant.USERID) {
                        rtcEngine().enableAudioVolumeIndication(200, 3, true);
                        rtcEngine().enableLocalAudio(true);
                        imgAudioClose.setVisibility(View.GONE);
                        frameAudio.setVisibility(View.VISIBLE);
                        sendMicCam("mic", true);
                    }
                }
            });
            // A surface is added only to an empty render frame, so a tile that already shows video
            // keeps its current view.
            if (fl_remote_video_render.getChildCount() <= 0) {
                fl_remote_video_render.addView(surface);
            }
            TextView mTvLiveTalkName = frameLayout.findViewById(R.id.tv_live_talk_name);
            mTvLiveTalkName.setText(entity.getName());
            checkLienarLayout();
            talk_RendererMap.put(uid, frameLayout);
            break;
        }
    }

    public void checkLienarLayout() {
        if (mLlTalkVideoContainer.getChildCount() != 2) {
            mLlTalkVideoContainer.getChildCount();
        }
    }

    LittleTalkSharePopupWindow mSharePopupWindow;


    private void showShare1() {

        // Course ware type "1" shares the info page. Any other type shares the bundle page. Both
        // carry the course id and this user's id.
        String weburl;
        if (mCourseDetailEntity.getData().getCourseWareType().equals("1")) {
            weburl = AppConstant.getBaseUrl(this) + "/pages/wap/info.html?cid=" + mCourseDetailEntity.getData().getCourseId() + "&uid=" + AppConstant.USERID;
        } else {
            weburl = AppConstant.getBaseUrl(this) + "/pages/wap/bundle.html?cid=" + mCourseDetailEntity.getData().getCourseId() + "&uid=" + AppConstant.USERID;
        }
        ResourcesManager resourcesManager = ResourcesManager.getInstace(this);
        Intent intent1 = new Intent(Intent.ACTION_SEND);
        intent1.setType("text/plain");
        intent1.putExtra(Intent.EXTRA_TEXT, weburl);
        // Opens the system share chooser, titled with the site name from ResourcesManager.
        intent1 = Intent.createChooser(intent1, resourcesManager.getSite());
        startActivity(intent1);

    }


    @OnClick({R.id.Img_buycar, R.id.Img_beauty, R.id.Img_switch, R.id.Img_teacherLarge, R.id.lefttitle_back, R.id.lefttitle_function, R.id.Img_chat, R.id.LL_content, R.id.rv_little_chat, R.id.Img_small})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.Img_buycar:
                getliveshoplist();
                break;
            // Toggles the engine's beauty effect with a contrast level of 2 and lightening,
            // smoothness and redness of 0.5. The icon is refreshed in every case, but it changes
            // only if the call succeeded.
            case R.id.Img_beauty:
                if (worker() == null || worker().getRtcEngine() == null) {
                    return;
                }
                /*切换美颜效果*/
                int operationResult = rtcEngine().setBeautyEffectOptions(!mIsBeauty, new BeautyOptions(
                        2,
                        0.5f,
                        0.5f,
                        0.5f
                ));
                Log.d("开启美颜", operationResult + " ");
                if (operationResult == 0) {
                    mIsBeauty = !mIsBeauty;
                }
                mImgBeauty.setImageResource(mIsBeauty ? R.drawable.icon_littletalk_beauty_true : R.drawable.icon_littletalk_beauty);
                break;
            // Switches between the front and back camera. It is ignored until the engine exists.
            case R.id.Img_switch:
                if (worker() == null || worker().getRtcEngine() == null) {
                    return;
                }
                rtcEngine().switchCamera();
                break;
            case R.id.Img_teacherLarge:
                Log.d("Img_teacherLarge", "onViewClicked: " + mFlRemoteVideoRender.getChildCount());
                if (mCourseDetailEntity == null) return;
                mOperateUid = mCourseDetailEntity.getData().getUserId();
                mTvLiveTalkName.setText(mTvTeacherNeme.getText().toString().trim());
                // The teacher's surface moves only when the teacher container has one. The other
                // videos are hidden only in that case.
                if (mFlRemoteVideoRender.getChildCount() > 0) {
                    isTeacherLarge = true;
                    mFlRemoteVideoRender.removeAllViews();
                    mFlTalkSmallCameraContaier.setVisibility(View.GONE);
                    if (mTalkSurfaceView.get(mCourseDetailEntity.getData().getUserId()) != null)
                        mFlRemoteVideoRenderLarge.addView(mTalkSurfaceView.get(mCourseDetailEntity.getData().getUserId()));
                    mFlAudioLarge.setVisibility(mFlAudio.getVisibility());
                    mImgClose.setVisibility(mImgCloseMic.getVisibility());
                    mFlLarge.setVisibility(View.VISIBLE);
                    setViewVisibility(View.GONE);
                }
                break;
            case R.id.lefttitle_back:
                onBackPressed();
                break;
            case R.id.lefttitle_function:
                if (mSharePopupWindow == null) {
                    mSharePopupWindow = new LittleTalkSharePopupWindow(this);
                    mSharePopupWindow.setOnClickListener(new LittleTalkSharePopupWindow.OnClickListener() {
                        @Override
                        public void OnClick() {
                            mSharePopupWindow.dismiss();
                            showShare1();
                        }
                    });
                }
                mSharePopupWindow.showAsDropDown(mLefttitleFunction);
                break;
            // The chat panel opens only after the socket is connected. Opening it clears the
            // new-message dot.
            case R.id.Img_chat:
                if (mWebSocket == null) return;
                mLLContent.setVisibility(View.VISIBLE);
                mViewNewMsg.setVisibility(View.GONE);
                break;
            // Tapping the panel's background hides the keyboard and closes the panel.
            case R.id.LL_content:
                KeyboardUtils.hideSoftInput(this);
                mLLContent.setVisibility(View.GONE);
                break;
            // Restores the enlarged surface to where it came from: the teacher frame when
            // isTeacherLarge, otherwise the tile for mOperateUid. Then it resets the enlarged
            // state and shows the other videos again.
            case R.id.Img_small:
                mFlRemoteVideoRenderLarge.removeAllViews();
                if (mTalkSurfaceView.get(mOperateUid) != null) {
                    if (!isTeacherLarge) {
                        FrameLayout frameLayout = (FrameLayout) talk_RendererMap.get(mOperateUid);
                        FrameLayout fl_remote_video_render = frameLayout.findViewById(R.id.fl_remote_video_render);
                        fl_remote_video_render.addView(mTalkSurfaceView.get(mOperateUid));
                    } else {
                        mFlRemoteVideoRender.addView(mTalkSurfaceView.get(mOperateUid));
                        mFlTalkSmallCameraContaier.setVisibility(View.VISIBLE);
                    }
                }
                mOperateUid = -1;
                mLlTalkVideoContainer.setVisibility(View.VISIBLE);
                mFlLarge.setVisibility(View.GONE);
                isTeacherLarge = false;
                setViewVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Engine callbacks. Those that change views post the work with runOnUiThread, and the rest
     * only log.
     */
    private class AgroaAGEventHandler implements AGEventHandler {
        @Override
        public void onFirstRemoteVideoDecoded(final int uid, int width, int height, int elapsed) {
            Log.w("TAG", "onFirstRemoteVideoDecoded.    uid " + uid + "   width " + width + "   height " + height + "  elapsed " + elapsed);
        }

        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            Log.w("TAG", "onJoinChannelSuccess.    channel " + channel + "   uid " + uid + "   elapsed " + elapsed);
        }

        /**
         * A user leaving the channel removes their tile or teacher view through the same path as a
         * "leave" message.
         */
        @Override
        public void onUserOffline(final int uid, int reason) {
            Log.w("TAG", "onUserOffline.   uid " + uid + "   reason " + reason);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    doRemoveRemoteUi(uid);
                }
            });
        }

        @Override
        public void onLastmileProbeResult(io.agora.rtc.IRtcEngineEventHandler.LastmileProbeResult result) {

        }

        /**
         * Sets each level bar's height to volume / 255 × 12 dp. For example, a volume of 128 gives
         * (int) 6.02 = 6, which dip2px converts from dp to pixels, and 255 gives the full 12.
         */
        @Override
        public void onAudioVolumeIndication(final IRtcEngineEventHandler.AudioVolumeInfo[] speakers, final int totalVolume) {
            if (speakers == null || speakers.length == 0) {
                return;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    for (IRtcEngineEventHandler.AudioVolumeInfo speaker : speakers) {
                        LLog.w("onAudioVolumeIndication.   speakers[i].uid:  " + speaker.uid + "   speakers[i].volume: " + speaker.volume);
                        // With nothing enlarged, the teacher's uid drives the teacher bar and any
                        // other uid drives its own tile's bar. Uid 0 is the local speaker and
                        // drives this user's tile. If that tile is missing, the break ends the
                        // whole speakers loop.
                        if (mOperateUid==-1) {
                            if (speaker.uid == mCourseDetailEntity.getData().getUserId()) {
                                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mIvVolumeMic.getLayoutParams();
                                params.width = LinearLayout.LayoutParams.MATCH_PARENT;
                                params.height = PUtil.dip2px(getApplicationContext(), (int) (speaker.volume / 255.0f * 12));
                                mIvVolumeMic.setLayoutParams(params);
                            } else
                                for (Iterator it = talk_RendererMap.keySet().iterator(); it.hasNext(); ) {
                                    int key = (int) it.next();
                                    View view = talk_RendererMap.get(key);
                                    if (view == null) continue;
                                    if (key == speaker.uid) {
                                        ImageView mIvVolumeMic = view.findViewById(R.id.iv_volume_mic);
                                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mIvVolumeMic.getLayoutParams();
                                        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
                                        params.height = PUtil.dip2px(getApplicationContext(), (int) (speaker.volume / 255.0f * 12));
                                        mIvVolumeMic.setLayoutParams(params);
                                    }
                                }
                            if (speaker.uid == 0) {
                                View view = talk_RendererMap.get(AppConstant.USERID);
                                if (view == null) break;
                                ImageView mIvVolumeMic = view.findViewById(R.id.iv_volume_mic);
                                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mIvVolumeMic.getLayoutParams();
                                params.width = LinearLayout.LayoutParams.MATCH_PARENT;
                                params.height = PUtil.dip2px(getApplicationContext(), (int) (speaker.volume / 255.0f * 12));
                                mIvVolumeMic.setLayoutParams(params);
                            }
                        } else {
                            // While a user is enlarged, only that uid or the local speaker (uid 0)
                            // moves the large bar. All other tiles keep their last height.
                            if (speaker.uid == mOperateUid || speaker.uid == 0) {
                                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mIvVolumeMicLarge.getLayoutParams();
                                params.width = LinearLayout.LayoutParams.MATCH_PARENT;
                                params.height = PUtil.dip2px(getApplicationContext(), (int) (speaker.volume / 255.0f * 12));
                                mIvVolumeMicLarge.setLayoutParams(params);
                            }
                        }
                    }
                }
            });
        }

        @Override
        public void onUserJoined(final int uid, int elapsed) {
            Log.w("TAG", "onUserJoined.   uid " + uid + "   elapsed " + elapsed);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    doRenderRemoteUi(uid);
                }
            });
        }

        @Override
        public void onLastmileQuality(int quality) {
            Log.w("TAG", "onLastmileQuality.   quality " + quality);
        }
    }

}
