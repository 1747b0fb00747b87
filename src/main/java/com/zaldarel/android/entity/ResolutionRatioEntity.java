package com.zaldarel.android.entity;

public class ResolutionRatioEntity {
    private String resolution;

    public String getResolution() {
        return resolution;
    }
}
