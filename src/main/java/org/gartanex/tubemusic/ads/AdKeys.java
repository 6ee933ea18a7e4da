package org.gartanex.tubemusic.ads;

/**
 * Names of the keys and values in the ad settings and the ad backend, looked up by constant.
 */
public class AdKeys {
    public static final int PRIMARY_ID = 0;
    public static final int APP_ID = 1;
    public static final int UNIT_ID = 2;
    public static final int ADMOB = 3;
    public static final int STARTAPP = 4;
    public static final int FACEBOOK = 5;
    public static final int ERROR_MISSING = 6;
    public static final int KEY_VALUE = 7;
    public static final int ERROR_EMPTY = 8;
    public static final int CONFIG_KEY = 9;
    public static final int ROOT_NODE = 10;
    public static final int MIN_KEY = 11;
    public static final int MAX_KEY = 12;
    public static final int NAME_KEY = 13;
    public static final int COUNTER_PREFIX = 14;

    // PRIMARY_ID and NAME_KEY are one key: AdController.loadAd stores the placement's name, AdManager reads it back
    private static final String[] NAMES = {
        "name", "app_id", "unit_id", "admob", "startapp", "facebook", "no ad settings for this app",
        "value", "empty ad settings", "placements", "apps", "min", "max", "name", "count_"
    };

    public static String get(int key) {
        return NAMES[key];
    }
}
