// Stand-in for JMessage's MessageContent: the payload of a message, with its extras and JSON form.
package cn.jpush.im.android.api.content;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import cn.jpush.im.android.api.enums.ContentType;

public abstract class MessageContent {

    private final Map<String, Object> extras = new HashMap<>();

    public abstract ContentType getContentType();

    public Number getNumberExtra(String key) {
        Object value = extras.get(key);
        return value instanceof Number ? (Number) value : null;
    }

    public String toJson() {
        return new Gson().toJson(this);
    }
}
