package org.gartanex.tubemusic.callbacks;

import org.gartanex.tubemusic.models.PlayListStruct;

/**
 * Host header changes asked for by the home pages.
 */
public interface FragmentNavigator {
    void restoreMainHeader();

    void onPlaylistOpened(PlayListStruct playlist);
}
