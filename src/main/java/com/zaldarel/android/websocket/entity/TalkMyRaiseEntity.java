package com.zaldarel.android.websocket.entity;

public class TalkMyRaiseEntity {
    private String action;
    private int uid;

    public String getAction() {
        return action;
    }

    public int getUid() {
        return uid;
    }
}
