/*
 * Display data for a place: id, type, importance, wiki link, tag count, altitude and geometry as
 * full and simplified GeoJSON. The type and importance strings are resolved to enums on first use
 * and cached in private fields, and getGeoJsonForZoom chooses which geometry string to draw.
 */
package com.milevio.garlera.model.beldalin;

import com.milevio.garlera.helpers.PlaceId;
import com.milevio.garlera.model.PlaceType;
import com.milevio.garlera.model.tags.Importance;

public class OsmDisplayPlace {
    public long id;
    public String placeType;
    public String importance;
    public String wikipedia;
    public String geoJsonSimplified;
    public String geoJson;
    public int tagsCount;
    public double altitude;
    /**
     * Once filled, this cache is returned as is, so later changes to the importance string are not
     * seen; the same holds for mPlaceType.
     */
    private Importance mImportance;
    private PlaceType mPlaceType;
    public PlaceId placeId;


    /**
     * A mutable static shared by all instances; full geometry longer than this many characters is
     * swapped for the simplified one at low zoom.
     */
    public static int GEOJSON_MAX_LENGTH = 50_000;

    /**
     * For example, zoom 15 with simplified data gives the simplified string; zoom 10 with a
     * 60,000-character full string gives the simplified one; zoom 10 with a 1,000-character full
     * string gives the full one; without simplified data the full string is returned, null
     * included.
     */
    public String getGeoJsonForZoom(int zoom) {
        if (zoom >= 14 && geoJsonSimplified != null) {
            return geoJsonSimplified;
        } else if (geoJsonSimplified != null && geoJson != null &&  geoJson.length() > GEOJSON_MAX_LENGTH) {
            return geoJsonSimplified;
        } else {
            return geoJson;
        }
    }

    public Importance getImportance() {
        if (mImportance != null) {
            return mImportance;
        } else if (importance != null) {
            // The name match ignores case; if no constant matches, none is kept and cached.
            mImportance = Importance.none;
            for (Importance val : Importance.values()) {
                if (val.name().equalsIgnoreCase(importance)) {
                    mImportance = val;
                    break;
                }
            }
            return mImportance;
        } else {
            mImportance = Importance.none;
            return mImportance;
        }
    }

    public PlaceType getPlaceType() {
        if (mPlaceType == null) {
            mPlaceType = PlaceType.forName(placeType, PlaceType.OTHER);
        }
        return mPlaceType;
    }

    @Override
    public String toString() {
        return "OsmDisplayPlace{" +
                "id=" + id +
                ", placeType='" + placeType + '\'' +
                ", wikipedia='" + wikipedia + '\'' +
                '}';
    }
}
