/*
 * Names each kind of synced record; the sync timestamps are stored per kind.
 */
package com.milevio.garlera.model.firestore.sync;

public enum EntityType {
    VIEWED_PLACES,
    SAVED_PLACES,
    ACTIVITY,
    VISITED_PLACES
}
