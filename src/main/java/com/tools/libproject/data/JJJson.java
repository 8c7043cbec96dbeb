/*
 * Parses once in the constructor; null or malformed input falls back to an empty object. optString
 * converts non-string values, so a number 5 reads as "5".
 */
package com.tools.libproject.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 从JSON文本按键取文本值；键不存在或文本不是JSON时返回""
 */
public class JJJson {
    private JSONObject object;

    public JJJson(String json) {
        try {
            object = new JSONObject(json);
        } catch (JSONException | NullPointerException e) {
            object = new JSONObject();
        }
    }

    public String JsonString(String key) {
        return object.optString(key, "");
    }
}
