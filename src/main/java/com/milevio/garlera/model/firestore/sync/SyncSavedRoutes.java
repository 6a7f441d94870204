/*
 * Declares a class with no fields or methods of its own.
 */
package com.milevio.garlera.model.firestore.sync;

public class SyncSavedRoutes {}
