/*
 * Builds a JSON object from string name/value pairs through chained jsonObject calls, creating it
 * on first use. getJsonString needs at least one earlier call, or jsons is still null.
 */
package com.zaldarel.android.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class StudyNewEntity {

    private JSONObject jsons;

    public String getJsonString() {
        return jsons.toString();
    }

    public StudyNewEntity jsonObject(String name, String value) {
        if (null == jsons)
            jsons = new JSONObject();
        try {
            jsons.put(name, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

}
