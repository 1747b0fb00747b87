// Stand-in for the Aliyun live pusher's AlivcLivePusher (camera capture and RTMP push): there is
// no camera or network here. It writes each request to the log, never previews or pushes, and
// reports a push as a failed connection to its network listener. Like the SDK, it rejects a
// preview without a view.
package com.alivc.live.pusher;

import android.content.Context;
import android.util.Log;
import android.view.SurfaceView;

public class AlivcLivePusher {

    private static final String TAG = "AlivcPusherStandIn";

    private AlivcLivePushNetworkListener mNetworkListener;

    public void init(Context context, AlivcLivePushConfig config) {
        Log.i(TAG, "init " + config);
    }

    /** No preview or push ever starts, so there is nothing to report to it. */
    public void setLivePushInfoListener(AlivcLivePushInfoListener listener) {
    }

    public void setLivePushErrorListener(AlivcLivePushErrorListener listener) {
    }

    public void setLivePushNetworkListener(AlivcLivePushNetworkListener listener) {
        mNetworkListener = listener;
    }

    public void startPreview(SurfaceView view) {
        if (view == null) {
            throw new IllegalArgumentException("Invalid parameter, surfaceView is null");
        }
        Log.i(TAG, "startPreview: no camera here");
    }

    public void startPreviewAysnc(SurfaceView view) {
        startPreview(view);
    }

    public void stopPreview() {
        Log.i(TAG, "stopPreview");
    }

    public void startPush(String url) {
        Log.i(TAG, "startPush " + url + ": no network here");
        if (mNetworkListener != null) {
            mNetworkListener.onConnectFail(this);
        }
    }

    public void startPushAysnc(String url) {
        startPush(url);
    }

    public void stopPush() {
        Log.i(TAG, "stopPush");
    }

    public boolean isPushing() {
        return false;
    }

    public void destroy() {
        Log.i(TAG, "destroy");
        mNetworkListener = null;
    }

    public void switchCamera() {
        Log.i(TAG, "switchCamera");
    }

    public void setPreviewOrientation(AlivcPreviewOrientationEnum orientation) {
        Log.i(TAG, "setPreviewOrientation " + orientation);
    }

    /** There is no camera: no focus control. */
    public boolean isCameraSupportAutoFocus() {
        return false;
    }

    public void focusCameraAtAdjustedPoint(float x, float y, boolean autoFocus) {
        Log.i(TAG, "focus at " + x + ", " + y + ", auto " + autoFocus);
    }

    public void setAutoFocus(boolean autoFocus) {
        Log.i(TAG, "setAutoFocus " + autoFocus);
    }

    /** There is no camera: no zoom. */
    public int getMaxZoom() {
        return 0;
    }

    public void setZoom(int zoom) {
        Log.i(TAG, "setZoom " + zoom);
    }

    /** Frames go nowhere: nothing is pushed. */
    public void inputStreamVideoData(byte[] data, int width, int height, int stride, int size, long pts, int rotation) {
    }
}
