/*
 * Turns a long-press on a playlist row into a delete confirmation for that row's adapter position.
 * Nothing is removed until the user confirms in the dialog.
 */
package org.gartanex.tubemusic.detail;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.gartanex.tubemusic.recycler.ItemLongClickCallback;

class PlaylistLongClickListener implements ItemLongClickCallback {
    final PlaylistsFragment playlistsFragment;

    PlaylistLongClickListener(PlaylistsFragment playlistsFragment) {
        this.playlistsFragment = playlistsFragment;
    }

    @Override
    public void onItemLongClick(RecyclerView recyclerView, int position, View view, RecyclerView.ViewHolder viewHolder) {
        playlistsFragment.showDeleteDialog(position);
    }
}
