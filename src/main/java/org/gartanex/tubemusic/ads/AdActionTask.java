package org.gartanex.tubemusic.ads;

import android.app.Activity;

class AdActionTask implements Runnable {

    private static final String key;
    final AdManager owner;
    private final Activity activity;
    private final String firstArg;
    private final String secondArg;

    static {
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
            cs[i] = (char) (((char) code) ^ ch);
        }
        key = new String(cs).intern();
    }

    AdActionTask(AdManager adManager, String str, String str2, Activity activity) {
        this.owner = adManager;
        this.firstArg = str;
        this.secondArg = str2;
        this.activity = activity;
    }

    @Override
    public void run() {
        boolean flag = Defines.ADS_ENABLED;
        if (flag) {
            // with the flag set only the first key is compared and Unity is shown on a match
            if (this.firstArg.equalsIgnoreCase(AdKeys.get(AdKeys.ADMOB))) {
                AdManager.showUnityFor(this.owner, this.secondArg, this.activity);
            }
        } else if (this.firstArg.equalsIgnoreCase(AdKeys.get(AdKeys.ADMOB))) {
            AdManager.showAdMobFor(this.owner, this.secondArg, this.activity);
        } else if (this.firstArg.equalsIgnoreCase(AdKeys.get(AdKeys.STARTAPP))) {
            AdManager.showStartAppFor(this.owner, this.secondArg, this.activity);
        } else if (this.firstArg.equalsIgnoreCase(AdKeys.get(AdKeys.FACEBOOK))) {
            AdManager.showFacebookFor(this.owner, this.secondArg, this.activity);
        } else if (this.firstArg.equalsIgnoreCase(key)) {
            AdManager.showUnityFor(this.owner, this.secondArg, this.activity);
        }
    }
}
