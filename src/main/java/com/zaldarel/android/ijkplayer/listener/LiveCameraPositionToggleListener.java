/*
 * Callback with two no-argument methods: one toggles camera, one webrtc.
 */
package com.zaldarel.android.ijkplayer.listener;

public interface LiveCameraPositionToggleListener {
    void onToggleCamera();
    void onToggleWebrtc();
}
