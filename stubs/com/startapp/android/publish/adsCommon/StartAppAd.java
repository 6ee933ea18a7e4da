// Stand-in for the StartApp SDK (com.startapp.android.publish.adsCommon, not served): an interstitial.
// Fetches nothing: loadAd answers "received" on the main thread; showAd reports displayed, then hidden.
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

public class StartAppAd extends Ad {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean ready;

    public StartAppAd(Context context) {
    }

    public boolean isReady() {
        return ready;
    }

    public void loadAd(final AdEventListener listener) {
        handler.post(() -> {
            ready = true;
            listener.onReceiveAd(this);
        });
    }

    public boolean showAd(final AdDisplayListener listener) {
        ready = false;
        handler.post(() -> {
            listener.adDisplayed(this);
            handler.post(() -> listener.adHidden(this));
        });
        return true;
    }
}
