package org.gartanex.tubemusic.ads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.unity3d.ads.b_2;

import java.util.Iterator;

import org.json.JSONObject;

public class AdManager {

    private static AdCallback globalCallback;
    private String appId = "";
    private String unitId = "";
    private String pageId = lookupStrings[11];
    private String primaryId = "";
    private int clickCount = 0;
    int minCount = 0;
    int maxCount = 0;
    int sessionCount = 0;
    InterstitialAd admobInterstitial;
    com.facebook.ads.InterstitialAd facebookInterstitial;
    StartAppAd startAppAd;
    boolean testMode = false;
    boolean loadPending = false;
    ShownAdTracker tracker;

    static String getPrimaryId(
        AdManager adManager
    ) {
        return adManager.primaryId;
    }

    static AdCallback getGlobalCallback() {
        return globalCallback;
    }

    static void showAdMobFor(
        AdManager manager, String unitId, Activity activity
    ) {
        manager.showAdMob(unitId, activity);
    }

    static void loadStartAppFor(
        AdManager manager, Activity activity
    ) {
        manager.loadStartApp(activity);
    }

    static void loadAdMobFor(
        AdManager manager, Activity activity
    ) {
        manager.loadAdMob(activity);
    }

    static void showUnityFor(
        AdManager manager, String unitId, Activity activity
    ) {
        manager.showUnity(unitId, activity);
    }

    static void loadUnityFor(
        AdManager manager, Activity activity
    ) {
        manager.loadUnity(activity);
    }

    static void showFacebookFor(
        AdManager manager, String unitId, Activity activity
    ) {
        manager.showFacebook(unitId, activity);
    }

    static void showStartAppFor(
        AdManager manager, String unitId, Activity activity
    ) {
        manager.showStartApp(unitId, activity);
    }

    static String getAppIdFrom(AdManager manager) {
        return manager.appId;
    }

    static int getClickCount(AdManager manager) {
        return manager.clickCount;
    }

    public static void setGlobalCallback(AdCallback globalCallback) {
        AdManager.globalCallback = globalCallback;
    }

    private boolean hasAdIds(Context context) {
        return !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(unitId);
    }

    private void showAdMob(String unitId, Activity activity)  {
        if(admobInterstitial == null)
            admobInterstitial = new InterstitialAd(activity.getApplicationContext());
        if(admobInterstitial.isLoaded()) {
            admobInterstitial.show();
            tracker.onAdShown(appId);
            AdReporter.onAdShown(
                activity,
                minCount,
                maxCount,
                clickCount,
                sessionCount,
                appId
            );
        } else {
            admobInterstitial = new InterstitialAd(activity.getApplicationContext());
            admobInterstitial.setAdUnitId(unitId);
            AdRequest adRequest = new AdRequest.Builder().build();
            admobInterstitial.loadAd(adRequest);
            admobInterstitial.setAdListener(new AdMobListener(this, activity));
        }
    }

    private void loadAdMob(Activity activity)  {
        admobInterstitial = new InterstitialAd(activity.getApplicationContext());
        admobInterstitial.setAdUnitId(unitId);
        AdRequest adRequest = new AdRequest.Builder().build();
        admobInterstitial.loadAd(adRequest);
        admobInterstitial.setAdListener(new AdMobLoadListener(this));
    }

    private void showUnity(String unitId, Activity activity)  {
        if (b_2.c()) {
            b_2.a(activity, pageId);
            tracker.onAdShown(appId);
            AdReporter.onAdShown(
                activity,
                minCount,
                maxCount,
                clickCount,
                sessionCount,
                appId
            );
        } else {
            loadPending = false;
            b_2.a(activity, unitId, new UnityAdsListener(this, activity), testMode);
        }
    }

    private void loadUnity(Activity activity)  {
        if (b_2.c()) {
            if (globalCallback != null) {
                globalCallback.onLoaded(
                    primaryId
                );
            }
        } else {
            b_2.a(activity, unitId, new UnityAdsErrorListener(this), testMode);
        }
    }

    private void showFacebook(String unitId, Activity activity)  {
        if(facebookInterstitial == null) {
            facebookInterstitial = new com.facebook.ads.InterstitialAd(activity, unitId);
        }
        if(facebookInterstitial.isAdLoaded()) {
            facebookInterstitial.show();
            tracker.onAdShown(appId);
            AdReporter.onAdShown(
                activity,
                minCount,
                maxCount,
                clickCount,
                sessionCount,
                appId
            );
        } else {
            facebookInterstitial.setAdListener(new FacebookAdListener(this, activity));
            facebookInterstitial.loadAd();
        }
    }

    protected void loadFacebook(Activity activity) {
        facebookInterstitial = new com.facebook.ads.InterstitialAd(activity, unitId);
        facebookInterstitial.setAdListener(new InterstitialEventListener(this));
        facebookInterstitial.loadAd();
    }

    private void showStartApp(String startAppId, Activity activity)  {
        StartAppSDK.init(activity, startAppId, false);
        if(startAppAd == null)
            startAppAd = new StartAppAd(activity);
        final StartAppDisplayListener displayListener = new StartAppDisplayListener(this);
        if(startAppAd.isReady()) {
            startAppAd.showAd(displayListener);
            tracker.onAdShown(appId);
            AdReporter.onAdShown(
                activity,
                minCount,
                maxCount,
                clickCount,
                sessionCount,
                appId
            );
        } else {
            startAppAd.loadAd(new StartAppAdListener(this, displayListener, activity));
        }
    }

