/*
 * Starts loading the next ad for whichever network the owner's current app id names. The id is
 * read from AdManager on every comparison, not stored, so a change made after this task was
 * created is still seen. As in AdActionTask, the id is compared, ignoring case, against AdKeys
 * entries and a locally built key. Defines.ADS_ENABLED chooses between the single-key branch and
 * the full chain.
 */
package org.gartanex.tubemusic.ads;

import android.app.Activity;

class AdRetryTask implements Runnable {

    private static final String key;
    final AdManager owner;
    private final Activity activity;

    static {
        // Uses the same seven-value repeating XOR scheme as AdActionTask but with different mask
        // values, so the two keys are built separately.
        char[] cs = "".toCharArray();
        int length = cs.length;
        for (int i = 0; length > i; i++) {
            char ch = cs[i];
            int code;
            switch (i % 7) {
                case 0:
                    code = 61;
                    break;
                case 1:
                    code = 99;
                    break;
                case 2:
                    code = 67;
                    break;
                case 3:
                    code = 21;
                    break;
                case 4:
                    code = 63;
                    break;
                case 5:
                    code = 3;
                    break;
                default:
                    code = 63;
                    break;
            }
            cs[i] = (char) (code ^ ch);
        }
        key = new String(cs).intern();
    }

    AdRetryTask(AdManager adManager, Activity activity) {
        this.owner = adManager;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (Defines.ADS_ENABLED) {
            // with the flag set only the first key is compared and Unity is loaded on a match
            if (AdManager.getAppIdFrom(this.owner).equalsIgnoreCase(AdKeys.get(AdKeys.ADMOB))) {
                AdManager.loadUnityFor(this.owner, this.activity);
            }
        } else if (AdManager.getAppIdFrom(this.owner).equalsIgnoreCase(AdKeys.get(AdKeys.ADMOB))) {
            AdManager.loadAdMobFor(this.owner, this.activity);
        } else if (AdManager.getAppIdFrom(this.owner).equalsIgnoreCase(AdKeys.get(AdKeys.STARTAPP))) {
            AdManager.loadStartAppFor(this.owner, this.activity);
        } else if (AdManager.getAppIdFrom(this.owner).equalsIgnoreCase(AdKeys.get(AdKeys.FACEBOOK))) {
            // The Facebook path calls an instance method on the owner; the other branches use
            // static AdManager helpers.
            this.owner.loadFacebook(this.activity);
        } else if (AdManager.getAppIdFrom(this.owner).equalsIgnoreCase(key)) {
            AdManager.loadUnityFor(this.owner, this.activity);
        }
    }
}
