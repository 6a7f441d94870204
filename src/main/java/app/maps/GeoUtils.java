/*
 * Static geographic helpers. Two helpers grow Mapbox bounds, either by a fixed margin or to a
 * target width-to-height ratio, and both feed their corner points through fromLatLngs to get the
 * enclosing box. Other helpers build an osmdroid square around a point, format coordinates as a
 * geo URI or as degrees and minutes with hemisphere letters, and compute vertical speed between
 * two recorded locations.
 */
package app.maps;

import android.location.Location;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.milevio.garlera.model.HistoricalLocation;

import org.osmdroid.util.BoundingBox;
import org.osmdroid.util.GeoPoint;
import com.mapbox.mapboxsdk.exceptions.InvalidLatLngBoundsException;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GeoUtils
{
	/**
	 * Each side moves outward by margin times the span on its axis. For example, a margin of 0.1
	 * on a 2° latitude span adds 0.2° to the north and 0.2° to the south, so the span becomes
	 * 2.4°.
	 */
	public static LatLngBounds expandBounds(LatLngBounds bbox, double margin) {
		double nlat = bbox.getLatNorth() + bbox.getLatitudeSpan() * margin;
		double elng = bbox.getLonEast() + bbox.getLongitudeSpan() * margin;
		LatLng northEast = new LatLng(nlat, elng);
		double slat = bbox.getLatSouth() - bbox.getLatitudeSpan() * margin;
		double wlng = bbox.getLonWest() - bbox.getLongitudeSpan() * margin;
		LatLng southWest = new LatLng(slat, wlng);
		List<LatLng> latLngs = new ArrayList<>();
		latLngs.add(northEast);
		latLngs.add(southWest);
		return fromLatLngs(latLngs);
	}

	/**
	 * Width and height are the corner-to-corner distances along the north and west edges. The box
	 * grows only along the axis that is too short, by half the missing length on each side, so the
	 * original area stays centred.
	 */
	public static LatLngBounds expandBoundsToRatio(LatLngBounds bbox, double ratio) {
		double height = bbox.getNorthWest().distanceTo(bbox.getSouthWest());
		double width = bbox.getNorthWest().distanceTo(bbox.getNorthEast());
		double currentRatio = width / height;

		List<LatLng> latLngs = new ArrayList<>();
		latLngs.add(bbox.getNorthEast());
		latLngs.add(bbox.getSouthWest());
		// Both original corners stay in the list, so the enclosing bounds never shrink. Only the
		// two moved points can widen them.
		if(ratio > currentRatio) {
			// Grow horizontally
			double deltaHeight = (ratio * height - width) / 2;
			// The north-west corner moves due west (bearing 270) and the north-east corner moves
			// due east (bearing 90). This widens the box despite the variable names.
			GeoPoint northmost = new GeoPoint(bbox.getNorthWest().getLatitude(), bbox.getNorthWest().getLongitude())
					.destinationPoint(deltaHeight, 270);
			GeoPoint southmost = new GeoPoint(bbox.getNorthEast().getLatitude(), bbox.getNorthEast().getLongitude())
					.destinationPoint(deltaHeight, 90);
			latLngs.add(new LatLng(northmost.getLatitude(), northmost.getLongitude()));
			latLngs.add(new LatLng(southmost.getLatitude(), southmost.getLongitude()));
		} else {
			// Grow vertically
			double deltaWidth = (width / ratio - height) / 2;
			// The north-west corner moves due north (bearing 0) and the south-west corner moves
			// due south (bearing 180). This makes the box taller.
			GeoPoint westmost = new GeoPoint(bbox.getNorthWest().getLatitude(), bbox.getNorthWest().getLongitude())
					.destinationPoint(deltaWidth, 0);
			GeoPoint eastmost = new GeoPoint(bbox.getSouthWest().getLatitude(), bbox.getSouthWest().getLongitude())
					.destinationPoint(deltaWidth, 180);
			latLngs.add(new LatLng(westmost.getLatitude(), westmost.getLongitude()));
			latLngs.add(new LatLng(eastmost.getLatitude(), eastmost.getLongitude()));
		}

		return fromLatLngs(latLngs);
	}

	// Smallest bounds that contain all of the given points
	private static LatLngBounds fromLatLngs(List<LatLng> latLngs) {
		// With fewer than two points there is no box to span, so the Mapbox bounds exception is
		// raised with the point count.
		if(latLngs.size() < 2)
			throw new InvalidLatLngBoundsException(latLngs.size());

		// Minimums start at the largest possible values and maximums at the smallest, so the first
		// point sets all four.
		double minLat = 90.0;
		double minLng = Double.MAX_VALUE;
		double maxLat = -90.0;
		double maxLng = -Double.MAX_VALUE;
		for(LatLng latLng : latLngs) {
			double lat = latLng.getLatitude();
			double lng = latLng.getLongitude();
			minLat = Math.min(minLat, lat);
			minLng = Math.min(minLng, lng);
			maxLat = Math.max(maxLat, lat);
			maxLng = Math.max(maxLng, lng);
		}
		return new LatLngBounds(maxLat, maxLng, minLat, minLng);
	}

	/**
	 * A point at distance d along a 45° diagonal is about 0.707·d north and 0.707·d east of the
	 * centre. For example, d = 1000 m gives a square about 1414 m on each side.
	 */
	public static BoundingBox boundingSquare(GeoPoint point, double distance) {
		// Both points lie distance away from point on opposite diagonals, and BoundingBox takes the 45
		// result first, then the 225 result.
		GeoPoint eastSouth = point.destinationPoint(distance, 45);
		GeoPoint northWest = point.destinationPoint(distance, 225);
		return new BoundingBox(
				eastSouth.getLatitude(), eastSouth.getLongitude(),
				northWest.getLatitude(), northWest.getLongitude()
		);
	}

	public static String formatGeoUri(double latitude, double longitude) {
		// Locale.ROOT keeps a dot as the decimal separator whatever the device locale, and %f
		// prints six decimals. For example, (50.5, 14.25) gives "geo:50.500000,14.250000".
		return String.format(Locale.ROOT, "geo:%f,%f", latitude, longitude);
	}

	public static String formatCoordinates(double lat, double lng) {
		double latAbs = Math.abs(lat);
		double lngAbs = Math.abs(lng);
		char latSuffix = lat >= 0 ? 'N' : 'S';
		char lngSuffix = lng >= 0 ? 'E' : 'W';
		// Absolute values are converted, so the sign is carried only by the N/S and E/W letters.
		// Location.convert with FORMAT_MINUTES writes degrees and decimal minutes separated by a
		// colon.
		String degLatAbs = Location.convert(latAbs, Location.FORMAT_MINUTES);
		String degLngAbs = Location.convert(lngAbs, Location.FORMAT_MINUTES);
		return String.format("%s°%c %s°%c", degLatAbs, latSuffix, degLngAbs, lngSuffix);
	}

	/**
	 * The result is p1's altitude minus p2's altitude per second of p1's time minus p2's time. For
	 * example, 110 and 100 with times 5000 ms apart give 10 / 5000 · 1000 = 2 per second. If
	 * either point has no altitude, the result is 0. Equal times divide by zero and give infinity
	 * or NaN.
	 */
	public static double verticalSpeed(HistoricalLocation p1, HistoricalLocation p2) {
		if(p1.hasAltitude() && p2.hasAltitude()) {
			double s = 1000; // Convert millis to seconds
			double deltaAltitude = p1.getAltitude() - p2.getAltitude();
			double deltaSeconds = (p1.getTime() - p2.getTime());
			return deltaAltitude / deltaSeconds * s;
		} else {
			return 0;
		}
	}


}
