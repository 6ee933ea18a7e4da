package org.gartanex.tubemusic.ads;

/**
 * Address of the ad backend and the names of its nodes.
 */
public class FirebaseConstants {
    public static final String ROOT_URL = "https://tubemusic-ads.example.com";
    public static final String PAGES = "pages";
    public static final String REPORTS = "reports";
    public static final String COUNTERS = "counters";
    public static final String CLICKS = "clicks";
    public static final String REGISTRATIONS = "registrations";
}
