// Stand-in for JMessage's MessageContent: the payload of a message, with its extras and JSON form
// (the same JSON the stand-in's store sends to and reads from the IM service).
package cn.jpush.im.android.api.content;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import cn.jpush.im.android.api.enums.ContentType;

public abstract class MessageContent {

    private Map<String, Object> extras = new HashMap<>();

    public abstract ContentType getContentType();

    /** A number extra; whole numbers come back as Integer. */
    public Number getNumberExtra(String key) {
        Object value = extras == null ? null : extras.get(key);
        if (value instanceof Double && ((Double) value) == Math.rint((Double) value)) {
            return ((Double) value).intValue();
        }
        return value instanceof Number ? (Number) value : null;
    }

    public String toJson() {
        return new Gson().toJson(this);
    }
}
