// Stand-in for librestreaming's StreamLiveCameraView: a camera preview and RTMP pusher. There is no
// camera or network here: it records the options and the pushing state, writes each request to the
// log and reports opening/closing the connection to its listeners.
package me.lake.librestreaming.ws;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import me.lake.librestreaming.core.listener.RESConnectionListener;

public class StreamLiveCameraView extends FrameLayout {

    private static final String TAG = "StreamLiveStandIn";

    private final List<RESConnectionListener> listeners = new ArrayList<>();
    private StreamAVOption option;
    private boolean streaming;

    public StreamLiveCameraView(Context context) {
        super(context);
    }

    public StreamLiveCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(Context context, StreamAVOption option) {
        this.option = option;
        Log.i(TAG, "init " + option);
    }

    public void addStreamStateListener(RESConnectionListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setMirror(boolean isEnableMirror, boolean isEnablePreviewMirror, boolean isEnableStreamMirror) {
        Log.i(TAG, "setMirror " + isEnableMirror + ", " + isEnablePreviewMirror + ", " + isEnableStreamMirror);
    }

    public boolean isStreaming() {
        return streaming;
    }

    public void startStreaming(String rtmpUrl) {
        Log.i(TAG, "startStreaming " + rtmpUrl + " with " + option);
        streaming = true;
        for (RESConnectionListener listener : new ArrayList<>(listeners)) {
            listener.onOpenConnectionResult(0);
        }
    }

    public void stopStreaming() {
        Log.i(TAG, "stopStreaming");
        if (!streaming) {
            return;
        }
        streaming = false;
        for (RESConnectionListener listener : new ArrayList<>(listeners)) {
            listener.onCloseConnectionResult(0);
        }
    }

    public void stopPreView() {
        Log.i(TAG, "stopPreView");
    }

    public void destroy() {
        Log.i(TAG, "destroy");
        streaming = false;
        listeners.clear();
    }
}
