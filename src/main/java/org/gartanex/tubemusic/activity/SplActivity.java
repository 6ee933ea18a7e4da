/*
 * Splash screen that starts ad tracking, registers SplashLoadListener, requests the start_app ad,
 * and schedules SplashDelayRunnable after 2000 ms.
 */
package org.gartanex.tubemusic.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import org.gartanex.tubemusic.R;
import org.gartanex.tubemusic.ads.AdController;
import org.gartanex.tubemusic.ads.AdTracker;

public class SplActivity extends Activity {
    /**
     * Set by SplashLoadListener.onLoaded and read by SplashDelayRunnable and onError.
     */
    boolean adLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spl);
        AdTracker.start(this, 2);
        AdController.setListener(new SplashLoadListener(this));
        AdController.loadAd("start_app", this);

        new Handler().postDelayed(new SplashDelayRunnable(this), 2000);
    }
}
