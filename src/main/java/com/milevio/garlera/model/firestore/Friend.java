/*
 * Firestore model for an entry in the friends collection. It records when the connection was made
 * and the accumulated travelled time and distance, both starting at zero.
 */
package com.milevio.garlera.model.firestore;

import com.google.firebase.Timestamp;

import com.google.firebase.firestore.Exclude;

public class Friend {
    public static final String COLLECTION_NAME = "friends";
    /**
     * Matches the connection_date field name, which is kept in snake case.
     */
    public static final String FIELD_CONNECTION_DATE = "connection_date";

    public static final String FIELD_DISTANCE_TRAVELED = "distanceTraveled";
    public static final String FIELD_TIME_TRAVELED = "timeTraveled";

    /**
     * Excluded, so the uid is not stored as a document field.
     */
    @Exclude
    public String uid;

    public Timestamp connection_date;
    public long timeTraveled = 0;
    public double distanceTraveled = 0;

    public Friend() {
    }

    public Friend(String uid) {
        this.uid = uid;
    }
}
