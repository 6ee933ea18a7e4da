package org.gartanex.tubemusic.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.widget.ImageView;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.gartanex.tubemusic.R;
import org.gartanex.tubemusic.activity.MainActivity;
import org.gartanex.tubemusic.config.PlayerSettings;
import org.gartanex.tubemusic.media.SongQuery;
import org.gartanex.tubemusic.models.EventModel;
import org.gartanex.tubemusic.models.SongsMusicStruct;

/**
 * Plays songList with one MediaPlayer. Controls arrive as broadcasts through MusicControlReceiver,
 * and PlaybackPreparedListener posts the current index and song once a song is prepared. The
 * notification (id 10000) shows the current song and sends the same broadcasts.
 */
public class Service_Music extends Service {
    private static Service_Music instance;
    public static boolean isNotificationActive;
    /**
     * MusicControlReceiver sets this to null when the notification is closed, so it is fetched
     * again before the next notification.
     */
    public static NotificationManager notificationManager;
    public MediaPlayer mediaPlayer;
    public ArrayList<SongsMusicStruct> songList = new ArrayList<>();
    public int currentIndex;
    public SongsMusicStruct currentSong;
    public EventBus eventBus;
    public boolean pausedByCall;
    public WeakReference<ImageView> playButtonRef;
    /**
     * Playback is on: the user has not paused. It stays true when a song has just completed, which
     * PlaybackCompletionListener relies on.
     */
    private boolean playing;
    private MusicControlReceiver controlReceiver;
    private CallStateListener callStateListener;

