package com.zaldarel.android.entity;

public class TestListenBean {
    private String type;

    public String getType() {
        return type;
    }
}
