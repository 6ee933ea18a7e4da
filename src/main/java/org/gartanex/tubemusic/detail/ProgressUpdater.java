/*
 * Self-reposting Runnable that copies the player's current position into the fragment's seek bar
 * and elapsed label every 100 ms. The loop ends once the service or its player is null, and the
 * fragment cancels it with removeCallbacks.
 */
package org.gartanex.tubemusic.detail;

class ProgressUpdater implements Runnable {
    final PlaySongFragment fragment;

    ProgressUpdater(PlaySongFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Updates the seek bar every 100 ms while a player is available.
        if (fragment.musicService != null && fragment.musicService.mediaPlayer != null) {
            fragment.currentPosition = fragment.musicService.mediaPlayer.getCurrentPosition();
            fragment.updateElapsedText();
            fragment.seekBar.setProgress((int)fragment.currentPosition);
            fragment.handler.postDelayed(this, 100);
        }
    }
}
