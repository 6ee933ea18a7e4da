package org.gartanex.tubemusic.ads;

import android.content.Context;

/**
 * Follows the ad of one AdManager: knows whether it is on screen, so that reset() can run the
 * close handling of an ad that went away without a close event.
 */
class ShownAdTracker {
    private AdCloseListener closeListener;
    private String shownAppId;

    ShownAdTracker(Context context) {
    }

    void setCloseListener(AdCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    /** An ad was loaded and shown at once: mark it on screen. */
    void record(String appId) {
        shownAppId = appId;
    }

    /** A loaded ad was shown. */
    void onAdShown(String appId) {
        record(appId);
        if (closeListener != null) closeListener.onAdShown();
    }

    /** The ad was closed or left. */
    void onAdFinished() {
        shownAppId = null;
    }

    /** Forget the ad on screen (it failed, was clicked or dismissed). */
    void clear() {
        shownAppId = null;
    }

    /** The ad ended without a close event: run the close handling if one was on screen. */
    void reset() {
        if (shownAppId != null && closeListener != null) closeListener.onAdHidden();
        shownAppId = null;
    }
}
