/*
 * Drives the albums, artists and folders pages through AppTest's helpers and checks the detail
 * screen that each row opens: its header, its song list and what plays from it. The expected texts
 * follow Host.SONGS. Album and folder Waters hold Amber Road and Blue River by Ana Lima, and album
 * Metals holds Copper Sky by Ben Ode. Lists come out sorted by title, so Amber Road comes before
 * Blue River.
 */
package org.gartanex.tubemusic;

import static org.junit.Assert.*;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.gartanex.tubemusic.config.PlayerSettings;
import org.junit.Test;

/** The albums, artists and folders pages and the detail screen they open. */
public class LibraryTest extends AppTest {
    @Test
    public void albumOpensWithItsSongsAndPlays() {
        page(2);
        assertEquals("1 song", countOf("Metals"));
        tap("Waters");
        assertEquals("Waters", text(R.id.tv_frg_detail_album_name));
        assertEquals("Ana Lima", text(R.id.tv_frg_detail_album_artist));
        // The shuffle label counts the album's songs: Waters has two, so it reads "Shuffle 2
        // song".
        assertEquals("Shuffle 2 song", text(R.id.txv_frg_detail_album__shuffle));
        assertEquals("Amber Road Blue River", rows());
        // The detail screen takes the place of the main screen's header, so the home title is gone
        // while it is open.
        assertNull(v(R.id.tv_activity_main_home));
        v(R.id.lnl_frg_detail_album__shuffle).performClick();
        Host.idle(500);
        // The shuffle button starts at the first listed row, Amber Road, and turns shuffle on in
        // the shared PlayerSettings.
        assertEquals("Amber Road", playing());
        assertTrue(PlayerSettings.shuffleEnabled);
        tap("Blue River");
        assertEquals("Blue River", playing());
    }

    @Test
    public void artistAndFolderOpenWithTheirSongs() {
        page(3);
        tap("Ben Ode");
        assertEquals("Ben Ode", text(R.id.tv_frg_detail_album_name));
        // For an artist, the second header line counts albums instead of naming an artist: Ben Ode
        // has only Metals.
        assertEquals("1 Album", text(R.id.tv_frg_detail_album_artist));
        assertEquals("Shuffle 1 song", text(R.id.txv_frg_detail_album__shuffle));
        assertEquals("Copper Sky", rows());
        tap("Copper Sky");
        assertEquals("Copper Sky", playing());
        back();
        page(4);
        tap("Waters");
        assertEquals("Waters", text(R.id.tv_frg_detail_album_name));
        // For a folder, the second header line is the folder's path, as taken from the songs' file
        // paths.
        assertEquals("/sdcard/Music/Waters", text(R.id.tv_frg_detail_album_artist));
        assertEquals("Shuffle 2 song", text(R.id.txv_frg_detail_album__shuffle));
        assertEquals("Amber Road Blue River", rows());
        tap("Blue River");
        assertEquals("Blue River", playing());
    }

    @Test
    public void playingRowFollowsTheService() {
        page(2);
        tap("Waters");
        tap("Blue River");
        // Only the row of the song in play is marked, and the mark moves to the next row tapped.
        assertTrue(lit("Blue River") && !lit("Amber Road"));
        tap("Amber Road");
        assertTrue(lit("Amber Road") && !lit("Blue River"));
    }

    @Test
    public void backReturnsToTheList() {
        page(2);
        tap("Metals");
        back();
        assertNull(v(R.id.tv_frg_detail_album_name));
        assertEquals("MUSIC", text(R.id.tv_activity_main_home));
        // Back restores the pager on the page it left, page 2.
        assertEquals(2, ((ViewPager) v(R.id.vpg_fragment_home__pager)).getCurrentItem());
        assertEquals("2 song", countOf("Waters"));
    }

    String countOf(String s) {
        return ((TextView) row(s).findViewById(R.id.txv_item_playlist__count)).getText().toString();
    }

    /**
     * Joins the song names of the detail list's attached rows with single spaces. A RecyclerView
     * holds only the rows it has laid out, which covers lists this short.
     */
    String rows() {
        RecyclerView r = (RecyclerView) v(R.id.rcv_frg_detail_album__songs);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < r.getChildCount(); i++)
            out.append(i > 0 ? " " : "").append(((TextView) r.getChildAt(i).findViewById(R.id.txv_item_song__name)).getText());
        return out.toString();
    }
}
