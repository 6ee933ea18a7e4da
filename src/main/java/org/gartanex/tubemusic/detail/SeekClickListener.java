/*
 * On a tap on the seek bar, seeks the player to the bar's progress and refreshes the elapsed
 * label, as a drag release does.
 */
package org.gartanex.tubemusic.detail;

import android.view.View;

class SeekClickListener implements View.OnClickListener {
    final PlaySongFragment fragment;

    SeekClickListener(PlaySongFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.musicService.mediaPlayer.seekTo(fragment.seekBar.getProgress());
        fragment.updateElapsedText();
    }
}
