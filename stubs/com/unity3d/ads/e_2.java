// Stand-in for Unity Ads (com.unity3d.ads, not served): how a shown ad ended.
package com.unity3d.ads;

public enum e_2 {
    COMPLETED
}
