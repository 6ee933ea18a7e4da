// Stand-in for the Firebase client (com.firebase.client, not served): a listener of a node's value.
package com.firebase.client;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(FirebaseError error);
}
