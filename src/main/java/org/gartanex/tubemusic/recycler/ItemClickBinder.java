/*
 * Adds item click and long-click callbacks to a RecyclerView. The constructor tags the view with
 * this binder and registers an attach listener. That listener hands each attaching child one
 * shared listener of each kind, which looks up the child's holder and calls the callback. Set the
 * callbacks before children attach.
 */
package org.gartanex.tubemusic.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ItemClickBinder {

    final RecyclerView recyclerView;

    ItemClickCallback itemClickCallback;
    View.OnClickListener clickListener = new ItemClickListener(this);

    ItemLongClickCallback itemLongClickCallback;
    View.OnLongClickListener longClickListener = new ItemLongClickListener(this);

    private RecyclerView.OnChildAttachStateChangeListener attachStateListener =
        new AttachStateListener(this);


    public ItemClickBinder(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.setTag(this);
        recyclerView.addOnChildAttachStateChangeListener(attachStateListener);
    }

    public ItemClickBinder setOnItemClickListener(ItemClickCallback itemClickCallback) {
        this.itemClickCallback = itemClickCallback;
        return this;
    }

    public ItemClickBinder setOnItemLongClickListener(ItemLongClickCallback itemLongClickCallback) {
        this.itemLongClickCallback = itemLongClickCallback;
        return this;
    }
}
