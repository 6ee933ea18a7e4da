/*
 * Confirm handler for the delete-playlist dialog. It removes the playlist at a fixed position from
 * the database and from the fragment's in-memory list, then refreshes the adapter.
 */
package org.gartanex.tubemusic.detail;

import android.content.DialogInterface;

class DeletePlaylistListener implements DialogInterface.OnClickListener {
    final PlaylistsFragment playlistsFragment;
    final int position;

    DeletePlaylistListener(PlaylistsFragment playlistsFragment, int position) {
        this.playlistsFragment = playlistsFragment;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The position was captured when the dialog was built, so it must still index the same
        // playlist when Yes is pressed. The database row is deleted first because its id is read
        // from the list entry removed next.
        playlistsFragment.dbManager.deleteMusic("tbPlayList", "id", playlistsFragment.playlists.get(position).getId());
        playlistsFragment.playlists.remove(position);
        playlistsFragment.playlistAdapter.notifyDataSetChanged();
    }
}
