/*
 * Builds GPX text by hand. startTrack writes the XML declaration, opens the gpx and trk elements
 * with the name and an optional description, and opens the segment. Each writeGpx then adds one
 * trkpt per point, and endTrack closes the elements and flushes. Both writeGpx methods wrap the
 * caller's stream in a UTF-8 writer that they never close, so the caller owns the stream and
 * closes it after the call returns.
 */
package com.milevio.garlera.helpers;

import android.content.Context;

import com.milevio.garlera.model.GeoPointNode;
import com.milevio.garlera.model.HistoricalLocation;
import com.milevio.garlera.model.Route;
import com.milevio.garlera.model.db.IActivity;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Writes the GPX files that are shared or opened in another app (GPX 1.1: one track, one
 * segment) into the export folder that the share provider serves. Streams are flushed, not
 * closed.
 */
public class GpxWriter {

    /** cache/export, shared through the FileProvider's cache path. */
    public static File getExportDirectory(Context context) {
        File directory = new File(context.getCacheDir(), "export");
        if (!directory.exists()) {
            directory.mkdirs();
        }
        return directory;
    }

    /** A planned route: a point per node, in route order, with its altitude. */
    public static void writeGpx(Route route, OutputStream stream) throws IOException {
        Writer writer = new OutputStreamWriter(stream, StandardCharsets.UTF_8);
        startTrack(writer, route.getName(), null);
        for (GeoPointNode node : route.getMergedNodes()) {
            // Locale.US keeps the decimal point a dot whatever the device locale; under a comma
            // locale 46.5 would be written 46,5 and the file would not parse. Coordinates get
            // seven decimals and elevation gets one.
            writer.write(String.format(Locale.US, "<trkpt lat=\"%.7f\" lon=\"%.7f\"><ele>%.1f</ele></trkpt>\n",
                    node.getLatitude(), node.getLongitude(), node.getAltitude()));
        }
        endTrack(writer);
    }

    /** An activity's track: a point per stored location with its altitude, when known, and time. */
    public static void writeGpx(IActivity activity, List<HistoricalLocation> locations, OutputStream stream) throws IOException {
        // Times are written in UTC to whole seconds with a literal Z; milliseconds are dropped, so
        // 12:00:00.750 becomes 12:00:00Z.
        SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        time.setTimeZone(TimeZone.getTimeZone("UTC"));
        Writer writer = new OutputStreamWriter(stream, StandardCharsets.UTF_8);
        startTrack(writer, activity.getName(), activity.getDescription());
        for (HistoricalLocation location : locations) {
            writer.write(String.format(Locale.US, "<trkpt lat=\"%.7f\" lon=\"%.7f\">", location.getLatitude(), location.getLongitude()));
            // The ele element is left out when the fix had no altitude, rather than a default
            // value being written.
            if (location.hasAltitude()) {
                writer.write(String.format(Locale.US, "<ele>%.1f</ele>", location.getAltitude()));
            }
            writer.write("<time>" + time.format(new Date(location.getTime())) + "</time></trkpt>\n");
        }
        endTrack(writer);
    }

    private static void startTrack(Writer writer, String name, String description) throws IOException {
        writer.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
        writer.write("<gpx version=\"1.1\" creator=\"GarleRa\" xmlns=\"http://www.topografix.com/GPX/1/1\">\n");
        writer.write("<trk>\n<name>" + escape(name) + "</name>\n");
        if (description != null) {
            writer.write("<desc>" + escape(description) + "</desc>\n");
        }
        writer.write("<trkseg>\n");
    }

    private static void endTrack(Writer writer) throws IOException {
        writer.write("</trkseg>\n</trk>\n</gpx>\n");
        writer.flush();
    }

    private static String escape(String text) {
        // A null name or description becomes an empty string, so a null name writes an empty name
        // element.
        if (text == null) {
            return "";
        }
        // Ampersands are replaced first; if that came later, the & of an entity already produced,
        // as in &lt;, would turn into &amp;lt;.
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
