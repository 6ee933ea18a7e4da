package org.gartanex.tubemusic.ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Base64;

import com.firebase.client.Firebase;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

public class AdController {

    private static final String[] strings;

    // Decodes the packed string table.
    static {
        String[] decoded = new String[18];
        java.util.Arrays.fill(decoded, "");
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        char chunkLength = '\u0005';
        int index = -1;
        boolean secondPart = false;
        while (packedLength > 0) {
            int start = index + 1;
            char[] chars = packed.substring(start, start + chunkLength).toCharArray();
            for (int i = 0; i < chars.length; i++) {
                int key;
                switch (i % 7) {
                    case 0:
                        key = 40;
                        break;
                    case 1:
                        key = 122;
                        break;
                    case 2:
                        key = 66;
                        break;
                    case 3:
                        key = 106;
                        break;
                    case 4:
                        key = 88;
                        break;
                    case 5:
                        key = 86;
                        break;
                    default:
                        key = 21;
                        break;
                }
                chars[i] = (char) (key ^ chars[i]);
            }
            decoded[count++] = new String(chars).intern();
            index = start + chunkLength;
            if (index < packedLength) {
                chunkLength = packed.charAt(index);
            } else if (!secondPart) {
                secondPart = true;
                packed = "";
                packedLength = "".length();
                chunkLength = ' ';
                index = -1;
            } else {
                break;
            }
        }
        strings = decoded;
    }


    private static AdCallback listener;

    static AdCallback getListener() {
        return listener;
    }

    public static void init (final Context context, final ResultCallback callback) {
        System.out.println(strings[13]);
        Firebase.setAndroidContext(context);
        if (!isNetworkConnected(context)) {
            if (callback != null) {
                callback.onError(strings[15]);
            }
            return;
        }

        String pkgName = context.getPackageName().replace("", "");

        Firebase ref = new Firebase(FirebaseConstants.ROOT_URL);
        Firebase rootRef = ref.child(AdKeys.get(AdKeys.ROOT_NODE));
        Firebase pkgRef = rootRef.child(pkgName);
        pkgRef.addListenerForSingleValueEvent(new ConfigValueListener(callback, context));
    }

    static ArrayList<AdRequestInfo> pendingAds = new ArrayList<>();
    public static boolean debug = false;

