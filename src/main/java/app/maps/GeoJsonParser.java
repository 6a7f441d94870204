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

    public final Context context;

    public GeoJsonParser(Context context) {
        this.context = context;
    }

    /**
     * Reads a GeoJSON geometry. Throws on text that is not a GeoJSON geometry.
     */
    public static Geometry parse(String geoJson) {
        return new GeoJSONReader().read(geoJson);
    }

    /**
     * The display name of a map region.
     */
    @StringRes
    public static int getRegionNameRes(MountainRegion region) {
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
        throw new IllegalArgumentException("Unknown region: " + region);
    }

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
        return activityType.labelRes;
    }

    @StringRes
    public static int getLabelRes(ActivityType activityType) {
        return activityType.labelRes;
    }

    /** The name of an access code of helpers.UnitPreference (1 yes, 2 permissive, 3 no). */
    @StringRes
    public static int getLabelRes(int access) {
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
        return LatLngBounds.from(region.maxLat, region.maxLng, region.minLat, region.minLng);
    }

    public static LatLngBounds toBounds(MountainRegion region) {
        return getBounds(region);
    }

    /** The installed offline region whose name is the region key, or null. */
    public static BeldaLinRegion findRegion(List<BeldaLinRegion> regions, String key) {
        for (BeldaLinRegion region : regions) {
            if (key.equals(region.name)) {
                return region;
            }
        }
        return null;
    }

    /**
     * Feature properties of a user's position as the users layers read them: userId (the tap and
     * the layer filter), the username as the label and the user's photo, registered under the uid,
     * as the icon.
     */
    public static JsonObject userProperties(UserLocation location) {
        JsonObject properties = new JsonObject();
        properties.addProperty("userId", location.uid);
        properties.addProperty("username", location.username);
        properties.addProperty("icon", location.uid);
        return properties;
    }

    /**
     * Feature properties of a way as the map layers read them: wayId and wayLength (tapping a
     * way), color as "#RRGGBB" (line colour; a way without colour gets its activity type's), the
     * display name and the activity type.
     */
    public JsonObject toProperties(OsmDisplayWay way) {
        JsonObject properties = new JsonObject();
        properties.addProperty("wayId", way.id);
        properties.addProperty("wayLength", way.totalLength);
        int color = way.color != null
                ? way.color
                : androidx.core.content.ContextCompat.getColor(context, way.getActivityType().colorRes);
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
        Feature feature = Feature.fromJson(place.getGeoJsonForZoom(zoomLevel));
        PlaceType placeType = place.getPlaceType();
        feature.addStringProperty("placeId", place.placeId.toString());
        feature.addStringProperty("placeType", placeType.name());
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
        SymbolLayer layer = createAdminSymbolLayer(layerId, sourceId, darkStyle, haloColor);
        String[] fontStack = FONTS;
        if (fonts != null && fonts.length > 0) {
            fontStack = new String[fonts.length + FONTS.length];
            System.arraycopy(fonts, 0, fontStack, 0, fonts.length);
            System.arraycopy(FONTS, 0, fontStack, fonts.length, FONTS.length);
        }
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
}
