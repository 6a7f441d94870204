/*
 * Tells download from upload when storing the last-sync times.
 */
package com.milevio.garlera.model.firestore.sync;

public enum SyncType {
    DOWNLOAD,
    UPLOAD
}
