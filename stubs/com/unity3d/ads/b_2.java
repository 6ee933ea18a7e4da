// Stand-in for Unity Ads (com.unity3d.ads, not served): the ads service.
// Fetches nothing: initializing makes an ad ready on the main thread (the listener has no "ready"
// event); showing a ready ad reports it completed.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class b_2 {
    private static a_2 listener;
    private static boolean ready;

    /** Whether an ad is ready. */
    public static boolean c() {
        return ready;
    }

    /** Shows the ad of a placement. */
    public static void a(Activity activity, final String placementId) {
        final boolean shown = ready;
        ready = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            if (shown) listener.a(placementId, e_2.COMPLETED);
            else listener.a(g_2.NOT_INITIALIZED, placementId);
        });
    }

    /** Initializes the service for a game id with its listener. */
    public static void a(Activity activity, String gameId, a_2 adsListener, boolean testMode) {
        listener = adsListener;
        new Handler(Looper.getMainLooper()).post(() -> ready = true);
    }
}
