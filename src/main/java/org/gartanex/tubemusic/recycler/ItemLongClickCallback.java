/*
 * Receives a long-pressed item with its RecyclerView, adapter position, view and holder.
 */
package org.gartanex.tubemusic.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public interface ItemLongClickCallback {
    void onItemLongClick(
        RecyclerView parent, int position, View view, RecyclerView.ViewHolder holder
    );
}
