package com.zaldarel.android.entity;

import com.google.gson.Gson;
import org.json.JSONException;
import org.json.JSONObject;

public class DanmuEntity {
    private String color;
    private int position;
    private String text;
    private String type;

    public void setColor(String color) {
        this.color = color;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setText(String text) {
        this.text = text;
    }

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
