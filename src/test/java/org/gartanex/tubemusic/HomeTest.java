/*
 * Drives the main screen as a user would, through AppTest's view lookup and click helpers, on the
 * three seeded songs. It covers the header and the pager tabs, the songs tab and its letter bar,
 * search filtering, playlist create, open and delete, adding songs through selection mode, the
 * order in which back closes things, and the exit and rating dialog. Every helper idles the main
 * looper after acting, so posted work and animations finish before the assertions read views,
 * dialogs or the database. createPlaylist always switches to page 0 first. Tests that need the
 * songs tab again after it reach it through search or selection, which switch the pager there.
 */
package org.gartanex.tubemusic;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.gartanex.tubemusic.config.PlayerSettings;
import org.gartanex.tubemusic.models.DBManager;
import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The home screen, the song and playlist tabs, search, selection and back. */
public class HomeTest extends AppTest {
    @Test
    public void homeHeaderTabsAndSwipeReset() {
        assertEquals("MUSIC", text(R.id.tv_activity_main_home));
        assertNotNull(v(R.id.tv_activity_main_search));
        assertNotNull(v(R.id.txv_privacy_policy));
        ViewPager pager = (ViewPager) v(R.id.vpg_fragment_home__pager);
        // The pager opens on index 1, the SONGS tab in the titles checked next.
        assertEquals(1, pager.getCurrentItem());
        assertEquals("PLAYLISTS SONGS ALBUMS ARTISTS FOLDERS", titles(pager));
        click(R.id.tv_activity_main_search);
        assertNull(v(R.id.tv_activity_main_home));
        // Swiping to another page ends search mode: the MUSIC title returns, and the search box
        // and back arrow are gone.
        page(0);
        assertEquals("MUSIC", text(R.id.tv_activity_main_home));
        assertNull(v(R.id.edt_search_song));
        assertNull(v(R.id.iv_main_back));
    }

