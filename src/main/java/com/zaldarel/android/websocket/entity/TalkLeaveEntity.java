package com.zaldarel.android.websocket.entity;

public class TalkLeaveEntity {
    private int online_count;
    private int uid;

    public int getOnline_count() {
        return online_count;
    }

    public int getUid() {
        return uid;
    }
}
