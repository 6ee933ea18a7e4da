/*
 * Writes one registration record holding the date, the package name and the version name at
 * regRef, but only when nothing is stored there yet.
 */
package org.gartanex.tubemusic.ads;

import android.content.Context;

import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;

import java.util.HashMap;

/**
 * Writes the app's registration of the day once.
 */
class RegistrationListener implements ValueEventListener {
    private final Context context;
    private final String today;
    private final Firebase regRef;
    private final String versionName;

    RegistrationListener(Context context, String today, Firebase regRef, String versionName) {
        this.context = context;
        this.today = today;
        this.regRef = regRef;
        this.versionName = versionName;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        // Only the presence of a record is checked, not its date or version, so any stored record
        // stops the write.
        if (snapshot.exists()) return;
        HashMap<String, Object> registration = new HashMap<>();
        registration.put("date", today);
        registration.put("package", context.getPackageName());
        registration.put("version", versionName);
        // setValue replaces the node whole, so all three fields are written together.
        regRef.setValue(registration);
    }

    @Override
    public void onCancelled(FirebaseError error) {
    }
}
