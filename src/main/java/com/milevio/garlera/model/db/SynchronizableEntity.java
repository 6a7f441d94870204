/*
 * Base for user data kept in sync with the cloud, holding its cloud id and the timestamps that
 * decide sync state.
 */
package com.milevio.garlera.model.db;

import java.util.Date;

public abstract class SynchronizableEntity {


    /**
     * ID used in cloud document
     */
    public String externalId;

    /**
     * Timestamps for user data synchronization
     */
    public long createdTimestamp = System.currentTimeMillis();

    public long modifiedTimestamp = System.currentTimeMillis();

    public Long deletedTimestamp;
    public long synchronizedTimestamp;

    public Date getModifiedDate() {
        return new Date(modifiedTimestamp);
    }

    /**
     * Deletion is soft: a non-null timestamp marks it.
     */
    public boolean isDeleted() {
        return deletedTimestamp != null;
    }

    public boolean isUploaded() {
        return synchronizedTimestamp > 0;
    }

    /**
     * With modified 1000 and synchronized 1000 this is true; once an edit raises modifiedTimestamp
     * to 2000 it is false again, so writers must bump modifiedTimestamp.
     */
    public boolean isSynchronized() {
        return synchronizedTimestamp >= modifiedTimestamp;
    }

    public Date getSynchronizedDate() {
        return new Date(synchronizedTimestamp);
    }
}
