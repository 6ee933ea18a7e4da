package org.gartanex.tubemusic;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore.Audio.Media;

import com.android.providers.media.MediaProvider;
import com.firebase.client.Firebase;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;

import org.gartanex.tubemusic.activity.MainActivity;
import org.gartanex.tubemusic.activity.SplActivity;
import org.gartanex.tubemusic.ads.FirebaseConstants;
import org.gartanex.tubemusic.config.PlayerSettings;
import org.gartanex.tubemusic.service.Service_Music;
import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The host's part of a run, as a device does it and no more: the media store and the files that its
 * MediaPlayer can play, the app's data folder, the launcher's start of SplActivity, the start of the
 * services that the app asks for, and the passing of time. The app's own classes do all the rest.
 */
public final class Host {
    /** Songs of two albums, two artists and two folders: title, artist, album, album id, seconds, path. */
    public static final Object[][] SONGS = {
            {"Blue River", "Ana Lima", "Waters", 1L, 185, "/sdcard/Music/Waters/blue_river.mp3"},
            {"Amber Road", "Ana Lima", "Waters", 1L, 200, "/sdcard/Music/Waters/amber_road.mp3"},
            {"Copper Sky", "Ben Ode", "Metals", 2L, 150, "/sdcard/Download/copper_sky.mp3"},
    };

    /** A fresh device: an empty media store and ad backend, the app's data folder, and no state left by an earlier run. */
    public static void prepareDevice() throws Exception {
        Field service = Service_Music.class.getDeclaredField("instance");
        service.setAccessible(true);
        service.set(null, null);
        for (Field field : PlayerSettings.class.getFields())
            field.set(null, field.getType() == boolean.class ? (Object) false : null);
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        new Firebase(FirebaseConstants.ROOT_URL).setValue(null);
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        File appData = new File(Environment.getDataDirectory(), "data/org.gartanex.tubemusic");
        delete(appData);
        appData.mkdirs();
    }

    /** Puts songs in the media store as a media scanner would, each with a file that MediaPlayer can play. */
    public static void addSongs(Object[]... songs) {
        for (Object[] song : songs) {
            ContentValues values = new ContentValues();
            values.put(Media.TITLE, (String) song[0]);
            values.put(Media.ARTIST, (String) song[1]);
            values.put(Media.ALBUM, (String) song[2]);
            values.put(Media.ALBUM_ID, (Long) song[3]);
            values.put(Media.DURATION, (Integer) song[4] * 1000);
            values.put(Media.DATA, (String) song[5]);
            RuntimeEnvironment.getApplication().getContentResolver().insert(Media.EXTERNAL_CONTENT_URI, values);
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource((String) song[5]),
                    new ShadowMediaPlayer.MediaInfo((Integer) song[4] * 1000, 0));
        }
    }

    /** Starts SplActivity as the launcher does, lets the splash run its course and follows it into MainActivity. */
    public static ActivityController<MainActivity> launch() {
        ActivityController<SplActivity> splash = Robolectric.buildActivity(SplActivity.class).setup();
        idle(2000);
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).create();
        startServices();
        main.start().resume().visible();
        idle(600);
        return main;
    }

    /**
     * Starts the services that the app asked for, as the system does: creation and the start command are
     * queued together, so nothing runs on the main thread between them.
     */
    public static void startServices() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (Service_Music.getInstance() == null)
                Robolectric.buildService(Service_Music.class, intent).get().onCreate();
            Service_Music.getInstance().onStartCommand(intent, 0, 1);
        }
    }

    /** Lets the given time pass on the main thread. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null)
            for (File child : children)
                delete(child);
        file.delete();
    }
}
