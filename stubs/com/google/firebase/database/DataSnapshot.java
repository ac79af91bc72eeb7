/*
 * Stand-in for the Firebase Realtime Database client (see FirebaseDatabase): the value of one
 * node at the time of an event.
 */
package com.google.firebase.database;

public class DataSnapshot {

    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public DataSnapshot child(String path) {
        return new DataSnapshot(FirebaseDatabase.at(value, FirebaseDatabase.segments(path)));
    }

    /** The node's value, a Map of its children, or null where there is no node. */
    public Object getValue() {
        return value;
    }
}
