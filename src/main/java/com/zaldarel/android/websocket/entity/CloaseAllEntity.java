package com.zaldarel.android.websocket.entity;

public class CloaseAllEntity {
    private boolean mute;

    public boolean isMute() {
        return mute;
    }
}
