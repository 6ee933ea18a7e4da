/*
 * Picks what plays after a song ends, but only while the service still reports playing. Repeat is
 * checked before shuffle, so with both on the current song restarts. Shuffle jumps to a random
 * index, and otherwise continuePlayback advances through the list.
 */
package org.gartanex.tubemusic.service;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;

import java.util.Random;

import org.gartanex.tubemusic.config.PlayerSettings;
import org.gartanex.tubemusic.models.EventModel;

class PlaybackCompletionListener implements OnCompletionListener {
    private final Service_Music musicService;

    PlaybackCompletionListener(Service_Music musicService)  {
        this.musicService = musicService;
    }
    public void onCompletion(MediaPlayer mp) {
        if (musicService.isPlaying() ) {
            if (PlayerSettings.repeatEnabled) {
                // Repeat the current song from the start
                musicService.rewind();
                musicService.resume();
                return;

            } else if (PlayerSettings.shuffleEnabled) {
                Random rand = new Random();
                // nextInt(size) returns 0 to size-1, for example 0 to 4 for five songs; an empty
                // list makes nextInt throw.
                musicService.currentIndex = rand.nextInt(musicService.songList.size());
                musicService.continuePlayback();
                return;

            } else {
                musicService.continuePlayback();
                // Only the sequential branch posts these events here, after continuePlayback has
                // updated currentIndex and currentSong.
                musicService.eventBus.post(new EventModel("ACTION_CURRENT_INDEXT", musicService.currentIndex));
                musicService.eventBus.post(new EventModel("ACTION_SONG_CURRENT", musicService.currentSong));
            }
        }

    }
}
