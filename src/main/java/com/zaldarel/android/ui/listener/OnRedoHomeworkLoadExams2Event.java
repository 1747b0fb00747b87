package com.zaldarel.android.ui.listener;

/**
 * Posted when the homework at index is to be done again.
 */
public class OnRedoHomeworkLoadExams2Event {
    private int index;

    public OnRedoHomeworkLoadExams2Event(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
