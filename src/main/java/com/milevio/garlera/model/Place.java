/*
 * Models a map place that is either a single point held in its own coordinates or, once marked as
 * a polygon, a way built from a list of nodes, with attributes read from a tag map. Place type and
 * importance are derived from the tags on first request and then cached. For polygons, position
 * queries go through the nodes: getNode takes the centre of getBounds, and the latitude,
 * longitude, name and bounding box follow from it. addNode clears the cached extents. Equality
 * uses the one-letter kind and the id, and compares nodes instead when either id is unset.
 */
package com.milevio.garlera.model;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.milevio.garlera.helpers.PlaceId;
import com.milevio.garlera.model.tags.Importance;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.map.MountainRegion;
import app.maps.GeoUtils;
import app.maps.PlaceUtils;

import osm.OsmNode;
import osm.elevation.ElevationParser;
import tags.TagMaps;

import org.osmdroid.util.BoundingBox;
import org.osmdroid.util.GeoPoint;

import com.mapbox.mapboxsdk.exceptions.InvalidLatLngBoundsException;

public class Place implements Serializable, GarleRaEntity {

    /**
     * Marks an unassigned id; equals then compares positions instead of ids.
     */
    public static final int INVALID_ID = 0;
    /**
     * These values are set only through setters; this class never derives them from the nodes.
     */
    public double length;
    public double minAltitude, maxAltitude;

    /**
     * Single-letter kind used by equals, hashCode and getPlaceId. With 'n', getNodes builds one
     * node from the coordinates; setPolygon(true) switches the kind to 'w'.
     */
    public char placeType = 'n';
    public long id = INVALID_ID;
    public String name;
    public double latitude;
    public double longitude;
    /**
     * NaN means no altitude is known, as hasAltitude tests.
     */
    public double altitude = Double.NaN;
    private MountainRegion mapRegion;
    /**
     * Null means not yet derived; getPlaceType fills it from the tags on first use.
     */
    private PlaceType mPlaceType = null;
    private Importance mImportance;
    /**
     * Cached result of getBbox. addNode clears it, and setBbox can replace it.
     */
    private BoundingBox mBbox;
    /**
     * Geometry for polygons only; points keep their position in latitude and longitude.
     */
    private List<GeoPointNode> nodes = new ArrayList<>();
    /**
     * Tags describe additional attributes of place, like "public_transport"="platform", etc.
     */
    private Map<String, String> tags;
    /**
     * Each node can either represent POINT or POLYGON object.
     * In case of POLYGON it may be closed or open.
     */
    private boolean isPolygon = false;
    /**
     * Any non-empty value makes isArea true, whatever the nodes are.
     */
    private String geoJson;
    /**
     * Cached result of getBounds. It is transient, so it is left out of serialization, and addNode
     * clears it.
     */
    private transient LatLngBounds mBounds;

    /**
     * Starts with an empty mutable map so addTag works; type and importance are derived later, on
     * first request.
     */
    public Place(long id, String name) {
        this.id = id;
        this.name = name;
        tags = new HashMap<>();
    }

    /**
     * Copies the id and position from the node and uses the localized name tag. setTags derives
     * type and importance from the node's tags.
     */
    public Place(GeoPointNode ref) {
        id = ref.getId();
        latitude = ref.getLatitude();
        longitude = ref.getLongitude();
        altitude = ref.getAltitude();
        name = PlaceUtils.getLocalizedValue("name", ref.getTags());
        setTags(ref.getTags());
    }

    public Place(GeoPointNode ref, PlaceType placeType) {
        this(ref);
        // Overrides the type that setTags derived from the tags during this(ref).
        this.mPlaceType = placeType;
    }

    public Place(String name, double latitude, double longitude) {
        this(name, latitude, longitude, PlaceType.OTHER);
    }

    public Place(String name, double latitude, double longitude, PlaceType placeType) {
        this.name = name;
        this.latitude = latitude;
        this.longitude = longitude;
        tags = new HashMap<>();
        mPlaceType = placeType;
        // Tags are empty at this point, so the importance resolves to none.
        mImportance = getImportance();
    }

    public Place(OsmNode node) {
        final Map<String, String> tags = TagMaps.toMap(node);
        id = node.getId();
        name = PlaceUtils.getLocalizedValue("name", tags);
        setTags(tags);
        setLatitude(node.getLatitude());
        setLongitude(node.getLongitude());

        // Altitude stays NaN unless an elevation can be read from the tags.
        Double maybeAltitude = ElevationParser.elevationFromTags(tags);
        if (maybeAltitude != null) {
            setAltitude(maybeAltitude);
        }
    }

