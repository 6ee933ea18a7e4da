/*
 * Runs 2000 ms after splash creation: if the ad has loaded, it calls refreshAd for start_app;
 * otherwise it opens MainActivity and finishes the splash.
 */
package org.gartanex.tubemusic.activity;

import android.content.Intent;

import org.gartanex.tubemusic.ads.AdController;

 class SplashDelayRunnable implements Runnable {
     final SplActivity activity;
     SplashDelayRunnable(SplActivity activity) {
         this.activity = activity;
     }

    @Override
    public void run() {
        if (activity.adLoaded)
            AdController.refreshAd("start_app", activity);
        else {
            Intent intent = new Intent(activity, MainActivity.class);
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
