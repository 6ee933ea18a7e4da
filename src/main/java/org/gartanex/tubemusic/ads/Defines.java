package org.gartanex.tubemusic.ads;

/**
 * Switch of the ad tasks: when set, an "admob" placement goes to Unity instead.
 */
public class Defines {
    public static boolean ADS_ENABLED = false;
}
