package com.zaldarel.android.entity;

public class BaseEntity {
    private boolean data;
    private boolean success;

    public boolean isData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }
}
