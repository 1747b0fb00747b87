package com.zaldarel.android.websocket;

import java.io.Serializable;
import java.util.List;

public class TalkExamsEntity implements Serializable {
    private String cmd;
    private List<Integer> examList;

    public String getCmd() {
        return cmd;
    }

    public List<Integer> getExamList() {
        return examList;
    }

    public void setExamList(List<Integer> examList) {
        this.examList = examList;
    }
}
