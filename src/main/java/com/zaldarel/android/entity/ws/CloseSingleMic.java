package com.zaldarel.android.entity.ws;

public class CloseSingleMic {
    private boolean mute;
    private int uid;

    public boolean isMute() {
        return mute;
    }

    public int getUid() {
        return uid;
    }
}
