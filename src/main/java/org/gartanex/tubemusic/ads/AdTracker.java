/*
 * Gathers app and device identifiers and starts the Firebase reads that report this install's
 * activity. start stores the version string and device id, then track builds paths under the
 * Firebase root from the package name, Android ID and device id, and attaches a single-value
 * listener to each. Because track puts deviceId into two of those paths, start sets it first.
 * report does the same for a per-day registration node keyed by getDate. The static fields are
 * shared with the rest of the package through package-private getters and setters.
 */
package org.gartanex.tubemusic.ads;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.provider.Settings;

import com.firebase.client.Firebase;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class AdTracker {

    private static final String[] strings;

    // Decodes the packed string table.
    static {
        // Built at class load: each chunk is XORed character by character with a seven-entry key
        // chosen by position modulo 7, and the character after a chunk gives the next chunk's
        // length.
        String[] decoded = new String[3];
        java.util.Arrays.fill(decoded, "");
        String packed = "";
        int packedLength = "".length();
        int index = -1;
        char chunkLength = '\n';
        int count = 0;
        while (packedLength > 0) {
            int start = index + 1;
            char[] chars = packed.substring(start, start + chunkLength).toCharArray();
            for (int i = 0; i < chars.length; i++) {
                int key;
                switch (i % 7) {
                    case 0:
                        key = 70;
                        break;
                    case 1:
                        key = 26;
                        break;
                    case 2:
                        key = 118;
                        break;
                    case 3:
                        key = 59;
                        break;
                    case 4:
                        key = 73;
                        break;
                    case 5:
                        key = 65;
                        break;
                    default:
                        key = 10;
                        break;
                }
                chars[i] = (char) (key ^ chars[i]);
            }
            decoded[count++] = new String(chars).intern();
            index = chunkLength + start;
            // Stops when the next length character would lie at or past the end of the packed
            // text.
            if (index >= packedLength) {
                break;
            }
            chunkLength = packed.charAt(index);
        }
        strings = decoded;
    }

    private static String deviceId = "";

    /**
     * Falls back to 1 when the package lookup throws, for example for a package that is not
     * installed, so callers always get a code.
     */
    public static int getVersionCode(Context context, String pkg) {
        int code;
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(pkg, 0);
            code = pi.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            code = 1;
        }
        return code;
    }

    /**
     * Returns "" when the lookup throws, or when it yields null outside debug mode; in debug mode
     * a null result is passed through unchanged.
     */
    public static String getAndroidId (Context context) {
        String aId = "";
        boolean debug = AdController.debug;
        try {
            aId = Settings.Secure.getString(context.getContentResolver(), strings[0]);
            if (!debug && aId == null) {
                return "";
            }

        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return aId;
    }


    private static ResultCallback callback;

    static ResultCallback getCallback() {
        return callback;
    }

    private static int counter = 0;
    static void setCounter (int newValue) {
        counter = newValue;
    }

    /**
     * The combined id is the package name followed by the Android ID, so each install on a device
     * gets its own report, page-counter and click nodes.
     */
    private static void track (Activity activity) {

        String aId = getAndroidId(activity);
        int versionCode = getVersionCode(activity, activity.getPackageName());


        // Seconds since the epoch, narrowed to int; the value wraps once it exceeds
        // Integer.MAX_VALUE.
        long now = (System.currentTimeMillis()/1000);
        //noinspection NumericCastThatLosesPrecision
        int accessTime = (int) now;
        String pkg = activity.getPackageName().replace("", "");
        String id = pkg + "" + aId;

        Firebase.setAndroidContext(activity);
        Firebase reportsRef = new Firebase(FirebaseConstants.ROOT_URL);
        Firebase pkgRef = reportsRef.child(AdKeys.get(AdKeys.ROOT_NODE)).child(activity.getPackageName().replace("",""));
        pkgRef.addListenerForSingleValueEvent(new ConfigListener(activity));
        final Firebase idRef = reportsRef.child(FirebaseConstants.PAGES).child(FirebaseConstants.REPORTS).child(id);
        idRef.addListenerForSingleValueEvent(new ReportListener(aId, versionCode, accessTime, activity, idRef, reportsRef, id));
        // deviceId comes from start, so calling track before start would build this path with an
        // empty segment.
        Firebase countRef = reportsRef.child(FirebaseConstants.PAGES).child(FirebaseConstants.COUNTERS).child(deviceId).child(id);
        countRef.addListenerForSingleValueEvent(new PageListener(aId, activity, countRef));
        Firebase clickRef = reportsRef.child(FirebaseConstants.PAGES).child(FirebaseConstants.CLICKS).
                child(activity.getPackageName().replace("","")).child(deviceId).child(id);
        clickRef.addListenerForSingleValueEvent(new CounterListener(aId, clickRef));
    }

    private static String versionString;

    /**
     * The code is kept as a decimal string, e.g. 42 becomes "42".
     */
    public static void start (Activity activity, int versionCode) {
        versionString = ""+versionCode;

        deviceId = AdReporter.deviceIdFor(activity);
        track(activity);
    }

    static void report (Firebase ref, Context context, String version) {
        checkRegistration(ref, context, version);
    }


    static String getDeviceId() {
        return deviceId;
    }

    /**
     * The node name joins today's date string with the package name, so each app gets one
     * registration node per day.
     */
    private static void checkRegistration (Firebase reportsRef, final Context context, final String versionName) {
        String today = getDate();
        final Firebase regRef = reportsRef.child(FirebaseConstants.REGISTRATIONS).child(today + "" + context.getPackageName().replace("",""));
        regRef.addListenerForSingleValueEvent(new RegistrationListener(context, today, regRef, versionName));
    }

    static String getVersionString() {
        return versionString;
    }

    static int getCounter() {
        return counter;
    }

    /**
     * The pattern and time zone both come from the string table, so the date does not depend on
     * the device's own zone setting.
     */
    public static String getDate() {
        long now = System.currentTimeMillis();
        SimpleDateFormat formatter = new SimpleDateFormat(strings[1]);
        formatter.setTimeZone(TimeZone.getTimeZone(strings[2]));
        return formatter.format(new Date(now));
    }
}
