package com.zaldarel.android.websocket.entity;

public class TalkGagEntity {
    private String content;
    private boolean gag;

    public String getContent() {
        return content;
    }

    public boolean isGag() {
        return gag;
    }
}
