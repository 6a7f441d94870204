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

import j8.k7_2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.mapstyle.y4_2;

/**
 * Renders one static map image: builds four GeoJSON sources, six layers and the marker images over
 * styleUrl, then starts a MapSnapshotter whose callbacks report back through host.
 */
public final class SnapshotTask implements Runnable {
    public final CompactHashMap host;
    public final String styleUrl;
    public final List routeFeatures;
    public final List trailFeatures;
    public final List placeFeatures;
    public final Set placeIds;
    public final List poiFeatures;
    public final int width;
    public final int height;
    public final LatLngBounds bounds;
    public final CompactHashMap.RenderCallback callback;
    public final List pendingSnapshots;

    @Override
    public final void run() {
        CompactHashMap host = this.host;
        String styleUrl = this.styleUrl;
        List routeFeatures = this.routeFeatures;
        List trailFeatures = this.trailFeatures;
        List placeFeatures = this.placeFeatures;
        Set placeIds = this.placeIds;
        List poiFeatures = this.poiFeatures;
        int width = this.width;
        int height = this.height;
        LatLngBounds bounds = this.bounds;
        CompactHashMap.RenderCallback callback = this.callback;
        List pendingSnapshots = this.pendingSnapshots;
        host.context.getResources().getDimension(R.dimen.map_text_size_default);
        d0.a_2.e(-1, 238);
        int textColor;
        boolean darkStyle;
        // Dark and satellite styles get dark text halos
        if (!styleUrl.equals("mapbox://styles/mapbox/dark-v10")
                && !styleUrl.equals("mapbox://styles/mapbox/satellite-streets-v11")
                && !styleUrl.equals("https://api.maptiler.com/maps/hybrid/style.json?key=YOUR_MAPTILER_KEY")) {
            // Style URLs are matched by exact string equality. Any URL not spelled exactly like
            // one of the three above, such as one with extra query parameters, gets the light
            // settings here.
            textColor = d0.a_2.e(-1, 238);
            darkStyle = false;
        } else {
            textColor = d0.a_2.e(-16777216, 238);
            darkStyle = true;
        }
        // Each layer names its source by id string, so ids like ROUTES_SOURCE_ID must match
        // exactly between a source and its layers.
        GeoJsonSource routesSource = new GeoJsonSource("ROUTES_SOURCE_ID", FeatureCollection.fromFeatures(routeFeatures));
        Layer routesLayer = new LineLayer("ROUTES_LAYER_ID", "ROUTES_SOURCE_ID");
        ng.c_2[] routesProperties = new ng.c_2[4];
        routesProperties[0] = y4_2.B(0.5F);
        mg.a_2.c_2 interpolator = mg.a_2.c(0.5F);
        mg.a_2 zoom = mg.a_2.n();
        mg.a_2.d_2[] widthStops = new mg.a_2.d_2[2];
        widthStops[0] = new mg.a_2.d_2(9, 1.0F);
        widthStops[1] = new mg.a_2.d_2(14, 2.0F);
        routesProperties[1] = y4_2.D(mg.a_2.f(interpolator, zoom, widthStops));
        routesProperties[2] = y4_2.z(mg.a_2.d("color"));
        routesProperties[3] = y4_2.A(new Float[]{3.0F, 1.0F});
        routesLayer.d(routesProperties);
        GeoJsonSource trailSource = new GeoJsonSource("route_source", FeatureCollection.fromFeatures(trailFeatures));
        Layer trailLayer = new LineLayer("route_layer", "route_source");
        trailLayer.d(y4_2.y("round"), new ng.a_2<>("line-join", "round"), y4_2.C(4.0F), y4_2.z(mg.a_2.d("color")));
        GeoJsonSource placesSource = new GeoJsonSource("PLACES_SOURCE_ID", FeatureCollection.fromFeatures(placeFeatures));
        // The three place layers below all read PLACES_SOURCE_ID. They are told apart by the
        // placeType list from PlaceUtils used to select their features.
        SymbolLayer admLinesLayer = GeoJsonBuilder.createTextLayer("ADM_LINES_LAYER_ID", "PLACES_SOURCE_ID", darkStyle, textColor);
        admLinesLayer.d(y4_2.H("line"), y4_2.W("viewport"), y4_2.T(0.5F));
        admLinesLayer.c(4.0F);
        admLinesLayer.e(mg.a_2.e(mg.a_2.d("placeType"), mg.a_2.j(PlaceUtils.getAdministrativeLineTypes())));
        SymbolLayer administrativeLayer = GeoJsonBuilder.createTextLayer("ADMINISTRATIVE_LAYER_ID", "PLACES_SOURCE_ID", darkStyle, textColor);
        administrativeLayer.d(y4_2.V(12.0F), y4_2.o(4.0F), y4_2.T(0.8F));
        administrativeLayer.c(4.0F);
        administrativeLayer.e(mg.a_2.e(mg.a_2.d("placeType"), mg.a_2.j(PlaceUtils.getAdministrativeTypes())));
        Layer placesLayer = GeoJsonBuilder.createSymbolLayer("PLACES_LAYER_ID", "PLACES_SOURCE_ID", darkStyle, textColor, new String[0]);
        ng.c_2[] placesProperties = new ng.c_2[3];
        placesProperties[0] = y4_2.n(mg.a_2.d("icon_opacity"));
        mg.a_2 iconOpacity = mg.a_2.d("icon_opacity");
        placesProperties[1] = new ng.b_2<>("text-opacity", iconOpacity);
        placesProperties[2] = new ng.a_2<>("symbol-sort-key", null);
        placesLayer.d(placesProperties);
        // Show places of the listed types that are either selected or inside their zoom range
        mg.a_2[] placesFilters = new mg.a_2[2];
        placesFilters[0] = mg.a_2.e(mg.a_2.d("placeType"), mg.a_2.j(PlaceUtils.getPlaceTypes(false)));
        mg.a_2[] visibilityFilters = new mg.a_2[2];
        // An empty placeIds gives an empty list here. No place then counts as selected, and only
        // the zoom range below can show it.
        visibilityFilters[0] = mg.a_2.e(mg.a_2.d("placeId"), mg.a_2.j(placeIds.toArray()));
        mg.a_2[] zoomRange = new mg.a_2[2];
        mg.a_2 minZoom = mg.a_2.n();
        mg.a_2 zoomLevelMin = mg.a_2.d("zoomLevelMin");
        // The lower bound uses >= and the upper uses <. With zoomLevelMin 10 and zoomLevelMax 14,
        // a place passes from 10 up to, but not at, 14.
        zoomRange[0] = new mg.a_2(">=", minZoom, zoomLevelMin);
        mg.a_2 maxZoom = mg.a_2.n();
        mg.a_2 zoomLevelMax = mg.a_2.d("zoomLevelMax");
        zoomRange[1] = new mg.a_2("<", maxZoom, zoomLevelMax);
        visibilityFilters[1] = new mg.a_2("all", zoomRange);
        placesFilters[1] = new mg.a_2("any", visibilityFilters);
        k7_2.a("Mbgl-Layer");
        // The filter is passed as a raw expression array headed by "all", so a feature must pass
        // both placesFilters entries. The loop converts each entry to its array form.
        ArrayList filter = new ArrayList<>();
        filter.add("all");
        for (int i = 0; i < placesFilters.length; i++) {
            mg.a_2 expression = placesFilters[i];
            if (expression instanceof mg.a_2.e_2) {
                filter.add(((mg.a_2.e_2) expression).a());
            } else {
                filter.add(expression.m());
            }
        }
        placesLayer.nativeSetFilter(filter.toArray());
        GeoJsonSource poisSource = new GeoJsonSource("places_source", FeatureCollection.fromFeatures(poiFeatures));
        Layer poisLayer = new SymbolLayer("places_layer", "places_source");
        poisLayer.d(y4_2.h(Boolean.TRUE), y4_2.i("center"), y4_2.m(mg.a_2.d("icon")));
        com.mapbox.mapboxsdk.maps.b0_2.b_2 builder = new com.mapbox.mapboxsdk.maps.b0_2.b_2();
        builder.d = styleUrl;
        // Every source added here backs at least one layer added below. Keep the two lists in step
        // when adding or removing a layer.
        builder.a.add(trailSource);
        builder.a.add(poisSource);
        builder.a.add(routesSource);
        builder.a.add(placesSource);
        builder.b.add(builder.new e_2(routesLayer));
        builder.b.add(builder.new e_2(trailLayer));
        builder.b.add(builder.new e_2(admLinesLayer));
        builder.b.add(builder.new e_2(administrativeLayer));
        builder.b.add(builder.new e_2(poisLayer));
        builder.b.add(builder.new e_2(placesLayer));
        i.c_2 blackIconModifier = new i.c_2(host.context, R.style.Theme_OnTrack_BlackIcons);
        i.c_2 whiteIconModifier = new i.c_2(host.context, R.style.Theme_OnTrack_WhiteIcons);
        i.c_2 primaryColorIconModifier = new i.c_2(host.context, R.style.Theme_OnTrack_PrimaryColorIcons);
        new i.c_2(host.context, R.style.Theme_OnTrack_SecondaryColorIcons);
        com.mapbox.mapboxsdk.maps.c0_2.a("MARKER_START",
                com.mapbox.mapboxsdk.utils.a_2.a(b0.a_2.c_2.b(blackIconModifier, R.drawable.marker_start)), false, builder.c);
        com.mapbox.mapboxsdk.maps.c0_2.a("MARKER_FINISH",
                com.mapbox.mapboxsdk.utils.a_2.a(b0.a_2.c_2.b(blackIconModifier, R.drawable.marker_finish)), false, builder.c);
        com.mapbox.mapboxsdk.maps.c0_2.a("MARKER_PHOTO",
                com.mapbox.mapboxsdk.utils.a_2.a(b0.a_2.c_2.b(primaryColorIconModifier, R.drawable.marker_photo)), false, builder.c);
        com.mapbox.mapboxsdk.maps.c0_2.a("MARKER_SECURED",
                com.mapbox.mapboxsdk.utils.a_2.a(b0.a_2.c_2.b(whiteIconModifier, R.drawable.marker_secured)), false, builder.c);
        com.mapbox.mapboxsdk.maps.c0_2.a("MARKER_SAFETY_ROPE",
                com.mapbox.mapboxsdk.utils.a_2.a(b0.a_2.c_2.b(whiteIconModifier, R.drawable.marker_safety_rope)), false, builder.c);
        com.mapbox.mapboxsdk.maps.c0_2.a("MARKER_SECURED",
                com.mapbox.mapboxsdk.utils.a_2.a(b0.a_2.c_2.b(whiteIconModifier, R.drawable.marker_ladder)), false, builder.c);
        com.mapbox.mapboxsdk.maps.c0_2.a("MARKER_RUNGS",
                com.mapbox.mapboxsdk.utils.a_2.a(b0.a_2.c_2.b(whiteIconModifier, R.drawable.marker_rungs)), false, builder.c);
        com.mapbox.mapboxsdk.maps.c0_2.a("MARKER_ONE_WAY",
                com.mapbox.mapboxsdk.utils.a_2.a(b0.a_2.c_2.b(blackIconModifier, R.drawable.marker_one_way)), false, builder.c);
        Bitmap oneWayPiste = com.mapbox.mapboxsdk.utils.a_2.a(b0.a_2.c_2.b(blackIconModifier, R.drawable.marker_one_way_piste));
        builder.c.add(new com.mapbox.mapboxsdk.maps.b0_2.b_2.a_2("MARKER_ONE_WAY_PISTE", oneWayPiste, false));
        PisteType[] pisteTypes = PisteType.values();
        // Piste markers are registered for every PisteType with the white icon theme and no
        // duplicate check, unlike the place and activity loops below.
        for (PisteType type : pisteTypes) {
            builder.a(type.markerName, com.mapbox.mapboxsdk.utils.a_2.a(b0.a_2.c_2.b(whiteIconModifier, type.markerRes)), false);
        }
        // Each marker image is registered only once
        HashSet markers = new HashSet<>();
        for (PlaceType type : PlaceType.values()) {
            // A markerRes of 0 registers nothing. When several place types share a markerName, the
            // first in enum order sets the icon and theme, and later ones reuse it.
            if (type.markerRes != 0 && !markers.contains(type.markerName)) {
                i.c_2 theme = new i.c_2(host.context, type.themeResId);
                builder.a(type.markerName, com.mapbox.mapboxsdk.utils.a_2.a(b0.a_2.c_2.b(theme, type.markerRes)), false);
                markers.add(type.markerName);
            }
        }
        for (ActivityType type : ActivityType.values()) {
            // Activity markers whose name a place type already registered are skipped, so the
            // place icon is kept. These are the only images registered with true as the last
            // argument.
            if (!markers.contains(type.markerName)) {
                builder.a(type.markerName, com.mapbox.mapboxsdk.utils.a_2.a(b0.a_2.c_2.b(blackIconModifier, type.markerRes)), true);
                markers.add(type.markerName);
            }
        }
        MapSnapshotter.d_2 options = new MapSnapshotter.d_2(width, height);
        options.a = 2.0F;
        options.d = bounds;
        options.e = false;
        options.f = builder;
        MapSnapshotter snapshotter = new MapSnapshotter(host.context, options);
        // Added to host.snapshotters before starting, so the snapshotter is already listed there
        // when either callback runs.
        host.snapshotters.add(snapshotter);
        CompactHashMap.SnapshotReadyCallback readyCallback =
                new CompactHashMap.SnapshotReadyCallback(host, callback, pendingSnapshots, snapshotter);
        CompactHashMap.SnapshotCompleteCallback completeCallback =
                new CompactHashMap.SnapshotCompleteCallback(host, pendingSnapshots, callback, snapshotter);
        if (snapshotter.d != null) {
            throw new IllegalStateException("Snapshotter was already started");
        }
        k7_2.a("Mbgl-MapSnapshotter");
        // Both callbacks are set before nativeStart is called, so a result from the start finds
        // its handler in place.
        snapshotter.d = readyCallback;
        snapshotter.e = completeCallback;
        snapshotter.nativeStart();
    }

    public SnapshotTask(CompactHashMap host, String styleUrl, List routeFeatures, List trailFeatures,
            List placeFeatures, Set placeIds, List poiFeatures, int width, int height, LatLngBounds bounds,
            CompactHashMap.RenderCallback callback, List pendingSnapshots) {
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
