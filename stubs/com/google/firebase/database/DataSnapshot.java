/*
 * Stand-in for the Firebase Realtime Database client (see FirebaseDatabase): the value of one
 * node at the time of an event.
 */
package com.google.firebase.database;

import java.util.List;

public class DataSnapshot {

    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public DataSnapshot child(String path) {
        List<String> keys = FirebaseDatabase.segments(path);
        return new DataSnapshot(keys.get(keys.size() - 1), FirebaseDatabase.at(value, keys));
    }

    /** The last key of the node's path. */
    public String getKey() {
        return key;
    }

    /** The node's value, a Map of its children, or null where there is no node. */
    public Object getValue() {
        // Gives back the object as written, e.g. an Integer, where the real client gives a Long.
        return value;
    }
}
