// Stand-in for Unity Ads (com.unity3d.ads, not served): an error of the ads service.
package com.unity3d.ads;

public enum g_2 {
    NOT_INITIALIZED
}
