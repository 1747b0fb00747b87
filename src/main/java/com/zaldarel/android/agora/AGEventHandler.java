package com.zaldarel.android.agora;

import io.agora.rtc.IRtcEngineEventHandler;

/**
 * 页面关心的声网回调，由 MyEngineEventHandler 分发给每个已注册的页面
 */
public interface AGEventHandler {

    void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed);

    void onJoinChannelSuccess(String channel, int uid, int elapsed);

    void onUserOffline(int uid, int reason);

    void onUserJoined(int uid, int elapsed);

    void onLastmileQuality(int quality);

    void onLastmileProbeResult(IRtcEngineEventHandler.LastmileProbeResult result);

    /**
     * 说话音量提示，只有开启了 enableAudioVolumeIndication 的页面需要处理
     */
    default void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {
    }
}
