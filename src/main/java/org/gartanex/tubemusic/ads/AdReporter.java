package org.gartanex.tubemusic.ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;
import java.util.UUID;

/**
 * Device facts for the ad rules, and the ad on screen, whose click is counted in the backend.
 */
public class AdReporter {
    private static String shownAppId;

    /** A random id made once per install. */
    public static String deviceIdFor(Activity activity) {
        SharedPreferences preferences = activity.getSharedPreferences("ad_reporter", Context.MODE_PRIVATE);
        String id = preferences.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString("device_id", id).apply();
        }
        return id;
    }

    /** The device's country (lower case), which picks the ad limits of the settings' policy. */
    public static String getCategory(Context context) {
        return context.getResources().getConfiguration().locale.getCountry().toLowerCase(Locale.US);
    }

    public static void onAdShown(Activity activity, int min, int max, int clicks, int sessions, String appId) {
        reportShown(activity, min, max, clicks, sessions, appId);
    }

    public static void reportShown(Activity activity, int min, int max, int clicks, int sessions, String appId) {
        shownAppId = appId;
    }

    public static void onAdFinished() {
        shownAppId = null;
    }

    /** Counts one click of the ad on screen into this device's click record. */
    public static void reportClick() {
        if (shownAppId != null && CounterListener.current != null) CounterListener.current.add();
        shownAppId = null;
    }
}
