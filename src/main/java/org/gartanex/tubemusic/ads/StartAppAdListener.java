/*
 * Receives StartApp load results for the owner. On failure it reports the error message and resets
 * the owner's tracker. On success it reports the load, shows the ad, records the app id and hands
 * the owner's counters to AdLauncher.schedule.
 */
package org.gartanex.tubemusic.ads;

import android.app.Activity;

import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

class StartAppAdListener implements AdEventListener {
    private final Activity activity;
    final AdManager owner;
    private final AdDisplayListener displayListener;

    StartAppAdListener(AdManager adManager, AdDisplayListener adDisplayListener, Activity activity) {
        this.owner = adManager;
        this.displayListener = adDisplayListener;
        this.activity = activity;
    }

    @Override
    public void onFailedToReceiveAd(Ad ad) {
        // The global callback is optional, and each notification is skipped when it is null.
        if (AdManager.getGlobalCallback() != null) {
            AdManager.getGlobalCallback().onError(AdManager.getPrimaryId(this.owner), ad.getErrorMessage());
        }
        this.owner.tracker.reset();
    }

    @Override
    public void onReceiveAd(Ad ad) {
        // The flag is read on entry, so the flip at the end is based on the value before this
        // callback ran.
        boolean adsEnabled = Defines.ADS_ENABLED;
        if (AdManager.getGlobalCallback() != null) {
            AdManager.getGlobalCallback().onLoaded(AdManager.getPrimaryId(this.owner));
        }
        // The ad is shown at once through owner.startAppAd, before the tracker records the id and
        // before the next launch is scheduled.
        this.owner.startAppAd.showAd(this.displayListener);
        this.owner.tracker.record(AdManager.getAppIdFrom(this.owner));
        AdLauncher.schedule(this.activity, this.owner.minCount, this.owner.maxCount, AdManager.getClickCount(this.owner), this.owner.sessionCount, AdManager.getAppIdFrom(this.owner));
        // When Flags.mode is non-zero the flag is inverted, for example true becomes false. The
        // next AdActionTask or AdRetryTask run then takes the other branch.
        if (Flags.mode != 0) {
            Defines.ADS_ENABLED = !adsEnabled;
        }
    }
}
