package com.symetor.common.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON helpers.
 */
public class JsonUtils {

    /**
     * @return the value of key in the JSON object text, or defaultValue when the text is not a
     * JSON object or has no such key
     */
    public static String getString(String json, String key, String defaultValue) {
        if (json == null) {
            return defaultValue;
        }
        try {
            JSONObject object = new JSONObject(json);
            return object.isNull(key) ? defaultValue : object.getString(key);
        } catch (JSONException e) {
            return defaultValue;
        }
    }
}
