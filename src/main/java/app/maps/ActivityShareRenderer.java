/*
 * Produces the images shared for recorded activities: map snapshots rendered with the Mapbox
 * MapSnapshotter, a share image with a stats band, and photos decorated with a small track and a
 * caption. Snapshot requests are posted to the main-thread handler. startSnapshot builds a style
 * with a track line layer and an icon symbol layer, then starts a snapshotter and keeps it in
 * snapshotters. The snapshotter's ready or error callback removes it from that list and forwards
 * the result. The static helpers draw on Android canvases and write files, apart from the snapshot
 * flow.
 */
package app.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.google.gson.JsonObject;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.LineString;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.snapshotter.MapSnapshot;
import com.mapbox.mapboxsdk.snapshotter.MapSnapshotter;
import com.mapbox.mapboxsdk.style.expressions.Expression;
import com.mapbox.mapboxsdk.style.layers.LineLayer;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import com.mapbox.mapboxsdk.utils.BitmapUtils;
import com.milevio.garlera.R;
import com.milevio.garlera.model.HistoricalLocation;
import com.milevio.garlera.model.db.RecordedActivity;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import com.milevio.garlera.helpers.DisplayFormat;
import com.milevio.garlera.model.Place;
import com.milevio.garlera.model.db.IActivity;
import com.milevio.garlera.model.firestore.Photo;
import app.units.DistanceUnits;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import keyvalue.FirstPair;
import keyvalue.SecondPair;
import timber.log.Timber;

/**
 * Renders map snapshots of recorded activities (the image shown in the activity list and
 * uploaded as snapshot.jpg) and stores them beside the activity's track file.
 */
public class ActivityShareRenderer {

    /**
     * Used for colours, drawables, the files directory and the snapshotters.
     */
    public final Context context;
    /** Snapshotters run on the main thread; results are handed over there too. */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** Snapshotters still running, kept referenced until they report back. */
    public final List<MapSnapshotter> snapshotters = new ArrayList<>();

    public ActivityShareRenderer(Context context) {
        this.context = context;
    }

    /** The map snapshot of the activity, files/activities/&lt;activityId&gt;.jpg. */
    public static File getActivityFile(Context context, RecordedActivity activity) {
        File activityDir = new File(context.getFilesDir(), "activities");
        if (!activityDir.exists())
            activityDir.mkdir();
        // The name depends only on activityId, so saving a new snapshot for the same activity
        // replaces the old file.
        return new File(activityDir, activity.activityId + ".jpg");
    }

    /** Writes the bitmap as a JPEG; a failure is logged and leaves no usable file. */
    public static void saveBitmap(File file, Bitmap bitmap) {
        try (OutputStream out = new FileOutputStream(file)) {
            // Quality is 90 of 100. Try-with-resources closes the stream even when compress fails.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Timber.e(e, "Failed to save bitmap to %s", file.getAbsolutePath());
        }
    }

