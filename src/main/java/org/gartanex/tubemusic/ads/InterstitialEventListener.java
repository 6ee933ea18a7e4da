/*
 * Handles events for a Facebook interstitial that the manager preloaded and passes them to the
 * static global callback, keyed by the manager's primary id. Each call to the callback is skipped
 * when no callback is set. A click, dismissal or error marks the ad finished on the manager's
 * tracker; a click or dismissal also tells the reporter.
 */
package org.gartanex.tubemusic.ads;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

class InterstitialEventListener implements InterstitialAdListener {

    final AdManager manager;


    InterstitialEventListener(AdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdClicked(Ad ad) {
        manager.tracker.onAdFinished();
        AdReporter.onAdFinished();
    }

    @Override public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        if(
                AdManager.getGlobalCallback() != null
        ) {
            AdManager.getGlobalCallback().onDismissed(AdManager.getPrimaryId(manager));
        }
        manager.tracker.onAdFinished();
        AdReporter.onAdFinished();
    }

    @Override
    public void onError(Ad ad, AdError error) {
        if(
                AdManager.getGlobalCallback() != null
        ) {
            AdManager.getGlobalCallback().onError(
                AdManager.getPrimaryId(manager), error.getErrorMessage()
            );
        }
        // An error resets only the tracker; the reporter is not told, unlike the click and
        // dismissal paths.
        manager.tracker.onAdFinished();
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // A load touches neither the tracker nor the reporter; only the callback hears of it.
        if(
                AdManager.getGlobalCallback() != null
        ) {
            AdManager.getGlobalCallback().onLoaded(AdManager.getPrimaryId(manager));
        }
    }
}
