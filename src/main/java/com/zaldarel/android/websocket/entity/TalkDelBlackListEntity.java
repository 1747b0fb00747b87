package com.zaldarel.android.websocket.entity;

public class TalkDelBlackListEntity {
    private int uid;

    public int getUid() {
        return uid;
    }
}
