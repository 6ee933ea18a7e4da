/*
 * Holds the arguments of one shown-ad report until the main looper runs it.
 */
package org.gartanex.tubemusic.ads;

import android.app.Activity;

/**
 * AdLauncher's pending report of a shown ad: clears itself as pending, then reports the ad.
 */
class AdShownReportTask implements Runnable {
    private final Activity activity;
    private final int min;
    private final int max;
    private final int clicks;
    private final int sessions;
    private final String appId;

    AdShownReportTask(Activity activity, int min, int max, int clicks, int sessions, String appId) {
        this.activity = activity;
        this.min = min;
        this.max = max;
        this.clicks = clicks;
        this.sessions = sessions;
        this.appId = appId;
    }

    @Override
    public void run() {
        // The task clears itself before reporting, so AdLauncher.cancel finds nothing to remove
        // once it has run.
        AdLauncher.pending = null;
        AdReporter.reportShown(activity, min, max, clicks, sessions, appId);
    }
}
