/*
 * Base for synced records that carry deletion, modification and server-set sync timestamps, with
 * constants naming those fields for queries.
 */
package com.milevio.garlera.model.firestore;

import com.google.firebase.Timestamp;

import com.google.firebase.firestore.ServerTimestamp;

public abstract class SynchronizedEntity {

    public static final String FIELD_DELETED_DATE = "deletedDate";
    public static final String FIELD_MODIFIED_DATE = "modifiedDate";
    public static final String FIELD_SYNC_DATE = "syncDate";

    public Timestamp deletedDate;
    public Timestamp modifiedDate;
    /**
     * Firestore replaces this with the server time on write while the field is null.
     */
    @ServerTimestamp
    public Timestamp syncDate;

    public SynchronizedEntity(Timestamp createdDate, Timestamp modifiedDate) {
        this.modifiedDate = modifiedDate;
    }
}
