// Stand-in for the RxWebSocket library: opens an okhttp3 web socket per subscription, emits its
// events as an RxJava 1 Observable on the Android main thread, connects again one second after a
// failure, and closes the socket on unsubscribe.
package com.dhh.websocket;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;
import rx.Emitter;
import rx.Observable;
import rx.Scheduler;
import rx.schedulers.Schedulers;

public class RxWebSocketUtil {
    private static final RxWebSocketUtil INSTANCE = new RxWebSocketUtil();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Scheduler mainScheduler = Schedulers.from(mainHandler::post);
    private OkHttpClient client;

    public static RxWebSocketUtil getInstance() {
        return INSTANCE;
    }

    public Observable<WebSocketInfo> getWebSocketInfo(final String url, Context context) {
        return Observable.create((Emitter<WebSocketInfo> emitter) -> {
            WebSocket webSocket = getClient().newWebSocket(new Request.Builder().url(url).build(), new WebSocketListener() {
                @Override
                public void onOpen(WebSocket webSocket, Response response) {
                    emitter.onNext(new WebSocketInfo(webSocket, true, null, null));
                }

                @Override
                public void onMessage(WebSocket webSocket, String text) {
                    emitter.onNext(new WebSocketInfo(webSocket, false, text, null));
                }

                @Override
                public void onMessage(WebSocket webSocket, ByteString bytes) {
                    emitter.onNext(new WebSocketInfo(webSocket, false, null, bytes));
                }

                @Override
                public void onClosing(WebSocket webSocket, int code, String reason) {
                    webSocket.close(code, null);
                }

                @Override
                public void onClosed(WebSocket webSocket, int code, String reason) {
                    emitter.onCompleted();
                }

                @Override
                public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                    emitter.onError(t);
                }
            });
            emitter.setCancellation(() -> webSocket.close(1000, null));
        }, Emitter.BackpressureMode.BUFFER)
                .retryWhen(errors -> errors.flatMap(e -> {
                    Log.w("RxWebSocket", "connect again after failure of " + url + ": " + e);
                    return Observable.timer(1, TimeUnit.SECONDS);
                }))
                .observeOn(mainScheduler);
    }

    /** The shared client, built at first use with the platform's default trust. */
    private synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder().readTimeout(0, TimeUnit.MILLISECONDS).build();
        }
        return client;
    }
}
