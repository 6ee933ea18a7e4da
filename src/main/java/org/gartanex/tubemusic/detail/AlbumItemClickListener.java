/*
 * Handles taps on album, artist and folder detail rows: it turns shuffle on and repeat off
 * globally and plays the tapped position through the fragment.
 */
package org.gartanex.tubemusic.detail;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.gartanex.tubemusic.config.PlayerSettings;
import org.gartanex.tubemusic.recycler.ItemClickCallback;

class AlbumItemClickListener implements ItemClickCallback {
    final AlbumDetailFragment fragment;

    AlbumItemClickListener(AlbumDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(RecyclerView parent, int position, View view, RecyclerView.ViewHolder holder) {
        // A tap on the current row is ignored unless it is row 0. Because currentIndex is 0 before
        // any event, row 0 always plays.
        if (position != fragment.currentIndex || position == 0) {
            PlayerSettings.repeatEnabled = false;
            PlayerSettings.shuffleEnabled = true;
            PlayerSettings.repeatEnabled = false;
            fragment.playSongAt(position);
        }
    }
}
