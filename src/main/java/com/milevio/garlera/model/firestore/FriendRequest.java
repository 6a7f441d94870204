/*
 * Firestore model for a friend request with an optional note.
 */
package com.milevio.garlera.model.firestore;

import com.google.firebase.Timestamp;

import com.google.firebase.firestore.ServerTimestamp;

public class FriendRequest {
    public static final String COLLECTION_NAME = "requests";

    public String note;

    /**
     * When this is null on write, Firestore fills it with the server's time.
     */
    @ServerTimestamp
    public Timestamp issued;

}
