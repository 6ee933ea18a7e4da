/*
 * Seeks the player only when the user releases the seek bar, using the bar's progress in
 * milliseconds. Progress changes while dragging are ignored.
 */
package org.gartanex.tubemusic.detail;

import android.widget.SeekBar;

class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
    final PlaySongFragment fragment;

    SeekBarChangeListener(PlaySongFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Relies on musicService being set, which only syncWithService or a track-change event
        // does in PlaySongFragment.
        fragment.musicService.mediaPlayer.seekTo(fragment.seekBar.getProgress());
        fragment.updateElapsedText();
    }
}
