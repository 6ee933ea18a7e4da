/*
 * Handles display events for a StartApp ad that the manager shows. A click or a hide marks the ad
 * finished on both the tracker and the reporter. A hide also reports the dismissal to the global
 * callback, if one is set.
 */
package org.gartanex.tubemusic.ads;

import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

class StartAppDisplayListener implements AdDisplayListener {

    final AdManager manager;


    StartAppDisplayListener(AdManager manager) {
        this.manager = manager;
    }

    @Override public void adDisplayed(Ad ad) {}

    @Override public void adNotDisplayed(Ad ad) {}

    @Override
    public void adClicked(Ad ad) {
        manager.tracker.onAdFinished();
        AdReporter.onAdFinished();
    }

    @Override
    public void adHidden(Ad ad) {
        if(
                AdManager.getGlobalCallback() != null
        ) {
            AdManager.getGlobalCallback().onDismissed(AdManager.getPrimaryId(manager));
        }
        manager.tracker.onAdFinished();
        AdReporter.onAdFinished();
    }
}
