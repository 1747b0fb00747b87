package com.zaldarel.android.websocket.entity;

import com.google.gson.Gson;
import org.json.JSONException;
import org.json.JSONObject;

public class TalkSendHandupEntity {
    private String type;

    public void setType(String type) {
        this.type = type;
    }

    public JSONObject toJSONObj() {
        try {
            return new JSONObject(new Gson().toJson(this));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
