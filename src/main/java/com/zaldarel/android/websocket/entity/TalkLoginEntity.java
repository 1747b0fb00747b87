package com.zaldarel.android.websocket.entity;

import com.google.gson.Gson;
import org.json.JSONException;
import org.json.JSONObject;

public class TalkLoginEntity {
    private String client_name;
    private String token;
    private String type;

    public TalkLoginEntity(String token, String type, String client_name) {
        this.token = token;
        this.type = type;
        this.client_name = client_name;
    }

    public JSONObject toJSONObj() {
        try {
            return new JSONObject(new Gson().toJson(this));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
