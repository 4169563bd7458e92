/*
 * Turns JSON object text into a HashMap, recursing into nested objects, while arrays and
 * JSONObject.NULL stay as their org.json values.
 */
package renvevex.ccb.llbt.walletlibrary.utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * JSON helpers of the wallet.
 */
public class JsonUtil {

    /**
     * @return the JSON object's members; nested objects become maps too
     */
    public static Map<String, Object> jsonToMap(String json) throws JSONException {
        // Text that is not a JSON object makes the JSONObject constructor throw JSONException; an
        // empty object gives an empty map.
        return toMap(new JSONObject(json));
    }

    private static Map<String, Object> toMap(JSONObject object) throws JSONException {
        Map<String, Object> map = new HashMap<>();
        for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = object.get(key);
            map.put(key, value instanceof JSONObject ? toMap((JSONObject) value) : value);
        }
        return map;
    }
}
