package com.zaldarel.android.entity;

public class CheckPhoneExistsEntity {
    private boolean data;

    public boolean getData() {
        return data;
    }
}
