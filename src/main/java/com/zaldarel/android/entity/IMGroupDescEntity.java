package com.zaldarel.android.entity;

public class IMGroupDescEntity {
    private int SId;

    public int getSId() {
        return SId;
    }
}
