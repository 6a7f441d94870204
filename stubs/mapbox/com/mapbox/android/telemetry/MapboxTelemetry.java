// Stand-in for com.mapbox.android.telemetry.MapboxTelemetry (Mapbox telemetry, bundled with the
// Mapbox Maps SDK): the stand-in sends nothing and only keeps its listeners.
package com.mapbox.android.telemetry;

import java.util.concurrent.CopyOnWriteArraySet;

public class MapboxTelemetry {

    private final CopyOnWriteArraySet<TelemetryListener> telemetryListeners = new CopyOnWriteArraySet<>();

    /**
     * Nothing in this stub adds listeners, so this always returns false.
     */
    public boolean removeTelemetryListener(TelemetryListener listener) {
        return telemetryListeners.remove(listener);
    }
}
