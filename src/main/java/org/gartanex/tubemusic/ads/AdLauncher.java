package org.gartanex.tubemusic.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Reports a shown ad on the main thread once the code that showed it is done; cancel() drops it.
 */
public class AdLauncher {
    private static Handler handler;
    static Runnable pending;

    public static void schedule(Activity activity, int min, int max, int clicks, int sessions, String appId) {
        cancel();
        handler = new Handler(Looper.getMainLooper());
        pending = new AdShownReportTask(activity, min, max, clicks, sessions, appId);
        handler.post(pending);
    }

    public static void cancel() {
        if (pending != null) handler.removeCallbacks(pending);
        pending = null;
    }
}
