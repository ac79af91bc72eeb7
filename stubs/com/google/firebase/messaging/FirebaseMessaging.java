/*
 * Stand-in for the Firebase Cloud Messaging client, whose served versions need AndroidX, Google
 * Play services and a live Firebase project: it says in the log which topics are subscribed.
 * No push messages are delivered.
 */
package com.google.firebase.messaging;

import android.util.Log;

public class FirebaseMessaging {

    private static final FirebaseMessaging instance = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    /**
     * Only logs; the real one subscribes, returning a Task.
     */
    public void subscribeToTopic(String topic) {
        Log.i("FirebaseMessaging", "Subscribed to topic " + topic);
    }
}
