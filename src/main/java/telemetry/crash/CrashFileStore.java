/*
 * Holds the state shared while crash reports are sent: the telemetry client, the crash files with
 * a cursor starting at 0, the file behind each crash event and a set of pending uploads.
 */
package telemetry.crash;

import android.content.SharedPreferences;

import com.mapbox.android.telemetry.CrashEvent;
import com.mapbox.android.telemetry.MapboxTelemetry;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;

public final class CrashFileStore {
    public final MapboxTelemetry client;
    public File[] files;
    public int fileIndex;
    public final HashMap<CrashEvent, File> eventFiles = new HashMap<>();
    public final HashSet<String> pendingUploads = new HashSet<>();

    public final SharedPreferences preferences;

    public CrashFileStore(SharedPreferences sharedPreferences, MapboxTelemetry telemetry, File[] crashFiles) {
        this.preferences = sharedPreferences;
        this.client = telemetry;
        this.files = crashFiles;
        this.fileIndex = 0;
    }

    /**
     * True only when the event maps to a non-null file and deleting it succeeds; the map entry
     * stays either way.
     */
    public boolean deleteEventFile(CrashEvent crashEvent) {
        File file;
        return this.eventFiles.containsKey(crashEvent) && (file = this.eventFiles.get(crashEvent)) != null && file.delete();
    }
}
