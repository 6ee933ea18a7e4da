/*
 * Reads this device's report node. If the node is absent, it writes a full report (id, aid,
 * version code and access time) and then has AdTracker file the report under reportsRef. If the
 * node is present, it only overwrites the time child. The AdTracker.report step therefore runs
 * only on a read that finds no report.
 */
package org.gartanex.tubemusic.ads;

import android.app.Activity;

import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;

import java.util.HashMap;

/**
 * Writes this device's report the first time and registers it for the day; later starts only
 * update the access time.
 */
class ReportListener implements ValueEventListener {
    private final String aId;
    private final int versionCode;
    private final int accessTime;
    private final Activity activity;
    private final Firebase idRef;
    private final Firebase reportsRef;
    private final String id;

    ReportListener(String aId, int versionCode, int accessTime, Activity activity, Firebase idRef,
                   Firebase reportsRef, String id) {
        this.aId = aId;
        this.versionCode = versionCode;
        this.accessTime = accessTime;
        this.activity = activity;
        this.idRef = idRef;
        this.reportsRef = reportsRef;
        this.id = id;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        if (snapshot.exists()) {
            // Writing only the time child keeps the id, aid and version stored by the first
            // report.
            idRef.child("time").setValue(accessTime);
            return;
        }
        HashMap<String, Object> report = new HashMap<>();
        report.put("id", id);
        report.put("aid", aId);
        report.put("version", versionCode);
        report.put("time", accessTime);
        // The full record's write is issued before AdTracker.report is called.
        idRef.setValue(report);
        AdTracker.report(reportsRef, activity, AdTracker.getVersionString());
    }

    @Override
    public void onCancelled(FirebaseError error) {
    }
}
