// Stand-in for com.mapbox.android.telemetry.errors.ErrorReporterJobIntentService (Mapbox telemetry,
// bundled with the Mapbox Maps SDK): the real service uploads stored crash reports; the stand-in
// sends nothing, so queueing its work does nothing.
package com.mapbox.android.telemetry.errors;

import android.content.Context;

public final class ErrorReporterJobIntentService {

    private ErrorReporterJobIntentService() {
    }

    public static void enqueueWork(Context context) {
    }
}
