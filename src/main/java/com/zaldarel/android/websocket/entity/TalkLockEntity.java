package com.zaldarel.android.websocket.entity;

public class TalkLockEntity {
    private boolean lock;

    public boolean isLock() {
        return lock;
    }
}
