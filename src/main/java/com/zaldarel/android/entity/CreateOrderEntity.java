package com.zaldarel.android.entity;

public class CreateOrderEntity {
    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
