/*
 * Converts map data into the shapes, feature properties and layers the Mapbox map draws, and maps
 * regions, activity types and access codes to string resources. The feature-building methods write
 * property names that the layer builders read back: "localizedName" for text, "icon" for marker
 * images and "color" for way lines. User and photo markers work in two steps: the feature names an
 * image, and StyleImageTarget later adds a Glide-loaded bitmap to the style under that same name.
 * Only the instance methods use the stored context, to resolve colour resources.
 */
package app.maps;

import android.content.Context;

import androidx.annotation.StringRes;

import com.google.gson.JsonObject;
import com.mapbox.geojson.Feature;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.style.expressions.Expression;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.mapbox.mapboxsdk.utils.ColorUtils;
import com.milevio.garlera.R;
import com.milevio.garlera.model.ActivityType;
import com.milevio.garlera.model.Place;
import com.milevio.garlera.model.PlaceType;
import com.milevio.garlera.model.beldalin.BeldaLinRegion;
import com.milevio.garlera.model.beldalin.OsmDisplayPlace;
import com.milevio.garlera.model.beldalin.OsmDisplayWay;
import com.milevio.garlera.model.firestore.UserLocation;

import org.locationtech.jts.geom.Geometry;
import org.wololo.jts2geojson.GeoJSONReader;

import java.util.List;

import app.map.MountainRegion;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import androidx.fragment.app.Fragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.firebase.storage.StorageReference;
import com.mapbox.mapboxsdk.maps.Style;
import com.milevio.garlera.model.GeoPointNode;
import com.milevio.garlera.model.Route;
import com.milevio.garlera.model.Way;
import com.mapbox.geojson.LineString;
import com.mapbox.geojson.Point;
import keyvalue.FirstPair;
import keyvalue.SecondPair;

/**
 * GeoJSON and map region helpers of the map screens: parses stored GeoJSON into JTS geometries,
 * turns offline-map places and ways into map features, builds the place name layers and gives the
 * string resources of regions, activity types and access values.
 */
public class GeoJsonParser {

    /** Font stack of the map's text layers. */
    public static final String[] FONTS = {"Open Sans Regular", "Arial Unicode MS Regular"};

    /**
     * Resolves colour resources in toProperties and buildProperties; the static methods take their
     * own context instead.
     */
    public final Context context;

    public GeoJsonParser(Context context) {
        this.context = context;
    }

    /**
     * Reads a GeoJSON geometry. Throws on text that is not a GeoJSON geometry.
     */
    public static Geometry parse(String geoJson) {
        // A new reader is created on every call, so calls share no state.
        return new GeoJSONReader().read(geoJson);
    }

    /**
     * The display name of a map region.
     */
    @StringRes
    public static int getRegionNameRes(MountainRegion region) {
        // A null region throws NullPointerException when the switch runs.
        switch (region) {
            case TATRA: return R.string.region_tatra;
            case BIESZCZADY: return R.string.region_bieszczady;
            case CRACOW: return R.string.region_cracow;
            case BESKID_SILESIAN: return R.string.region_beskid_silesian;
            case BESKID_ZYWIEC: return R.string.region_beskid_zywiec;
            case BESKID_LITTLE: return R.string.region_beskid_little;
            case BESKID_SADECKI: return R.string.region_beskid_sadecki;
            case BESKID_MAKOWSKI: return R.string.region_beskid_makowski;
            case GORCE: return R.string.region_gorce;
            case KARKONOSZE: return R.string.region_karkonosze;
            case PIENINY: return R.string.region_pieniny;
            case YOSEMITE: return R.string.region_yosemite;
            case STELVIO: return R.string.region_stelvio;
            case ADAMELLO: return R.string.region_adamello;
            case GARDA: return R.string.region_garda;
            case PLITVICKA_JEZERA: return R.string.region_plitvicka_jezera;
            case BIOSPHAERENPARK_NOCKBERGE: return R.string.region_biosphaerenpark_nockberge;
        }
        // Reached for any enum constant without a case above, so adding a region also needs a case
        // here.
        throw new IllegalArgumentException("Unknown region: " + region);
    }

