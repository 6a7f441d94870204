// Stand-in for com.mapbox.android.telemetry.TelemetryListener (Mapbox telemetry, bundled with the
// Mapbox Maps SDK): hears how a telemetry upload ended.
package com.mapbox.android.telemetry;

public interface TelemetryListener {

    void onHttpResponse(boolean successful, int code);

    void onHttpFailure(String message);
}