    public static void loadAd (String placement, Activity activity) {
        JSONObject placements = null;

        final String SAVED_CONFIG_KEY = strings[3];
        final String SAVED_CONFIG_VAL = strings[0];

        SharedPreferences preferences = activity.getSharedPreferences(SAVED_CONFIG_KEY,
                Context.MODE_PRIVATE);
        try {
            String data = preferences.getString(SAVED_CONFIG_VAL, "");

            if (debug || !TextUtils.isEmpty(data)) {
                String decoded = new String(Base64.decode(data.getBytes(),Base64.CRLF));
                if (JsonReader.isJson(decoded)) {
                    JSONObject root = new JSONObject(decoded);
                    if (root.has(AdKeys.get(AdKeys.CONFIG_KEY))) {
                        placements = (JSONObject) root.get(AdKeys.get(AdKeys.CONFIG_KEY));
                    }
                }
            } else {
                init(activity, new ActivityCallback(placement, activity));
                return;
            }
        }catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onError(placement, strings[6]);
            }
            return;
        }
        if (placements == null) {
            return;
        }
        int min = 0;
        int max = 0;
        boolean found=false;
        int count = 0;
        JSONObject match = null;
        try {
            JSONObject settings;
            Iterator<String> iter = placements.keys();
            while(iter.hasNext()) {
                String key = iter.next();
                if (debug || placements.get(key) instanceof JSONObject) {
                    settings = (JSONObject) placements.get(key);
                    if (debug) {
                        count = key.equalsIgnoreCase(strings[2]) ? 1 : 0;
                        continue;
                    }
                    if (key.equalsIgnoreCase(strings[2])) loaded = true;
                    if (key.equalsIgnoreCase(placement)) {
                        min = JsonReader.getInt(settings, AdKeys.get(AdKeys.MIN_KEY), 1);
                        max = JsonReader.getInt(settings, AdKeys.get(AdKeys.MAX_KEY), 1);
                        settings.put(AdKeys.get(AdKeys.NAME_KEY), key);
                        found=true;
                        match=settings;
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onError(placement, strings[12]);
            }
        }

        final CallbackForwarder wrapper = new CallbackForwarder(activity);

        if (!debug) {
            if (!found && listener != null) {
                listener.onError(placement, strings[4] + placement + strings[17]);
            }
            count = preferences.getInt(AdKeys.get(AdKeys.COUNTER_PREFIX) + placement, 0);
            count++;
        }
        preferences.edit().putInt(AdKeys.get(AdKeys.COUNTER_PREFIX) + placement, count).commit();

        boolean show = shouldShow(placement, min, max, activity);
        if (debug) {
            if ((show ? 1 : 0) < pendingAds.size()) {
                if (listener != null)
                    listener.onError(placement, strings[7] + placement);
                return;
            }
        } else if (show) {
            for (int i = 0; i < pendingAds.size(); i++) {
                AdRequestInfo request = pendingAds.get(i);
                if (request.getPlacement().equalsIgnoreCase(placement)) {
                    request.getManager().configure(match, activity);
                    AdManager.setGlobalCallback(wrapper);
                    request.getManager().showAd(activity);
                    return;
                }
            }
        } else {
            if (listener != null) {
                listener.onError(placement, strings[7] + placement);
            }
            return;
        }
        AdManager manager = new AdManager(match, activity, wrapper);

        manager.setPrimaryId(placement);
        manager.showAd(activity);
        AdRequestInfo request = new AdRequestInfo(manager, placement);
        pendingAds.add(request);

    }

    static boolean resetPending = false;

    public static void setListener(AdCallback callback) {
        listener = callback;
        AdManager.setGlobalCallback(listener);
    }



    private static boolean isNetworkConnected(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager) context
                .getSystemService(strings[1]);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

        if (networkInfo != null && networkInfo.isConnected()) {
            return true;
        }
        return false;
    }

    static boolean loaded = false;

    private static boolean shouldShow(String placement, int min, int max, Context context) {
        if (min==0 || max==0) return false;
        int count = context.getSharedPreferences(strings[3],
                Context.MODE_PRIVATE).getInt(AdKeys.get(AdKeys.COUNTER_PREFIX) + placement, 0);
        if (count>=min) {
            if (count==min || ((count-min)%max==0)) {
                return true;
            }
        }
        return false;
    }

    public static void refreshAd (String placement, Activity activity) {
        JSONObject placements = null;

        if (resetPending) {
            placement = strings[2];
            resetPending = false;
        }

        String SAVED_CONFIG_KEY = strings[3];
        String SAVED_CONFIG_VAL = strings[0];

        SharedPreferences preferences = activity.getSharedPreferences(SAVED_CONFIG_KEY,
                Context.MODE_PRIVATE);

        try {
            String data = preferences.getString(SAVED_CONFIG_VAL, "");
            String decoded = new String(Base64.decode(data.getBytes(),Base64.CRLF));
            if (JsonReader.isJson(decoded)) {
                JSONObject root = new JSONObject(decoded);
                if (root.has(AdKeys.get(AdKeys.CONFIG_KEY))) {
                    placements = (JSONObject) root.get(AdKeys.get(AdKeys.CONFIG_KEY));
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onError(placement, strings[6]);
            }
        }


        int min = 0;
        int max = 0;

        try {
            JSONObject settings;
            Iterator<String> iter = placements.keys();
            while(iter.hasNext()) {
                String key = iter.next();
                if (placements.get(key) instanceof JSONObject) {
                    settings = (JSONObject) placements.get(key);
                    if (key.equalsIgnoreCase(placement)) {
                        min = JsonReader.getInt(settings, AdKeys.get(AdKeys.MIN_KEY), 1);
                        max = JsonReader.getInt(settings, AdKeys.get(AdKeys.MAX_KEY), 1);
                    }


                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onError(placement, strings[12]);
            }
        }

        if (shouldShow(placement, min, max, activity)) {
            for (int i=0; i<pendingAds.size(); i++) {
                AdRequestInfo request = pendingAds.get(i);
                if (request.getPlacement().equalsIgnoreCase(placement)) {
                    AdManager adManager = request.getManager();
                    adManager.showInterstitial(activity, adManager.getUnitId(), adManager.getAppId());
                }
            }
        }

    }

}