    public static Service_Music getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        eventBus = EventBus.getDefault();
        // A new player holds no song yet, whatever an earlier service instance prepared.
        PlayerSettings.isPrepared = false;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new PlaybackPreparedListener(this));
        mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(this));
        playButtonRef = new WeakReference<>(MainActivity.playPauseButton);
        IntentFilter filter = new IntentFilter();
        filter.addAction("PLAY_SONG");
        filter.addAction("NEXT_SONG");
        filter.addAction("PREVIOUS_SONG");
        filter.addAction("musicplayer.close_notification_music_galaxy");
        filter.addAction("musicplayer.click_notification_music_galaxy");
        controlReceiver = new MusicControlReceiver(this);
        registerReceiver(controlReceiver, filter);
        callStateListener = new CallStateListener(this);
        ((TelephonyManager) getSystemService(TELEPHONY_SERVICE))
                .listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        eventBus.post(new EventModel("ACTION_CREATED_SERVICE"));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        playFromIntent(intent);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(controlReceiver);
        ((TelephonyManager) getSystemService(TELEPHONY_SERVICE))
                .listen(callStateListener, PhoneStateListener.LISTEN_NONE);
        if (notificationManager != null)
            notificationManager.cancel(10000);
        isNotificationActive = false;
        mediaPlayer.release();
        mediaPlayer = null;
        instance = null;
    }

    /**
     * TAB names the list and SONG_POSITION the song in it. "ACTIVITY_MAIN" only makes that song
     * the current one (the mini player shows it and PLAY_SONG starts it) and keeps a song that is
     * already playing; every other tab plays it.
     */
    public void playFromIntent(Intent intent) {
        int position = intent.getIntExtra("SONG_POSITION", 0);
        switch (intent.getStringExtra("TAB")) {
            case "ACTIVITY_MAIN":
                playButtonRef = new WeakReference<>(MainActivity.playPauseButton);
                updatePlayIcon();
                if (!playing) {
                    songList = SongQuery.getAllSongs(this);
                    currentIndex = position;
                    currentSong = songList.get(position);
                    PlayerSettings.isPrepared = false;
                }
                return;
            case "TAB_SONG":
                songList = SongQuery.getAllSongs(this);
                break;
            case "DETAIL_ALBUM":
                songList = SongQuery.getSongsOfAlbum(this, intent.getLongExtra("ID_ALBUM", 0));
                break;
            case "DETAIL_ARTIST":
                songList = SongQuery.getSongsOfArtist(this, intent.getStringExtra("NAME_ARTIST"));
                break;
            case "DETAIL_FOLDER":
                songList = SongQuery.getSongsOfFolder(this, intent.getStringExtra("NAME_FOLDER"));
                break;
            case "TAB_DETIAL_PLAYLIST":
                songList = intent.getParcelableArrayListExtra("ARR_SONG_PLAYLIST");
                break;
            default:
                return;
        }
        play(position);
    }

    /**
     * Plays songList's song at index, wrapping past either end; an empty list plays nothing. The
     * synchronous prepare() still makes the player call PlaybackPreparedListener afterwards from
     * the main looper (on a device and under Robolectric), which posts the song events.
     */
    private void play(int index) {
        if (songList.isEmpty())
            return;
        currentIndex = (index + songList.size()) % songList.size();
        currentSong = songList.get(currentIndex);
        PlayerSettings.isPrepared = false;
        playing = false;
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(currentSong.getPath());
            mediaPlayer.prepare();
            mediaPlayer.start();
            playing = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        updateControls(playing);
    }

    public boolean isPlaying() {
        return playing;
    }

    public void pause() {
        if (playing)
            mediaPlayer.pause();
        playing = false;
        updateControls(false);
    }

    public void resume() {
        mediaPlayer.start();
        playing = true;
        updateControls(true);
    }

    public void rewind() {
        mediaPlayer.seekTo(0);
    }

    /**
     * Pauses, resumes the prepared song, or plays the current song when the player does not hold
     * it yet (as after "ACTIVITY_MAIN").
     */
    public void togglePlay() {
        if (playing)
            pause();
        else if (PlayerSettings.isPrepared)
            resume();
        else
            play(currentIndex);
    }

    /**
     * Plays the song after currentIndex; in shuffle mode PlaybackCompletionListener has already set
     * a random currentIndex.
     */
    public void continuePlayback() {
        playNext();
    }

    public void playNext() {
        play(currentIndex + 1);
    }

    public void playPrevious() {
        play(currentIndex - 1);
    }

    public SongsMusicStruct getCurrentSong() {
        return currentSong;
    }

    /**
     * The mini player's icon is a level-list: level 1 shows pause while playing, level 0 shows play.
     */
    private void updatePlayIcon() {
        ImageView button = playButtonRef.get();
        if (button != null)
            button.setImageLevel(playing ? 1 : 0);
    }

    /**
     * Updates the mini player's icon, and the notification when show is set or it is still shown.
     */
    private void updateControls(boolean show) {
        updatePlayIcon();
        if (show || isNotificationActive)
            showNotification();
    }

    private PendingIntent broadcast(String action) {
        Intent intent = new Intent(action).setPackage(getPackageName());
        return PendingIntent.getBroadcast(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private void showNotification() {
        if (notificationManager == null)
            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.icon_play)
                .setContentTitle(currentSong.getNameSong())
                .setContentText(currentSong.getNameArtist())
                .setOngoing(playing)
                .setContentIntent(broadcast("musicplayer.click_notification_music_galaxy"))
                .addAction(0, "Previous", broadcast("PREVIOUS_SONG"))
                .addAction(0, playing ? "Pause" : "Play", broadcast("PLAY_SONG"))
                .addAction(0, "Next", broadcast("NEXT_SONG"))
                .addAction(0, "Close", broadcast("musicplayer.close_notification_music_galaxy"));
        notificationManager.notify(10000, builder.build());
        isNotificationActive = true;
    }

    /**
     * The close path for API 15 and older: pauses and removes the notification.
     */
    public void closeNotificationCompat() {
        pause();
        notificationManager.cancel(10000);
    }

    /**
     * Brings the app's main screen to the front.
     */
    public void handleNotificationClick(Service_Music service) {
        Intent intent = new Intent(service, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        service.startActivity(intent);
    }
}
