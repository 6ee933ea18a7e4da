/*
 * Relays a Facebook interstitial's events to AdManager's global AdCallback, tagged with the owning
 * manager's primary id. A finished load shows the ad at once, records the app id and reports the
 * display. Dismissal, click and error clear the owner's tracker, and dismissal and click also
 * report a click.
 */
package org.gartanex.tubemusic.ads;

import android.app.Activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

class FacebookAdListener implements InterstitialAdListener {

    final AdManager owner;
    private final Activity activity;

    FacebookAdListener(final AdManager owner, final Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }
    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // The global callback may be unset, so every relay is guarded.
        if (AdManager.getGlobalCallback() != null) {
            AdManager.getGlobalCallback().onDismissed(AdManager.getPrimaryId(owner));
        }
        owner.tracker.clear();
        AdReporter.reportClick();
    }

    @Override
    public void onError(Ad ad, AdError e) {
        if (AdManager.getGlobalCallback() != null) {
            AdManager.getGlobalCallback().onError(AdManager.getPrimaryId(owner), e.getErrorMessage());
        }
        System.out.println(e.getErrorMessage());
        owner.tracker.clear();
    }

    @Override
    public void onAdLoaded(Ad ad) {
        if (AdManager.getGlobalCallback() != null) {
            AdManager.getGlobalCallback().onLoaded(AdManager.getPrimaryId(owner));
        }
        // The ad is displayed as soon as it loads rather than waiting for a separate call.
        owner.facebookInterstitial.show();

        owner.tracker.record(AdManager.getAppIdFrom(owner));

        AdReporter.reportShown(activity, owner.minCount, owner.maxCount, AdManager.getClickCount(owner), owner.sessionCount, AdManager.getAppIdFrom(owner));
    }

    @Override
    public void onAdClicked(Ad ad) {
        owner.tracker.clear();
        AdReporter.reportClick();
    }
}