    /**
     * Same result as getRegionNameRes, as are the other region aliases below.
     */
    @StringRes
    public static int displayName(MountainRegion region) {
        return getRegionNameRes(region);
    }

    @StringRes
    public static int getRegionName(MountainRegion region) {
        return getRegionNameRes(region);
    }

    @StringRes
    public static int getRegionLabelRes(MountainRegion region) {
        return getRegionNameRes(region);
    }

    @StringRes
    public static int regionLabelRes(MountainRegion region) {
        return getRegionNameRes(region);
    }

    @StringRes
    public static int getLabel(MountainRegion region) {
        return getRegionNameRes(region);
    }

    @StringRes
    public static int getNameRes(MountainRegion region) {
        return getRegionNameRes(region);
    }

    @StringRes
    public static int getTitle(MountainRegion region) {
        return getRegionNameRes(region);
    }

    /** The name of the activity type. */
    @StringRes
    public static int getNameRes(ActivityType activityType) {
        // The string resource comes from the enum constant itself, so every activity type has one.
        return activityType.labelRes;
    }

    @StringRes
    public static int getLabelRes(ActivityType activityType) {
        return activityType.labelRes;
    }

    /** The name of an access code of helpers.UnitPreference (1 yes, 2 permissive, 3 no). */
    @StringRes
    public static int getLabelRes(int access) {
        // Any code other than 1 or 2 maps to "no". For example, both 3 and 0 return access_no.
        switch (access) {
            case 1:
                return R.string.access_yes;
            case 2:
                return R.string.access_permissive;
            default:
                return R.string.access_no;
        }
    }

    @StringRes
    public static int getActivityLabel(int access) {
        return getLabelRes(access);
    }

    /** The region's box, north-east corner first. */
    public static LatLngBounds getBounds(MountainRegion region) {
        // The corner order is north, east, south, west. A region spanning latitudes 49.1 to 49.3
        // and longitudes 19.8 to 20.2 gives from(49.3, 20.2, 49.1, 19.8).
        return LatLngBounds.from(region.maxLat, region.maxLng, region.minLat, region.minLng);
    }

    public static LatLngBounds toBounds(MountainRegion region) {
        return getBounds(region);
    }

    /** The installed offline region whose name is the region key, or null. */
    public static BeldaLinRegion findRegion(List<BeldaLinRegion> regions, String key) {
        // Linear search where the first match wins. An empty list returns null, and a region with
        // a null name never matches.
        for (BeldaLinRegion region : regions) {
            if (key.equals(region.name)) {
                return region;
            }
        }
        return null;
    }

    /**
     * Feature properties of a way as the map layers read them: wayId and wayLength (tapping a
     * way), color as "#RRGGBB" (line colour; a way without colour gets its activity type's, or
     * the default route colour), the display name and the activity type.
     */
    public JsonObject toProperties(OsmDisplayWay way) {
        // A way with colour, activity type and name yields keys wayId, wayLength, color,
        // localizedName and activityType; name and activityType are only added when non-null.
        JsonObject properties = new JsonObject();
        properties.addProperty("wayId", way.id);
        properties.addProperty("wayLength", way.totalLength);
        // A way in no route relation has neither: it gets the colour of a route without one of its own.
        int color = way.color != null
                ? way.color
                : androidx.core.content.ContextCompat.getColor(context, way.getActivityType() != null
                        ? way.getActivityType().colorRes : com.milevio.garlera.R.color.default_route_color);
        // The full package name is needed here because the import binds ColorUtils to Mapbox's
        // class.
        properties.addProperty("color", app.maps.ColorUtils.toHexString(color));
        String name = way.getDisplayName();
        if (name != null) {
            properties.addProperty("localizedName", name);
        }
        if (way.activityType != null) {
            properties.addProperty("activityType", way.activityType);
        }
        return properties;
    }

