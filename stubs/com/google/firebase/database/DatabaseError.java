/*
 * Stand-in for the Firebase Realtime Database client (see FirebaseDatabase): the error that
 * ChildEventListener.onCancelled takes, which the in-memory database never raises.
 */
package com.google.firebase.database;

/**
 * Empty; the real DatabaseError has getCode, getMessage and toException.
 */
public class DatabaseError {
}