    /**
     * Renders the activity's track over the given map style into a width x height image. The
     * track is drawn in the activity type's colour with start and finish markers; markers (for
     * example photo features carrying an "icon" property) are drawn on top. The view is the
     * track's box grown by a fifth on each side and widened to the image's ratio. The callback
     * gets the activity and the image, or an error, on the main thread.
     */
    public void createSnapshot(RecordedActivity activity, List<HistoricalLocation> locations, Collection<Feature> markers,
                               String styleUrl, int width, int height, SnapshotCallback callback) {
        final List<RecordedActivity> activities = Collections.singletonList(activity);
        // The check comes before any bounds work. Even this error is posted, so the callback
        // always runs on the main thread and never inside this call.
        if (locations.size() < 2) {
            handler.post(() -> callback.onError(activities, "Locations size < 2"));
            return;
        }
        // Each extreme starts at the opposite end of its range, so the first location sets all
        // four.
        double minLatitude = 90.0;
        double maxLatitude = -90.0;
        double minLongitude = Double.MAX_VALUE;
        double maxLongitude = -Double.MAX_VALUE;
        List<Point> points = new ArrayList<>();
        for (HistoricalLocation location : locations) {
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            points.add(Point.fromLngLat(longitude, latitude));
            minLatitude = Math.min(minLatitude, latitude);
            minLongitude = Math.min(minLongitude, longitude);
            maxLatitude = Math.max(maxLatitude, latitude);
            maxLongitude = Math.max(maxLongitude, longitude);
        }
        // LatLngBounds takes north, east, south and west, so the maximum values come first. The
        // box is grown by the 0.2 factor and then fitted to width/height, for example a ratio of
        // 2.0 for a 1200 x 600 image.
        LatLngBounds bounds = GeoUtils.expandBounds(new LatLngBounds(maxLatitude, maxLongitude, minLatitude, minLongitude), 0.2);
        bounds = GeoUtils.expandBoundsToRatio(bounds, (double) width / height);

        JsonObject trackProperties = new JsonObject();
        // The colour is stored on the feature as a hex string. The line layer's color expression
        // in startSnapshot reads it.
        trackProperties.addProperty("color", ColorUtils.toHexString(ContextCompat.getColor(context, activity.getActivityType().colorRes)));
        List<Feature> tracks = Collections.singletonList(Feature.fromGeometry(LineString.fromLngLats(points), trackProperties));

        List<Feature> icons = new ArrayList<>();
        // These icon names match the images registered in startSnapshot. Markers from the caller
        // need an icon property that names an image the style knows.
        icons.add(marker(points.get(0), "MARKER_START"));
        icons.add(marker(points.get(points.size() - 1), "MARKER_FINISH"));
        if (markers != null) {
            icons.addAll(markers);
        }
        // bounds is reassigned above, so it is copied into a final local that the lambda can
        // capture.
        final LatLngBounds region = bounds;
        handler.post(() -> startSnapshot(styleUrl, width, height, region, tracks, icons, activities, callback));
    }

    /**
     * Renders the map of a set of activities (my stats' region image): their tracks over the
     * trails and places of the region, on the main thread through SnapshotTask. label is the
     * style URL; the callback gets the activities and the image, or an error.
     */
    public void postSnapshotRequest(String label, int width, int height, SnapshotCallback callback, List<RecordedActivity> activities,
                                    LatLngBounds bounds, java.util.Set<String> placeIds, List<Feature> ways, List<Feature> places,
                                    List<Feature> userLocations, List<Feature> tracks) {
        // The argument order differs from this method's parameters: SnapshotTask gets ways before
        // tracks, and bounds after the size.
        handler.post(new SnapshotTask(this, label, ways, tracks, places, placeIds, userLocations, width, height, bounds, callback, activities));
    }

    private static Feature marker(Point point, String icon) {
        JsonObject properties = new JsonObject();
        properties.addProperty("icon", icon);
        return Feature.fromGeometry(point, properties);
    }

    private void startSnapshot(String styleUrl, int width, int height, LatLngBounds region, List<Feature> tracks,
                               List<Feature> icons, List<RecordedActivity> activities, SnapshotCallback callback) {
        GeoJsonSource trackSource = new GeoJsonSource("route_source", FeatureCollection.fromFeatures(tracks));
        LineLayer trackLayer = new LineLayer("route_layer", "route_source");
        // Cap and join are round, the width is 4, and the colour is read per feature from its
        // color property.
        trackLayer.setProperties(new FirstPair<>("line-cap", "round"), new FirstPair<>("line-join", "round"),
                new SecondPair<>("line-width", 4.0F), new SecondPair<>("line-color", Expression.get("color")));
        GeoJsonSource iconSource = new GeoJsonSource("places_source", FeatureCollection.fromFeatures(icons));
        SymbolLayer iconLayer = new SymbolLayer("places_layer", "places_source");
        iconLayer.setProperties(new FirstPair<>("icon-allow-overlap", Boolean.TRUE), new FirstPair<>("icon-anchor", "center"),
                new FirstPair<>("icon-image", Expression.get("icon")));

        // Layers are added in this order, so icons are drawn above the track.
        Style.Builder builder = new Style.Builder().fromUri(styleUrl)
                .withSource(trackSource)
                .withSource(iconSource)
                .withLayer(trackLayer)
                .withLayer(iconLayer);
        builder.withImage("MARKER_START", BitmapUtils.getBitmapFromDrawable(ContextCompat.getDrawable(context, R.drawable.marker_start)), false);
        builder.withImage("MARKER_FINISH", BitmapUtils.getBitmapFromDrawable(ContextCompat.getDrawable(context, R.drawable.marker_finish)), false);

        // A pixel ratio of 2 renders the snapshot at twice the density of the requested size, and
        // no logo is drawn.
        MapSnapshotter.Options options = new MapSnapshotter.Options(width, height)
                .withPixelRatio(2.0F)
                .withRegion(region)
                .withLogo(false)
                .withStyleBuilder(builder);
        MapSnapshotter snapshotter = new MapSnapshotter(context, options);
        // Holding the snapshotter here keeps it reachable while it runs.
        snapshotters.add(snapshotter);
        // The ready callback delivers the bitmap and the error handler delivers the message. Each
        // removes this snapshotter from the list before calling back.
        snapshotter.start(new SnapshotReadyCallback(this, callback, activities, snapshotter),
                new SnapshotCompleteCallback(this, activities, callback, snapshotter));
    }

