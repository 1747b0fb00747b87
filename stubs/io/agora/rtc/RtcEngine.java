// Stand-in for Agora's RtcEngine (the served SDK's native media engine cannot load on the JVM and
// it needs Agora's cloud): no camera, microphone or network is used. Every request is written to
// the log and taken (0); with no network no channel is ever joined, so the event handler hears
// nothing.
package io.agora.rtc;

import android.content.Context;
import android.util.Log;
import android.view.SurfaceView;
import android.view.TextureView;

import io.agora.rtc.live.LiveTranscoding;
import io.agora.rtc.video.BeautyOptions;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

public class RtcEngine {

    private static final String TAG = "RtcEngineStandIn";

    private RtcEngine() {
    }

    public static RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        Log.i(TAG, "create, appId " + appId);
        return new RtcEngine();
    }

    public static void destroy() {
        Log.i(TAG, "destroy");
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

    public int joinChannel(String token, String channelName, String optionalInfo, int uid) {
        return asked("joinChannel " + channelName + " as " + uid + " with token " + token + ": no network here");
    }

    public int leaveChannel() {
        return asked("leaveChannel");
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
        return asked("setupLocalVideo " + canvas);
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        return asked("setupRemoteVideo " + canvas);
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
        return asked("setBeautyEffectOptions " + enabled + " " + options);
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
