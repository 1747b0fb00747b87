package com.zaldarel.android.ui.activity;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.zaldarel.android.R;
import com.zaldarel.android.agora.AGEventHandler;
import com.zaldarel.android.base.BaseCourseActivity;
import com.zaldarel.android.ijkplayer.control.RecordingController;
import com.zaldarel.android.ijkplayer.listener.CollectToggleListener;
import com.zaldarel.android.ijkplayer.listener.SpeedRateListener;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.utils.ToastUtils;
import com.zaldarel.android.web.GloableWebUtils;
import com.zaldarel.android.websocket.entity.AnswerSheetInfoEntity;
import com.zaldarel.android.websocket.entity.piemodel.Answer;
import com.zaldarel.android.widget.PopowinVideoSpeedManager;

import io.agora.rtc.IRtcEngineEventHandler;
import java.util.ArrayList;

public class LittleTalkActivity extends BaseCourseActivity implements CollectToggleListener, SpeedRateListener {



    WebView web_modular_webview;
    ImageView iv_loading;
    FrameLayout fl_lodding;
    FrameLayout fl_talk_big_camera_contaier, fl_remote_video_render;
    ImageView btn_talk_camera_shrink;

    private RecordingController recordingController;
    private PopowinVideoSpeedManager speedManager;

    /**
     * Static, so every instance of this activity shares one answer list. Entries must stay in the
     * same order and size as textlist2 and linearLayoutlist2, because the click handler indexes
     * all three with the same position.
     */
    private static ArrayList<Answer> the_answer_list=new ArrayList<Answer>();
    private ArrayList<TextView> textlist2;
    private ArrayList<LinearLayout> linearLayoutlist2;
    private AnswerSheetInfoEntity answersheetinfoEntity;

    private boolean iscanusewhitecard;

    /**
     * 是否加载好了课件资源
     */
    private boolean isLoaded=false;

    /**
     * Stays null while no remote view is enlarged. It is set and cleared together with
     * currentChild, so both are null or both are set.
     */
    private FrameLayout currentParent=null;

    private FrameLayout currentChild=null;

    /**
     * Click handler for one answer option. It updates the option's state, text colour and
     * background together, so the list and the views stay in step.
     */
    class answerItemOnClickListener implements View.OnClickListener {
        private int index;
        answerItemOnClickListener(int itemNumber){
            // itemNumber counts from 1, so item 1 maps to index 0. Passing 0 gives index -1, and
            // the list lookups then throw.
            this.index = itemNumber-1;
        }
        @Override
        public void onClick(View v) {
            // Single choice: every other option is cleared and this one is set. Tapping an option
            // that is already selected leaves it selected, so at least one choice always stays
            // selected after the first tap.
            if(answersheetinfoEntity.getChoicetype()==0){//单选
                for(int i=0;i<the_answer_list.size();i++) {
                    if (i != index) {
                        the_answer_list.get(i).setAns_state(0);
                        textlist2.get(i).setTextColor(getResources().getColor(R.color.colorDarkBlue));
                        linearLayoutlist2.get(i).setBackground(getResources().getDrawable(R.drawable.cor_answer_sheet_option_normal));
                    } else {
                        textlist2.get(i).setTextColor(getResources().getColor(R.color.Color_fff));
                        the_answer_list.get(i).setAns_state(1);
                        linearLayoutlist2.get(i).setBackground(getResources().getDrawable(R.drawable.cor_answer_sheet_option_press));
                    }
                }
            }else{//多选及判断
                // Multiple choice and true/false toggle only the tapped option between states 0
                // and 1.
                if(the_answer_list.get(index).getAns_state()==0){
                    textlist2.get(index).setTextColor(getResources().getColor(R.color.Color_fff));
                    linearLayoutlist2.get(index).setBackground(getResources().getDrawable(R.drawable.cor_answer_sheet_option_press));
                    the_answer_list.get(index).setAns_state(1);
                }else {
                    textlist2.get(index).setTextColor(getResources().getColor(R.color.colorDarkBlue));
                    linearLayoutlist2.get(index).setBackground(getResources().getDrawable(R.drawable.cor_answer_sheet_option_normal));
                    the_answer_list.get(index).setAns_state(0);
                }
            }
        }
    }



