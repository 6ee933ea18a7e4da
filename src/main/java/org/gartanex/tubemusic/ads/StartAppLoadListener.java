/*
 * Forwards the ad network's load result for one AdManager to the global callback, when one is set,
 * tagged with that manager's primary id.
 */
package org.gartanex.tubemusic.ads;

import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

class StartAppLoadListener implements AdEventListener {

    final AdManager owner;

    StartAppLoadListener (final AdManager owner) {
        this.owner = owner;
    }
    @Override
    public void onReceiveAd(Ad ad) {
        if (AdManager.getGlobalCallback() != null) {
            AdManager.getGlobalCallback().onLoaded(AdManager.getPrimaryId(owner));
        }
    }

    @Override
    public void onFailedToReceiveAd(Ad ad) {
        if (AdManager.getGlobalCallback() != null) {
            AdManager.getGlobalCallback().onError(AdManager.getPrimaryId(owner), ad.getErrorMessage());
        }
        // Runs on every failed load, even when no global callback is set.
        owner.tracker.clear();
    }
}
