package org.gartanex.tubemusic.callbacks;

import android.app.Fragment;
import android.content.Context;

import org.gartanex.tubemusic.models.AlbumMusicMusicStruct;

/**
 * Lets a page open a detail screen in the host's container and set the header for it.
 */
public interface AlbumSelectionListener {
    void addFragment(Context context, int idContainer, Fragment frag, String tag, String back, boolean addBackStack);

    void onAlbumOpened(AlbumMusicMusicStruct album);

    void onDetailOpened();

    void onSubDetailOpened();
}
