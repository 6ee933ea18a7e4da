// Stand-in for Unity Ads (com.unity3d.ads, not served; names as the app's build saw them): the ads listener.
package com.unity3d.ads;

public interface a_2 {
    /** An error of the ads service. */
    void a(g_2 error, String message);

    /** A shown ad ended. */
    void a(String placementId, e_2 result);
}
