/*
 * Plays songs from the songs page, the mini player, the full player and the notification, then
 * checks through shows that the service's MediaPlayer and both players agree. The songs list is
 * sorted by title, so rows 0, 1 and 2 are Amber Road (200 s), Blue River (185 s) and Copper Sky
 * (150 s) from Host.SONGS. Main-thread work runs only when a helper idles the looper, so each
 * action is followed by a short idle. Some tests reset the device with Host.prepareDevice partway
 * through, which drops the running service and the settings, to check what a restart or an empty
 * library does.
 */
package org.gartanex.tubemusic;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;

import org.gartanex.tubemusic.activity.MainActivity;
import org.gartanex.tubemusic.service.Service_Music;
import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The service, its notification and the mini and full players, driven as a user does. */
public class PlaybackTest extends AppTest {
    @Test
    public void tappedSongPlaysAndIsShown() {
        tap(2);
        shows("Copper Sky", true);
        assertEquals("Ben Ode", text(R.id.tv_activity_main__name_artist));
        assertEquals("Ben Ode", text(R.id.tv_play_song__artist));
        RecyclerView rows = a.findViewById(R.id.rcv_fragment_songs__songs);
        // Only the row of the playing song, index 2, has a coloured background. Each row's
        // background must be a ColorDrawable, or the cast fails.
        for (int i = 0; i < 3; i++)
            assertEquals(i == 2, ((ColorDrawable) rows.getChildAt(i).getBackground()).getColor() != 0);
    }

    @Test
    public void controlsOfMiniPlayerFullPlayerAndNotification() throws Exception {
        // With no song chosen yet, play on the mini player starts the first listed song.
        click(R.id.iv_activity_main__play_pause_song);
        shows("Amber Road", true);
        click(R.id.iv_activity_main__next_song);
        shows("Blue River", true);
        click(R.id.iv_activity_main__back_song);
        shows("Amber Road", true);
        click(R.id.iv_activity_main__play_pause_song);
        shows("Amber Road", false);
        click(R.id.iv_play_song__play);
        shows("Amber Road", true);
        // The full player's play image shows level 1 while playing and level 0 when paused, as
        // checked below.
        assertEquals(1, ((ImageView) v(R.id.iv_play_song__play)).getDrawable().getLevel());
        click(R.id.iv_play_song__next);
        shows("Blue River", true);
        click(R.id.iv_play_song__previous);
        shows("Amber Road", true);
        click(R.id.iv_play_song__play);
        shows("Amber Road", false);
        assertEquals(0, ((ImageView) v(R.id.iv_play_song__play)).getDrawable().getLevel());
        // The notification's buttons reach the same service as the on-screen buttons, and the
        // notification's title follows the song.
        send("Play");
        shows("Amber Road", true);
        assertEquals("Amber Road", note().extras.getString(Notification.EXTRA_TITLE));
        send("Next");
        shows("Blue River", true);
        assertEquals("Blue River", note().extras.getString(Notification.EXTRA_TITLE));
        send("Previous");
        shows("Amber Road", true);
        send("Pause");
        shows("Amber Road", false);
    }

    @Test
    public void songEndPlaysNextSameWithRepeatRandomWithShuffle() {
        tap(0);
        // Amber Road ends, and playback moves on to the next row, Blue River.
        toEnd();
        shows("Blue River", true);
        click(R.id.iv_play_song__repeat);
        toEnd();
        shows("Blue River", true);
        // With repeat on, the end restarts the same song, so the position is back near zero.
        assertTrue(player().getCurrentPosition() < 1000);
        click(R.id.iv_play_song__repeat);
        click(R.id.iv_play_song__random);
        boolean jumped = false;
        // Runs twelve song ends, each forced by seeking 100 ms before the end and idling 200 ms.
        // In order play, the next index would be (from + 1) % 3, for example 2 then 0. Any other
        // index counts as a random jump, and at least one jump is required.
        for (int i = 0; i < 12; i++) {
            int from = service().currentIndex;
            player().seekTo(player().getDuration() - 100);
            Host.idle(200);
            assertTrue(player().isPlaying());
            jumped |= service().currentIndex != (from + 1) % 3;
        }
        assertTrue(jumped);
    }

