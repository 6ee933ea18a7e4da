/*
 * Adds one to the device's start counter on each read and passes the new count to
 * AdTracker.setCounter.
 */
package org.gartanex.tubemusic.ads;

import android.app.Activity;

import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;

/**
 * Counts this start in the device's start counter and keeps the count in AdTracker.
 */
class PageListener implements ValueEventListener {
    private final String aId;
    private final Firebase countRef;

    PageListener(String aId, Activity activity, Firebase countRef) {
        this.aId = aId;
        this.countRef = countRef;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        // A missing record counts as 0, so the first start writes 1; a stored count of 4 becomes
        // 5.
        int count = CounterListener.count(snapshot) + 1;
        countRef.setValue(CounterListener.record(aId, count));
        AdTracker.setCounter(count);
    }

    @Override
    public void onCancelled(FirebaseError error) {
    }
}
