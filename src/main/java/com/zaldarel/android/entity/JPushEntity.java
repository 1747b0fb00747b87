package com.zaldarel.android.entity;

public class JPushEntity {
    private String message;

    public String getMessage() {
        return message;
    }
}
