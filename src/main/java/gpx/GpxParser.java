/*
 * Walks the XML with a pull parser, using one reader method per nesting level: parse finds trk,
 * readTrack finds trkseg and name, readSegment finds trkpt and readPoint reads its fields. Each
 * reader is entered on its element's start tag and returns on its end tag, so the caller's loop
 * next sees the following sibling. Missing or unparsable numbers and times become null instead of
 * failing the file.
 */
package gpx;

import android.util.Xml;

import org.joda.time.DateTime;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;

import gpxmodel.Gpx;
import gpxmodel.Track;
import gpxmodel.TrackPoint;
import gpxmodel.TrackSegment;

/**
 * Reads the tracks of a GPX 1.0 / 1.1 document: trk, trkseg and trkpt with lat, lon, ele, time and
 * the speed of its extensions. Routes, waypoints and other elements are skipped. Elements are
 * matched by local name, whatever their namespace.
 */
public class GpxParser {

    public Gpx parse(InputStream in) throws XmlPullParserException, IOException {
        XmlPullParser parser = Xml.newPullParser();
        // With namespace processing on, getName gives only the local part, so prefixed elements
        // still match the plain names below.
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        parser.setInput(in, null);
        // nextTag passes over the XML declaration and whitespace; require then throws unless the
        // root element is gpx.
        parser.nextTag();
        parser.require(XmlPullParser.START_TAG, null, "gpx");
        Gpx gpx = new Gpx();
        // The loop ends at the END_TAG that closes the current element, because every child start
        // tag is consumed down to its own end tag by a reader or by skip; text and other events
        // are passed by.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            if ("trk".equals(parser.getName())) {
                gpx.tracks.add(readTrack(parser));
            } else {
                skip(parser);
            }
        }
        return gpx;
    }

    private Track readTrack(XmlPullParser parser) throws XmlPullParserException, IOException {
        Track track = new Track();
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if ("trkseg".equals(name)) {
                track.segments.add(readSegment(parser));
            } else if ("name".equals(name)) {
                track.name = readText(parser);
            } else {
                skip(parser);
            }
        }
        return track;
    }

    private TrackSegment readSegment(XmlPullParser parser) throws XmlPullParserException, IOException {
        TrackSegment segment = new TrackSegment();
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            if ("trkpt".equals(parser.getName())) {
                segment.points.add(readPoint(parser));
            } else {
                skip(parser);
            }
        }
        return segment;
    }

    private TrackPoint readPoint(XmlPullParser parser) throws XmlPullParserException, IOException {
        TrackPoint point = new TrackPoint();
        // Attributes must be read before the parser moves on, while it is still on the trkpt start
        // tag; a missing lat or lon leaves the field null.
        point.latitude = parseDouble(parser.getAttributeValue(null, "lat"));
        point.longitude = parseDouble(parser.getAttributeValue(null, "lon"));
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if ("ele".equals(name)) {
                point.elevation = parseDouble(readText(parser));
            } else if ("time".equals(name)) {
                point.time = parseTime(readText(parser));
            } else if ("extensions".equals(name)) {
                readExtensions(parser, point);
            } else {
                skip(parser);
            }
        }
        return point;
    }

    /**
     * Looks for a speed element at any depth below extensions.
     */
    private void readExtensions(XmlPullParser parser, TrackPoint point) throws XmlPullParserException, IOException {
        // depth counts the open elements from extensions downward. A speed element is read by
        // readText, which leaves the parser on speed's end tag, so speed neither raises nor lowers
        // depth. If there are several speed elements, the last one wins.
        int depth = 1;
        while (depth != 0) {
            int event = parser.next();
            if (event == XmlPullParser.START_TAG) {
                if ("speed".equals(parser.getName())) {
                    point.extensions.speed = parseDouble(readText(parser));
                } else {
                    depth++;
                }
            } else if (event == XmlPullParser.END_TAG) {
                depth--;
            } else if (event == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("Unexpected end of document in extensions");
            }
        }
    }

    /**
     * Reads the text of the current element and leaves the parser on its end tag.
     */
    private String readText(XmlPullParser parser) throws XmlPullParserException, IOException {
        String text = "";
        // An empty element gives END_TAG at once, so the text stays empty and the parser is
        // already on the end tag; otherwise nextTag moves from the text to the end tag.
        if (parser.next() == XmlPullParser.TEXT) {
            text = parser.getText();
            parser.nextTag();
        }
        // Trimming lets padded values parse, so " 12.5 " becomes 12.5 in parseDouble.
        return text.trim();
    }

    /**
     * Must be called on a start tag; it returns on the matching end tag by counting nested start
     * and end tags. The END_DOCUMENT case turns a truncated file into an exception.
     */
    private void skip(XmlPullParser parser) throws XmlPullParserException, IOException {
        int depth = 1;
        while (depth != 0) {
            switch (parser.next()) {
                case XmlPullParser.END_TAG:
                    depth--;
                    break;
                case XmlPullParser.START_TAG:
                    depth++;
                    break;
                case XmlPullParser.END_DOCUMENT:
                    throw new XmlPullParserException("Unexpected end of document");
                default:
                    break;
            }
        }
    }

    /**
     * Null or empty input, as from a missing attribute or an empty element, gives null, and so
     * does text that is not a number, instead of an exception.
     */
    private static Double parseDouble(String value) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        try {
            return Double.valueOf(value);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Joda parses ISO 8601 text such as a GPX time value; null, empty or unparsable text gives
     * null.
     */
    private static DateTime parseTime(String value) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        try {
            return DateTime.parse(value);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
