package com.zaldarel.android.entity;

public class CancellOne {
    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
