package org.gartanex.tubemusic.config;

import org.gartanex.tubemusic.models.PlayListStruct;

/**
 * Process-wide player and screen state shared by the activity, fragments and service.
 */
public class PlayerSettings {
    /** Tag of the fragment shown in the main container. */
    public static String currentFragmentTag;
    /** Playlist opened in the playlist detail screen. */
    public static PlayListStruct currentPlaylist;
    public static boolean reloadHomeOnBack;
    public static boolean isSearching;
    public static boolean isAddingToPlaylist;
    public static boolean isMainActivityRunning;
    public static boolean refreshCurrentItem;
    public static boolean playFromPlaylist;
    public static boolean playFromSongs;
    public static boolean shuffleEnabled;
    public static boolean repeatEnabled;
    /** Set once the MediaPlayer has prepared a song. */
    public static boolean isPrepared;
}
