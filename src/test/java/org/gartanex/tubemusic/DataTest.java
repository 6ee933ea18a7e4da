/*
 * Checks the app's data layer on a Robolectric device seeded with Host.SONGS: the order of the
 * songs tab, SongQuery's album, artist and folder filters, DBManager's playlist tables across two
 * launches, and the mini player's song chosen from a stored track position. Every test starts from
 * setUp's seeded library. Tests that need extra media store rows insert them before Host.launch,
 * so the activity's first queries already see them.
 */
package org.gartanex.tubemusic;

import static org.junit.Assert.*;

import android.content.ContentValues;
import android.os.Environment;
import android.provider.MediaStore.Audio.Media;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

import org.gartanex.tubemusic.activity.MainActivity;
import org.gartanex.tubemusic.media.SongQuery;
import org.gartanex.tubemusic.models.DBManager;
import org.gartanex.tubemusic.models.PlayListStruct;
import org.gartanex.tubemusic.models.SongsMusicStruct;
import org.gartanex.tubemusic.recycler.PreferenceHelper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Media store queries, the playlist database and the stored last song. */
@RunWith(RobolectricTestRunner.class)
public class DataTest {
    @Before
    public void setUp() throws Exception {
        Host.prepareDevice();
        Host.addSongs(Host.SONGS);
    }

    @Test
    public void songsTabListsTheStoreInTheQueryOrder() {
        MainActivity a = Host.launch().get();
        RecyclerView rows = a.findViewById(R.id.rcv_fragment_songs__songs);
        String shown = "";
        // Only rows the RecyclerView has attached are read; with three songs all of them fit, so
        // each song yields one name followed by ";".
        for (int i = 0; i < rows.getChildCount(); i++)
            shown += text(rows.getChildAt(i).findViewById(R.id.txv_item_song__name)) + ";";
        assertEquals("Amber Road;Blue River;Copper Sky;", shown);
    }

    @Test
    public void albumArtistAndFolderQueriesReturnJustTheirSongs() {
        // A fourth song in album 1 whose file sits one folder deeper, under Waters/Live, so the
        // album query and the folder queries give different answers.
        Host.addSongs(new Object[]{"Deep Well", "Ana Lima", "Waters", 1L, 120, "/sdcard/Music/Waters/Live/deep_well.mp3"});
        ContentValues tone = new ContentValues();
        tone.put(Media.TITLE, "Bell");
        tone.put(Media.ARTIST, "Ben Ode");
        tone.put(Media.ALBUM_ID, 2L);
        tone.put(Media.DATA, "/sdcard/Download/bell.ogg");
        // Not marked as music but given album id 2, so the album 2 query returning only Copper Sky
        // shows that the queries leave out non-music rows.
        tone.put(Media.IS_MUSIC, 0);
        RuntimeEnvironment.getApplication().getContentResolver().insert(Media.EXTERNAL_CONTENT_URI, tone);
        MainActivity a = Host.launch().get();
        assertEquals("[Amber Road, Blue River, Deep Well]", names(SongQuery.getSongsOfAlbum(a, 1)));
        assertEquals("[Copper Sky]", names(SongQuery.getSongsOfAlbum(a, 2)));
        assertEquals("[Copper Sky]", names(SongQuery.getSongsOfArtist(a, "Ben Ode")));
        assertEquals("[Amber Road, Blue River]", names(SongQuery.getSongsOfFolder(a, "Waters")));
        // Folders match on the file's immediate parent directory: Deep Well counts under Live, not
        // Waters, and nothing counts under Music, which is only a grandparent.
        assertEquals("[Deep Well]", names(SongQuery.getSongsOfFolder(a, "Live")));
        assertEquals("[]", names(SongQuery.getSongsOfFolder(a, "Music")));
        SongsMusicStruct song = SongQuery.getSongsOfFolder(a, "Download").get(0);
        assertEquals("Copper Sky", song.getNameSong());
        assertEquals("/sdcard/Download/copper_sky.mp3", song.getPath());
        // The duration is compared as a whole number: 150_000 is expected for Copper Sky.
        assertEquals(150_000, song.getDurationSong());
    }

    @Test
    public void firstStartCopiesTheDatabaseAndPlaylistsOutliveARestart() {
        MainActivity a = Host.launch().get();
        // The first launch must have placed the database file myplayer under the app's data
        // directory.
        assertTrue(new File(Environment.getDataDirectory(), "data/org.gartanex.tubemusic/method/myplayer").isFile());
        DBManager db = new DBManager(a);
        // The id returned for the new playlist is stored on the song, which links the song row to
        // that playlist.
        int id = db.inserPlayList(new PlayListStruct(0, "Road trip"));
        SongsMusicStruct song = SongQuery.getAllSongs(a).get(2);
        song.setIdPlaylist(id);
        db.insetSong(song);

        // A second launch on the same device must keep the copied database and not overwrite it,
        // or the playlist and its song would be gone.
        DBManager again = new DBManager(Host.launch().get());
        ArrayList<PlayListStruct> playlists = again.getPlaylist();
        assertEquals(1, playlists.size());
        // Id and name are joined into one string, so a single failure message shows both.
        assertEquals(id + " Road trip", playlists.get(0).getId() + " " + playlists.get(0).getName());
        ArrayList<SongsMusicStruct> songs = again.getListSongWhereIdPlaylist(id);
        assertEquals(1, songs.size());
        assertEquals(song.getIdSong(), songs.get(0).getIdSong());
    }

    @Test
    public void miniPlayerShowsTheStoredTrackPosition() {
        // Position 2 is the third song in query order, Copper Sky by Ben Ode, which the mini
        // player should show at launch.
        PreferenceHelper.putInt(RuntimeEnvironment.getApplication(), "TRACK_POSITION", 2);
        MainActivity a = Host.launch().get();
        assertEquals("Copper Sky", text(a.findViewById(R.id.tv_activity_main__name_song)));
        assertEquals("Ben Ode", text(a.findViewById(R.id.tv_activity_main__name_artist)));
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    private static String names(ArrayList<SongsMusicStruct> songs) {
        ArrayList<String> names = new ArrayList<>();
        for (SongsMusicStruct song : songs)
            names.add(song.getNameSong());
        return names.toString();
    }
}
