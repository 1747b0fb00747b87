// Stand-in for the JMessage IM cloud: this process reaches no IM server and the app never logs in
// to one, so no user is logged in. Each request is logged and answered with the SDK's
// not-logged-in error, on the main thread as the SDK's callbacks arrive.
package cn.jpush.im.android.internal;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.jpush.im.api.BasicCallback;

public final class IMStore {

    public static final String TAG = "JMessageStandIn";
    public static final int CODE_NOT_LOGGED_IN = 871300;
    public static final String MSG_NOT_LOGGED_IN = "user not logged in";

    private static Handler mainHandler;

    private IMStore() {
    }

    /** Logs the request; answer (the callback with the not-logged-in error) runs on the main thread. */
    public static void refuse(String request, Runnable answer) {
        Log.w(TAG, request + " refused: " + MSG_NOT_LOGGED_IN);
        if (answer == null) {
            return;
        }
        synchronized (IMStore.class) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        mainHandler.post(answer);
    }

    public static void refuse(String request, final BasicCallback callback) {
        refuse(request, callback == null ? null : new Runnable() {
            @Override
            public void run() {
                callback.gotResult(CODE_NOT_LOGGED_IN, MSG_NOT_LOGGED_IN);
            }
        });
    }
}
