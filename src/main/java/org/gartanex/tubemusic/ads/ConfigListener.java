package org.gartanex.tubemusic.ads;

import android.app.Activity;

import com.firebase.client.DataSnapshot;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;

/**
 * Reads this app's ad settings when tracking starts and saves them as ConfigValueListener does,
 * so that AdController.loadAd finds them.
 */
class ConfigListener implements ValueEventListener {
    private final ConfigValueListener saver;

    ConfigListener(Activity activity) {
        saver = new ConfigValueListener(AdTracker.getCallback(), activity);
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        saver.onDataChange(snapshot);
    }

    @Override
    public void onCancelled(FirebaseError error) {
        saver.onCancelled(error);
    }
}
