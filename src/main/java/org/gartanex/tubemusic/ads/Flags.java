package org.gartanex.tubemusic.ads;

/**
 * Non-zero mode flips Defines.ADS_ENABLED after each StartApp ad received.
 */
public class Flags {
    public static int mode;
}
