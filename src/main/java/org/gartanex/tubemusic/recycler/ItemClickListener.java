/*
 * Turns a click on a child view into an item callback, using the holder and adapter position that
 * it looks up from the binder's RecyclerView. If the callback has been cleared since the listener
 * was attached, the click does nothing.
 */
package org.gartanex.tubemusic.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class ItemClickListener implements View.OnClickListener {

    final ItemClickBinder binder;


    ItemClickListener(ItemClickBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onClick(View view) {
        if(binder.itemClickCallback != null) {
            RecyclerView.ViewHolder viewHolder = binder.recyclerView.getChildViewHolder(view);
            binder.itemClickCallback.onItemClick(
                binder.recyclerView,
                viewHolder.getAdapterPosition(),
                view,
                viewHolder
            );
        }
    }

}
