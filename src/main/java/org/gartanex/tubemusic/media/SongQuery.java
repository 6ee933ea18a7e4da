/*
 * Wraps MediaStore audio queries: each song lookup combines the music-only filter with its own
 * condition and hands it to query, which maps the fixed column order into SongsMusicStruct
 * objects. A null cursor gives an empty list rather than null.
 */
package org.gartanex.tubemusic.media;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;

import org.gartanex.tubemusic.models.SongsMusicStruct;

/**
 * Reads songs from the device's media store (MediaStore audio), sorted by title.
 */
public class SongQuery {
    /**
     * query reads these columns by index 0 to 6, so their order must not change without changing
     * query.
     */
    private static final String[] PROJECTION = {
            MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST,
            MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.DURATION,
            MediaStore.Audio.Media.DATA};
    /**
     * Excludes rows the media store does not mark as music.
     */
    private static final String IS_MUSIC = MediaStore.Audio.Media.IS_MUSIC + " != 0";

    public static ArrayList<SongsMusicStruct> getAllSongs(Context context) {
        return query(context, IS_MUSIC, null);
    }

    public static ArrayList<SongsMusicStruct> getSongsOfAlbum(Context context, long albumId) {
        return query(context, IS_MUSIC + " AND " + MediaStore.Audio.Media.ALBUM_ID + " = ?",
                new String[]{String.valueOf(albumId)});
    }

    public static ArrayList<SongsMusicStruct> getSongsOfArtist(Context context, String artist) {
        // Matches the artist text exactly, the same value LibraryFragment uses as its group key.
        return query(context, IS_MUSIC + " AND " + MediaStore.Audio.Media.ARTIST + " = ?", new String[]{artist});
    }

    /**
     * Songs whose file lies directly in a folder named folderName (any parent path).
     */
    public static ArrayList<SongsMusicStruct> getSongsOfFolder(Context context, String folderName) {
        // LIKE keeps paths containing /name/ anywhere, which also matches deeper folders, so the
        // loop below keeps only songs directly inside a folder of that name.
        ArrayList<SongsMusicStruct> songs = query(context, IS_MUSIC + " AND " + MediaStore.Audio.Media.DATA + " LIKE ?",
                new String[]{"%/" + folderName + "/%"});
        ArrayList<SongsMusicStruct> result = new ArrayList<>();
        for (SongsMusicStruct song : songs) {
            // Example: for Rock, /a/Rock/b/x.mp3 passes the LIKE but its parent is b, so it is
            // dropped.
            if (folderName.equals(new File(song.getPath()).getParentFile().getName()))
                result.add(song);
        }
        return result;
    }

    public static Uri getAlbumArtUri(Context context, long albumId) {
        // Only builds the URI; whether art exists shows only when it is opened.
        return ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), albumId);
    }

    private static ArrayList<SongsMusicStruct> query(Context context, String selection, String[] args) {
        ArrayList<SongsMusicStruct> songs = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, PROJECTION,
                selection, args, MediaStore.Audio.Media.TITLE);
        // ContentResolver.query can return null; callers then get an empty list.
        if (cursor == null)
            return songs;
        while (cursor.moveToNext()) {
            SongsMusicStruct song = new SongsMusicStruct();
            // Indexes follow PROJECTION: 0 is the id, 4 the album id and 6 the file path.
            song.setIdSong(cursor.getLong(0));
            song.setNameSong(cursor.getString(1));
            song.setNameArtist(cursor.getString(2));
            song.setNameAlbum(cursor.getString(3));
            song.setIdAbum(cursor.getLong(4));
            song.setDurationSong(cursor.getLong(5));
            song.setPath(cursor.getString(6));
            songs.add(song);
        }
        cursor.close();
        return songs;
    }
}
