/*
 * Long-press callback attached to the album detail song list; it keeps the owning fragment and
 * takes no action on a long press.
 */
package org.gartanex.tubemusic.detail;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.gartanex.tubemusic.recycler.ItemLongClickCallback;

class AlbumItemLongClickListener implements ItemLongClickCallback {
    final AlbumDetailFragment fragment;

    AlbumItemLongClickListener(AlbumDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemLongClick(RecyclerView parent, int position, View view, RecyclerView.ViewHolder holder) {
    }
}
