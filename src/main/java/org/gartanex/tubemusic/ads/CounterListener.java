package org.gartanex.tubemusic.ads;

import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads the device's ad click counter (written as 0 when missing); AdReporter.reportClick adds
 * to it through the listener of the last start.
 */
class CounterListener implements ValueEventListener {
    static CounterListener current;
    private final String aId;
    private final Firebase clickRef;
    private int clicks;

    CounterListener(String aId, Firebase clickRef) {
        this.aId = aId;
        this.clickRef = clickRef;
    }

    /** The "count" of a counter record, 0 when there is none. */
    static int count(DataSnapshot snapshot) {
        return snapshot.exists() ? ((Number) ((Map<?, ?>) snapshot.getValue()).get("count")).intValue() : 0;
    }

    static Map<String, Object> record(String aId, int count) {
        HashMap<String, Object> record = new HashMap<>();
        record.put("aid", aId);
        record.put("count", count);
        return record;
    }

    void add() {
        clicks++;
        clickRef.setValue(record(aId, clicks));
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        clicks = count(snapshot);
        current = this;
        if (!snapshot.exists()) clickRef.setValue(record(aId, 0));
    }

    @Override
    public void onCancelled(FirebaseError error) {
    }
}
