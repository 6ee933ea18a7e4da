/*
 * Gives each child view the binder's shared click and long-click listeners as it attaches. It does
 * this only for callbacks that are set at attach time, so children attached earlier are not
 * rebound.
 */
package org.gartanex.tubemusic.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class AttachStateListener implements RecyclerView.OnChildAttachStateChangeListener {

    final ItemClickBinder binder;


    AttachStateListener(ItemClickBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
        if(binder.itemClickCallback != null) {
            view.setOnClickListener(binder.clickListener);
        }
        if(binder.itemLongClickCallback != null) {
            view.setOnLongClickListener(binder.longClickListener);
        }
    }

    @Override public void onChildViewDetachedFromWindow(View view) {}

}
