/*
 * Handles the callbacks of an AdMob interstitial that is shown the moment it loads, and forwards
 * each event to AdManager's global callback when one is set. On a load the ad is marked as on
 * screen in the owner's tracker and reported as shown. That report is what lets a later close or
 * leave-application event count a click through AdReporter. A load failure only clears the
 * tracker.
 */
package org.gartanex.tubemusic.ads;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;

/**
 * Shows the AdMob ad as soon as it loads, like FacebookAdListener.
 */
class AdMobListener extends AdListener {

    final AdManager owner;
    private final Activity activity;

    AdMobListener(final AdManager owner, final Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        if (AdManager.getGlobalCallback() != null) {
            AdManager.getGlobalCallback().onDismissed(AdManager.getPrimaryId(owner));
        }
        owner.tracker.clear();
        // reportClick counts only if reportShown ran for this ad, then clears the id, so a second
        // event for the same ad does not count again.
        AdReporter.reportClick();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        if (AdManager.getGlobalCallback() != null) {
            AdManager.getGlobalCallback().onError(AdManager.getPrimaryId(owner), String.valueOf(errorCode));
        }
        owner.tracker.clear();
    }

    @Override
    public void onAdLoaded() {
        if (AdManager.getGlobalCallback() != null) {
            AdManager.getGlobalCallback().onLoaded(AdManager.getPrimaryId(owner));
        }
        // The ad is shown before the tracker records it and before reportShown stores the app id
        // that reportClick later checks.
        owner.admobInterstitial.show();

        owner.tracker.record(AdManager.getAppIdFrom(owner));

        int clickCount = AdManager.getClickCount(owner);

        AdReporter.reportShown(activity, owner.minCount, owner.maxCount, clickCount, owner.sessionCount, AdManager.getAppIdFrom(owner));
    }

    @Override
    public void onAdLeftApplication() {
        owner.tracker.clear();
        AdReporter.reportClick();
    }
}
