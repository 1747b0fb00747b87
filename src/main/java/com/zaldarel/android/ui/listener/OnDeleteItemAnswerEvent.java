package com.zaldarel.android.ui.listener;

/**
 * Holds one int position that is given at construction and can be changed by the setter; no range
 * check is made on it.
 */
public class OnDeleteItemAnswerEvent {
    private int commonCommentPosition;

    public OnDeleteItemAnswerEvent(int commonCommentPosition) {
        this.commonCommentPosition = commonCommentPosition;
    }

    public int getCommonCommentPosition() {
        return commonCommentPosition;
    }

    public void setCommonCommentPosition(int commonCommentPosition) {
        this.commonCommentPosition = commonCommentPosition;
    }
}
