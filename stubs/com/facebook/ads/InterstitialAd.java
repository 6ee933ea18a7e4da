// Stand-in for Facebook Audience Network (com.facebook.ads, not served): an interstitial.
// Fetches nothing: loadAd answers "loaded" on the main thread; show() reports displayed, then dismissed.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(() -> {
            loaded = true;
            if (listener != null) listener.onAdLoaded(this);
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean show() {
        loaded = false;
        handler.post(() -> {
            if (listener != null) listener.onInterstitialDisplayed(this);
            handler.post(() -> {
                if (listener != null) listener.onInterstitialDismissed(this);
            });
        });
        return true;
    }
}
