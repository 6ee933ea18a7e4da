// Stand-in for the Firebase client (com.firebase.client, not served): the value of a node.
package com.firebase.client;

public class DataSnapshot {
    private final Object value;

    public DataSnapshot(Object value) {
        this.value = value;
    }

    public boolean exists() {
        return value != null;
    }

    /** A HashMap for a node with children, else the stored value; null when there is none. */
    public Object getValue() {
        return value;
    }
}
