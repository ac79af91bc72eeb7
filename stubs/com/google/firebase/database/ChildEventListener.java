/*
 * Stand-in for the Firebase Realtime Database client (see FirebaseDatabase): told of the children
 * of the node it listens to.
 */
package com.google.firebase.database;

public interface ChildEventListener {

    void onChildAdded(DataSnapshot snapshot, String previousChildName);

    void onChildChanged(DataSnapshot snapshot, String previousChildName);

    void onChildRemoved(DataSnapshot snapshot);

    void onChildMoved(DataSnapshot snapshot, String previousChildName);

    /** Never called: the in-memory database refuses no listener. */
    void onCancelled(DatabaseError error);
}
