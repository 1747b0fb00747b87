package com.zaldarel.android.entity;

public class LiveSwitchEntity {
    private int isLiveShop;

    public int getIsLiveShop() {
        return isLiveShop;
    }
}
