/*
 * Opens the detail screen for a tapped playlist. It stores the chosen playlist in PlayerSettings,
 * asks the host activity to add the detail fragment into main_content, records that fragment's
 * tag, and passes the playlist to the host's navigator callback.
 */
package org.gartanex.tubemusic.detail;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.gartanex.tubemusic.R;
import org.gartanex.tubemusic.config.PlayerSettings;
import org.gartanex.tubemusic.recycler.ItemClickCallback;

class PlaylistClickListener implements ItemClickCallback {
    final PlaylistsFragment playlistsFragment;

    PlaylistClickListener(PlaylistsFragment playlistsFragment) {
        this.playlistsFragment = playlistsFragment;
    }

    /**
     * position is an adapter position into playlists. The selection is stored globally in
     * PlayerSettings, and currentFragmentTag records which screen is showing.
     */
    @Override
    public void onItemClick(RecyclerView recyclerView, int position, View view, RecyclerView.ViewHolder viewHolder) {
        PlaylistDetailFragment detailFragment = new PlaylistDetailFragment();
        // Set before the fragment transaction is requested, so the selection is already in place
        // when the transaction runs.
        PlayerSettings.currentPlaylist = playlistsFragment.playlists.get(position);
        //start fragment
        playlistsFragment.playlistListener.addFragment(playlistsFragment.getActivity(), R.id.main_content, detailFragment, "FRG_DETAIL_PLAYLIST", "FRG_CONTET", true);
        PlayerSettings.currentFragmentTag = "FRG_DETAIL_PLAYLIST";
        PlayerSettings.currentPlaylist = playlistsFragment.playlists.get(position);
        // Hands the same playlist object to the callback supplied by the host activity in
        // PlaylistsFragment.onAttach.
        playlistsFragment.playlistSelectListener.onPlaylistOpened(playlistsFragment.playlists.get(position));
    }
}
