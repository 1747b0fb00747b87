package com.zaldarel.android.websocket.entity;

import com.google.gson.Gson;
import org.json.JSONException;
import org.json.JSONObject;

public class AnswersheetEntity {
    private String answer;
    private String type;

    public AnswersheetEntity(String type, String answer) {
        this.type = type;
        this.answer = answer;
    }

    public JSONObject toJSONObj() {
        try {
            return new JSONObject(new Gson().toJson(this));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
