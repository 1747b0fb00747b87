// Stand-in for the Aliyun live pusher's AlivcLivePusher (camera capture and RTMP push): there is no
// camera or network here. It keeps the preview/push state, writes each request to the log and
// reports the preview and push starting and stopping to its info listener.
package com.alivc.live.pusher;

import android.content.Context;
import android.util.Log;
import android.view.SurfaceView;

public class AlivcLivePusher {

    private static final String TAG = "AlivcPusherStandIn";

    private AlivcLivePushConfig mConfig;
    private AlivcLivePushInfoListener mInfoListener;
    private boolean mPreviewing;
    private boolean mPushing;

    public void init(Context context, AlivcLivePushConfig config) {
        if (config == null) {
            throw new IllegalArgumentException("config is null");
        }
        mConfig = config;
        Log.i(TAG, "init " + config);
    }

    private void checkInited() {
        if (mConfig == null) {
            throw new IllegalStateException("pusher is not initialized");
        }
    }

    public void setLivePushInfoListener(AlivcLivePushInfoListener listener) {
        mInfoListener = listener;
    }

    public void setLivePushErrorListener(AlivcLivePushErrorListener listener) {
    }

    public void setLivePushNetworkListener(AlivcLivePushNetworkListener listener) {
    }

    public void startPreview(SurfaceView view) {
        checkInited();
        Log.i(TAG, "startPreview");
        mPreviewing = true;
        if (mInfoListener != null) {
            mInfoListener.onPreviewStarted(this);
        }
    }

    public void startPreviewAysnc(SurfaceView view) {
        startPreview(view);
    }

    public void stopPreview() {
        checkInited();
        Log.i(TAG, "stopPreview");
        if (mPreviewing) {
            mPreviewing = false;
            if (mInfoListener != null) {
                mInfoListener.onPreviewStoped(this);
            }
        }
    }

    public void startPush(String url) {
        checkInited();
        if (!mPreviewing) {
            throw new IllegalStateException("preview is not started");
        }
        Log.i(TAG, "startPush " + url);
        mPushing = true;
        if (mInfoListener != null) {
            mInfoListener.onPushStarted(this);
        }
    }

    public void startPushAysnc(String url) {
        startPush(url);
    }

    public void stopPush() {
        checkInited();
        Log.i(TAG, "stopPush");
        if (mPushing) {
            mPushing = false;
            if (mInfoListener != null) {
                mInfoListener.onPushStoped(this);
            }
        }
    }

    public boolean isPushing() {
        return mPushing;
    }

    public void destroy() {
        Log.i(TAG, "destroy");
        mPushing = false;
        mPreviewing = false;
        mConfig = null;
        mInfoListener = null;
    }

    public void switchCamera() {
        checkInited();
        Log.i(TAG, "switchCamera");
    }

    public void setPreviewOrientation(AlivcPreviewOrientationEnum orientation) {
        checkInited();
        Log.i(TAG, "setPreviewOrientation " + orientation);
    }

    /** There is no camera: no focus control. */
    public boolean isCameraSupportAutoFocus() {
        return false;
    }

    public void focusCameraAtAdjustedPoint(float x, float y, boolean autoFocus) {
        checkInited();
        Log.i(TAG, "focus at " + x + ", " + y + ", auto " + autoFocus);
    }

    public void setAutoFocus(boolean autoFocus) {
        checkInited();
        Log.i(TAG, "setAutoFocus " + autoFocus);
    }

    /** There is no camera: no zoom. */
    public int getMaxZoom() {
        return 0;
    }

    public void setZoom(int zoom) {
        checkInited();
        Log.i(TAG, "setZoom " + zoom);
    }

    public void inputStreamVideoData(byte[] data, int width, int height, int stride, int size, long pts, int rotation) {
        checkInited();
    }
}
