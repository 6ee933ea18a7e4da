/*
 * Reports Unity Ads events for the owner. Errors go to the global callback's onError. A finished
 * placement goes to onDismissed, then the owner's tracker is reset and AdLauncher.cancel is
 * called.
 */
package org.gartanex.tubemusic.ads;

import android.app.Activity;

import com.unity3d.ads.a_2;
import com.unity3d.ads.e_2;
import com.unity3d.ads.g_2;

class UnityAdsListener implements a_2 {
    private final Activity activity;
    final AdManager owner;

    UnityAdsListener(AdManager adManager, Activity activity) {
        this.owner = adManager;
        this.activity = activity;
    }

    @Override
    public void a(g_2 errorType, String errorMessage) {
        if (AdManager.getGlobalCallback() != null) {
            // The error type's string form and the message are joined with no separator into one
            // text.
            AdManager.getGlobalCallback().onError(AdManager.getPrimaryId(this.owner), errorType + errorMessage);
        }
    }

    @Override
    public void a(String adPlacementId, e_2 adResult) {
        if (AdManager.getGlobalCallback() != null) {
            AdManager.getGlobalCallback().onDismissed(AdManager.getPrimaryId(this.owner));
        }
        // These two steps run whether or not a global callback is set, and only on the finish
        // callback, never on an error.
        this.owner.tracker.reset();
        AdLauncher.cancel();
    }
}
