package org.gartanex.tubemusic.detail;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.gartanex.tubemusic.recycler.ItemLongClickCallback;

/**
 * The long-press handler SongsFragment registers. A long press on a row does nothing.
 */
class SongLongClickListener implements ItemLongClickCallback {
    final SongsFragment songsFragment;

    SongLongClickListener(SongsFragment songsFragment) {
        this.songsFragment = songsFragment;
    }

    @Override
    public void onItemLongClick(RecyclerView recyclerView, int i, View view, RecyclerView.ViewHolder viewHolder) {
    }
}
