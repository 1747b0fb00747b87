package com.zaldarel.android.websocket.entity;

public class TalkAddBlackListEntity {
    private int uid;

    public int getUid() {
        return uid;
    }
}
