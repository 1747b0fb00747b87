package com.zaldarel.android.entity;

public class WhiteCardEntity {
    private String wid;

    public String getWid() {
        return wid;
    }
}
