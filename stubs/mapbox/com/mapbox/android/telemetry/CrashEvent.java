// Stand-in for com.mapbox.android.telemetry.CrashEvent (Mapbox telemetry, bundled with the Mapbox
// Maps SDK): a crash report read back from disk; the stand-in keeps what it is given and sends
// nothing.
package com.mapbox.android.telemetry;

public class CrashEvent {

    private final String event;
    private final String created;

    public CrashEvent(String event, String created) {
        this.event = event;
        this.created = created;
    }
}
