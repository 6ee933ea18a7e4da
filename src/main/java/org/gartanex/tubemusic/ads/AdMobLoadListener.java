/*
 * Handles the callbacks of a preloaded AdMob ad and forwards load, error and dismiss events to
 * AdManager's global callback when one is set. Closing the ad, or leaving the app through it,
 * marks the ad finished in both the tracker and AdReporter, which clears the shown id without
 * counting a click. A load failure clears only the tracker.
 */
package org.gartanex.tubemusic.ads;

import com.google.android.gms.ads.AdListener;

/**
 * Reports a preloaded AdMob ad, like InterstitialEventListener.
 */
class AdMobLoadListener extends AdListener {

    final AdManager manager;

    AdMobLoadListener(AdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdLeftApplication() {
        manager.tracker.onAdFinished();
        AdReporter.onAdFinished();
    }

    @Override
    public void onAdClosed() {
        if (AdManager.getGlobalCallback() != null) {
            AdManager.getGlobalCallback().onDismissed(AdManager.getPrimaryId(manager));
        }
        manager.tracker.onAdFinished();
        AdReporter.onAdFinished();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        if (AdManager.getGlobalCallback() != null) {
            AdManager.getGlobalCallback().onError(AdManager.getPrimaryId(manager), String.valueOf(errorCode));
        }
        manager.tracker.onAdFinished();
    }

    /**
     * A load only notifies the callback; it neither shows the ad nor marks it in the tracker.
     */
    @Override
    public void onAdLoaded() {
        if (AdManager.getGlobalCallback() != null) {
            AdManager.getGlobalCallback().onLoaded(AdManager.getPrimaryId(manager));
        }
    }
}
