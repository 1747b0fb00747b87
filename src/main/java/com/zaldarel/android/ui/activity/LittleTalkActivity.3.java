package com.zaldarel.android.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;
import com.huantansheng.easyphotos.EasyPhotos;
import com.zaldarel.android.R;
import com.zaldarel.android.base.BaseCourseActivity;
import com.zaldarel.android.entity.CourseWareInfoEntity;
import com.zaldarel.android.entity.MyRecordChatEntity;
import com.zaldarel.android.ijkplayer.listener.CollectToggleListener;
import com.zaldarel.android.ijkplayer.listener.SpeedRateListener;
import com.zaldarel.android.utils.FileUtils;
import com.zaldarel.android.utils.GlideEngine;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.utils.LiveHelper;
import com.zaldarel.android.utils.PUtil;
import com.zaldarel.android.utils.ToastUtils;
import com.zaldarel.android.websocket.Talkmodel2Manager;
import com.zaldarel.android.websocket.entity.piemodel.Answer;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.GetRequest;
import com.zhouyou.http.request.PostRequest;
import com.zhouyou.http.utils.HttpLog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import butterknife.BindView;
import butterknife.OnClick;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class LittleTalkActivity extends BaseCourseActivity implements CollectToggleListener, SpeedRateListener {

    /**
     * Static, so these lists are shared by every instance of this activity and outlive it.
     * Whatever fills the_answer_list is what the submit button reads.
     */
    private static ArrayList<Answer> the_answer_list = new ArrayList<>();
    private static ArrayList<Answer> the_answer_list_copy = new ArrayList<>();
    @BindView(R.id.fl_remote_video_render)
    FrameLayout fl_remote_video_render;
    @BindView(R.id.fl_talk_big_camera_contaier)
    FrameLayout fl_talk_big_camera_contaier;
    @BindView(R.id.fl_talk_small_camera_contaier)
    FrameLayout fl_talk_small_camera_contaier;
    @BindView(R.id.btn_talk_answer_control)
    TextView btn_talk_answer_control;
    @BindView(R.id.web_modular_webview)
    WebView web_modular_webview;
    public Talkmodel2Manager talkmodelManager;
    @BindView(R.id.little_class_name)
    TextView little_class_name;
    @BindView(R.id.et_talk_msg_content)
    EditText et_talk_msg_content;
    @BindView(R.id.iv_talk_msg_voice)
    ImageView iv_talk_msg_voice;
    @BindView(R.id.btn_sendtext)
    ImageView btn_sendtext;
    @BindView(R.id.layout_answer_sheet)
    LinearLayout layout_answer_sheet;
    @BindView(R.id.btn_talk_camera_shrink)
    ImageView btn_talk_camera_shrink;
    @BindView(R.id.switch_talk_direction)
    Switch switch_talk_direction;
    @BindView(R.id.switch_talk_audio)
    Switch switch_talk_audio;
    @BindView(R.id.switch_talk_speaker)
    Switch switch_talk_speaker;
    @BindView(R.id.switch_talk_camera)
    Switch switch_talk_camera;
    @BindView(R.id.meg_point_red)
    TextView meg_point_red;
    @BindView(R.id.voice_upline)
    LinearLayout voice_upline;
    @BindView(R.id.voice_downline)
    LinearLayout voice_downline;
    @BindView(R.id.btn_putdown)
    ImageView btn_putdown;
    @BindView(R.id.iv_attachment_hide)
    ImageView iv_attachment_hide;
    @BindView(R.id.btn_talk_exchange_switch)
    TextView btn_talk_exchange_switch;
    @BindView(R.id.btn_talk_menbers_switch)
    TextView btn_talk_menbers_switch;
    @BindView(R.id.ll_live_HorizontalTalksContainer)
    LinearLayout ll_live_HorizontalTalksContainer;
    @BindView(R.id.list_talk_layout)
    ListView list_talk_layout;
    @BindView(R.id.btn_talk_right_hidden)
    ImageView btn_talk_right_hidden;
    @BindView(R.id.ll_talk_talk_sendcontainer)
    LinearLayout ll_talk_talk_sendcontainer;
    @BindView(R.id.ll_talk_switch_container)
    LinearLayout ll_talk_switch_container;
    @BindView(R.id.btn_talk_right_display)
    ImageView btn_talk_right_display;
    @BindView(R.id.ll_talk_right_container)
    LinearLayout ll_talk_right_container;
    @BindView(R.id.ll_talk_switch_exchange_menber)
    LinearLayout ll_talk_switch_exchange_menber;
    @BindView(R.id.ll_talk_roster)
    LinearLayout ll_talk_roster;
    @BindView(R.id.layout_float_container)
    LinearLayout layout_float_container;
    @BindView(R.id.ll_talk_setting)
    LinearLayout ll_talk_setting;

    CourseWareInfoEntity courseDetailEntity;

    private boolean iscanusewhitecard;
    private LiveHelper liveHelper;
    private CourseWareInfoEntity mCourseDetailEntity;
    private LinearLayout superContainer;
    private FrameLayout currentParent = null;
    private FrameLayout currentChild = null;
    boolean hasAudioPermission = false;
    boolean hasCameraPermission = false;
    private Map<Integer, View> talk_RendererMap = new HashMap<>();

    @Override
    public void initView() {

        // Created only once. Running initView again reuses the same inflated layout and manager
        // instead of building a second set.
        if (superContainer == null) {
            superContainer = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_live_talk_model, null);
        }
        if (talkmodelManager == null) {
            talkmodelManager = new Talkmodel2Manager(this, superContainer);
        }

        courseDetailEntity = (CourseWareInfoEntity) getIntent().getSerializableExtra("courseDetailEntity");
        // An Android view can have only one parent, so the container is taken out of wherever it
        // is before being added at index 0 here. The same detach-then-attach order is used for
        // every view move in this class.
        detachSuperContainer(superContainer);
        attachContainer(ll_live_HorizontalTalksContainer, 0, superContainer);
        // Fixed height of 126 dp, converted to pixels for this screen's density.
        fl_talk_small_camera_contaier.setLayoutParams(new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, PUtil.dip2px(this, 126)));
        liveHelper = new LiveHelper(this);
        switch_talk_direction.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The RTC worker may not exist yet. In that case the toggle changes only the
                // switch state, not the camera.
                if (worker() == null) return;
                worker().getRtcEngine().switchCamera();
            }
        });
        switch_talk_audio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // A permission request is made only while the flag is false. Once permission is
                // held, toggling this switch does nothing in this class.
                if (hasAudioPermission == false) {
                    requestOpenAudio();
                }
            }
        });
        switch_talk_camera.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Same rule as the audio switch: the camera is only requested, never turned off
                // here.
                if (hasCameraPermission == false) {
                    requestOpenCamera();
                }

            }
        });
        switch_talk_speaker.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (worker() != null) {
                    if (isChecked) {
                        // Checked means hear everyone: all remote audio is unmuted. Unchecked
                        // mutes all of it. This is skipped when there is no worker.
                        worker().getRtcEngine().muteAllRemoteAudioStreams(false);
                    } else {
                        worker().getRtcEngine().muteAllRemoteAudioStreams(true);
                    }
                }

            }
        });
        // The launching Intent must carry a "courseDetailEntity" extra with its data set.
        // Otherwise this line throws.
        little_class_name.setText(courseDetailEntity.getData().getCourseWareName());
    }

    /**
     * 视频收藏点击
     */
    @Override
    public void onTogglecollect() {
        // bool_CollectCourse decides the direction: a collected course is uncollected, otherwise
        // it is collected.
        if (bool_CollectCourse) {
            cancelCollectCourseWare();
        } else {
            collectCourseWare();
        }
    }

    /**
     * 添加收藏
     */
    private void collectCourseWare() {
        GetRequest request = (GetRequest) EasyHttp.get("/api/course/collectCourseWare")
                .params("courseWareId", mCourseDetailEntity.getData().getCourseWareId() + "");
        request.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                HttpLog.e("###############　ApiException message: " + e.getMessage());
            }

            @Override
            public void onSuccess(String response) {
                LLog.w("response: " + response);
                // The collected list is reloaded only after the server accepts the change.
                // Failures are just logged, so the toggle state stays as it was.
                getCollectCourseWareList();
            }
        });
    }

    /**
     * 取消收藏
     */
    private void cancelCollectCourseWare() {
        GetRequest request = (GetRequest) EasyHttp.get("/api/course/cancelCollectCourseWare")
                .params("courseWareId", mCourseDetailEntity.getData().getCourseWareId() + "");
        request.execute(new SimpleCallBack<String>() {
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

    @Override
    public void onToggleSpeed(double rate) {
        speed_rate = rate;
    }

    /**
     * 点击事件
     *
     * @param v
     */
    @OnClick({R.id.iv_attachment_hide, R.id.btn_commint, R.id.btn_talk_answer_control, R.id.btn_sendtext, R.id.iv_attachment_rec_back, R.id.btn_talk_camera_shrink, R.id.btn_talk_camera_enlarge, R.id.btn_talk_cutpic_control, R.id.iv_talk_msg_picture, R.id.iv_talk_msg_voice, R.id.btn_talk_handup_control, R.id.btn_talk_exit,R.id.btn_talk_exchange_switch,R.id.btn_talk_menbers_switch,R.id.btn_talk_right_hidden,R.id.btn_talk_right_display
    ,  R.id.btn_putdown,R.id.btn_talk_talk_control,R.id.btn_talk_talk_roster,R.id.btn_talk_talk_setting})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.btn_talk_talk_control:
                list_talk_layout.setVisibility(View.GONE);
                ll_talk_setting.setVisibility(View.GONE);
                ll_talk_roster.setVisibility(View.GONE);
                meg_point_red.setVisibility(View.GONE);
                // The visibility of the exchange/member switch row serves as the open/closed state
                // of this panel. Opening it also resets the tab colours so the exchange tab is
                // highlighted.
                if(ll_talk_switch_exchange_menber.getVisibility()==View.GONE){
                    layout_float_container.setVisibility(View.VISIBLE);
                    ll_talk_talk_sendcontainer.setVisibility(View.VISIBLE);
                    ll_live_HorizontalTalksContainer.setVisibility(View.VISIBLE);
                    ll_talk_switch_exchange_menber.setVisibility(View.VISIBLE);
                    ll_talk_switch_container.setVisibility(View.VISIBLE);
                    btn_talk_exchange_switch.setTextColor(getResources().getColor(R.color.colorLittleButtonBlue));
                    btn_talk_menbers_switch.setTextColor(getResources().getColor(R.color.textColor_666));
                }else {
                    layout_float_container.setVisibility(View.GONE);
                    ll_talk_talk_sendcontainer.setVisibility(View.GONE);
                    ll_live_HorizontalTalksContainer.setVisibility(View.GONE);
                    ll_talk_switch_exchange_menber.setVisibility(View.GONE);
                    ll_talk_switch_container.setVisibility(View.GONE);
                    btn_talk_exchange_switch.setTextColor(getResources().getColor(R.color.textColor_666));
                    btn_talk_menbers_switch.setTextColor(getResources().getColor(R.color.colorLittleButtonBlue));
                }
                break;
            case R.id.btn_talk_talk_roster:
                ll_talk_talk_sendcontainer.setVisibility(View.GONE);
                ll_live_HorizontalTalksContainer.setVisibility(View.GONE);
                ll_talk_switch_exchange_menber.setVisibility(View.GONE);
                ll_talk_switch_container.setVisibility(View.GONE);
                list_talk_layout.setVisibility(View.GONE);
                ll_talk_setting.setVisibility(View.GONE);
                // Roster and setting panels are mutually exclusive with the chat panel. Everything
                // else is hidden first, then this panel and the float container toggle together.
                if(ll_talk_roster.getVisibility()==View.GONE){
                    layout_float_container.setVisibility(View.VISIBLE);
                    ll_talk_roster.setVisibility(View.VISIBLE);
                }else {
                    layout_float_container.setVisibility(View.GONE);
                    ll_talk_roster.setVisibility(View.GONE);
                }
                break;
            case R.id.btn_talk_talk_setting:
                ll_talk_talk_sendcontainer.setVisibility(View.GONE);
                ll_live_HorizontalTalksContainer.setVisibility(View.GONE);
                ll_talk_switch_exchange_menber.setVisibility(View.GONE);
                ll_talk_switch_container.setVisibility(View.GONE);
                list_talk_layout.setVisibility(View.GONE);
                ll_talk_roster.setVisibility(View.GONE);
                // Same toggle rule as the roster panel, keyed on the settings panel's own
                // visibility.
                if(ll_talk_setting.getVisibility()==View.GONE){
                    layout_float_container.setVisibility(View.VISIBLE);
                    ll_talk_setting.setVisibility(View.VISIBLE);
                }else {
                    layout_float_container.setVisibility(View.GONE);
                    ll_talk_setting.setVisibility(View.GONE);
                }
                break;
            case R.id.btn_talk_exit:
                // The WebView, video renderers and channel are released before finish so they are
                // not held while the activity is being torn down.
                destroyResources();
                finish();
                break;
            case R.id.btn_putdown:

                // Collapsing hides both right-side buttons. Expanding shows only the one that
                // matches whether the right container is currently open.
                if(voice_upline.getVisibility()==View.VISIBLE){
                    voice_upline.setVisibility(View.GONE);
                    voice_downline.setVisibility(View.GONE);
                    btn_talk_right_hidden.setVisibility(View.GONE);
                    btn_talk_right_display.setVisibility(View.GONE);
                }else {
                    voice_upline.setVisibility(View.VISIBLE);
                    voice_downline.setVisibility(View.VISIBLE);
                    if(ll_talk_right_container.getVisibility()==View.VISIBLE){
                        btn_talk_right_hidden.setVisibility(View.VISIBLE);
                        btn_talk_right_display.setVisibility(View.GONE);
                    }else {
                        btn_talk_right_hidden.setVisibility(View.GONE);
                        btn_talk_right_display.setVisibility(View.VISIBLE);
                    }

                }
                break;
            case R.id.btn_talk_right_display:
                btn_talk_right_hidden.setVisibility(View.VISIBLE);
                ll_talk_right_container.setVisibility(View.VISIBLE);
                btn_talk_right_display.setVisibility(View.GONE);
                break;
            case R.id.btn_talk_right_hidden:
                btn_talk_right_display.setVisibility(View.VISIBLE);
                ll_talk_right_container.setVisibility(View.GONE);
                btn_talk_right_hidden.setVisibility(View.GONE);
                break;
            case R.id.btn_talk_exchange_switch:
                list_talk_layout.setVisibility(View.GONE);
                ll_live_HorizontalTalksContainer.setVisibility(View.VISIBLE);
                ll_talk_talk_sendcontainer.setVisibility(View.VISIBLE);
                btn_talk_exchange_switch.setTextColor(getResources().getColor(R.color.colorLittleButtonBlue));
                btn_talk_menbers_switch.setTextColor(getResources().getColor(R.color.textColor_666));
                break;
            case R.id.btn_talk_menbers_switch:
                ll_live_HorizontalTalksContainer.setVisibility(View.GONE);
                ll_talk_talk_sendcontainer.setVisibility(View.GONE);
                list_talk_layout.setVisibility(View.VISIBLE);
                btn_talk_exchange_switch.setTextColor(getResources().getColor(R.color.textColor_666));
                btn_talk_menbers_switch.setTextColor(getResources().getColor(R.color.colorLittleButtonBlue));
                break;
            case R.id.btn_talk_handup_control:
                sendHandupMsg();
                break;
            case R.id.btn_talk_camera_enlarge:
                if (iscanusewhitecard) {
                    ToastUtils.makeText(this, "被授权不能切换画面", Toast.LENGTH_SHORT).show();
                } else {
                    // Only one view may be enlarged at a time. A previously enlarged child is
                    // first returned to its small container at index 1 before the remote render is
                    // moved into the big container at index 0.
                    if (currentParent != null) {
                        detachSuperContainer(currentChild);
                        attachContainer(currentParent, 1, currentChild);
                        currentParent.setVisibility(View.VISIBLE);
                        currentParent = null;
                        currentChild = null;
                    }
                    btn_talk_camera_shrink.setVisibility(View.VISIBLE);
                    // These two fields record where the enlarged view came from, so shrinking can
                    // put it back. They are non-null only while something is enlarged.
                    currentParent = fl_talk_small_camera_contaier;
                    currentChild = fl_remote_video_render;
                    currentParent.setVisibility(View.GONE);
                    detachSuperContainer(currentChild);
                    attachContainer(fl_talk_big_camera_contaier, 0, currentChild);


                }

                break;
            case R.id.btn_talk_camera_shrink:
                // Nothing is enlarged, so there is nothing to restore. This returns from the whole
                // handler, which has no work after the switch anyway.
                if (currentParent == null) return;

                btn_talk_camera_shrink.setVisibility(View.GONE);
                detachSuperContainer(currentChild);
                attachContainer(currentParent, 1, currentChild);
                currentParent.setVisibility(View.VISIBLE);
                currentParent = null;
                currentChild = null;

                break;
            case R.id.btn_talk_answer_control:
                layout_answer_sheet.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_attachment_hide:
                layout_answer_sheet.setVisibility(View.GONE);
                break;
            case R.id.iv_attachment_rec_back:
                layout_answer_sheet.setVisibility(View.GONE);
                btn_talk_answer_control.setVisibility(View.GONE);
                break;
            case R.id.btn_sendtext:
                // Empty text is not sent, and the input is cleared only after a send.
                if (!TextUtils.isEmpty(et_talk_msg_content.getText().toString())) {
                    sendChartMsg(et_talk_msg_content.getText().toString());
                    et_talk_msg_content.setText("");
                }
                break;
            case R.id.btn_talk_cutpic_control:

                requestWriteCut();

                break;
            case R.id.iv_talk_msg_picture:

                requestAlbums();
                break;
            case R.id.iv_talk_msg_voice:

                requestSendRecord();
                break;
            case R.id.btn_commint:

                // An empty or missing answer list sends nothing.
                if (the_answer_list == null || the_answer_list.size() == 0) {

                } else {
                    the_answer_list_copy.clear();
                    String str = "";

                    // indices of the selected answers, comma separated
                    for (int i = 0; i < the_answer_list.size(); i++) {

                        // An answer with ans_state 1 counts as selected, and its list index is
                        // appended with a trailing comma. For example, if answers 0 and 2 of four
                        // are selected, the result is "0,2," and the last comma is cut below to
                        // give "0,2".
                        if (the_answer_list.get(i).getAns_state() == 1) {
                            str = str + i + ",";
                        }
                    }
                    if (str.contains(",")) {
                        str = str.substring(0, str.length() - 1);
                    }
                    // If nothing is selected, no message is sent, and the answer sheet and its
                    // button stay visible so the user can choose again.
                    if (TextUtils.isEmpty(str)) return;
                    // Snapshot of the list as it was when submitted. It is cleared at the start of
                    // every submission, so it only ever holds the latest one.
                    the_answer_list_copy.addAll(the_answer_list);
                    sendChoiceMsg(str);
                    layout_answer_sheet.setVisibility(View.GONE);
                    btn_talk_answer_control.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * 撤销模块资源
     */
    public void destroyResources() {
        if (web_modular_webview != null) {
            // The page is blanked and history cleared, then the WebView is removed from its parent
            // before destroy. Nulling the field makes a second call skip this block.
            web_modular_webview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            web_modular_webview.clearHistory();

            ((ViewGroup) web_modular_webview.getParent()).removeView(web_modular_webview);
            web_modular_webview.destroy();
            web_modular_webview = null;
        }
        fl_remote_video_render.removeAllViews();
        for (Map.Entry<Integer, View> entry : talk_RendererMap.entrySet()) {
            doRemoveRemoteUi(entry.getKey());
        }
        doLeaveChannel();

    }


    @Override
    public void requestAlbums() {
        // Request code 4353 must match the case in onActivityResult. Only one picture can be
        // chosen, and the puzzle menu is off.
        EasyPhotos.createAlbum(this, false, GlideEngine.getInstance())//参数说明：上下文，是否使用Fragment，图片加载引擎
                .setFileProviderAuthority("com.zaldarel.android.UploadFileProvider")
                .setCount(1)
                .setPuzzleMenu(false)
                .start(4353);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored, and an empty result list is also ignored.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case 4353://  图片选择
                    ArrayList<String> resultPaths = data.getStringArrayListExtra("keyOfEasyPhotosResultPaths");
                    if (resultPaths.size() == 0) {
                    } else {
                        compressWithLs(resultPaths);
                    }
                    break;

            }
        }

    }


    @Override
    public void compressWithLs(List<String> photos) {
        // Luban leaves files under 50 KB uncompressed. Output goes to the helper's photo
        // directory, and onSuccess uploads each resulting file.
        Luban.with(this)
                .load(photos)
                .ignoreBy(50)
                .setTargetDir(liveHelper.getPhotoPath())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        LLog.w("---头像的路径: " + file.getAbsolutePath());
                        LLog.w("---大小: " + file.length());
                        LLog.w("---name: " + file.getName());

                        postImageFile(file);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }).launch();
    }

    /**
     * 发送照片
     *
     * @param file
     */
    private void postImageFile(File file) {
        PostRequest request = EasyHttp.post("/api/common/upload")
                .params("busType", "chat_image")
                .params("file", file, file.getName(), null)
                .timeStamp(true);
        request.execute(new ProgressDialogCallBack<String>(null, false, false) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                LLog.w("commonUpload  onError: " + e.getMessage());
                // The compressed copy is deleted whether the upload fails or succeeds.
                FileUtils.deleteDirWihtFile(file);
            }

            @Override
            public void onSuccess(String response) {
                LLog.w("commonUpload  response: " + response);
                FileUtils.deleteDirWihtFile(file);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String sourcePath = jsonObject.getString("sourcePath");
                    // Chat image messages use the form img[path]. For example, a sourcePath of
                    // "/a/b.jpg" is sent as "img[/a/b.jpg]". A response without sourcePath throws
                    // JSONException and nothing is sent.
                    String showur = "img[" + sourcePath + "]";
                    LLog.w("    --showur: " + showur);
                    sendChartMsg(showur);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 发送录音
     *
     * @param filepath
     */
    private void postVoiceFile(String filepath) {

        Log.i("dev", "postVoicefilepath: " + filepath);
        File voicefile = new File(filepath);
        PostRequest request = EasyHttp.post("/api/common/upload")
                .params("busType", "chat_audio")
                .params("file", voicefile, voicefile.getName(), null)
                .timeStamp(true);
        request.execute(new ProgressDialogCallBack<MyRecordChatEntity>(null, false, false) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                LLog.w("commonUpload onError: " + e.getMessage());
                // Here the recording itself, not a copy, is deleted after either outcome, so a
                // failed upload cannot be retried from this file.
                FileUtils.deleteDirWihtFile(voicefile);
            }

            @Override
            public void onSuccess(MyRecordChatEntity response) {
                Log.i("dev", "response.getData().getSourceLength(): " + response.getData().getSourceLength());
                FileUtils.deleteDirWihtFile(voicefile);
                // Audio messages use the form audio[path],length. For example, path "/r/1.amr"
                // with length 5 becomes "audio[/r/1.amr],5".
                sendChartMsg("audio[" + response.getData().getSourcePath() + "]," + response.getData().getSourceLength());
            }
        });
    }

}
