/*
 * Builds one home page from the full media store song list. onCreate reads the kind from the
 * arguments and groups the songs once, filling three parallel lists. onCreateView then shows names
 * and counts through LibraryAdapter, and on a tap LibraryItemClickListener reads kind, items and
 * host from this fragment. The lists reflect the store only as of onCreate, so a refresh means a
 * new fragment.
 */
package org.gartanex.tubemusic.detail;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;

import org.gartanex.tubemusic.R;
import org.gartanex.tubemusic.callbacks.AlbumSelectionListener;
import org.gartanex.tubemusic.media.SongQuery;
import org.gartanex.tubemusic.models.AlbumMusicMusicStruct;
import org.gartanex.tubemusic.models.ArtistMusicStruct;
import org.gartanex.tubemusic.models.FolderMusicStruct;
import org.gartanex.tubemusic.models.SongsMusicStruct;
import org.gartanex.tubemusic.recycler.ItemClickBinder;

/**
 * A home page listing the albums (INDEXT_TAB_FRG 3), artists (4) or folders (5) of the media
 * store's songs, each with its song count. A tap opens AlbumDetailFragment for it.
 */
public class LibraryFragment extends Fragment {
    /**
     * Set in onCreate from INDEXT_TAB_FRG: 3 groups by album, 4 by artist, and any other value is
     * treated as folders.
     */
    int kind;
    /**
     * AlbumMusicMusicStruct, ArtistMusicStruct or FolderMusicStruct items, in the order shown;
     * names and counts are their row texts.
     */
    final ArrayList<Parcelable> items = new ArrayList<>();
    final ArrayList<String> names = new ArrayList<>();
    final ArrayList<Long> counts = new ArrayList<>();
    /**
     * Set in onAttach; the click listener calls addFragment and the header methods on it.
     */
    AlbumSelectionListener host;

    /**
     * Songs go together by album id, artist name or parent folder path, in the order of the
     * first song of each group.
     */
    private void groupSongs() {
        // Linked, so iteration follows first appearance; songs arrive sorted by title, so each
        // group sits where its first title falls.
        LinkedHashMap<String, SongsMusicStruct> firstSongs = new LinkedHashMap<>();
        HashMap<String, Long> songCounts = new HashMap<>();
        // The distinct album ids under each key; only the artist kind uses them, as its album
        // count.
        HashMap<String, HashSet<Long>> albumIds = new HashMap<>();
        for (SongsMusicStruct song : SongQuery.getAllSongs(getActivity())) {
            // Album keys are the id as text, so two albums with the same name stay apart; a folder
            // key is the full parent path, so folders with the same name in different places stay
            // apart too.
            String key = kind == 3 ? String.valueOf(song.getIdAbum())
                    : kind == 4 ? song.getNameArtist() : new File(song.getPath()).getParent();
            if (!firstSongs.containsKey(key)) {
                firstSongs.put(key, song);
                songCounts.put(key, 0L);
                albumIds.put(key, new HashSet<Long>());
            }
            // Example: three songs under one key give 0+1+1+1 = 3.
            songCounts.put(key, songCounts.get(key) + 1);
            albumIds.get(key).add(song.getIdAbum());
        }
        for (String key : firstSongs.keySet()) {
            SongsMusicStruct song = firstSongs.get(key);
            long count = songCounts.get(key);
            if (kind == 3) {
                AlbumMusicMusicStruct album = new AlbumMusicMusicStruct();
                album.setIdAlbum(song.getIdAbum());
                album.setNameAlbum(song.getNameAlbum());
                album.setAlbArtist(song.getNameArtist());
                album.setNumberSonginAlbum(String.valueOf(count));
                items.add(album);
                names.add(album.getNameAlbum());
            } else if (kind == 4) {
                ArtistMusicStruct artist = new ArtistMusicStruct();
                artist.setStrArtist(key);
                artist.setNumberSongOfArtist(count);
                // Example: five songs whose album ids are 7, 7, 9, 9 and 9 collect {7, 9}, so the
                // artist shows two albums.
                artist.setNumberAlbumOfArtist(albumIds.get(key).size());
                items.add(artist);
                names.add(key);
            } else {
                FolderMusicStruct folder = new FolderMusicStruct();
                // The shown name is the last path part, so /sdcard/Music/Rock gives Rock; the full
                // path is kept as the folder's path.
                folder.setNameFolder(new File(key).getName());
                folder.setPath(key);
                folder.setNumberSongOfFolder(count);
                items.add(folder);
                names.add(folder.getNameFolder());
            }
            // Added for every kind, so items, names and counts stay the same length and share
            // indexes.
            counts.add(count);
        }
    }

    /**
     * The host must implement AlbumSelectionListener, or this cast throws ClassCastException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        host = (AlbumSelectionListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the arguments bundle HomePagerAdapter sets; a missing key reads as 0, which groups
        // by folder.
        kind = getArguments().getInt("INDEXT_TAB_FRG");
        // Runs the media store query synchronously here, before any view exists.
        groupSongs();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_library, container, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter shares names and counts by reference, so they must be filled before this, as
        // onCreate does.
        recyclerView.setAdapter(new LibraryAdapter(getActivity(), names, counts));
        // The listener looks items up by row position, which matches the rows because items and
        // names were filled together.
        new ItemClickBinder(recyclerView).setOnItemClickListener(new LibraryItemClickListener(this));
        return recyclerView;
    }
}
