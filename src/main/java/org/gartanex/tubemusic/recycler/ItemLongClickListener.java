/*
 * Turns a long press on a child view into an item callback, using the holder and adapter position
 * from the binder's RecyclerView.
 */
package org.gartanex.tubemusic.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class ItemLongClickListener implements View.OnLongClickListener {

    final ItemClickBinder binder;


    ItemLongClickListener(ItemClickBinder binder) {
        this.binder = binder;
    }

    @Override
    public boolean onLongClick(View view) {
        if(binder.itemLongClickCallback != null) {
            RecyclerView.ViewHolder viewHolder = binder.recyclerView.getChildViewHolder(view);
            binder.itemLongClickCallback.onItemLongClick(
                binder.recyclerView,
                viewHolder.getAdapterPosition(),
                view,
                viewHolder
            );
        }
        // The press is reported as consumed even when no callback is set.
        return true;
    }
}
