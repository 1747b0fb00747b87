package com.zaldarel.android.entity;

public class CheckLoginEntity {
    private int data;

    public int getData() {
        return data;
    }
}
