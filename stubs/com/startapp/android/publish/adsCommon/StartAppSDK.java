// Stand-in for the StartApp SDK (com.startapp.android.publish.adsCommon, not served): its start-up.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppSDK {
    public static void init(Context context, String appId, boolean returnAds) {
    }
}
