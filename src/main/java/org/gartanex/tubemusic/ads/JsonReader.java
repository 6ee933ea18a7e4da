/*
 * Thin wrappers over org.json's opt methods, plus a check that a string parses as a JSON object.
 */
package org.gartanex.tubemusic.ads;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads settings values with a default for a missing key.
 */
public class JsonReader {

    public static String getString(JSONObject data, String key, String def) {
        return data.optString(key, def);
    }

    public static int getInt(JSONObject data, String key, int def) {
        return data.optInt(key, def);
    }

    public static boolean isJson(String text) {
        try {
            // Only a JSON object parses here; an array or a plain value throws, and the method
            // returns false.
            new JSONObject(text);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }
}
