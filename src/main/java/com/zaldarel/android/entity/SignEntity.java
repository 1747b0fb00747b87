package com.zaldarel.android.entity;

import java.util.List;

public class SignEntity {
    private List<Long> data;

    public List<Long> getData() {
        return data;
    }
}
