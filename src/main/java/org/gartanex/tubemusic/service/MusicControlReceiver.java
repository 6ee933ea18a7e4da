/*
 * Turns broadcast actions from the playback notification into calls on the shared music service:
 * next, previous, play/pause toggle, notification click and close. Closing marks the notification
 * inactive and shows the play icon. It then either pauses and cancels the notification or takes
 * the compat close path, and finally drops the static notification manager reference.
 */
package org.gartanex.tubemusic.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import org.gartanex.tubemusic.R;

class MusicControlReceiver extends BroadcastReceiver {
    private final Service_Music musicService;

    MusicControlReceiver(Service_Music musicService)  {
        this.musicService = musicService;
    }

    @Override
    public void onReceive(Context context, final Intent intent) {
        switch (intent.getAction()) {
            case "NEXT_SONG":
                musicService.playNext();
                break;
            case "PREVIOUS_SONG":
                musicService.playPrevious();
                break;
            case "musicplayer.close_notification_music_galaxy":
            {
                Log.i("Close", "Pause");
                Service_Music.isNotificationActive = false;
                if (musicService.playButtonRef.get() != null)
                    musicService.playButtonRef.get().setImageResource(
                            R.drawable.icon_play);
                // Above ICE_CREAM_SANDWICH_MR1 (15) means API 16 or later. Only this branch pauses
                // the service here. Older versions use the compat close path instead.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                    musicService.pause();
                    try {
                        // The id must match the one the notification was posted with; any
                        // exception from cancelling is swallowed.
                        Service_Music.notificationManager.cancel(10000);
                    } catch (Exception e) {
                    }
                } else {
                    musicService.closeNotificationCompat();
                }
                // Cleared after both branches, so later code finds no notification manager until
                // one is set again.
                Service_Music.notificationManager = null;
                break;
            }
            case "PLAY_SONG":
                // A single action toggles between play and pause.
                musicService.togglePlay();
                break;
            case "musicplayer.click_notification_music_galaxy":
                musicService.handleNotificationClick(musicService);
                break;
        }
    }

}
