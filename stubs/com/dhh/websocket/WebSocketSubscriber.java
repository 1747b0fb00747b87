// Stand-in for the RxWebSocket library: an RxJava 1 subscriber that splits web socket events
// into onOpen / onMessage calls.
package com.dhh.websocket;

import android.util.Log;

import okhttp3.WebSocket;
import okio.ByteString;
import rx.Subscriber;

public abstract class WebSocketSubscriber extends Subscriber<WebSocketInfo> {

    @Override
    public void onNext(WebSocketInfo info) {
        if (info.isOnOpen()) {
            onOpen(info.getWebSocket());
        } else if (info.getString() != null) {
            onMessage(info.getString());
        } else if (info.getByteString() != null) {
            onMessage(info.getByteString());
        }
    }

    public void onOpen(WebSocket webSocket) {
    }

    public void onMessage(String text) {
    }

    public void onMessage(ByteString bytes) {
    }

    @Override
    public void onError(Throwable e) {
        Log.e("RxWebSocket", "web socket error", e);
    }

    @Override
    public void onCompleted() {
    }
}