    /**
     * Map feature of a place: its stored GeoJSON (the shape for the zoom level, which already holds
     * the localized name) with the place id and type and the marker icon of the type added.
     */
    public static Feature toFeature(OsmDisplayPlace place, Context context, int zoomLevel) {
        // place.getGeoJsonForZoom supplies the geometry and existing properties; the added
        // properties go on top of that parsed feature.
        Feature feature = Feature.fromJson(place.getGeoJsonForZoom(zoomLevel));
        PlaceType placeType = place.getPlaceType();
        feature.addStringProperty("placeId", place.placeId.toString());
        feature.addStringProperty("placeType", placeType.name());
        // A feature without "icon" gets no marker image from the places layer's icon-image
        // expression.
        if (placeType.markerName != null) {
            feature.addStringProperty("icon", placeType.markerName);
        }
        return feature;
    }

    /**
     * Feature properties of a route waypoint as the map layers read them: placeId and placeType
     * (tapping the marker, saved-place icon) and the localized name.
     */
    public static JsonObject placeProperties(Place place, Context context) {
        JsonObject properties = new JsonObject();
        // Like toFeature's properties, so the same tap handling can read placeId and placeType.
        properties.addProperty("placeId", place.getPlaceId().toString());
        properties.addProperty("placeType", place.getPlaceType().name());
        String name = place.getDisplayName(context);
        if (name != null) {
            properties.addProperty("localizedName", name);
        }
        return properties;
    }

    /**
     * Text layer of place names ("localizedName"): light text with a dark halo on dark styles,
     * dark text with a light halo otherwise; haloColor is the halo colour.
     */
    public static SymbolLayer createAdminSymbolLayer(String layerId, String sourceId, boolean darkStyle, int haloColor) {
        SymbolLayer layer = new SymbolLayer(layerId, sourceId);
        // Text colour depends only on darkStyle; only the halo colour comes from the caller.
        layer.setProperties(
                new FirstPair<>("text-field", Expression.get("localizedName")),
                new FirstPair<>("text-font", FONTS),
                new SecondPair<>("text-color", ColorUtils.colorToRgbaString(darkStyle ? 0xFFFFFFFF : 0xFF212121)),
                new SecondPair<>("text-halo-color", ColorUtils.colorToRgbaString(haloColor)),
                new SecondPair<>("text-halo-width", 1.0F));
        return layer;
    }

    public static SymbolLayer createSymbolLayer(String layerId, String sourceId, boolean darkStyle, int haloColor) {
        return createAdminSymbolLayer(layerId, sourceId, darkStyle, haloColor);
    }

    public static SymbolLayer createTextLayer(String layerId, String sourceId, boolean darkStyle, int haloColor) {
        return createAdminSymbolLayer(layerId, sourceId, darkStyle, haloColor);
    }

    /**
     * Place layer: the name layer with the place's marker ("icon") above its name; the name is
     * dropped where it would collide, the icon is kept. fonts, when not empty, go before FONTS in
     * the font stack.
     */
    public static SymbolLayer createPlacesSymbolLayer(String layerId, String sourceId, boolean darkStyle, int haloColor, String[] fonts) {
        // Starts from the name layer, then sets text-font again so the place fonts replace FONTS.
        SymbolLayer layer = createAdminSymbolLayer(layerId, sourceId, darkStyle, haloColor);
        String[] fontStack = FONTS;
        // For example, fonts {"A"} gives the stack {"A", "Open Sans Regular", "Arial Unicode MS
        // Regular"}; a null or empty array keeps FONTS.
        if (fonts != null && fonts.length > 0) {
            fontStack = new String[fonts.length + FONTS.length];
            System.arraycopy(fonts, 0, fontStack, 0, fonts.length);
            System.arraycopy(FONTS, 0, fontStack, fonts.length, FONTS.length);
        }
        // With text-anchor "top" and the 0.8 em offset, the name sits below the point and the icon
        // above it.
        layer.setProperties(
                new FirstPair<>("text-font", fontStack),
                new FirstPair<>("icon-image", Expression.get("icon")),
                new FirstPair<>("text-anchor", "top"),
                new FirstPair<>("text-offset", new Float[]{0.0F, 0.8F}),
                new FirstPair<>("text-optional", Boolean.TRUE));
        return layer;
    }

    public static SymbolLayer createIconSymbolLayer(String layerId, String sourceId, boolean darkStyle, int haloColor, String[] fonts) {
        return createPlacesSymbolLayer(layerId, sourceId, darkStyle, haloColor, fonts);
    }

