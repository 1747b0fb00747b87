// Stand-in for librestreaming's StreamLiveCameraView: a camera preview and RTMP pusher. There is no
// camera or network here: it writes each request to the log, never streams, and reports opening a
// connection as failed (-1) to its listeners.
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

    /** Nothing is ever streamed. */
    public boolean isStreaming() {
        return false;
    }

    public void startStreaming(String rtmpUrl) {
        Log.i(TAG, "startStreaming " + rtmpUrl + " with " + option + ": no camera or network here");
        for (RESConnectionListener listener : new ArrayList<>(listeners)) {
            listener.onOpenConnectionResult(-1);
        }
    }

    public void stopStreaming() {
        Log.i(TAG, "stopStreaming");
    }

    public void stopPreView() {
        Log.i(TAG, "stopPreView");
    }

    public void destroy() {
        Log.i(TAG, "destroy");
        listeners.clear();
    }
}
