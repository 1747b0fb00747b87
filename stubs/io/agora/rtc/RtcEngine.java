// Stand-in for Agora's RtcEngine (the served SDK's native media engine cannot load on the JVM and it
// needs Agora's cloud): no camera, microphone or network is used. Every request is written to the
// log; joining a channel is reported to the event handler, and no remote user ever appears.
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.SurfaceView;
import android.view.TextureView;

import io.agora.rtc.live.LiveTranscoding;
import io.agora.rtc.video.BeautyOptions;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

public class RtcEngine {

    private static final String TAG = "RtcEngineStandIn";

    private final IRtcEngineEventHandler mHandler;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private String mChannel;
    private int mNextUid = 1;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.mHandler = handler;
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        Log.i(TAG, "create, appId " + appId);
        return new RtcEngine(handler);
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public static TextureView CreateTextureView(Context context) {
        return new TextureView(context);
    }

    private int asked(String what) {
        Log.i(TAG, what);
        return 0;
    }

    public int setChannelProfile(int profile) {
        return asked("setChannelProfile " + profile);
    }

    public int setClientRole(int role) {
        return asked("setClientRole " + role);
    }

    /** Reports the join to the event handler; uid 0 gets an id from the engine. */
    public synchronized int joinChannel(String token, final String channelName, String optionalInfo, int uid) {
        mChannel = channelName;
        final int joinedUid = uid != 0 ? uid : mNextUid++;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mHandler != null) {
                    mHandler.onJoinChannelSuccess(channelName, joinedUid, 0);
                }
            }
        });
        return asked("joinChannel " + channelName + " as " + joinedUid);
    }

    public synchronized int leaveChannel() {
        String channel = mChannel;
        mChannel = null;
        return asked("leaveChannel " + channel);
    }

    public int enableVideo() {
        return asked("enableVideo");
    }

    public int enableAudio() {
        return asked("enableAudio");
    }

    public int enableLocalVideo(boolean enabled) {
        return asked("enableLocalVideo " + enabled);
    }

    public int enableLocalAudio(boolean enabled) {
        return asked("enableLocalAudio " + enabled);
    }

    public int muteLocalAudioStream(boolean muted) {
        return asked("muteLocalAudioStream " + muted);
    }

    public int muteLocalVideoStream(boolean muted) {
        return asked("muteLocalVideoStream " + muted);
    }

    public int muteAllRemoteAudioStreams(boolean muted) {
        return asked("muteAllRemoteAudioStreams " + muted);
    }

    public int setupLocalVideo(VideoCanvas canvas) {
        return asked("setupLocalVideo uid " + (canvas == null ? null : canvas.uid));
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        return asked("setupRemoteVideo uid " + (canvas == null ? null : canvas.uid));
    }

    public int startPreview() {
        return asked("startPreview");
    }

    public int stopPreview() {
        return asked("stopPreview");
    }

    public int switchCamera() {
        return asked("switchCamera");
    }

    public int setLocalVideoMirrorMode(int mode) {
        return asked("setLocalVideoMirrorMode " + mode);
    }

    public int enableWebSdkInteroperability(boolean enabled) {
        return asked("enableWebSdkInteroperability " + enabled);
    }

    public int setParameters(String parameters) {
        return asked("setParameters " + parameters);
    }

    public int setVideoProfile(int profile, boolean swapWidthAndHeight) {
        return asked("setVideoProfile " + profile + ", " + swapWidthAndHeight);
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration config) {
        return asked("setVideoEncoderConfiguration " + (config == null ? null : config.dimensions));
    }

    public int setBeautyEffectOptions(boolean enabled, BeautyOptions options) {
        return asked("setBeautyEffectOptions " + enabled);
    }

    /** Volume reports are asked for; with no audio device none is ever made. */
    public boolean enableAudioVolumeIndication(int interval, int smooth, boolean reportVad) {
        return asked("enableAudioVolumeIndication " + interval + ", " + smooth + ", " + reportVad) == 0;
    }

    public int addPublishStreamUrl(String url, boolean transcodingEnabled) {
        return asked("addPublishStreamUrl " + url + ", " + transcodingEnabled);
    }

    public int removePublishStreamUrl(String url) {
        return asked("removePublishStreamUrl " + url);
    }

    public int setLiveTranscoding(LiveTranscoding transcoding) {
        return asked("setLiveTranscoding " + (transcoding == null ? null
                : transcoding.width + "x" + transcoding.height + ", " + transcoding.getUserCount() + " users"));
    }
}
