// Stand-in for Google Mobile Ads (AdMob, com.google.android.gms.ads, not served): the ad events.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {}

    public void onAdFailedToLoad(int errorCode) {}

    public void onAdClosed() {}

    public void onAdLeftApplication() {}
}
