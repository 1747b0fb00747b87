package com.zaldarel.android.websocket.entity;

import com.google.gson.Gson;
import org.json.JSONException;
import org.json.JSONObject;

public class TalkSendMsgEntity {
    private String content;
    private String type;

    public TalkSendMsgEntity(String content) {
        this.type = "groupMsg";
        this.content = content;
    }

    public JSONObject toJSONObj() {
        try {
            return new JSONObject(new Gson().toJson(this));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
