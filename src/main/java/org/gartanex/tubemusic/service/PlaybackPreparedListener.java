/*
 * Marks playback as prepared in the shared settings once the media player is ready. It then posts
 * the current index and song on the service's event bus.
 */
package org.gartanex.tubemusic.service;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnPreparedListener;

import org.gartanex.tubemusic.config.PlayerSettings;
import org.gartanex.tubemusic.models.EventModel;

class PlaybackPreparedListener implements OnPreparedListener {

    private final Service_Music musicService;

    PlaybackPreparedListener(Service_Music musicService)  {
        this.musicService = musicService;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        PlayerSettings.isPrepared = true;

        musicService.eventBus.post(new EventModel("ACTION_CURRENT_INDEXT", musicService.currentIndex));
        musicService.eventBus.post(new EventModel("ACTION_SONG_CURRENT", musicService.currentSong));
        // The same currentIndex is also posted under the playlist and album actions, so a
        // subscriber to any one of them gets it.
        musicService.eventBus.post(new EventModel("ACTION_CURRENT_INDEX_PLAYLIST", musicService.currentIndex));
        musicService.eventBus.post(new EventModel("ACTION_CURRENT_INDEX_ALBUM", musicService.currentIndex));

    }
}
