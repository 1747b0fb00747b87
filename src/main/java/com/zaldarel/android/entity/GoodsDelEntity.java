package com.zaldarel.android.entity;

public class GoodsDelEntity {
    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
