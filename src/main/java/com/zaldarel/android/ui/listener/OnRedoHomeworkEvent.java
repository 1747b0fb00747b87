package com.zaldarel.android.ui.listener;

/**
 * Posted when the homework at index is to be done again.
 */
public class OnRedoHomeworkEvent {
    private int index;

    public OnRedoHomeworkEvent(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
