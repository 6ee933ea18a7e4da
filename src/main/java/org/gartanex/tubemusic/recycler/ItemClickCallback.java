/*
 * Receives a tapped item with its RecyclerView, adapter position, view and holder.
 */
package org.gartanex.tubemusic.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public interface ItemClickCallback {
    public void onItemClick(
        RecyclerView parent, int position, View view, RecyclerView.ViewHolder holder
    );
}