    /**
     * Moves the tapped container's remote video into the big camera container and hides the tapped
     * container.
     */
    private class SwitchClickListener implements View.OnClickListener {
        private final FrameLayout frameLayout;

        public SwitchClickListener(FrameLayout frameLayout) {
            this.frameLayout = frameLayout;
        }

        @Override
        public void onClick(View v) {
            if(!iscanusewhitecard) {
                // Any view enlarged earlier is first put back at child index 1 of its own
                // container and shown again. Without this, two containers would stay hidden and
                // one video would be lost from the small layout.
                if(currentParent!=null){
                    detachSuperContainer(currentChild);
                    attachContainer(currentParent, 1, currentChild);
                    currentParent.setVisibility(View.VISIBLE);
                    currentParent=null;
                    currentChild=null;
                }
                btn_talk_camera_shrink.setVisibility(View.VISIBLE);
                FrameLayout fl_remote_video_render=(FrameLayout) frameLayout.findViewById(R.id.fl_remote_video_render);
                currentParent=frameLayout;
                currentChild=fl_remote_video_render;
                currentParent.setVisibility(View.GONE);
                // The view is detached before it is attached, because Android rejects adding a
                // view that still has a parent.
                detachSuperContainer(currentChild);
                attachContainer(fl_talk_big_camera_contaier, 0, currentChild);

            }else{
                ToastUtils.makeText(LittleTalkActivity.this, "被授权不能切换画面", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public class OnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Created on first use and reused on later clicks. recordingController must already be
            // set by then.
            if (speedManager == null) {
                speedManager = new PopowinVideoSpeedManager(LittleTalkActivity.this, recordingController, recordingController.mControllerCover, null);
            }
            speedManager.createpopupView(LittleTalkActivity.this);
            speedManager.SpeedRateListener(LittleTalkActivity.this);
        }
    }
    /*
     * 加载课件的webview
     */
    private class SuperWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            LLog.w("---onPageStarted ----");
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LLog.w("url  shouldOverrideUrlLoading   "+url);
            return super.shouldOverrideUrlLoading(view, url);
        }



        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            fl_lodding.setVisibility(View.GONE );

            Log.i("Kai","是否开启了硬件加速: "+web_modular_webview.isHardwareAccelerated());
            LLog.w("--onPageFinished---");

            // onPageFinished can fire more than once for one page. This flag makes imgReset and
            // hiding the loading image run only the first time, while the loading frame is hidden
            // on every call.
            if (!isLoaded) {
                isLoaded = true;
                GloableWebUtils.imgReset(web_modular_webview);
                iv_loading.setVisibility(View.GONE);
            }

        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            //证书校验失败时中止加载
            handler.cancel();
        }
    }


    private class AgroaAGEventHandler implements AGEventHandler {


        @Override
        public void onFirstRemoteVideoDecoded(final int uid, int width, int height, int elapsed) {
            Log.w("TAG", "onFirstRemoteVideoDecoded.    uid " + uid + "   width " + width + "   height " + height + "  elapsed " + elapsed);
        }

        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            Log.w("TAG", "onJoinChannelSuccess.    channel " + channel + "   uid " + uid  +"   elapsed " + elapsed);
        }

        @Override
        public void onUserOffline(final int uid, int reason) {
            Log.w("TAG", "onUserOffline.   uid " + uid + "   reason " + reason);
            // View changes are posted to the UI thread because the engine callbacks can arrive on
            // another thread. The callbacks that only log touch no views.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    doRemoveRemoteUi(uid);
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
        public void onLastmileQuality(final int quality) {
            Log.w("TAG", "onLastmileQuality.   quality " + quality);
        }


        @Override
        public void onLastmileProbeResult(IRtcEngineEventHandler.LastmileProbeResult result) {

        }

        @Override
        public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {

        }
    }
}
