/*
 * Stand-in for the Firebase Realtime Database client, which no registry reached here serves: the
 * database is a tree held in memory in this process (a value, or a map of children by key, empty
 * nodes dropped). Data reach it through DatabaseReference.setValue and removeValue, and each
 * child listener hears at once, on the writing thread, of the children added, changed or removed.
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    private Object root;
    private final List<List<String>> listenedPaths = new ArrayList<>();
    private final List<ChildEventListener> listeners = new ArrayList<>();
    private boolean used;
    /** Only recorded: memory is all that this stand-in keeps. */
    private boolean persistenceEnabled;

    public static FirebaseDatabase getInstance() {
        // Needs no FirebaseApp, unlike the real getInstance, which throws when the default app is
        // not initialized.
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public void setPersistenceEnabled(boolean enabled) {
        if (used) {
            throw new IllegalStateException(
                    "setPersistenceEnabled() must come before any other use of the database");
        }
        persistenceEnabled = enabled;
    }

    public DatabaseReference getReference() {
        used = true;
        return new DatabaseReference(this, new ArrayList<String>());
    }

    void listen(List<String> path, ChildEventListener listener) {
        listenedPaths.add(path);
        listeners.add(listener);
        String previous = null;
        // Existing children are reported here, before addChildEventListener returns; the real
        // client delivers them later on the main thread.
        for (Map.Entry<String, Object> child : children(at(root, path)).entrySet()) {
            listener.onChildAdded(new DataSnapshot(child.getKey(), child.getValue()), previous);
            previous = child.getKey();
        }
    }

    void unlisten(ChildEventListener listener) {
        int index = listeners.indexOf(listener);
        if (index >= 0) {
            listenedPaths.remove(index);
            listeners.remove(index);
        }
    }

    void write(List<String> path, Object value) {
        Object before = root;
        root = with(root, path, 0, value);
        for (int i = 0; i < listeners.size(); i++) {
            ChildEventListener listener = listeners.get(i);
            Map<String, Object> old = children(at(before, listenedPaths.get(i)));
            Map<String, Object> now = children(at(root, listenedPaths.get(i)));
            for (Map.Entry<String, Object> child : old.entrySet()) {
                if (!now.containsKey(child.getKey())) {
                    listener.onChildRemoved(new DataSnapshot(child.getKey(), child.getValue()));
                }
            }
            String previous = null;
            for (Map.Entry<String, Object> child : now.entrySet()) {
                Object oldValue = old.get(child.getKey());
                DataSnapshot snapshot = new DataSnapshot(child.getKey(), child.getValue());
                if (oldValue == null) {
                    listener.onChildAdded(snapshot, previous);
                } else if (!oldValue.equals(child.getValue())) {
                    listener.onChildChanged(snapshot, previous);
                }
                previous = child.getKey();
            }
        }
    }

    /** The node with value written at path below it, copied along the path, not changed. */
    private static Object with(Object node, List<String> path, int depth, Object value) {
        if (depth == path.size()) {
            return value;
        }
        Map<String, Object> children = children(node);
        String key = path.get(depth);
        Object child = with(children.get(key), path, depth + 1, value);
        if (child == null) {
            children.remove(key);
        } else {
            children.put(key, child);
        }
        return children.isEmpty() ? null : children;
    }

    /** A copy of the node's children in key order; none for a plain value or a missing node. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> children(Object node) {
        // Plain String order, whereas the real client sorts keys that parse as 32-bit integers
        // first, numerically.
        return node instanceof Map ? new TreeMap<>((Map<String, Object>) node)
                : new TreeMap<String, Object>();
    }

    static Object at(Object node, List<String> path) {
        for (String key : path) {
            node = children(node).get(key);
        }
        return node;
    }

    static List<String> segments(String path) {
        List<String> keys = new ArrayList<>(Arrays.asList(path.split("/")));
        keys.removeAll(Collections.singleton(""));
        return keys;
    }
}