    @Test
    public void callPausesAndItsEndResumes() {
        tap(1);
        // Ringing and an answered call both keep playback paused; only the return to idle resumes
        // it.
        call(TelephonyManager.CALL_STATE_RINGING);
        shows("Blue River", false);
        call(TelephonyManager.CALL_STATE_OFFHOOK);
        shows("Blue River", false);
        call(TelephonyManager.CALL_STATE_IDLE);
        shows("Blue River", true);
    }

    @Test
    public void notificationClickBringsAppUpAndCloseRemovesIt() throws Exception {
        tap(0);
        // The notification's content intent brings MainActivity up again.
        note().contentIntent.send();
        Host.idle(100);
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // Close pauses and removes notification 10000, so note() then gives null.
        send("Close");
        shows("Amber Road", false);
        assertNull(note());
    }

    @Test
    public void fullPlayerOpensShowsTimesSeeksAndHides() {
        SlidingUpPanelLayout panel = a.findViewById(R.id.sliding_layout);
        View mini = a.findViewById(R.id.sliding_layout_content__mini);
        tap(0);
        // Tapping the mini player's bar expands the full player and hides the mini one, once
        // frames() lets the panel settle.
        click(R.id.lnl_activity_main__bottom);
        frames();
        assertEquals(PanelState.EXPANDED, panel.getPanelState());
        assertEquals(View.GONE, mini.getVisibility());
        SeekBar bar = a.findViewById(R.id.iv_play_song__seekbar);
        // Setting the progress and then clicking seeks the player to about 30 s, within a 200 ms
        // tolerance.
        bar.setProgress(30_000);
        bar.performClick();
        Host.idle(100);
        assertEquals(30_000, player().getCurrentPosition(), 200);
        // Another 35.5 s of play puts the position at about 65.5 s, shown as 1:05 against Amber
        // Road's 3:20.
        Host.idle(35_500);
        assertEquals("1:05", text(R.id.tv_play_song__1));
        assertEquals("3:20", text(R.id.tv_play_song__2));
        // A press and release at three quarters of the bar's width seeks there. On a 200 000 ms
        // range that is near 150 000, above the asserted 140 000, and the player must follow
        // within 200 ms.
        touch(bar, MotionEvent.ACTION_DOWN);
        touch(bar, MotionEvent.ACTION_UP);
        int released = bar.getProgress();
        Host.idle(100);
        assertTrue(released > 140_000);
        assertEquals(released, player().getCurrentPosition(), 200);
        click(R.id.img_hide);
        frames();
        assertEquals(PanelState.COLLAPSED, panel.getPanelState());
        assertEquals(View.VISIBLE, mini.getVisibility());
    }

    @Test
    public void destroyedAlbumScreenLeavesTheBusAndARestoredPlayerHides() throws Exception {
        page(2);
        tap("Waters");
        Object album = a.getFragmentManager().findFragmentByTag("FRG_DETAIL_ALBUM");
        // Recreating the activity destroys the album detail fragment, which must then be off the
        // default EventBus.
        main.recreate();
        assertFalse(EventBus.getDefault().isRegistered(album));
        // The app's process ends in the background; the system restores the screen before the service runs.
        Host.prepareDevice();
        Host.addSongs(Host.SONGS);
        // The screen comes back with no Service_Music instance and no started services, yet
        // opening and hiding the full player must still work.
        a = main.recreate().get();
        click(R.id.lnl_activity_main__bottom);
        frames();
        click(R.id.img_hide);
        frames();
        assertEquals(PanelState.COLLAPSED, ((SlidingUpPanelLayout) a.findViewById(R.id.sliding_layout)).getPanelState());
    }

    @Test
    public void startShowsLastSongAndServiceHoldsIt() throws Exception {
        // Copper Sky is played once, then the device restarts and the app launches again.
        tap(2);
        Host.prepareDevice();
        Host.addSongs(Host.SONGS);
        a = Host.launch().get();
        // The new service comes back holding the last song, paused, and both players show it with
        // its 2:30 length (150 s).
        assertEquals("Copper Sky", service().getCurrentSong().getNameSong());
        assertFalse(player().isPlaying());
        assertEquals("Copper Sky", text(R.id.tv_activity_main__name_song));
        assertEquals("Copper Sky", text(R.id.tv_play_song__name));
        assertEquals("2:30", text(R.id.tv_play_song__2));
        click(R.id.iv_activity_main__play_pause_song);
        shows("Copper Sky", true);
    }

