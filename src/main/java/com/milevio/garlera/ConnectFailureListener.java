/*
 * Failure callback for accepting a nearby connection, tied to one endpoint's record. It clears
 * that record's connecting flag and logs the exception with its stack trace, so the endpoint
 * counts as free for a later attempt.
 */
package com.milevio.garlera;

import com.google.android.gms.nearby.connection.ConnectionLifecycleCallback;
import com.google.android.gms.tasks.OnFailureListener;
import com.milevio.garlera.model.NearbyUserRecord;

import timber.log.Timber;

/**
 * Failure to accept a nearby connection: the record stops counting as connecting, so the
 * endpoint is tried again when it is next found or asks again.
 */
public class ConnectFailureListener implements OnFailureListener {
    public final ConnectionLifecycleCallback callback;
    public final NearbyUserRecord record;

    public ConnectFailureListener(ConnectionLifecycleCallback callback, NearbyUserRecord record) {
        this.callback = callback;
        this.record = record;
    }

    @Override
    public void onFailure(Exception e) {
        record.connecting = false;
        Timber.e(e, "Accepting nearby connection FAILED");
    }
}
