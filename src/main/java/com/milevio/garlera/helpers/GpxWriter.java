package com.milevio.garlera.helpers;

import android.content.Context;
import android.text.TextUtils;

import com.milevio.garlera.model.GeoPointNode;
import com.milevio.garlera.model.Route;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * Writes the GPX files that are shared or opened in another app (GPX 1.1). The files go to a
 * folder of the cache directory, which the FileProvider of share_authority serves.
 */
public class GpxWriter {

    public static File getExportDirectory(Context context) {
        File directory = new File(context.getCacheDir(), "gpx");
        directory.mkdirs();
        return directory;
    }

    /**
     * A planned route as one track through its nodes, in route order, with their altitudes. The
     * stream is flushed, not closed.
     */
    public static void writeGpx(Route route, OutputStream stream) throws IOException {
        Writer writer = new OutputStreamWriter(stream, StandardCharsets.UTF_8);
        writer.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
        writer.write("<gpx version=\"1.1\" creator=\"Garlera\" xmlns=\"http://www.topografix.com/GPX/1/1\">\n");
        writer.write("<trk><name>" + TextUtils.htmlEncode(route.getName() == null ? "" : route.getName())
                + "</name><trkseg>\n");
        for (GeoPointNode node : route.getMergedNodes()) {
            writer.write(String.format(Locale.ROOT, "<trkpt lat=\"%.7f\" lon=\"%.7f\"><ele>%.1f</ele></trkpt>\n",
                    node.getLatitude(), node.getLongitude(), node.getAltitude()));
        }
        writer.write("</trkseg></trk>\n</gpx>\n");
        writer.flush();
    }
}
