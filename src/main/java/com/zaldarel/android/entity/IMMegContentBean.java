package com.zaldarel.android.entity;

public class IMMegContentBean {
    private String text;

    public String getText() {
        return text;
    }
}
