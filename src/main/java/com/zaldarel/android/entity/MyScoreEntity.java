package com.zaldarel.android.entity;

public class MyScoreEntity {
    private String data;

    public String getData() {
        return data;
    }
}
