package org.gartanex.tubemusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;

import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.gartanex.tubemusic.activity.MainActivity;
import org.gartanex.tubemusic.activity.SplActivity;
import org.gartanex.tubemusic.ads.AdCallback;
import org.gartanex.tubemusic.ads.AdManager;
import org.gartanex.tubemusic.ads.AdController;
import org.gartanex.tubemusic.ads.AdReporter;
import org.gartanex.tubemusic.ads.AdTracker;
import org.gartanex.tubemusic.ads.Defines;
import org.gartanex.tubemusic.ads.FirebaseConstants;
import org.gartanex.tubemusic.ads.Flags;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The splash, usage tracking and the ads, on the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private static final String PKG = "org.gartanex.tubemusic";
    /** start_app shows on every request, p on the 2nd and then every 2nd. */
    private static final String SETTINGS = "{\"placements\": {"
            + "\"start_app\": {\"app_id\": \"startapp\", \"unit_id\": \"u\", \"min\": 1, \"max\": 1},"
            + "\"p\": {\"app_id\": \"startapp\", \"unit_id\": \"u\", \"min\": 2, \"max\": 2}}}";
    private final List<String> events = new ArrayList<>();
    private final AdCallback recorder = new AdCallback() {
        public void onLoaded(String placement) { events.add("loaded " + placement); }
        public void onError(String placement, String message) { events.add("error " + placement); }
        public void onDismissed(String placement) { events.add("dismissed " + placement); }
    };

    @Before public void setUp() throws Exception {
        Host.prepareDevice();
        Host.addSongs(Host.SONGS);
        AdController.debug = Defines.ADS_ENABLED = false;
        Flags.mode = 0;
    }

    /** Tracking writes the device's records; with no saved settings MainActivity opens at 2 s, not before. */
    @Test public void splashTracksAndOpensMainAtTwoSeconds() {
        SplActivity splash = splashAt1999();
        assertNull(shadowOf(splash).getNextStartedActivity());
        Host.idle(1);
        assertMain(splash);
        String id = PKG + AdTracker.getAndroidId(splash), device = AdReporter.deviceIdFor(splash);
        Map<?, ?> report = read("pages/reports/" + id);
        assertEquals(id, report.get("id"));
        assertEquals((long) AdTracker.getVersionCode(splash, PKG), report.get("version"));
        assertEquals(1L, read("pages/counters/" + device + "/" + id).get("count"));
        assertEquals(0L, read("pages/clicks/" + PKG + "/" + device + "/" + id).get("count"));
        assertEquals("2", read("registrations/" + AdTracker.getDate() + PKG).get("version"));
    }

    /** Settings in the backend: the first start saves them; the next one's ad loads, shows at 2 s, its dismissal opens Main. */
    @Test public void splashShowsTheLoadedAdAndItsDismissalOpensMain() {
        putSettings(SETTINGS);
        start();
        SplActivity splash = splashAt1999();
        shadowOf(Looper.getMainLooper()).runOneTask(); // the 2 s delay: a loaded ad is shown instead
        assertNull(shadowOf(splash).getNextStartedActivity());
        Host.idle(0); // displayed, then dismissed
        assertMain(splash);
        assertEquals(2L, read("pages/counters/" + AdReporter.deviceIdFor(splash) + "/" + PKG
                + AdTracker.getAndroidId(splash)).get("count"));
    }

    /**
     * An AdManager built from a placement's settings loads from the network they name (its ad then shows).
     * With no callback the ads still load, show and close: in debug mode; with ads enabled, where Unity takes
     * AdMob's place; and where a StartApp ad received switches ads on (Flags.mode) while another one loads.
     */
    @Test public void adManagerAsksTheNetworkOfItsSettings() throws Exception {
        Activity activity = Robolectric.buildActivity(SplActivity.class).setup().get();
        for (String network : new String[] {"admob", "startapp", "facebook"}) {
            events.clear();
            show(activity, manager(activity, network, recorder), true);
            assertEquals(network, Arrays.asList("loaded start_app", "dismissed start_app"), events);
        }
        AdController.debug = true;
        for (String network : new String[] {"admob", "startapp", "facebook"}) {
            show(activity, manager(activity, network, null), true);
            show(activity, manager(activity, network, null), false);
        }
        Defines.ADS_ENABLED = true;
        show(activity, manager(activity, "admob", null), true);
        Defines.ADS_ENABLED = false;
        Flags.mode = 1;
        AdManager first = manager(activity, "startapp", null);
        first.showInterstitial(activity, first.getUnitId(), first.getAppId());
        show(activity, manager(activity, "startapp", null), false);
    }

    private static AdManager manager(Activity activity, String network, AdCallback callback) throws Exception {
        return new AdManager(new JSONObject().put("name", "start_app").put("app_id", network).put("unit_id", "u"),
                activity, callback);
    }

    /** Asks the manager for its ad, after loading one first or not. */
    private static void show(Activity activity, AdManager manager, boolean load) {
        if (load) {
            manager.showAd(activity);
            Host.idle(0);
        }
        manager.showInterstitial(activity, manager.getUnitId(), manager.getAppId());
        Host.idle(0);
    }

    /** Rules: a placement shows at its min-th request, then every max-th; an error after the splash ad loaded opens Main. */
    @Test public void adRules() {
        putSettings(SETTINGS);
        SplActivity splash = start();
        AdController.setListener(recorder);
        for (int i = 0; i < 4; i++) {
            AdController.loadAd("p", splash);
            Host.idle(0);
        }
        assertEquals(Arrays.asList("error p", "loaded p", "error p", "loaded p"), events);
        // the settings turn bad in the backend: the splash's ad loads from the saved ones, showing it fails
        putSettings("x");
        start();
    }

    /** A started splash, 1999 ms after its onCreate (setup() lets a frame pass). */
    private static SplActivity splashAt1999() {
        long created = SystemClock.uptimeMillis();
        SplActivity splash = Robolectric.buildActivity(SplActivity.class).setup().get();
        Host.idle(created + 1999 - SystemClock.uptimeMillis());
        return splash;
    }

    private static SplActivity start() {
        SplActivity splash = splashAt1999();
        Host.idle(1);
        assertMain(splash);
        return splash;
    }

    private static void assertMain(Activity splash) {
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    /** The app's settings node as the backend holds it. */
    private static void putSettings(String json) {
        new Firebase(FirebaseConstants.ROOT_URL).child("apps/" + PKG).setValue(
                Collections.singletonMap("value", Base64.getEncoder().encodeToString(json.getBytes())));
    }

    private static Map<?, ?> read(String path) {
        final Object[] value = new Object[1];
        new Firebase(FirebaseConstants.ROOT_URL).child(path).addListenerForSingleValueEvent(new ValueEventListener() {
            public void onDataChange(DataSnapshot snapshot) { value[0] = snapshot.getValue(); }
            public void onCancelled(FirebaseError error) { }
        });
        Host.idle(0);
        return (Map<?, ?>) value[0];
    }
}
