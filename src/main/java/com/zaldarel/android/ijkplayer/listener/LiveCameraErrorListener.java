/*
 * Callback that reports a camera error state as a boolean.
 */
package com.zaldarel.android.ijkplayer.listener;

public interface LiveCameraErrorListener {
    void onCameraError(boolean isCameraError);
}