    @Test
    public void branches() throws Exception {
        // The end of the list wraps both ways.
        tap(2);
        // From the last row, next wraps to the first row, and back wraps to the last.
        click(R.id.iv_activity_main__next_song);
        shows("Amber Road", true);
        click(R.id.iv_activity_main__back_song);
        shows("Copper Sky", true);
        // A call while paused does not resume when it ends.
        click(R.id.iv_activity_main__play_pause_song);
        call(TelephonyManager.CALL_STATE_RINGING);
        call(TelephonyManager.CALL_STATE_IDLE);
        shows("Copper Sky", false);
        // A repeated idle report does not resume a second time.
        click(R.id.iv_activity_main__play_pause_song);
        call(TelephonyManager.CALL_STATE_RINGING);
        call(TelephonyManager.CALL_STATE_IDLE);
        shows("Copper Sky", true);
        click(R.id.iv_activity_main__play_pause_song);
        call(TelephonyManager.CALL_STATE_IDLE);
        shows("Copper Sky", false);
        // An empty library: no service, the shuffle header only says so, and the mini player does nothing.
        Host.prepareDevice();
        a = Host.launch().get();
        // With no songs, no service is created at launch.
        assertNull(service());
        click(R.id.lnl_fragment__header);
        assertEquals("Not Track.", ShadowToast.getTextOfLatestToast());
        // Play with an empty library asks for no service, so starting the queued services still
        // leaves none.
        click(R.id.iv_activity_main__play_pause_song);
        Host.startServices();
        assertNull(service());
    }

    private Service_Music service() {
        return Service_Music.getInstance();
    }

    private MediaPlayer player() {
        return service().mediaPlayer;
    }

    /** The player holds the song and plays it or not; the mini and full players show it. */
    private void shows(String name, boolean playing) {
        // The data source check also catches a player that is still loaded with the previous song
        // while the service names the new one.
        assertEquals(name, service().currentSong.getNameSong());
        assertEquals(DataSource.toDataSource(service().currentSong.getPath()), shadowOf(player()).getDataSource());
        assertEquals(playing, player().isPlaying());
        assertEquals(name, text(R.id.tv_activity_main__name_song));
        assertEquals(name, text(R.id.tv_play_song__name));
    }

    /**
     * Clicks a row of the songs page by its index among the laid-out children, then idles 100 ms.
     */
    private void tap(int row) {
        ((RecyclerView) a.findViewById(R.id.rcv_fragment_songs__songs)).getChildAt(row).performClick();
        Host.idle(100);
    }

    private void toEnd() {
        // Idles for the rest of the song plus 100 ms, so the completion callback runs. At position
        // 0 of Amber Road's 200 000 ms, that is 200 100 ms.
        Host.idle(player().getDuration() - player().getCurrentPosition() + 100);
    }

    private void call(int state) {
        // Sets the shadow telephony call state and then idles so the app's listener reacts. The
        // number is only passed along.
        shadowOf(a.getSystemService(TelephonyManager.class)).setCallState(state, "123");
        Host.idle(100);
    }

    private Notification note() {
        // Looks the notification up by id 10000; the result is null when none is posted.
        return shadowOf(a.getSystemService(NotificationManager.class)).getNotification(10000);
    }

    /** Sends the notification's button with that title, as the system does when it is pressed. */
    private void send(String title) throws Exception {
        // Fires every action whose title matches. A title that matches none sends nothing, and a
        // null note() fails here.
        for (Notification.Action action : note().actions)
            if (action.title.equals(title))
                action.actionIntent.send();
        Host.idle(100);
    }

    private void touch(View bar, int what) {
        // Down time and event time are both now, and the touch lands three quarters across the bar
        // and halfway down.
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, what, bar.getWidth() * 3 / 4f, bar.getHeight() / 2f, 0));
    }
}