    public static SymbolLayer createSymbolLayer(String layerId, String sourceId, boolean darkStyle, int haloColor, String[] fonts) {
        return createPlacesSymbolLayer(layerId, sourceId, darkStyle, haloColor, fonts);
    }

    /**
     * Feature properties of a user's position as the users layers read them: userId and the time
     * of the position (tapping a user), username (label) and icon (the user's thumbnail, loaded
     * by loadUserPhoto, or the plain user marker).
     */
    public static JsonObject userProperties(UserLocation location) {
        JsonObject properties = new JsonObject();
        properties.addProperty("userId", location.uid);
        properties.addProperty("username", location.username);
        // The icon name matches the image key loadUserPhoto adds, so a user with a thumbnail shows
        // it once loaded.
        properties.addProperty("icon", location.photoThumb != null ? "USER_" + location.uid : "MARKER_USER");
        if (location.locationTime != null) {
            // Time in epoch milliseconds; left out when the location has no time.
            properties.addProperty("timestamp", location.locationTime.toDate().getTime());
        }
        return properties;
    }

    /** Adds the user's thumbnail to the style as the image USER_&lt;uid&gt; once it is loaded. */
    public static void loadUserPhoto(Fragment fragment, String uid, String photoThumb, Style style) {
        // The bitmap is cropped to a circle; StyleImageTarget requests it at 96 by 96 pixels.
        Glide.with(fragment).asBitmap().load(photoThumb).circleCrop().into(new StyleImageTarget(style, "USER_" + uid));
    }

    /**
     * Adds a photo's thumbnail to the style as the image PHOTO_&lt;author&gt;_&lt;id&gt;, the icon
     * of the photo's marker, once it is loaded.
     */
    public static void loadPhotoMarker(Fragment fragment, String author, String id, StorageReference thumbnail, Style style) {
        // The image key has the form PHOTO_author_id, e.g. author "a1" and id "p9" give
        // PHOTO_a1_p9, which the photo features must use as their icon.
        Glide.with(fragment).asBitmap().load(thumbnail).centerCrop().into(new StyleImageTarget(style, String.format("PHOTO_%s_%s", author, id)));
    }

    /** Puts a loaded bitmap into a map style under a name. */
    public static class StyleImageTarget extends CustomTarget<Bitmap> {
        public final Style style;
        public final String name;

        public StyleImageTarget(Style style, String name) {
            // Requests the bitmap at 96 by 96 pixels.
            super(96, 96);
            this.style = style;
            this.name = name;
        }

        @Override
        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
            // Runs when Glide has decoded the bitmap; the name is the key that feature "icon"
            // properties refer to.
            style.addImage(name, resource);
        }

        /**
         * An image already added stays in the style when Glide clears the load.
         */
        @Override
        public void onLoadCleared(Drawable placeholder) {
        }
    }

    /**
     * Feature properties of a way of a route as the map's routes layer reads them: wayId, the
     * name and the colour of the activity type (the route's, else the hike's).
     */
    public JsonObject buildProperties(Way way, Route route, ActivityType activityType) {
        JsonObject properties = new JsonObject();
        properties.addProperty("wayId", way.getId());
        if (way.getName() != null) {
            properties.addProperty("localizedName", way.getName());
        }
        // A null activity type falls back to HIKE's colour.
        ActivityType type = activityType != null ? activityType : ActivityType.HIKE;
        properties.addProperty("color", app.maps.ColorUtils.toHexString(
                androidx.core.content.ContextCompat.getColor(context, type.colorRes)));
        return properties;
    }

    /** The way's nodes as a line, in the way's order or reversed. */
    public static LineString buildGeometry(Way way, boolean reverse) {
        java.util.ArrayList<Point> points = new java.util.ArrayList<>();
        for (GeoPointNode node : way.getNodes()) {
            // Point.fromLngLat takes longitude first, the reverse of the node's latitude and
            // longitude pair.
            points.add(Point.fromLngLat(node.getLongitude(), node.getLatitude()));
        }
        if (reverse) {
            // For nodes A, B, C, reverse gives the line C, B, A.
            java.util.Collections.reverse(points);
        }
        return LineString.fromLngLats(points);
    }
}
