package com.zaldarel.android.entity;

import java.io.Serializable;

public class StudyWarnBean implements Serializable {
    private int end;
    private int minutes;

    public int getEnd() {
        return end;
    }

    public int getMinutes() {
        return minutes;
    }
}
