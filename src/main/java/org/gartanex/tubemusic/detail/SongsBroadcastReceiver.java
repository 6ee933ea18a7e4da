package org.gartanex.tubemusic.detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.gartanex.tubemusic.config.PlayerSettings;
import org.gartanex.tubemusic.models.SongsMusicStruct;

/**
 * "DONE_SELECTED" ends a selection: while adding to a playlist the chosen songs are written to
 * it, then the host restores its header (which rebuilds the home pages). "ACTION_SONG_CURRENT"
 * redraws the rows.
 */
class SongsBroadcastReceiver extends BroadcastReceiver {
    final SongsFragment songsFragment;

    SongsBroadcastReceiver(SongsFragment songsFragment) {
        this.songsFragment = songsFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (intent.getAction()) {
            case "DONE_SELECTED":
                if (PlayerSettings.isAddingToPlaylist) {
                    for (SongsMusicStruct song : songsFragment.songsAdapter.getSongs()) {
                        if (song.isSelected()) {
                            song.setIdPlaylist(PlayerSettings.currentPlaylist.getId());
                            songsFragment.dbManager.insetSong(song);
                        }
                    }
                }
                songsFragment.refreshFromActivity();
                break;
            case "ACTION_SONG_CURRENT":
                songsFragment.songsAdapter.notifyDataSetChanged();
                break;
        }
    }
}