    /**
     * The result is cached and needs at least two nodes, otherwise InvalidLatLngBoundsException is
     * thrown. Example: nodes (49.1, 20.0) and (49.3, 19.8) give north 49.3, east 20.0, south 49.1,
     * west 19.8.
     */
    public LatLngBounds getBounds() {
        if (mBounds != null) {
            return mBounds;
        }
        List<LatLng> latLngs = new ArrayList<>();
        for (GeoPointNode point : nodes) {
            LatLng latLng = new LatLng(
                    point.getLatitude(),
                    point.getLongitude(),
                    point.getAltitude()
            );
            latLngs.add(latLng);
        }
        if (latLngs.size() < 2) {
            throw new InvalidLatLngBoundsException(latLngs.size());
        }

        // Latitude extremes start at the opposite poles and longitude extremes at the largest
        // doubles, so the first node replaces all four.
        double minX = 90;     //-90..90
        double minY = Double.MAX_VALUE;     //-180..180
        double maxX = -90;
        double maxY = -Double.MAX_VALUE;

        for (LatLng latLng : latLngs) {
            double x = latLng.getLatitude();
            double y = latLng.getLongitude();
            minX = Math.min(minX, x);
            minY = Math.min(minY, y);
            maxX = Math.max(maxX, x);
            maxY = Math.max(maxY, y);
        }
        // The result is cached in mBounds so later calls skip both loops.
        return mBounds = new LatLngBounds(maxX, maxY, minX, minY);
    }

    public GeoPointNode getNode() {
        GeoPointNode geoPoint;
        // Each call returns a new node. For polygons this is the centre of the bounds, which needs
        // at least two nodes. Points use the stored coordinates and copy the altitude only when
        // one is set.
        if (isPolygon()) {
            LatLng center = getBounds().getCenter();
            geoPoint = new GeoPointNode(center.getLatitude(), center.getLongitude(), center.getAltitude());
        } else {
            geoPoint = new GeoPointNode(latitude, longitude);
            if (hasAltitude()) geoPoint.setAltitude(altitude);
        }
        geoPoint.setId(id);
        return geoPoint;
    }

    public void addNode(GeoPointNode geoPoint) {
        nodes.add(geoPoint);
        // Both cached extents depend on the node list, so they are dropped and rebuilt on next
        // access.
        mBounds = null;
        mBbox = null;
    }

    public void addTag(String key, String value) {
        tags.put(key, value);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        Place other = (Place) obj;
        // With both ids assigned, only the kind and id decide. Otherwise the nodes from getNode
        // are compared, so for polygons this goes through getBounds.
        if (id != INVALID_ID && other.id != INVALID_ID) {
            return placeType == other.placeType && id == other.id;
        } else {
            return other.getNode().equals(getNode());
        }
    }

    public double getAltitude() {
        return altitude;
    }

    public BoundingBox getBbox() {
        if (mBbox != null) {
            return mBbox;
        }
        // Polygons use the extent of all their nodes. Points have no extent, so a square is built
        // around their single node instead.
        if (isPolygon()) {
            mBbox = BoundingBox.fromGeoPoints(Collections.unmodifiableList(nodes));
        } else {
            mBbox = GeoUtils.boundingSquare(getNode(), 50);
        }
        return mBbox;
    }

    public String getDisplayName(Context context) {
        // Prefers the name. Without one, coordinate places and OTHER places fall back to getName,
        // which formats the coordinates; every other type shows its localized label.
        if (!TextUtils.isEmpty(name)) {
            return name;
        } else if (getPlaceType() == PlaceType.COORDINATES) {
            return getName();
        } else if (getPlaceType() != PlaceType.OTHER) {
            return getPlaceTypeLabel(context);
        } else {
            return getName();
        }
    }

    public String getGeoJson() {
        return geoJson;
    }

    public long getId() {
        return id;
    }

    public Importance getImportance() {
        if (mImportance != null) {
            return mImportance;
        }
        // The tag value is matched to an Importance constant ignoring case. An unknown value and a
        // missing tag both give none, and the result is cached.
        if (tags.containsKey("importance")) {
            String importanceTag = tags.get("importance");
            mImportance = Importance.none;
            for (Importance importance : Importance.values()) {
                if (importance.name().equalsIgnoreCase(importanceTag)) {
                    mImportance = importance;
                    break;
                }
            }
        } else {
            mImportance = Importance.none;
        }
        return mImportance;
    }

    public double getLatitude() {
        // For polygons the latitude field is ignored: the value comes from the centre of the node
        // bounds, which needs at least two nodes. The same holds for getLongitude.
        if (isPolygon()) {
            GeoPoint geoPoint = getNode();
            return geoPoint.getLatitude();
        }
        return latitude;
    }

    public double getLength() {
        return length;
    }

    public double getLongitude() {
        if (isPolygon()) {
            GeoPoint geoPoint = getNode();
            return geoPoint.getLongitude();
        }
        return longitude;
    }

