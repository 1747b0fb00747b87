package com.zaldarel.android.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.zaldarel.android.R;
import com.zaldarel.android.UlimtApplication;
import com.zaldarel.android.agora.MyEngineEventHandler;
import com.zaldarel.android.agora.WorkerThread;
import com.zaldarel.android.base.BaseCourseActivity;
import com.zaldarel.android.ijkplayer.control.LiveCameraController;
import com.zaldarel.android.ijkplayer.control.RecordingController2;
import com.zaldarel.android.ijkplayer.listener.CollectToggleListener;
import com.zaldarel.android.ijkplayer.listener.LiveCameraPositionToggleListener;
import com.zaldarel.android.ijkplayer.listener.LiveDesktopStatusListener;
import com.zaldarel.android.ijkplayer.listener.SpeedRateListener;
import com.zaldarel.android.service.NetBroadcastReceiver;
import com.zaldarel.android.utils.FileUtils;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.websocket.entity.AnswerSheetInfoEntity;
import com.zaldarel.android.websocket.entity.AnswersheetEntity;
import com.zaldarel.android.websocket.entity.TalkInitEntity;
import com.zaldarel.android.websocket.entity.piemodel.Answer;
import com.zaldarel.android.widget.PopowinVideoSpeedManager2;
import com.zaldarel.android.widget.piechart.ArcView;
import com.zaldarel.android.widget.piechart.PieChartView;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;
import com.zhouyou.http.utils.HttpLog;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class Live2CourseActivity extends BaseCourseActivity
        implements LiveCameraPositionToggleListener, LiveDesktopStatusListener,
        SpeedRateListener, NetBroadcastReceiver.NetEvevt, View.OnClickListener, CollectToggleListener {

    private AnswerSheetInfoEntity answersheetinfoEntity;
    /**
     * These are the option letters by index. Only seven labels exist.
     */
    private static final String[] strs = new String[]{"A", "B", "C", "D", "E", "F", "G"};

    FrameLayout tv_answer_oval;
    FrameLayout fl_video_container_controll;
    ImageView iv_live_camera_control;

    LinearLayout lly_test;
    LinearLayout layout_answer_sheet;
    TextView title;
    ImageView mCollect;
    private boolean iscollected;


    LinearLayout ll_hor_mulans_container;
    LinearLayout ll_hor_mulans_containers;
    LinearLayout ll_hor_mulans_null;

    LinearLayout ll_vertical_mulans_container;
    LinearLayout ll_vertical_mulans_containers;
    LinearLayout ll_vertical_mulans_null;
    LinearLayout ll_ver_mulans_null;
    LinearLayout ll_ver_mulans_null_right;


    private View layout_answer_single;
    private View layout_answer_option;
    private View layout_answer_mul;
    private LayoutInflater xInflater;


    LinearLayout ll_answer_single;
    LinearLayout pie_chart_container;
    private ArcView pie_chart;


    LinearLayout flChildContainer;
    LinearLayout video_HorizontalWebrtcContainer;


    /**
     * These lists are static, so every instance of this activity shares them and they outlive it.
     * Both are cleared when a new sheet is added.
     */
    private static ArrayList<Answer> the_answer_list = new ArrayList<>();
    private static ArrayList<Answer> the_answer_list_copy = new ArrayList<>();

    // option labels and their clickable containers of the current answer sheet
    private ArrayList<TextView> textlist2;
    private ArrayList<LinearLayout> linearLayoutlist2;



    private List<TalkInitEntity.CameraListBean> talk_cameraList = new ArrayList<>();
    /**
     * A null value means that speaker's tile has not been made yet.
     */
    private Map<TalkInitEntity.CameraListBean, View> talk_RendererMap = new HashMap<>();


    private RecordingController2 recordingController;
    private LiveCameraController recordingCameraController;

    /**
     * Until it is changed, this starts as landscape, so the result panels use the landscape
     * layout.
     */
    private int orientation = Configuration.ORIENTATION_LANDSCAPE;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // pictures picked for the chat
                case 23:
                    ArrayList<String> imagePaths2 = data.getStringArrayListExtra("keyOfEasyPhotosResultPaths");
                    if (imagePaths2.size() != 0)
                        compressWithLs(imagePaths2);
                    break;
                // choice made on the answer sheet screen
                case 257:
                    String choiceard = data.getStringExtra("choice");
                    // A missing or empty choice is sent as "". With no socket, the choice is
                    // dropped.
                    choiceard = TextUtils.isEmpty(choiceard) ? "" : choiceard;
                    AnswersheetEntity mAnswersheetEntity = new AnswersheetEntity("answersheet", choiceard);
                    if (mWebSocket != null)
                        mWebSocket.send(mAnswersheetEntity.toJSONObj().toString());
                    break;


            }
        }
    }

    @Override
    public void compressWithLs(List<String> list) {
        Luban.with(this)
                .load(list)
                .ignoreBy(50)
                .setTargetDir(liveHelper.getPhotoPath())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(final File file) {
                        LLog.w("---\u5934\u50cf\u7684\u8def\u5f84: " + file.getAbsolutePath());
                        LLog.w("---\u5927\u5c0f: " + file.length());
                        LLog.w("---name: " + file.getName());
                        postImageFile(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                }).launch();
    }

    private void postImageFile(final File file) {
        PostRequest request = EasyHttp.post("/api/common/upload")
                .params("busType", "chat_image")
                .params("file", file, file.getName(), null)
                .timeStamp(true);
        request.execute(new ProgressDialogCallBack<String>(null, false, false) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                LLog.w("onError: " + e.getMessage());
                // The compressed copy is deleted after a failure and also after a success, so
                // uploads do not pile up in the photo directory.
                FileUtils.deleteDirWihtFile(file);
            }

            @Override
            public void onSuccess(String s) {
                LLog.w("response: " + s);
                FileUtils.deleteDirWihtFile(file);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // A sourcePath of "/a/b.jpg" is sent as "img[/a/b.jpg]". If the JSON cannot be
                    // parsed, nothing is sent, but the file is already gone.
                    String showurl = "img[" + jsonObject.getString("sourcePath") + "]";
                    LLog.w("    --showur: " + showurl);
                    // banSendMessage runs before the chat message is sent.
                    banSendMessage();
                    sendChartMsg(showurl);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    private void cancelCollectCourseWare(int courseWareId) {
        EasyHttp.get("/api/course/cancelCollectCourseWare")
                .params("courseWareId", courseWareId + "")
                .execute(new SimpleCallBack<String>() {
                    // The state and the icon change only after the server succeeds. On error, both
                    // stay as they were.
                    @Override
                    public void onSuccess(String s) {
                        iscollected = false;
                        mCollect.setImageResource(R.mipmap.ic_player_view_collect_icon);
                        Toast.makeText(Live2CourseActivity.this, "\u6536\u85cf\u5df2\u53d6\u6d88", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############\u3000ApiException message: " + e.getMessage());
                    }
                });

    }

    private void collectCourseWare(int courseW) {
        EasyHttp.get("/api/course/collectCourseWare")
                .params("courseWareId", courseW + "")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        iscollected = true;
                        mCollect.setImageResource(R.drawable.ic_audio_collect_yes);
                        Toast.makeText(Live2CourseActivity.this, "\u6536\u85cf\u6210\u529f", Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############\u3000ApiException message: " + e.getMessage());
                    }
                });

    }

    /**
     * This toggles: it cancels when the item is collected and collects when it is not.
     */
    private void getCollectCourseWareList() {
        if (iscollected)
            cancelCollectCourseWare(mCourseDetailEntity.getData().getCourseWareId());
        else
            collectCourseWare(mCourseDetailEntity.getData().getCourseWareId());

    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.i("Kai", "\u662f\u5426\u505c\u6b62\u5b66\u4e60\u8bb0\u5f55: " + (UlimtApplication.getInstance().isCourseshoplive() || UlimtApplication.getInstance().isGoodsshoplive()));
        if (!UlimtApplication.getInstance().isCourseshoplive() && !UlimtApplication.getInstance().isGoodsshoplive()) {
            // Unless either shop-live flag is set, message 322 is posted after 30 * 1000 ms, which
            // is 30 seconds.
            mHandler.sendEmptyMessageDelayed(322, 30 * 1000);
        }

        // Both players pause only in live states 4 and 5. Either controller may be missing, so
        // each one is checked on its own.
        if (live_state_current == 4 || live_state_current == 5) {
            if (null != recordingController && null != recordingController.mAssist)
                recordingController.mAssist.pause();
            if (null != recordingCameraController && null != recordingCameraController.mAssist)
                recordingCameraController.mAssist.pause();
        }
    }


    /**
     * worker() is null until initWorker has run, so this method and rtcEngine() must not be called
     * before then.
     */
    protected final MyEngineEventHandler event() {
        return worker().eventHandler();
    }

    /**
     * This is synchronized and checks for null so only one worker is ever created. waitForReady
     * blocks the caller until the thread is ready, so the engine can be used as soon as this
     * returns.
     */
    public synchronized void initWorker() {
        if (mWorkerThread == null) {
            mWorkerThread = new WorkerThread(getApplicationContext());
            mWorkerThread.start();

            mWorkerThread.waitForReady();
        }
    }

    protected final WorkerThread worker() {
        return mWorkerThread;
    }


    private WorkerThread mWorkerThread;


    protected RtcEngine rtcEngine() {
        return worker().getRtcEngine();
    }

    public class OnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // The popup manager is built once, on the first click, and reused after that.
            // recordingController must already exist at that point.
            if (speedManager == null) {
                speedManager = new PopowinVideoSpeedManager2(Live2CourseActivity.this,
                        recordingController, recordingController.mControllerCover, recordingCameraController);
            }
            speedManager.createpopupView(Live2CourseActivity.this);
            speedManager.SpeedRateListener(new SpeedRateListener() {
                @Override
                public void onToggleSpeed(double speed_rate) {
                    // studyNew runs before playspeed and speed_rate take the new value.
                    studyNew();
                    playspeed = speed_rate;
                    Live2CourseActivity.this.speed_rate = speed_rate;
                }
            });
        }
    }

    /**
     * Preview stops before the channel is left. The channel name is the course ware id as text,
     * and the publish URL is removed last.
     */
    private void doLeaveChannel() {
        if (worker() != null) {
            worker().getRtcEngine().stopPreview();
            worker().preview(false, null, 0);
            Log.i("Kai", "\u6574\u6574\u79bb\u5f00: ");
            worker().leaveChannel(mCourseDetailEntity.getData().getCourseWareId() + "");
            worker().getRtcEngine().removePublishStreamUrl(mCourseDetailEntity.getData().getRtcPub());
        }
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back leaves the talk channel only once and clears the flag. The key still goes
                // to super either way.
                if (bool_isTalking) {
                    doLeaveChannel();
                    bool_isTalking = false;
                }
                return super.onKeyUp(keyCode, event);
        }
        return super.onKeyUp(keyCode, event);

    }


    private void doRenderRemoteUi(final int uid) {
        if (!bool_isTalking) {
            return;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // This runs later on the UI thread. It is skipped if the activity is finishing, so
                // no views are added to a screen that is closing.
                if (isFinishing()) {
                    return;
                }
                // A view is attached only for speakers that are already keys in the map. A null
                // value means the speaker has no view yet, so a repeated callback for the same uid
                // adds nothing.
                for (TalkInitEntity.CameraListBean talk_entity : talk_RendererMap.keySet()) {

                    if (uid == talk_entity.getUid()) {
                        // only attach a view for a speaker that has none yet
                        if (talk_RendererMap.get(talk_entity) == null) {

                            View talk_root = LayoutInflater.from(Live2CourseActivity.this).inflate(R.layout.live_talk2_container, null);
                            LLog.w("talk_entity\uff1a " + talk_entity.toString());
                            final FrameLayout fl_remote_video_render = talk_root.findViewById(R.id.fl_remote_video_render);
                            fl_remote_video_render.removeAllViews();

                            ((TextView) talk_root.findViewById(R.id.tv_live_talk_name)).setText(talk_entity.getName());

                            if (talk_entity.isOpen_cam()) {
                                SurfaceView surface = RtcEngine.CreateRendererView(getApplicationContext());

                                // RENDER_MODE_HIDDEN fills the surface and crops whatever does not
                                // fit.
                                rtcEngine().setupRemoteVideo(new VideoCanvas(surface, VideoCanvas.RENDER_MODE_HIDDEN, uid));
                                fl_remote_video_render.addView(surface);
                                fl_remote_video_render.setVisibility(View.VISIBLE);
                            } else {
                                // INVISIBLE rather than GONE, so the tile keeps its size and the
                                // name still lines up with the other tiles.
                                fl_remote_video_render.setVisibility(View.INVISIBLE);
                            }


                            talk_RendererMap.put(talk_entity, talk_root);

                            video_HorizontalWebrtcContainer.addView(talk_root);
                        }
                    }
                }
            }
        });

        if (bool_isTalking) {
            iv_live_camera_control.setVisibility(View.VISIBLE);

        } else {
            if (talk_cameraList == null || talk_cameraList.size() == 0) {
                iv_live_camera_control.setVisibility(View.GONE);
                fl_video_container_controll.setVisibility(View.VISIBLE);
            } else {
                iv_live_camera_control.setVisibility(View.VISIBLE);
            }
        }

    }


    public Bitmap createViewBitmap(View v) {
        // The view must already be laid out. With a width or height of 0, createBitmap throws
        // IllegalArgumentException. ARGB_8888 uses 4 bytes per pixel, so 1080x1920 takes 8,294,400
        // bytes.
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(),
                v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        v.draw(canvas);
        return bitmap;
    }


    @Override
    protected void answersheet(AnswerSheetInfoEntity entity) {

        this.answersheetinfoEntity = entity;
        // displayLayout and the answer builders inflate through xInflater, so it has to be set
        // before they run.
        xInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        lly_test.setOrientation(LinearLayout.HORIZONTAL);

        tv_answer_oval.setVisibility(View.VISIBLE);
        layout_answer_sheet.setVisibility(View.VISIBLE);
        // Step 0 hides the oval and the sheet that were just shown. Any other step renders by
        // dtype.
        if (this.answersheetinfoEntity.getStep() == 0) {
            tv_answer_oval.setVisibility(View.GONE);
            layout_answer_sheet.setVisibility(View.GONE);
        } else {
            displayLayout();
        }
    }

    private void displayLayout() {
        // Only "add" and "stop" are handled. Any other dtype leaves the screen as it is.
        if (answersheetinfoEntity.getDtype().equals("add")) {
            the_answer_list.clear();
            the_answer_list_copy.clear();

            initViewans();
            setTitle(answersheetinfoEntity);
            ll_answer_single.setVisibility(View.GONE);
            flChildContainer.setVisibility(View.VISIBLE);
        } else if (answersheetinfoEntity.getDtype().equals("stop")) {
            flChildContainer.setVisibility(View.GONE);
            List<AnswerSheetInfoEntity.AnswerstateBean.ChoicearrBean> choicearr = answersheetinfoEntity.getAnswerstate().getChoicearr();
            if (answersheetinfoEntity.getChoicetype() == 0) {
                // single choice: show the results as a pie chart
                pie_chart_container.removeAllViews();

                LinearLayout rootview = (LinearLayout) xInflater.inflate(R.layout.layout_answer_chart, null);
                pie_chart = rootview.findViewById(R.id.pie_chart);
                pie_chart_container.addView(rootview);
                List<PieChartView.PieItemBean> data = new ArrayList<>();
                int maxnum = 0;
                boolean isnodata = false;
                // nobody answered: every option gets an equal slice
                if (answersheetinfoEntity.getAnswercount() == 0) {
                    isnodata = true;
                    maxnum = answersheetinfoEntity.getChoicecount();
                    for (int i = 0; i < maxnum; i++) {
                        data.add(new PieChartView.PieItemBean("\u9009\u9879" + strs[i] + ":" + 0 + "\u4eba", 1f));
                    }
                } else {
                    maxnum = choicearr.size();
                    for (int i = 0; i < choicearr.size(); i++) {
                        // The slice weight is the choice rate cut down to an int, so a rate of
                        // 33.7 gives a weight of 33. Labels take letters from strs by position, so
                        // at most seven options can be shown.
                        data.add(new PieChartView.PieItemBean("\u9009\u9879" + strs[i] + ":" + choicearr.get(i).getCount() + "\u4eba", (int) choicearr.get(i).getChoicerate()));
                    }
                }

                pie_chart.new ArcViewAdapter<PieChartView.PieItemBean>() {

                    @Override
                    public double getValue(PieChartView.PieItemBean item) {
                        return item.getItemValue();
                    }

                    @Override
                    public String getText(PieChartView.PieItemBean item) {
                        return item.getItemType();
                    }

                }.setData(data, isnodata);

                // maxnum always equals the number of slices added above.
                pie_chart.setMaxNum(maxnum);

                ll_answer_single.setVisibility(View.VISIBLE);
                ll_ver_mulans_null.removeAllViews();
                ll_ver_mulans_null_right.removeAllViews();
                // In landscape, the single-answer summary goes in the right panel. In portrait,
                // the multi-answer view goes in the lower slot.
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    setSingleAnswers();
                    ll_ver_mulans_null_right.removeAllViews();
                    ll_ver_mulans_null_right.addView(layout_answer_single);
                } else {
                    setMulAnswers();
                    ll_ver_mulans_null.removeAllViews();
                    ll_ver_mulans_null.addView(layout_answer_mul);
                }

            } else {
                // multiple choice: show a bar per option
                setMulAnswers();
                ll_answer_single.setVisibility(View.GONE);

                // Only the container for the current orientation is shown, and it is rebuilt from
                // choicearr each time.
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    ll_vertical_mulans_containers.setVisibility(View.GONE);
                    ll_hor_mulans_containers.setVisibility(View.VISIBLE);

                    ll_hor_mulans_container.removeAllViews();
                    setChoiceLayout(ll_hor_mulans_container, choicearr);
                    ll_hor_mulans_null.removeAllViews();
                    ll_hor_mulans_null.addView(layout_answer_mul);

                } else {

                    ll_hor_mulans_containers.setVisibility(View.GONE);
                    ll_vertical_mulans_containers.setVisibility(View.VISIBLE);
                    ll_vertical_mulans_container.removeAllViews();
                    setChoiceLayout(ll_vertical_mulans_container, choicearr);
                    ll_vertical_mulans_null.removeAllViews();
                    ll_vertical_mulans_null.addView(layout_answer_mul);
                }
            }
        }
    }

    private void setTitle(AnswerSheetInfoEntity answerinfo) {
        // Any other dtype leaves the title unchanged.
        if (answerinfo.getDtype().equals("stop")) {
            title.setText("\u516c\u5e03\u7b54\u6848");
        } else if (answerinfo.getDtype().equals("add")) {
            if (answerinfo.getChoicetype() == 0) {
                title.setText("\u5355\u9009\u9898");
            } else {
                title.setText("\u591a\u9009\u9898");
            }
        }
    }


    private void initViewans() {
        lly_test.removeAllViews();

        // Fresh lists are made each time, so views from an older sheet are never reached through
        // them.
        textlist2 = new ArrayList<>();
        linearLayoutlist2 = new ArrayList<>();
        textlist2.clear();
        the_answer_list.clear();
        lly_test.removeAllViews();
        linearLayoutlist2.clear();

        // Options are numbered from 1. The click listener gets that same 1-based number, and one
        // Answer is added per option in the same order.
        for (int j = 1; j <= answersheetinfoEntity.getChoicecount(); j++) {
            layout_answer_option = xInflater.inflate(R.layout.layout_answer_sheet_option, null);
            TextView textView = layout_answer_option.findViewById(R.id.tv_menu);
            switch (j) {
                case 1:
                    textView.setText("A");
                    break;
                case 2:
                    textView.setText("B");
                    break;
                case 3:
                    textView.setText("C");
                    break;
                case 4:
                    textView.setText("D");
                    break;
                case 5:
                    textView.setText("E");
                    break;
                case 6:
                    textView.setText("F");
                    break;
                case 7:
                    textView.setText("G");
                    break;
                default:
                    break;
            }
            LinearLayout linearLayout = layout_answer_option.findViewById(R.id.lly_answer_size);

            Answer answer = new Answer();

            the_answer_list.add(answer);

            textlist2.add(textView);
            linearLayoutlist2.add(linearLayout);
            linearLayout.setOnClickListener(new answerItemOnClickListener(j));
            lly_test.addView(layout_answer_option);
        }
    }

    private void setSingleAnswers() {

        layout_answer_single = xInflater.inflate(R.layout.layout_answer_sheet_single, null);
        TextView sgl_vertv_right_answer = layout_answer_single.findViewById(R.id.sgl_vertv_right_answer);
        TextView sgl_vertv_right_rate = layout_answer_single.findViewById(R.id.sgl_vertv_right_rate);
        TextView sgl_vertv_answer_rate = layout_answer_single.findViewById(R.id.sgl_vertv_answer_rate);
        TextView sgl_vertv_my_answer = layout_answer_single.findViewById(R.id.sgl_vertv_my_answer);

        // the true answer comes as option indexes; show them as letters
        String trueanswer = answersheetinfoEntity.getTrueanswer();
        if (!TextUtils.isEmpty(answersheetinfoEntity.getTrueanswer())) {

            // Only the digits 0 to 5 are mapped. Each one is replaced wherever it appears, so
            // "0,2" becomes "A,C". The checks test the original string, but the replacements only
            // add letters, so a later check never matches text that an earlier step produced.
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


        sgl_vertv_right_answer.setText(trueanswer);

        String sgl_ans = "";
        boolean isdo = false;
        // The 1-based position of every option marked with ans_state 1 goes to numberToLetter. A
        // comma follows each one, and the last comma is cut off below. If nothing is marked,
        // sgl_ans stays empty and the text below is shown instead.
        if (the_answer_list_copy != null && the_answer_list_copy.size() > 0) {
            for (int k = 0; k < the_answer_list_copy.size(); k++) {
                if (the_answer_list_copy.get(k).getAns_state() == 1) {
                    isdo = true;
                    sgl_ans += numberToLetter((k + 1)) + ",";
                }
            }
            if (sgl_ans.contains(",") && isdo) {
                sgl_ans = sgl_ans.substring(0, sgl_ans.length() - 1);
            }
            sgl_vertv_my_answer.setTextColor(getResources().getColor(R.color.textColor_269));
            sgl_vertv_my_answer.setText(sgl_ans);
        }

        // Covers both an empty copy list and a list with nothing marked.
        if (TextUtils.isEmpty(sgl_ans)) {
            sgl_vertv_my_answer.setText("\u672a\u7b54");
            sgl_vertv_my_answer.setTextColor(getResources().getColor(R.color.textColot_teacher));
        }


        // Both rates are cut down to whole percents, so 66.6 shows as 66%.
        sgl_vertv_answer_rate.setText((int) answersheetinfoEntity.getAnswerstate().getAnswerrate() + "%");
        sgl_vertv_right_rate.setText((int) answersheetinfoEntity.getAnswerstate().getRightrate() + "%");


    }


}
