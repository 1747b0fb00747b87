package com.zaldarel.android.websocket;

import java.io.Serializable;
import java.util.List;

public class TalkServerysEntity implements Serializable {
    private String cmd;
    private List<Integer> survey;

    public String getCmd() {
        return cmd;
    }

    public List<Integer> getSurvey() {
        return survey;
    }
}
