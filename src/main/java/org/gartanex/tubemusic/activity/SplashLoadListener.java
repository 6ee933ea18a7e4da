/*
 * Ad callbacks for the splash: a load only sets the flag, and dismissal always opens MainActivity
 * and finishes the splash.
 */
package org.gartanex.tubemusic.activity;

import android.content.Intent;

import org.gartanex.tubemusic.ads.AdCallback;

class SplashLoadListener implements AdCallback {
    final SplActivity activity;
    SplashLoadListener(SplActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(String placement) {
        activity.adLoaded = true;
    }

    /**
     * Navigates only if an ad had already loaded; with no loaded ad, SplashDelayRunnable navigates
     * once the delay ends.
     */
    @Override
    public void onError(String placement, String message) {
        if (activity.adLoaded) {
            Intent intent = new Intent(activity, MainActivity.class);
            activity.startActivity(intent);
            activity.finish();
        }
    }

    @Override
    public void onDismissed(String placement) {
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
