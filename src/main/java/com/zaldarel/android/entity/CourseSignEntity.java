package com.zaldarel.android.entity;

public class CourseSignEntity {
    private boolean data;

    public boolean isData() {
        return data;
    }
}
