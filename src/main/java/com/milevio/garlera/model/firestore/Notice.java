/*
 * Firestore model for a notice-board entry tied to a location, carrying a reason, text, photos, a
 * validity window and the way and place ids it concerns. setLocation stores the coordinates
 * together with a geohash for geo queries. The Reason enum maps the stored reason string to label,
 * icon, marker and colour resources, and falls back to ATTENTION. modified is filled by the server
 * on write.
 */
package com.milevio.garlera.model.firestore;

import com.milevio.garlera.R;
import com.milevio.garlera.model.GarleRaEntity;

import com.google.firebase.Timestamp;

import com.firebase.geofire.core.GeoHash;

import com.firebase.geofire.GeoLocation;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import com.google.firebase.firestore.Exclude;
import com.google.firebase.firestore.ServerTimestamp;

public class Notice implements GarleRaEntity {
    public static final String COLLECTION_NAME = "notice-board";

    /**
     * Both lists are private and reached through getters and setters; getWays hands out a
     * read-only view.
     */
    private List<Long> ways = new ArrayList<>();
    private List<String> placeIds = new ArrayList<>();

    @Exclude
    public String id;
    public String reason;
    public String text;
    public String source;
    public String author;
    public String geohash;
    public String mapRegion;

    public List<String> photos;

    public boolean inaccessible;

    public Double latitude;
    public Double longitude;

    public Timestamp created;
    public Timestamp expires;

    @ServerTimestamp
    public Timestamp modified;

    /**
     * Throws IllegalArgumentException for coordinates outside the valid latitude and longitude
     * ranges.
     */
    public void setLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        if (!GeoLocation.coordinatesValid(latitude, longitude))
            throw new IllegalArgumentException("Not a valid geo location: " + latitude + ", " + longitude);
        else {
            // A 10-character geohash, which identifies a cell on the order of a metre across.
            int precision = 10;
            GeoHash hash = new GeoHash(latitude, longitude, precision);
            geohash = hash.getGeoHashString();
        }
    }

    public String getGeohash() {
        return geohash;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public List<String> getPlaceIds() {
        return placeIds;
    }

    /**
     * Open at either end when that bound is missing; valid from created inclusive up to expires
     * exclusive, so with 08:00–18:00, 08:00 is valid and 18:00 is not.
     */
    public boolean validForDate(Date time) {
        final boolean from = created == null || (!time.before(created.toDate()));
        final boolean to = expires == null || (time.before(expires.toDate()));
        return from && to;
    }

    public enum Reason {
        CONSTRUCTION(R.string.remark_reason_construction,R.drawable.ic_under_construction, R.string.remark_reason_construction_icon_unicode, "MARKER_UNDER_CONSTRUCTION",
                R.drawable.marker_under_construction, R.color.yellow, R.color.black),
        WILDLIFE(R.string.remark_reason_wildlife, R.drawable.ic_bear_paw,
                R.string.remark_reason_wildlife_icon_unicode, "MARKER_WILDLIFE", R.drawable.marker_wildlife, R.color.yellow, R.color.black),
        NATURE_PRESERVE(R.string.remark_reason_nature, R.drawable.ic_leaf,
                R.string.remark_reason_nature_icon_unicode, "MARKER_NATURE_PRESERVE", R.drawable.marker_nature, R.color.green, R.color.black),
        SEASONAL(R.string.remark_reason_seasonal, R.drawable.ic_snowflake,
                R.string.remark_reason_seasonal_icon_unicode, "MARKER_SEASONAL", R.drawable.marker_seasonal, R.color.temperature_1, R.color.black),
        FALLING_ROCKS(R.string.remark_reason_falling_rocks, R.drawable.ic_falling_rocks,
                R.string.remark_reason_falling_rocks_icon_unicode, "MARKER_FALLING_ROCKS", R.drawable.marker_falling_rocks, R.color.yellow, R.color.black),
        ATTENTION(R.string.remark_reason_attention, R.drawable.ic_baseline_warning_24,
                R.string.remark_reason_attention_icon_unicode, "MARKER_ATTENTION", R.drawable.marker_attention, R.color.yellow, R.color.black);
        /**
         * Apart from markerName, every field holds an Android resource id.
         */
        public final String markerName;
        public final int iconUnicodeRes;
        public final int iconRes;
        public final int markerRes;
        public final int labelRes;
        public final int bgColorRes;
        public final int fgColorRes;

        Reason(int labelRes, int iconRes, int iconUnicodeRes, String markerName, int markerRes, int bgColorRes, int fgColorRes) {
            this.labelRes = labelRes;
            this.iconRes = iconRes;
            this.iconUnicodeRes = iconUnicodeRes;
            this.markerName = markerName;
            this.markerRes = markerRes;
            this.bgColorRes = bgColorRes;
            this.fgColorRes = fgColorRes;
        }
    }

    @Exclude
    public Reason getReasonEnum() {
        for (Reason reason : Reason.values()) {
            // Case-insensitive, so "wildlife" maps to WILDLIFE; a null or unknown reason yields
            // ATTENTION.
            if (reason.name().equalsIgnoreCase(this.reason))
                return reason;
        }
        return Reason.ATTENTION;
    }

    @Exclude
    public void setReason(Reason reason) {
        // Stores the enum name, the form getReasonEnum matches against.
        this.reason = reason.name();
    }

    public List<Long> getWays() {
        // Callers cannot modify the list through this view; replace it through setWays.
        return Collections.unmodifiableList(ways);
    }

    @Exclude
    public String getValidityString() {
        // Returns an empty string when both bounds are missing and "?" for a single missing side.
        // Dates use the default locale's short date-time format.
        return created == null && expires == null ? "" :
                String.format("%s  -  %s",
                created != null ? DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(created.toDate()) : "?",
                expires != null ? DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(expires.toDate()) : "?");
    }

    public void setWays(List<Long> ways) {
        this.ways = ways;
    }
}
