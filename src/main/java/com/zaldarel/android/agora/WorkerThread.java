package com.zaldarel.android.agora;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.zaldarel.android.R;
import com.zaldarel.android.utils.LLog;

import io.agora.rtc.Constants;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

/**
 * 持有声网引擎的线程：start() 后在本线程里创建引擎，waitForReady() 等它建好；
 * 其余操作由页面直接调用，彼此按调用顺序串行执行
 */
public class WorkerThread extends Thread {

    private final Context mContext;
    private final MyEngineEventHandler mEngineEventHandler;
    private RtcEngine mRtcEngine;
    private Looper mLooper;
    private boolean mReady;

    public WorkerThread(Context context) {
        this.mContext = context.getApplicationContext();
        this.mEngineEventHandler = new MyEngineEventHandler();
        setName("AgoraWorkerThread");
        setDaemon(true);
    }

    @Override
    public void run() {
        Looper.prepare();
        synchronized (this) {
            mLooper = Looper.myLooper();
            mRtcEngine = RtcEngine.create(mContext, mContext.getString(R.string.ui_agora_app_id), mEngineEventHandler.mRtcEventHandler);
            mRtcEngine.setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING);
            mRtcEngine.enableVideo();
            mReady = true;
            notifyAll();
        }
        Looper.loop();
    }

    /**
     * 阻塞到 run() 里的引擎创建完成
     */
    public synchronized void waitForReady() {
        while (!mReady) {
            try {
                wait(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    public MyEngineEventHandler eventHandler() {
        return mEngineEventHandler;
    }

    public synchronized RtcEngine getRtcEngine() {
        return mRtcEngine;
    }

    /**
     * 设置角色与编码分辨率
     */
    public synchronized void configEngine(int cRole, VideoEncoderConfiguration.VideoDimensions dimensions) {
        VideoEncoderConfiguration configuration = new VideoEncoderConfiguration();
        configuration.dimensions = dimensions;
        mRtcEngine.setVideoEncoderConfiguration(configuration);
        mRtcEngine.setClientRole(cRole);
    }

    public synchronized void openCamera() {
        mRtcEngine.enableVideo();
        mRtcEngine.enableLocalVideo(true);
    }

    /**
     * start 为 true 时把本地画面绑定到 view 并开始预览，false 时停止预览
     */
    public synchronized void preview(boolean start, View view, int uid) {
        if (start) {
            mRtcEngine.setupLocalVideo(new VideoCanvas(view, Constants.RENDER_MODE_HIDDEN, uid));
            mRtcEngine.startPreview();
        } else {
            mRtcEngine.stopPreview();
        }
    }

    public synchronized void joinChannel(String channel, int uid, String token) {
        mRtcEngine.joinChannel(token, channel, "", uid);
        LLog.w("joinChannel " + channel + " " + uid);
    }

    public synchronized void leaveChannel(String channel) {
        mRtcEngine.leaveChannel();
        LLog.w("leaveChannel " + channel);
    }

    /**
     * 销毁引擎并结束本线程的消息循环
     */
    public synchronized void exit() {
        RtcEngine.destroy();
        mRtcEngine = null;
        mLooper.quit();
    }
}
