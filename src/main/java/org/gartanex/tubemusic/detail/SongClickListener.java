package org.gartanex.tubemusic.detail;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;

import org.gartanex.tubemusic.config.PlayerSettings;
import org.gartanex.tubemusic.media.SongQuery;
import org.gartanex.tubemusic.models.SongsMusicStruct;
import org.gartanex.tubemusic.recycler.ItemClickCallback;

/**
 * While songs are being picked for a playlist a tap toggles the row's choice; otherwise it plays
 * the tapped song at its position in the whole library, which the service's song list holds, so
 * a search result plays the song that was tapped.
 */
class SongClickListener implements ItemClickCallback {
    final SongsFragment songsFragment;

    SongClickListener(SongsFragment songsFragment) {
        this.songsFragment = songsFragment;
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, int i, View view, RecyclerView.ViewHolder viewHolder) {
        if (PlayerSettings.isAddingToPlaylist) {
            SongsMusicStruct song = songsFragment.songsAdapter.getSongs().get(i);
            song.setSelected(!song.isSelected());
            songsFragment.songsAdapter.notifyItemChanged(i);
        } else {
            PlayerSettings.playFromSongs = true;
            PlayerSettings.playFromPlaylist = false;
            Long idSong = songsFragment.songsAdapter.getSongs().get(i).getIdSong();
            ArrayList<SongsMusicStruct> allSongs = SongQuery.getAllSongs(songsFragment.getActivity());
            for (int index = 0; index < allSongs.size(); index++) {
                if (allSongs.get(index).getIdSong().equals(idSong))
                    songsFragment.playSongAt(index);
            }
        }
    }
}
