/*
 * Builds and starts one static map snapshot from prepared GeoJSON feature lists. The constructor
 * captures everything, and run() turns each list into a source with a styled layer, registers
 * every marker image those layers may name, then configures a MapSnapshotter for the given size
 * and bounds. The snapshotter is stored in host.snapshotters and handed, with the caller's
 * callback and the shared pendingSnapshots list, to the ready and complete callbacks, which take
 * over once start() is called. run() performs Mapbox thread checks, so it must be run on the
 * thread those checks expect.
 */
package app.maps;

import android.graphics.Bitmap;

import com.mapbox.geojson.FeatureCollection;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.snapshotter.MapSnapshotter;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.layers.LineLayer;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import com.milevio.garlera.R;
import com.milevio.garlera.model.ActivityType;
import com.milevio.garlera.model.PisteType;
import com.milevio.garlera.model.PlaceType;

import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.style.expressions.Expression;
import com.mapbox.mapboxsdk.utils.BitmapUtils;
import com.mapbox.mapboxsdk.utils.ThreadUtils;
import androidx.core.content.ContextCompat;
import keyvalue.FirstPair;
import keyvalue.KeyValuePair;
import keyvalue.SecondPair;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.mapstyle.MapUtils;

public final class SnapshotTask implements Runnable {
    /**
     * All fields are set once by the constructor and read only by run(); the lists and the set are
     * held by reference, so changes the caller makes before run() executes show up in the
     * snapshot.
     */
    public final ActivityShareRenderer host;
    public final String styleUrl;
    public final List routeFeatures;
    public final List trailFeatures;
    public final List placeFeatures;
    public final Set placeIds;
    public final List poiFeatures;
    public final int width;
    public final int height;
    public final LatLngBounds bounds;
    public final ActivityShareRenderer.SnapshotCallback callback;
    public final List pendingSnapshots;

