// Stand-in for com.mapbox.android.telemetry.errors.ErrorReporterEngine (Mapbox telemetry, bundled
// with the Mapbox Maps SDK): the real engine uploads the stored crash reports; the stand-in, like
// ErrorReporterJobIntentService beside it, sends nothing.
package com.mapbox.android.telemetry.errors;

import android.content.Context;

public final class ErrorReporterEngine {

    private ErrorReporterEngine() {
    }

    public static void sendReports(Context context) {
    }
}
