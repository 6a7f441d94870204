/*
 * Holds one Firestore comment document; author and message are written by the app, while c_time is
 * filled in by the server.
 */
package com.milevio.garlera.model.firestore;

import com.google.firebase.Timestamp;
import com.google.firebase.firestore.Exclude;
import com.google.firebase.firestore.ServerTimestamp;

/**
 * A comment in an entity's "comments" subcollection: its author's uid, the text and the time the
 * server stored it. id and path are taken from the document after reading and are not stored.
 */
public class Comment {
    @Exclude
    public String id;
    @Exclude
    public String path;
    public String author;
    public String message;
    /**
     * Left null when saving, so Firestore writes the server time; reading returns the stored time.
     */
    @ServerTimestamp
    public Timestamp c_time;

    /**
     * Firestore needs this no-argument constructor to build the object when reading a document.
     */
    public Comment() {
    }

    public Comment(String author, String message) {
        this.author = author;
        this.message = message;
    }
}
