/*
 * Runs one show request for a single ad unit on a given activity. It picks the network by
 * comparing its stored app id, ignoring case, against keys from AdKeys and against a key built in
 * the static block. The matching AdManager static helper gets the owner, the unit id and the
 * activity. If no key matches, run does nothing. Which chain is tried depends on
 * Defines.ADS_ENABLED, which StartAppAdListener can invert after an ad is received.
 */
package org.gartanex.tubemusic.ads;

import android.app.Activity;

class AdActionTask implements Runnable {

    /**
     * Built once when the class loads and compared last in run, where a match leads to the Unity
     * show helper.
     */
    private static final String key;
    final AdManager owner;
    private final Activity activity;
    private final String appId;
    private final String unitId;

    static {
        // Each char is XORed with a mask picked by its index mod 7, so the mask repeats every
        // seven chars. Running the same loop on the output gives back the input.
        char[] cs = "".toCharArray();
        int length = cs.length;
        for (int i = 0; length > i; i++) {
            char ch = cs[i];
            int code;
            switch (i % 7) {
                case 0:
                    code = 69;
                    break;
                case 1:
                    code = 99;
                    break;
                case 2:
                    code = 18;
                    break;
                case 3:
                    code = 76;
                    break;
                case 4:
                    code = 14;
                    break;
                case 5:
                    code = 9;
                    break;
                default:
                    code = 98;
                    break;
            }
            cs[i] = (char) (code ^ ch);
        }
        key = new String(cs).intern();
    }

    AdActionTask(AdManager adManager, String appId, String unitId, Activity activity) {
        this.owner = adManager;
        this.appId = appId;
        this.unitId = unitId;
        this.activity = activity;
    }

    @Override
    public void run() {
        // The branches are tested in order and at most one show helper runs, so an id equal to two
        // keys takes the first branch that matches.
        if (Defines.ADS_ENABLED) {
            // with the flag set only the first key is compared and Unity is shown on a match
            if (this.appId.equalsIgnoreCase(AdKeys.get(AdKeys.ADMOB))) {
                AdManager.showUnityFor(this.owner, this.unitId, this.activity);
            }
        } else if (this.appId.equalsIgnoreCase(AdKeys.get(AdKeys.ADMOB))) {
            AdManager.showAdMobFor(this.owner, this.unitId, this.activity);
        } else if (this.appId.equalsIgnoreCase(AdKeys.get(AdKeys.STARTAPP))) {
            AdManager.showStartAppFor(this.owner, this.unitId, this.activity);
        } else if (this.appId.equalsIgnoreCase(AdKeys.get(AdKeys.FACEBOOK))) {
            AdManager.showFacebookFor(this.owner, this.unitId, this.activity);
        } else if (this.appId.equalsIgnoreCase(key)) {
            AdManager.showUnityFor(this.owner, this.unitId, this.activity);
        }
    }
}
