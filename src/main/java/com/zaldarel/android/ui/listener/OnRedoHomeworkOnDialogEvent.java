package com.zaldarel.android.ui.listener;

/**
 * Posted when the homework at index is to be done again.
 */
public class OnRedoHomeworkOnDialogEvent {
    private int index;

    public OnRedoHomeworkOnDialogEvent(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
