// Stand-in for the Firebase client (com.firebase.client, not served): a failed read.
package com.firebase.client;

public class FirebaseError {
}
