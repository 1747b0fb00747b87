// Stand-in for the RxWebSocket library: one event of a web socket (opened, or a text/binary message).
package com.dhh.websocket;

import okhttp3.WebSocket;
import okio.ByteString;

public class WebSocketInfo {
    private final WebSocket webSocket;
    private final boolean onOpen;
    private final String string;
    private final ByteString byteString;

    WebSocketInfo(WebSocket webSocket, boolean onOpen, String string, ByteString byteString) {
        this.webSocket = webSocket;
        this.onOpen = onOpen;
        this.string = string;
        this.byteString = byteString;
    }

    public WebSocket getWebSocket() {
        return webSocket;
    }

    public boolean isOnOpen() {
        return onOpen;
    }

    public String getString() {
        return string;
    }

    public ByteString getByteString() {
        return byteString;
    }
}