    /** Receives the image, or an error, of a snapshot of the given activities. */
    public interface SnapshotCallback {
        void onMapSnapshotReady(List<RecordedActivity> recordedActivities, Bitmap bitmap);

        void onError(List<RecordedActivity> recordedActivities, String error);
    }

    /** Hands a finished snapshot to the callback and lets the snapshotter go. */
    public static class SnapshotReadyCallback implements MapSnapshotter.SnapshotReadyCallback {
        public final ActivityShareRenderer host;
        public final SnapshotCallback callback;
        public final List<RecordedActivity> activities;
        public final MapSnapshotter snapshotter;

        public SnapshotReadyCallback(ActivityShareRenderer host, SnapshotCallback callback, List<RecordedActivity> activities, MapSnapshotter snapshotter) {
            this.host = host;
            this.callback = callback;
            this.activities = activities;
            this.snapshotter = snapshotter;
        }

        @Override
        public void onSnapshotReady(MapSnapshot snapshot) {
            host.snapshotters.remove(snapshotter);
            callback.onMapSnapshotReady(activities, snapshot.getBitmap());
        }
    }

    /** Hands a snapshot error to the callback and lets the snapshotter go. */
    public static class SnapshotCompleteCallback implements MapSnapshotter.ErrorHandler {
        public final ActivityShareRenderer host;
        public final List<RecordedActivity> activities;
        public final SnapshotCallback callback;
        public final MapSnapshotter snapshotter;

        public SnapshotCompleteCallback(ActivityShareRenderer host, List<RecordedActivity> activities, SnapshotCallback callback, MapSnapshotter snapshotter) {
            this.host = host;
            this.activities = activities;
            this.callback = callback;
            this.snapshotter = snapshotter;
        }

        @Override
        public void onError(String error) {
            host.snapshotters.remove(snapshotter);
            callback.onError(activities, error);
        }
    }

    /**
     * The activity's share image: the map snapshot (which carries the track, see createSnapshot)
     * scaled to the image's width in its own proportions, with a band at the bottom that holds
     * the name, distance, duration and elevation gain of the activity.
     */
    public static Bitmap renderActivityImage(Context context, Bitmap snapshot, int width, int height,
                                             IActivity activity, List<HistoricalLocation> locations) {
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        canvas.drawColor(Color.WHITE);
        if (snapshot != null) {
            // The snapshot fills the full width and keeps its proportions: a 540 x 360 snapshot on
            // a 1080-wide image fills 1080 x 720 from the top. The rest stays white or lies under
            // the band.
            canvas.drawBitmap(snapshot, null, new Rect(0, 0, width, width * snapshot.getHeight() / snapshot.getWidth()), null);
        }
        // For a 1080 x 1080 image the band is 180 high. The name is drawn at size 60 with its
        // baseline at 990, and the numbers at size 45 with their baseline at 1057.5, both 60 from
        // the left.
        int band = height / 6;
        Paint background = new Paint();
        // Black with alpha 0xB0, about 69 percent opaque, so the map shows through the band.
        background.setColor(0xB0000000);
        canvas.drawRect(0, height - band, width, height, background);
        Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
        text.setColor(Color.WHITE);
        text.setTextSize(band / 3.0F);
        // For a missing name, String.valueOf prints the text null instead of throwing.
        canvas.drawText(String.valueOf(activity.getName()), band / 3.0F, height - band / 2.0F, text);
        text.setTextSize(band / 4.0F);
        // The duration is divided by 1000, with the remainder dropped, before formatting. The
        // elevation gain is rounded to whole metres in the default locale.
        String numbers = DisplayFormat.formatDistanceSpan(DistanceUnits.current(), activity.getDistance(), true)
                + "  " + DisplayFormat.formatDurationAdaptive(activity.getDuration() / 1000L, true)
                + String.format(java.util.Locale.getDefault(), "  +%.0f m", activity.getElevationGain());
        canvas.drawText(numbers, band / 3.0F, height - band / 8.0F, text);
        return output;
    }

