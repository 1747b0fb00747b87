package com.zaldarel.android.ui.listener;

/**
 * Wraps a single long group id that the constructor sets and the getter and setter read and
 * replace.
 */
public class IM_RemoveOneInfoEvent {
    private long getGroupId;

    public IM_RemoveOneInfoEvent(long getGroupId) {
        this.getGroupId = getGroupId;
    }

    public long getGetGroupId() {
        return getGroupId;
    }

    public void setGetGroupId(long getGroupId) {
        this.getGroupId = getGroupId;
    }
}