    public MountainRegion getMapRegion() {
        // Coordinate places look up their region from their position on each call; other types
        // return whatever setMapRegion stored, possibly null.
        if (getPlaceType() == PlaceType.COORDINATES) {
            return MountainRegion.findAt(getLatitude(), getLongitude());
        }
        return mapRegion;
    }

    public double getMaxAltitude() {
        return maxAltitude;
    }

    public double getMinAltitude() {
        return minAltitude;
    }

    public String getName() {
        if (!TextUtils.isEmpty(name)) {
            return name;
        }
        // Without a name, the position of getNode is formatted as coordinates by GeoUtils.
        GeoPoint point = getNode();
        return GeoUtils.formatCoordinates(point.getLatitude(), point.getLongitude());
    }

    public List<GeoPointNode> getNodes() {
        // Kind 'n' is a point, so each call builds a one-element list from the coordinates and id.
        // Other kinds return the stored node list itself.
        if (placeType != 'n') {
            return nodes;
        }
        GeoPointNode node = new GeoPointNode(latitude, longitude);
        node.setId(id);
        List<GeoPointNode> nodes = new ArrayList<>();
        nodes.add(node);
        return nodes;
    }

    public PlaceId getPlaceId() {
        return new PlaceId(placeType, getId());
    }

    public PlaceType getPlaceType() {
        if (mPlaceType == null) {
            // A null from forTags falls back to OTHER, and either result is cached.
            mPlaceType = PlaceType.forTags(tags);
            if (mPlaceType == null) {
                mPlaceType = PlaceType.OTHER;
            }
        }
        return mPlaceType;
    }

    public String getPlaceTypeLabel(Context context) {
        return context.getString(getPlaceType().labelRes);
    }

    public String getTag(String key) {
        return PlaceUtils.getLocalizedValue(key, tags);
    }

    public Map<String, String> getTags() {
        // Read-only view; changes go through addTag or setTags.
        return Collections.unmodifiableMap(tags);
    }

    public boolean hasAltitude() {
        return !Double.isNaN(altitude);
    }

    public boolean hasGeoJson() {
        return !TextUtils.isEmpty(geoJson);
    }

    public boolean hasName() {
        return !TextUtils.isEmpty(name);
    }

    public boolean hasTag(String key) {
        return tags.containsKey(key);
    }

    @Override
    public int hashCode() {
        // Uses only the kind and id, the same fields equals compares when both ids are set.
        return Objects.hash(placeType, id);
    }

    public boolean isArea() {
        // GeoJSON counts as an area outright. A closed line counts only if it has tags and is not
        // tagged area=no. Example: a closed ring with no tags is not an area, so isLine reports it
        // as a line.
        if (hasGeoJson()) {
            return true;
        } else if (isClosedLine()) {
            if ("no".equalsIgnoreCase(tags.get("area"))) {
                return false;
            } else {
                return !tags.isEmpty();
            }
        }
        return false;
    }

    public boolean isClosedLine() {
        if (!isPolygon) {
            return  false;
        }
        // Closed means the first and last nodes are equal; with an empty node list, this get
        // throws IndexOutOfBoundsException.
        return nodes.get(0).equals(nodes.get(nodes.size() - 1));
    }

    public boolean isLine() {
        return isPolygon && !isArea();
    }

    public boolean isPolygon() {
        return isPolygon;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public void setBbox(BoundingBox bbox) {
        this.mBbox = bbox;
    }

    public void setBounds(LatLngBounds latLngBounds) {
        mBounds = latLngBounds;
    }

    public void setGeoJson(String geoJson) {
        this.geoJson = geoJson;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLength(double length) {
        this.length = length;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setMapRegion(MountainRegion mapRegion) {
        this.mapRegion = mapRegion;
    }

    public void setMaxAltitude(double maxAltitude) {
        this.maxAltitude = maxAltitude;
    }

    public void setMinAltitude(double minAltitude) {
        this.minAltitude = minAltitude;
    }

    public void setPlaceType(char placeType) {
        this.placeType = placeType;
    }

    public void setPlaceType(PlaceType placeType) {
        this.mPlaceType = placeType;
    }

    public void setPolygon(boolean polygon) {
        isPolygon = polygon;
        // Turning the flag off leaves the kind unchanged.
        if (isPolygon) {
            this.placeType = 'w';
        }
    }

    /**
     * Stores the map itself without copying it. Type and importance are derived only if not
     * already cached; values already cached are kept.
     */
    public void setTags(Map<String, String> tags) {
        this.tags = tags;
        this.mPlaceType = getPlaceType();
        this.mImportance = getImportance();
    }

    public boolean tagEquals(String key, String value) {
        // TextUtils.equals handles null, so a missing tag matches only a null value.
        return TextUtils.equals(getTag(key), value);
    }

    @NonNull
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("Place{");
        sb.append("placeType=").append(placeType);
        sb.append(", id=").append(id);
        sb.append(", name='").append(name).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