    @Override
    public final void run() {
        ActivityShareRenderer host = this.host;
        String styleUrl = this.styleUrl;
        List routeFeatures = this.routeFeatures;
        List trailFeatures = this.trailFeatures;
        List placeFeatures = this.placeFeatures;
        Set placeIds = this.placeIds;
        List poiFeatures = this.poiFeatures;
        int width = this.width;
        int height = this.height;
        LatLngBounds bounds = this.bounds;
        ActivityShareRenderer.SnapshotCallback callback = this.callback;
        List pendingSnapshots = this.pendingSnapshots;
        host.context.getResources().getDimension(R.dimen.map_text_size_default);
        androidx.core.graphics.ColorUtils.setAlphaComponent(-1, 238);
        // Matching is exact string equality against three URLs; for any of them darkStyle is true
        // and textColor starts from -16777216 (opaque black as an ARGB int), otherwise from -1
        // (opaque white), and both get alpha 238 of 255. A URL that differs in any character takes
        // the light branch.
        int textColor;
        boolean darkStyle;
        // Dark and satellite styles get dark text halos
        if (!styleUrl.equals("mapbox://styles/mapbox/dark-v10")
                && !styleUrl.equals("mapbox://styles/mapbox/satellite-streets-v11")
                && !styleUrl.equals("https://api.maptiler.com/maps/hybrid/style.json?key=YOUR_MAPTILER_KEY")) {
            textColor = androidx.core.graphics.ColorUtils.setAlphaComponent(-1, 238);
            darkStyle = false;
        } else {
            textColor = androidx.core.graphics.ColorUtils.setAlphaComponent(-16777216, 238);
            darkStyle = true;
        }
        // Each layer below names its source by the same id string, so an id changed in one place
        // but not the other leaves that layer without data.
        GeoJsonSource routesSource = new GeoJsonSource("ROUTES_SOURCE_ID", FeatureCollection.fromFeatures(routeFeatures));
        Layer routesLayer = new LineLayer("ROUTES_LAYER_ID", "ROUTES_SOURCE_ID");
        KeyValuePair[] routesProperties = new KeyValuePair[4];
        routesProperties[0] = MapUtils.lineOpacity(0.5F);
        // Width eases from 1 at zoom 9 to 2 at zoom 14 and is clamped outside that range; with
        // base 0.5 most of the change comes early, e.g. at zoom 10 the fraction is
        // (0.5^1−1)/(0.5^5−1) ≈ 0.52, giving a width of about 1.52.
        Expression.Interpolator interpolator = Expression.exponential(0.5F);
        Expression zoom = Expression.zoom();
        Expression.Stop[] widthStops = new Expression.Stop[2];
        widthStops[0] = new Expression.Stop(9, 1.0F);
        widthStops[1] = new Expression.Stop(14, 2.0F);
        routesProperties[1] = MapUtils.lineWidthExpression(Expression.interpolate(interpolator, zoom, widthStops));
        routesProperties[2] = MapUtils.lineColor(Expression.get("color"));
        // Dash and gap lengths are measured in line widths, so the pattern is a dash three widths
        // long, then a gap of one, and it scales with the zoom-driven width.
        routesProperties[3] = MapUtils.lineDasharray(new Float[]{3.0F, 1.0F});
        routesLayer.setProperties(routesProperties);
        GeoJsonSource trailSource = new GeoJsonSource("route_source", FeatureCollection.fromFeatures(trailFeatures));
        Layer trailLayer = new LineLayer("route_layer", "route_source");
        // The track draws as a solid line of width 4 with rounded caps and joins, coloured per
        // feature from its color property, like the routes layer.
        trailLayer.setProperties(MapUtils.lineCap("round"), new FirstPair<>("line-join", "round"), MapUtils.lineWidth(4.0F), MapUtils.lineColor(Expression.get("color")));
        GeoJsonSource placesSource = new GeoJsonSource("PLACES_SOURCE_ID", FeatureCollection.fromFeatures(placeFeatures));
        // The label layers read the same places source and split it by placeType: landform names
        // follow their line geometry at half opacity, settlement and water names get text and icon
        // padding at 0.8 opacity, and both appear only from zoom 4.
        SymbolLayer admLinesLayer = GeoJsonParser.createTextLayer("ADM_LINES_LAYER_ID", "PLACES_SOURCE_ID", darkStyle, textColor);
        admLinesLayer.setProperties(MapUtils.symbolPlacement("line"), MapUtils.textPitchAlignment("viewport"), MapUtils.textOpacity(0.5F));
        admLinesLayer.setMinZoom(4.0F);
        admLinesLayer.setFilter(Expression.in(Expression.get("placeType"), Expression.literal(PlaceUtils.getLandformNames())));
        SymbolLayer administrativeLayer = GeoJsonParser.createTextLayer("ADMINISTRATIVE_LAYER_ID", "PLACES_SOURCE_ID", darkStyle, textColor);
        administrativeLayer.setProperties(MapUtils.textPadding(12.0F), MapUtils.iconPadding(4.0F), MapUtils.textOpacity(0.8F));
        administrativeLayer.setMinZoom(4.0F);
        administrativeLayer.setFilter(Expression.in(Expression.get("placeType"), Expression.literal(PlaceUtils.getSettlementAndWaterNames())));
        Layer placesLayer = GeoJsonParser.createSymbolLayer("PLACES_LAYER_ID", "PLACES_SOURCE_ID", darkStyle, textColor, new String[0]);
        KeyValuePair[] placesProperties = new KeyValuePair[3];
        // Icon and text opacity both read each feature's icon_opacity property, so one value fades
        // a place's marker and its label together.
        placesProperties[0] = MapUtils.iconOpacity(Expression.get("icon_opacity"));
        Expression iconOpacity = Expression.get("icon_opacity");
        placesProperties[1] = new SecondPair<>("text-opacity", iconOpacity);
        placesProperties[2] = new FirstPair<>("symbol-sort-key", null);
        placesLayer.setProperties(placesProperties);
        // Show places of the listed types that are either selected or inside their zoom range
        Expression[] placesFilters = new Expression[2];
        placesFilters[0] = Expression.in(Expression.get("placeType"), Expression.literal(PlaceUtils.getNamesForLayer(false)));
        Expression[] visibilityFilters = new Expression[2];
        visibilityFilters[0] = Expression.in(Expression.get("placeId"), Expression.literal(placeIds.toArray()));
        // Worked case: a place with zoomLevelMin 10 and zoomLevelMax 14 passes the zoom test from
        // zoom 10 up to, but not including, 14; if its placeId is in placeIds it passes at any
        // zoom, and in both cases its placeType must also be in the layer's name list.
        Expression[] zoomRange = new Expression[2];
        Expression minZoom = Expression.zoom();
        Expression zoomLevelMin = Expression.get("zoomLevelMin");
        zoomRange[0] = new Expression(">=", minZoom, zoomLevelMin);
        Expression maxZoom = Expression.zoom();
        Expression zoomLevelMax = Expression.get("zoomLevelMax");
        zoomRange[1] = new Expression("<", maxZoom, zoomLevelMax);
        visibilityFilters[1] = new Expression("all", zoomRange);
        placesFilters[1] = new Expression("any", visibilityFilters);
        // The filter goes to the native layer as a raw array: literal expressions are unwrapped to
        // their plain value and the others serialized to nested arrays, giving ["all", typeTest,
        // anyTest]; the thread check precedes the native call.
        ThreadUtils.checkThread("Mbgl-Layer");
        ArrayList filter = new ArrayList<>();
        filter.add("all");
        for (int i = 0; i < placesFilters.length; i++) {
            Expression expression = placesFilters[i];
            if (expression instanceof Expression.ExpressionLiteral) {
                filter.add(((Expression.ExpressionLiteral) expression).toValue());
            } else {
                filter.add(expression.toArray());
            }
        }
        placesLayer.nativeSetFilter(filter.toArray());
        GeoJsonSource poisSource = new GeoJsonSource("places_source", FeatureCollection.fromFeatures(poiFeatures));
        Layer poisLayer = new SymbolLayer("places_layer", "places_source");
        // POI icons may overlap and are centred on their points; each feature's icon property must
        // equal an image id registered on the builder below, or it has no image to draw.
        poisLayer.setProperties(MapUtils.iconAllowOverlap(Boolean.TRUE), MapUtils.iconAnchor("center"), MapUtils.iconImageExpression(Expression.get("icon")));
        // Sources are added before the layers that use them, and layers go in bottom-to-top order:
        // routes, trail, the two label layers, POIs, then places over all the others.
        Style.Builder builder = new Style.Builder();
        builder.fromUri(styleUrl);
        builder.withSource(trailSource);
        builder.withSource(poisSource);
        builder.withSource(routesSource);
        builder.withSource(placesSource);
        builder.withLayer(routesLayer);
        builder.withLayer(trailLayer);
        builder.withLayer(admLinesLayer);
        builder.withLayer(administrativeLayer);
        builder.withLayer(poisLayer);
        builder.withLayer(placesLayer);
        // Each wrapper applies an icon theme to the host context, so a drawable loaded through it
        // takes that theme's colours before it becomes a bitmap.
        androidx.appcompat.view.ContextThemeWrapper blackIconModifier = new androidx.appcompat.view.ContextThemeWrapper(host.context, R.style.Theme_OnTrack_BlackIcons);
        androidx.appcompat.view.ContextThemeWrapper whiteIconModifier = new androidx.appcompat.view.ContextThemeWrapper(host.context, R.style.Theme_OnTrack_WhiteIcons);
        androidx.appcompat.view.ContextThemeWrapper primaryColorIconModifier = new androidx.appcompat.view.ContextThemeWrapper(host.context, R.style.Theme_OnTrack_PrimaryColorIcons);
        new androidx.appcompat.view.ContextThemeWrapper(host.context, R.style.Theme_OnTrack_SecondaryColorIcons);
        // The false argument registers the bitmap as a plain image, drawn with its own colours.
        builder.withImage("MARKER_START",
                BitmapUtils.getBitmapFromDrawable(ContextCompat.getDrawable(blackIconModifier, R.drawable.marker_start)), false);
        builder.withImage("MARKER_FINISH",
                BitmapUtils.getBitmapFromDrawable(ContextCompat.getDrawable(blackIconModifier, R.drawable.marker_finish)), false);
        builder.withImage("MARKER_PHOTO",
                BitmapUtils.getBitmapFromDrawable(ContextCompat.getDrawable(primaryColorIconModifier, R.drawable.marker_photo)), false);
        builder.withImage("MARKER_SECURED",
                BitmapUtils.getBitmapFromDrawable(ContextCompat.getDrawable(whiteIconModifier, R.drawable.marker_secured)), false);
        builder.withImage("MARKER_SAFETY_ROPE",
                BitmapUtils.getBitmapFromDrawable(ContextCompat.getDrawable(whiteIconModifier, R.drawable.marker_safety_rope)), false);
        builder.withImage("MARKER_LADDER",
                BitmapUtils.getBitmapFromDrawable(ContextCompat.getDrawable(whiteIconModifier, R.drawable.marker_ladder)), false);
        builder.withImage("MARKER_RUNGS",
                BitmapUtils.getBitmapFromDrawable(ContextCompat.getDrawable(whiteIconModifier, R.drawable.marker_rungs)), false);
        builder.withImage("MARKER_ONE_WAY",
                BitmapUtils.getBitmapFromDrawable(ContextCompat.getDrawable(blackIconModifier, R.drawable.marker_one_way)), false);
        Bitmap oneWayPiste = BitmapUtils.getBitmapFromDrawable(ContextCompat.getDrawable(blackIconModifier, R.drawable.marker_one_way_piste));
        builder.withImage("MARKER_ONE_WAY_PISTE", oneWayPiste, false);
        PisteType[] pisteTypes = PisteType.values();
        for (PisteType type : pisteTypes) {
            builder.withImage(type.markerName, BitmapUtils.getBitmapFromDrawable(ContextCompat.getDrawable(whiteIconModifier, type.markerRes)), false);
        }
        // Each marker image is registered only once
        HashSet markers = new HashSet<>();
        // Place types run first, so when a place type and an activity type share a markerName, the
        // place type's image, themed with its own themeResId, is the one kept; place types with
        // markerRes 0 add nothing.
        for (PlaceType type : PlaceType.values()) {
            if (type.markerRes != 0 && !markers.contains(type.markerName)) {
                androidx.appcompat.view.ContextThemeWrapper theme = new androidx.appcompat.view.ContextThemeWrapper(host.context, type.themeResId);
                builder.withImage(type.markerName, BitmapUtils.getBitmapFromDrawable(ContextCompat.getDrawable(theme, type.markerRes)), false);
                markers.add(type.markerName);
            }
        }
        // Activity markers pass true, registering them as SDF images whose colour the symbol layer
        // can set at draw time instead of using the bitmap's own.
        for (ActivityType type : ActivityType.values()) {
            if (!markers.contains(type.markerName)) {
                builder.withImage(type.markerName, BitmapUtils.getBitmapFromDrawable(ContextCompat.getDrawable(blackIconModifier, type.markerRes)), true);
                markers.add(type.markerName);
            }
        }
        // Width and height are logical sizes; with pixel ratio 2 the bitmap doubles in each
        // direction, e.g. 500 by 300 yields 1000 by 600 pixels. The region fits the bounds, and
        // the logo is left off.
        MapSnapshotter.Options options = new MapSnapshotter.Options(width, height);
        options.withPixelRatio(2.0F);
        options.withRegion(bounds);
        options.withLogo(false);
        options.withStyleBuilder(builder);
        MapSnapshotter snapshotter = new MapSnapshotter(host.context, options);
        // Keeping the snapshotter in host.snapshotters gives the host a reference to it while it
        // renders; both callbacks receive the same snapshotter, the caller's callback and the
        // shared pendingSnapshots list.
        host.snapshotters.add(snapshotter);
        ActivityShareRenderer.SnapshotReadyCallback readyCallback =
                new ActivityShareRenderer.SnapshotReadyCallback(host, callback, pendingSnapshots, snapshotter);
        ActivityShareRenderer.SnapshotCompleteCallback completeCallback =
                new ActivityShareRenderer.SnapshotCompleteCallback(host, pendingSnapshots, callback, snapshotter);
        ThreadUtils.checkThread("Mbgl-MapSnapshotter");
        // start() returns at once, and the result arrives later through the two callbacks.
        snapshotter.start(readyCallback, completeCallback);
    }

    /**
     * Stores each argument exactly as given, with no checks or copies; all work happens in run().
     */
    public SnapshotTask(ActivityShareRenderer host, String styleUrl, List routeFeatures, List trailFeatures,
            List placeFeatures, Set placeIds, List poiFeatures, int width, int height, LatLngBounds bounds,
            ActivityShareRenderer.SnapshotCallback callback, List pendingSnapshots) {
        this.host = host;
        this.styleUrl = styleUrl;
        this.routeFeatures = routeFeatures;
        this.trailFeatures = trailFeatures;
        this.placeFeatures = placeFeatures;
        this.placeIds = placeIds;
        this.poiFeatures = poiFeatures;
        this.width = width;
        this.height = height;
        this.bounds = bounds;
        this.callback = callback;
        this.pendingSnapshots = pendingSnapshots;
    }
}