    private void loadStartApp(Activity activity)  {
        StartAppSDK.init(activity, unitId, false);
        startAppAd = new StartAppAd(activity);
        startAppAd.loadAd(new StartAppLoadListener(this));
    }

    public void showInterstitial(
        Activity activity,
        final String unitId,
        final String appId
    ) {
        try {
            if (hasAdIds(activity)) {
                try {
                    activity.runOnUiThread(
                        new AdActionTask(
                            this,
                            appId,
                            unitId,
                            activity
                        )
                    );
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            throw e;
        }
    }

    public void configure(JSONObject data, Context context)  {
        if(data != null) {
            tracker = new ShownAdTracker(context);
            tracker.setCloseListener(
                new AdCloseHandler(this)
            );
            primaryId = JsonReader.getString(data, AdKeys.get(AdKeys.PRIMARY_ID), "");
            appId = JsonReader.getString(data, AdKeys.get(AdKeys.APP_ID), "");
            unitId = JsonReader.getString(data, AdKeys.get(AdKeys.UNIT_ID), "");
            pageId = JsonReader.getString(data, lookupStrings[7], lookupStrings[11]);
            if(!AdController.debug && unitId.equalsIgnoreCase(lookupStrings[0]))
                testMode = true;
            else
                testMode = false;
            String category = AdReporter.getCategory(context);

            if(
                appId.equalsIgnoreCase(lookupStrings[14]) ||
                    appId.equalsIgnoreCase(lookupStrings[3]) ||
                    appId.equalsIgnoreCase(lookupStrings[13]) ||
                    appId.equalsIgnoreCase(lookupStrings[8])
            ) {
                try {
                    // Other categories read their own limits; this one takes the lowest limits of all categories
                    if (!category.equalsIgnoreCase(lookupStrings[10])) {

                        JSONObject policy = data.getJSONObject(lookupStrings[15]);

                        if (policy != null) {
                            JSONObject rules;

                            if (policy.has(category))
                                rules = policy.getJSONObject(category);
                            else
                                rules = policy.getJSONObject(
                                    lookupStrings[5]
                                );

                            minCount = JsonReader.getInt(rules, lookupStrings[6], 0);
                            maxCount = JsonReader.getInt(rules, lookupStrings[9], 0);
                            clickCount = JsonReader.getInt(rules, lookupStrings[1], 0);
                            sessionCount = JsonReader.getInt(rules, lookupStrings[12], 0);
                        }
                    } else {

                        JSONObject policy = data.getJSONObject(lookupStrings[15]);

                        if (policy != null) {
                            try {
                                int minClickReq = 50;
                                int minMinReq = 50;
                                int minMaxReq = 50;

                                Iterator<String> keys = policy.keys();
                                while (keys.hasNext()) {
                                    JSONObject rules = policy.getJSONObject(keys.next());
                                    int limit = JsonReader.getInt(rules, lookupStrings[1], 0);
                                    if (limit < minClickReq) {
                                        minClickReq = JsonReader.getInt(rules, lookupStrings[1], 0);
                                    }
                                    limit = JsonReader.getInt(rules, lookupStrings[6], 0);
                                    if (limit < minMinReq) {
                                        minMinReq = JsonReader.getInt(rules, lookupStrings[6], 0);
                                    }
                                    limit = JsonReader.getInt(rules, lookupStrings[9], 0);
                                    if (limit < minMaxReq) {
                                        minMaxReq = JsonReader.getInt(rules, lookupStrings[9], 0);
                                    }
                                }
                                clickCount = minClickReq;
                                minCount = minMinReq;
                                maxCount = minMaxReq;
                            } catch(Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    System.out.println(
                        clickCount +
                            lookupStrings[2] +
                            minCount +
                            lookupStrings[4] +
                            category
                    );
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void showAd(Activity activity) {
        try {
            if (hasAdIds(activity)) {
                try {
                    activity.runOnUiThread(new AdRetryTask(this, activity));
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            throw e;
        }
    }

    public AdManager(JSONObject data, Context context, AdCallback callback) {
        globalCallback = callback;
        configure(data, context);
    }

    public void setPrimaryId(String primaryId) {
        this.primaryId = primaryId;
    }

    public String getAppId() {
        return appId;
    }

    public String getUnitId() {
        return unitId;
    }

    private final static String[] lookupStrings;
    // Decodes the packed, length-prefixed lookup strings
    static {

        String[] decoded = new String[16];
        java.util.Arrays.fill(decoded, "");
        int count = 0;
        String packed = "";
        int packedLength = packed.length();
        char chunkLength = '\u0007';
        int offset = -1;
        boolean lastPart = false;

        while (packedLength > 0) {
            int start = offset + 1;
            char[] chars = packed.substring(start, start + chunkLength).toCharArray();

            for (int i = 0; chars.length > i; i++) {
                int key;
                switch (i % 7) {
                    case 0:
                        key = 59;
                        break;
                    case 1:
                        key = 85;
                        break;
                    case 2:
                        key = 5;
                        break;
                    case 3:
                        key = 66;
                        break;
                    case 4:
                        key = 39;
                        break;
                    case 5:
                        key = 45;
                        break;
                    default:
                        key = 4;
                }
                chars[i] = (char) (key ^ chars[i]);
            }
            decoded[count++] = new String(chars).intern();

            offset = start + chunkLength;
            if (offset < packedLength) {
                chunkLength = packed.charAt(offset);
                continue;
            }
            if (lastPart) {
                break;
            }
            lastPart = true;
            packed = "";
            packedLength = packed.length();
            chunkLength = '\u0002';
            offset = -1;
        }

        lookupStrings = decoded;
    }
}
