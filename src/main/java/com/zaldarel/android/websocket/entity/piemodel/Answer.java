package com.zaldarel.android.websocket.entity.piemodel;

public class Answer {
    private int ans_state;

    public int getAns_state() {
        return ans_state;
    }

    public void setAns_state(int ans_state) {
        this.ans_state = ans_state;
    }
}
