/*
 * Reads and writes ints in one private SharedPreferences file.
 */
package org.gartanex.tubemusic.recycler;

import android.content.Context;

/**
 * Int values kept in the app's one SharedPreferences file.
 */
public class PreferenceHelper {
    private static final String PREF_NAME = "tubemusic";

    public static int getInt(Context context, String key, int def) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getInt(key, def);
    }

    public static void putInt(Context context, String key, int value) {
        // apply writes to disk in the background, but a read right after already sees the new
        // value in memory.
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }
}