    /**
     * A photo of the activity for sharing: the photo with the activity's track drawn in a corner
     * and a caption of the activity name and the places the photo shows.
     */
    public static Bitmap decoratePhoto(Context context, Bitmap photoBitmap, IActivity activity,
                                       List<HistoricalLocation> locations, List<Place> places, Photo photo, Float lineWidth) {
        // A copy made with mutable true can be drawn on, and the input bitmap stays unchanged.
        Bitmap output = photoBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(output);
        int width = output.getWidth();
        int height = output.getHeight();
        // The track box is a quarter of the shorter side, set in by an eighth of itself from the
        // top-right corner. For a 4000 x 3000 photo it spans x from 3157 to 3907 and y from 93 to
        // 843.
        int side = Math.min(width, height) / 4;
        // Without an activity the track is white and the caption starts empty.
        int color = activity != null ? ContextCompat.getColor(context, activity.getActivityType().colorRes) : Color.WHITE;
        drawTrack(canvas, locations, new Rect(width - side - side / 8, side / 8, width - side / 8, side + side / 8), color,
                lineWidth != null ? lineWidth : 4.0F);
        StringBuilder caption = new StringBuilder(activity != null ? String.valueOf(activity.getName()) : "");
        // places must be non-null. Names that are null are skipped, and a bullet separates each
        // name from the text before it, as in Hike • Summit.
        for (Place place : places) {
            String name = place.getDisplayName(context);
            if (name != null) {
                caption.append(caption.length() > 0 ? " \u2022 " : "").append(name);
            }
        }
        Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
        text.setColor(Color.WHITE);
        // The text size is a thirtieth of the height, and at least 12. For a 3000-high photo that
        // gives 100, with the baseline 75 above the bottom and the text 75 from the left.
        text.setTextSize(Math.max(12.0F, height / 30.0F));
        // The black shadow keeps the white text readable on bright photos.
        text.setShadowLayer(4.0F, 0, 0, Color.BLACK);
        canvas.drawText(caption.toString(), height / 40.0F, height - height / 40.0F, text);
        return output;
    }

    /** Draws the locations as a line fitted into the box, north up. */
    private static void drawTrack(Canvas canvas, List<HistoricalLocation> locations, Rect box, int color, float lineWidth) {
        // A null list, or fewer than two points, draws nothing.
        if (locations == null || locations.size() < 2) {
            return;
        }
        double minLat = 90.0, maxLat = -90.0, minLon = 180.0, maxLon = -180.0;
        for (HistoricalLocation location : locations) {
            minLat = Math.min(minLat, location.getLatitude());
            maxLat = Math.max(maxLat, location.getLatitude());
            minLon = Math.min(minLon, location.getLongitude());
            maxLon = Math.max(maxLon, location.getLongitude());
        }
        // One scale serves both axes, so the shape is kept, and degrees of longitude and latitude
        // count as equal lengths. The 1e-9 floor prevents division by zero on a straight
        // north-south or east-west track. Example: a 100 x 100 box with spans of 0.02 longitude
        // and 0.01 latitude gives scale min(5000, 10000) = 5000, a 100 x 50 line along the bottom
        // of the box.
        double scale = Math.min(box.width() / Math.max(maxLon - minLon, 1e-9), box.height() / Math.max(maxLat - minLat, 1e-9));
        Path path = new Path();
        boolean first = true;
        for (HistoricalLocation location : locations) {
            float x = (float) (box.left + (location.getLongitude() - minLon) * scale);
            // Canvas y grows downward, so the scaled latitude is subtracted from the box bottom to
            // keep north up.
            float y = (float) (box.bottom - (location.getLatitude() - minLat) * scale);
            if (first) {
                path.moveTo(x, y);
                first = false;
            } else {
                path.lineTo(x, y);
            }
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(lineWidth);
        paint.setColor(color);
        canvas.drawPath(path, paint);
    }
}
