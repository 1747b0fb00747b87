package com.zaldarel.android.ui.listener;

/**
 * Posted when a course classify is chosen; a negative index means all classifies.
 */
public class OnChooseEvent {
    private int index;
    private String classifyName;

    public OnChooseEvent(int index, String classifyName) {
        this.index = index;
        this.classifyName = classifyName;
    }

    public int getIndex() {
        return index;
    }

    public String getClassifyName() {
        return classifyName;
    }
}
