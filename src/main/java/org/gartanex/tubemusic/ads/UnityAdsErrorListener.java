/*
 * Passes Unity Ads events for the owner on to the global callback when one is set. When a
 * placement finishes, it also resets the owner's tracker and calls AdLauncher.cancel.
 */
package org.gartanex.tubemusic.ads;

import com.unity3d.ads.a_2;
import com.unity3d.ads.e_2;
import com.unity3d.ads.g_2;

class UnityAdsErrorListener implements a_2 {
    final AdManager owner;

    UnityAdsErrorListener(AdManager adManager) {
        this.owner = adManager;
    }

    @Override
    public void a(g_2 errorType, String errorMessage) {
        if (AdManager.getGlobalCallback() != null) {
            // The type and message are joined with no separator between them.
            AdManager.getGlobalCallback().onError(AdManager.getPrimaryId(this.owner), errorType + errorMessage);
        }
    }

    @Override
    public void a(String adPlacementId, e_2 adResult) {
        if (AdManager.getGlobalCallback() != null) {
            AdManager.getGlobalCallback().onDismissed(AdManager.getPrimaryId(this.owner));
        }
        // The error callback above does neither step, so a reported error leaves the tracker and
        // AdLauncher unchanged.
        this.owner.tracker.reset();
        AdLauncher.cancel();
    }
}
