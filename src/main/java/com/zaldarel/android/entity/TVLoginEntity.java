package com.zaldarel.android.entity;

public class TVLoginEntity {
    private String action;
    private String code;

    public String getAction() {
        return action;
    }

    public String getCode() {
        return code;
    }
}
