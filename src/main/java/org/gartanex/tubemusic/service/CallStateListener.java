/*
 * Pauses the music service while a call rings or is active and resumes it when the phone returns
 * to idle. The service's pausedByCall flag makes sure only playback this listener stopped is
 * resumed afterwards.
 */
package org.gartanex.tubemusic.service;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

class CallStateListener extends PhoneStateListener {
    private final Service_Music musicService;

    CallStateListener(Service_Music musicService)  {
        this.musicService = musicService;
    }
    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        switch (state) {
            case TelephonyManager.CALL_STATE_OFFHOOK:
            case TelephonyManager.CALL_STATE_RINGING:
                // Pause during a call and remember to resume afterwards
                if (musicService.isPlaying()) {
                    musicService.pause();
                    musicService.pausedByCall = true;
                }
                break;

            case TelephonyManager.CALL_STATE_IDLE:
                // Resuming is skipped when the service has no media player. The flag is cleared
                // before resume() so a repeated idle event does nothing.
                if (musicService.mediaPlayer != null && musicService.pausedByCall) {
                    musicService.pausedByCall = false;
                    musicService.resume();
                }

                break;
        }
    }
}