    @Test
    public void songsTabCountHeaderPlaysFirstAndEmptyLibrary() throws Exception {
        assertEquals("Shuffle 3 song", text(R.id.txv_fragment_songs__shuffle));
        assertEquals(Arrays.asList("Amber Road", "Blue River", "Copper Sky"), rows(R.id.rcv_fragment_songs__songs));
        click(R.id.lnl_fragment__header);
        assertEquals("Amber Road", playing());
        View bar = v(R.id.quick_side_bar), tips = a.findViewById(R.id.quickSideBarTipsView);
        // y is 2.5/27 of the bar's height, the middle of the third of 27 equal slots; the bar is
        // expected to map that slot to "C".
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, bar.getHeight() * 2.5f / 27, 0));
        assertEquals("C", ((TextView) tips).getText().toString());
        assertTrue(tips.isShown());
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 0, 0));
        assertFalse(tips.isShown());
        // Preparing the device again without addSongs leaves an empty library. Reassigning a makes
        // the helpers read the new activity.
        Host.prepareDevice();
        a = Host.launch().get();
        assertEquals("Shuffle 0 song", text(R.id.txv_fragment_songs__shuffle));
        click(R.id.lnl_fragment__header);
        // Pressing the header with no songs shows a toast instead of starting playback.
        assertEquals("Not Track.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchOpensOnSongsFiltersAndBackRestores() {
        page(0);
        click(R.id.tv_activity_main_search);
        // Opening search from the playlists tab moves the pager to the songs tab.
        assertEquals(1, ((ViewPager) v(R.id.vpg_fragment_home__pager)).getCurrentItem());
        search("river");
        assertEquals(Arrays.asList("Blue River"), rows(R.id.rcv_fragment_songs__songs));
        // A tap plays the song, highlights its row and puts its name in both the mini player and
        // the full player.
        tap("Blue River");
        assertEquals("Blue River", playing());
        assertTrue(lit("Blue River"));
        assertEquals("Blue River", text(R.id.tv_activity_main__name_song));
        assertEquals("Blue River", text(R.id.tv_play_song__name));
        back();
        assertNull(v(R.id.edt_search_song));
        assertEquals("MUSIC", text(R.id.tv_activity_main_home));
        // Back clears the filter, so all three songs are listed again.
        assertEquals(3, rows(R.id.rcv_fragment_songs__songs).size());
    }

    @Test
    public void playlistsCreateDeleteAndOpen() {
        createPlaylist("Mix");
        createPlaylist("Road");
        assertEquals(Arrays.asList("Mix", "Road"), rows(R.id.rcv_fragment_playlist__playlists));
        // A long click only opens a confirmation dialog; the list keeps both rows until the
        // positive button is pressed.
        row("Mix").performLongClick();
        Host.idle(100);
        assertEquals(2, rows(R.id.rcv_fragment_playlist__playlists).size());
        dialogButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals(Arrays.asList("Road"), rows(R.id.rcv_fragment_playlist__playlists));
        assertEquals("Road", new DBManager(a).getPlaylist().get(0).getName());
        tap("Road");
        // Inside a playlist the header shows its name and the add button takes the place of
        // search; a new playlist has no songs.
        assertEquals("Road", text(R.id.tv_activity_main_home));
        assertNotNull(v(R.id.tv_activity_main_add));
        assertNull(v(R.id.tv_activity_main_search));
        assertEquals("Shuffle 0 song", text(R.id.txv_frg_detail_playlist__shuffle));
    }

    @Test
    public void listsFollowEventsAfterTheAppReturnsAndDestroyedScreensLeaveTheBus() {
        // Going through a full pause, stop, start and resume checks that lists still react to
        // playback and playlist events after the app returns.
        main.pause().stop().start().resume();
        tap("Blue River");
        assertTrue(lit("Blue River"));
        page(0);
        main.pause().stop().start().resume();
        createPlaylist("Mix");
        assertEquals(Arrays.asList("Mix"), rows(R.id.rcv_fragment_playlist__playlists));
        tap("Mix");
        // The activity and both fragments are captured before recreate replaces them, then checked
        // against the default EventBus.
        Object[] screens = {a, a.getFragmentManager().findFragmentByTag("FRG_DETAIL_PLAYLIST"),
                a.getFragmentManager().findFragmentByTag("FRG_PLAY_SONG")};
        main.recreate();
        for (Object screen : screens)
            assertFalse(EventBus.getDefault().isRegistered(screen));
    }

    @Test
    public void addSongsToPlaylistThroughSelection() {
        createPlaylist("Mix");
        tap("Mix");
        // Add switches to selection mode: SELECTED title, a done button, the songs tab, and no
        // shuffle header.
        click(R.id.tv_activity_main_add);
        assertEquals("SELECTED", text(R.id.tv_activity_main_home));
        assertNotNull(v(R.id.tv_activity_main_done));
        assertEquals(1, ((ViewPager) v(R.id.vpg_fragment_home__pager)).getCurrentItem());
        assertNull(v(R.id.lnl_fragment__header));
        tap("Amber Road");
        tap("Copper Sky");
        // Done leaves selection mode, and the picked songs are expected in the playlist, listed as
        // checked below.
        click(R.id.tv_activity_main_done);
        assertEquals("MUSIC", text(R.id.tv_activity_main_home));
        assertNull(v(R.id.tv_activity_main_done));
        page(0);
        tap("Mix");
        assertEquals(Arrays.asList("Amber Road", "Copper Sky"), rows(R.id.rcv_frg_detail_playlist__songs));
        assertEquals("Shuffle 2 song", text(R.id.txv_frg_detail_playlist__shuffle));
        tap("Copper Sky");
        assertEquals("Copper Sky", playing());
    }

    @Test
    public void backOrderAndRatingPrompt() {
        SlidingUpPanelLayout panel = (SlidingUpPanelLayout) a.findViewById(R.id.sliding_layout);
        // Robolectric draws no frames, so frames() advances the sliding panel by hand before its
        // state is read.
        click(R.id.lnl_activity_main__bottom);
        frames();
        assertEquals(PanelState.EXPANDED, panel.getPanelState());
        // The first back collapses an expanded player panel and leaves the mini player shown.
        back();
        frames();
        assertEquals(PanelState.COLLAPSED, panel.getPanelState());
        assertNotNull(v(R.id.sliding_layout_content__mini));
        click(R.id.tv_activity_main_search);
        back();
        assertNull(v(R.id.edt_search_song));
        createPlaylist("Mix");
        tap("Mix");
        click(R.id.tv_activity_main_add);
        // Back from selection mode drops it without adding songs.
        back();
        assertEquals("MUSIC", text(R.id.tv_activity_main_home));
        assertNull(v(R.id.tv_activity_main_done));
        page(0);
        tap("Mix");
        back();
        assertEquals("MUSIC", text(R.id.tv_activity_main_home));
        assertNotNull(v(R.id.rcv_fragment_playlist__playlists));
        assertFalse(a.isFinishing());
        // With nothing left to close, back opens a SweetAlert dialog; its cancel button finishes
        // the activity.
        back();
        sweetButton(cn.pedant.SweetAlert.R.id.cancel_button);
        assertTrue(a.isFinishing());
        back();
        // The confirm button opens the store page through a market: view intent; the dialog is
        // kept to compare later.
        Dialog asked = sweetButton(cn.pedant.SweetAlert.R.id.confirm_button);
        Intent store = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=org.gartanex.tubemusic", store.getDataString());
        back();
        // Another back shows no new dialog, so the latest one is still the dialog that was
        // confirmed.
        assertSame(asked, ShadowDialog.getLatestDialog());
    }

    @Test
    public void privacyAndStoreWebPageOpenBrowser() {
        click(R.id.txv_privacy_policy);
        Intent privacy = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        // The privacy link opens a view intent with an https address.
        assertEquals("https", privacy.getData().getScheme());
        String web = "http://play.google.com/store/apps/details?id=org.gartanex.tubemusic";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        // With checkActivities on, starting an intent that no activity resolves throws. Only the
        // web store address resolves here, so confirming is expected to end on that address
        // instead of the market: link.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        back();
        sweetButton(cn.pedant.SweetAlert.R.id.confirm_button);
        assertEquals(web, shadowOf(a).getNextStartedActivity().getDataString());
    }

    @Test
    public void searchFiltersWholeLibraryEmptySelectionAndLastPlaylistDelete() {
        click(R.id.tv_activity_main_search);
        search("o");
        // Matching is by substring and ignores case: "o" finds Amber Road and Copper Sky, "b"
        // finds Amber Road and Blue River (capital B), and "" brings back all three.
        assertEquals(Arrays.asList("Amber Road", "Copper Sky"), rows(R.id.rcv_fragment_songs__songs));
        search("b");
        assertEquals(Arrays.asList("Amber Road", "Blue River"), rows(R.id.rcv_fragment_songs__songs));
        search("");
        assertEquals(3, rows(R.id.rcv_fragment_songs__songs).size());
        back();
        createPlaylist("Mix");
        tap("Mix");
        click(R.id.tv_activity_main_add);
        // Done with nothing picked adds no rows for the current playlist, but still leaves
        // selection mode and brings back the header.
        click(R.id.tv_activity_main_done);
        assertEquals(0, new DBManager(a).getCountSongWhereIdPlayList(PlayerSettings.currentPlaylist.getId()));
        assertNull(v(R.id.tv_activity_main_done));
        assertNotNull(v(R.id.lnl_fragment__header));
        page(0);
        row("Mix").performLongClick();
        Host.idle(100);
        dialogButton(AlertDialog.BUTTON_POSITIVE);
        // Deleting the only playlist empties both the list and the playlist table.
        assertEquals(0, rows(R.id.rcv_fragment_playlist__playlists).size());
        assertTrue(new DBManager(a).getPlaylist().isEmpty());
    }

    /**
     * Idles so the filter's update reaches the list before its rows are read.
     */
    void search(String s) {
        ((EditText) v(R.id.edt_search_song)).setText(s);
        Host.idle(100);
    }

    /**
     * Reads only attached rows and takes the first TextView in each, depth first, as the row's
     * label.
     */
    List<String> rows(int id) {
        RecyclerView r = (RecyclerView) v(id);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < r.getChildCount(); i++)
            out.add(((TextView) find(r.getChildAt(i), x -> x instanceof TextView)).getText().toString());
        return out;
    }

    /**
     * Page titles joined by single spaces, in adapter order.
     */
    String titles(ViewPager pager) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < pager.getAdapter().getCount(); i++)
            s.append(i > 0 ? " " : "").append(pager.getAdapter().getPageTitle(i));
        return s.toString();
    }

    /**
     * The name goes into the first EditText found in the newest dialog, and the positive button
     * creates the playlist.
     */
    void createPlaylist(String name) {
        page(0);
        click(R.id.lnl_fragment__cretate_playlist);
        ((EditText) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), x -> x instanceof EditText))
                .setText(name);
        dialogButton(AlertDialog.BUTTON_POSITIVE);
    }

    /**
     * which is an AlertDialog button constant; the newest dialog must be an AlertDialog or the
     * cast fails.
     */
    void dialogButton(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        Host.idle(500);
    }

    /**
     * Asserts the newest dialog is showing before clicking, and returns it so callers can compare
     * identity later.
     */
    Dialog sweetButton(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        d.findViewById(id).performClick();
        Host.idle(1000);
        return d;
    }
}
