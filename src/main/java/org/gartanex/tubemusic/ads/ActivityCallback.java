/*
 * Connects a ResultCallback to the ad controller. A success result starts an ad load with the
 * stored app key and activity. An error is passed, with a fixed title, to the controller's
 * listener, and only if one is registered. Neither path uses the incoming message text.
 */
package org.gartanex.tubemusic.ads;

import android.app.Activity;

class ActivityCallback implements ResultCallback {
    private static final String dialogTitle = decode("");
    private final String appKey;
    private final Activity activity;

    /**
     * Turns the stored text back into readable text by XOR-ing each char with one of seven masks,
     * picked by its index modulo 7. The resulting string is interned.
     */
    private static String decode(final String pSource) {
        char[] chars = pSource.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 52;
                    break;
                case 1:
                    mask = 55;
                    break;
                case 2:
                    mask = 52;
                    break;
                case 3:
                    mask = 14;
                    break;
                case 4:
                    mask = 99;
                    break;
                case 5:
                    mask = 65;
                    break;
                default:
                    mask = 91;
                    break;
            }
            chars[i] = (char) (mask ^ chars[i]);
        }
        return new String(chars).intern();
    }

    ActivityCallback(final String pAppKey, final Activity pActivity) {
        this.appKey = pAppKey;
        this.activity = pActivity;
    }

    @Override
    public void onError(final String pMessage) {
        // The listener is fetched again on the next line, so this check is what stops a null
        // dereference.
        if (AdController.getListener() == null) {
            return;
        }
        AdController.getListener().onError("", dialogTitle);
    }

    @Override
    public void onSuccess(final String pMessage) {
        // The success message is ignored; the load uses the key and activity captured at
        // construction.
        AdController.loadAd(appKey, activity);
    }
}
