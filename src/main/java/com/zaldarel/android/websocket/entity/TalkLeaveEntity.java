package com.zaldarel.android.websocket.entity;

public class TalkLeaveEntity {
    private String online_count;
    private int uid;

    public String getOnline_count() {
        return online_count;
    }

    public int getUid() {
        return uid;
    }
}
