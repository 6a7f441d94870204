/*
 * Post maps a document in the Firestore "posts" collection and inherits the reaction and comment
 * counters of SocialEntity. The reason is stored as a plain string and read back through
 * getReasonEnum, which turns any unknown value into ATTENTION. validForDate tests a moment against
 * the created and expires timestamps. Ways and places are kept as id lists, and the way list is
 * exposed under the Firestore property name "waysIds".
 */
package com.milevio.garlera.model.firestore;

import com.milevio.garlera.R;
import com.milevio.garlera.model.GarleRaEntity;

import com.google.firebase.Timestamp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import com.google.firebase.firestore.Exclude;
import com.google.firebase.firestore.PropertyName;
import com.google.firebase.firestore.ServerTimestamp;

public class Post extends SocialEntity implements GarleRaEntity {
    public static final String COLLECTION_NAME = "posts";

    public List<String> links;
    @Exclude
    public String id;
    public String author;
    public String message;
    public List<String> photos;
    public String reason;
    public Timestamp expires;
    /**
     * Firestore fills both server timestamps on a write where they are null. validForDate treats a
     * null created as no lower bound.
     */
    @ServerTimestamp
    public Timestamp created;
    @ServerTimestamp
    public Timestamp modified;
    public String mapRegion;
    public boolean inaccessible;

    private List<Long> wayIds = new ArrayList<>();
    private List<String> placeIds = new ArrayList<>();

    @Exclude
    public List<String> getPhotoIds() {
        return photos;
    }

    public List<String> getPlaceIds() {
        return placeIds;
    }

    @Exclude
    public Reason getReasonEnum() {
        // Matches the stored string to a constant name ignoring case, so "wildlife" gives
        // WILDLIFE. A null or unrecognised reason falls through to ATTENTION instead of failing.
        for (Reason value : Reason.values()) {
            if (value.name().equalsIgnoreCase(reason))
                return value;
        }
        return Reason.ATTENTION;
    }

    public List<Long> getWaysIds() {
        // Returns a read-only view of the way ids. The getter name yields the Firestore property
        // "waysIds", the same name setWays is bound to.
        return Collections.unmodifiableList(wayIds);
    }

    @Exclude
    public boolean hasPhotos() {
        // Returns false both when photos is null and when it is empty.
        return photos != null && !photos.isEmpty();
    }

    public void setPlaceIds(List<String> placesIds) {
        this.placeIds = placesIds;
    }

    @Exclude
    public void setReason(Reason reason) {
        // Stores the constant's name, such as "FALLING_ROCKS", which getReasonEnum maps back.
        this.reason = reason.name();
    }

    @PropertyName("waysIds")
    public void setWays(List<Long> ways) {
        this.wayIds = ways;
    }

    /**
     * With created at 10:00 and expires at 12:00, the times 10:00 and 11:59 give true, while 09:59
     * and 12:00 give false. A missing bound is not checked.
     */
    public boolean validForDate(Date datetime) {
        // false if before created or at/after expires
        return (this.created == null || !datetime.before(this.created.toDate())) &&
                (this.expires == null || datetime.before(this.expires.toDate()));
    }

    /**
     * Each constant bundles the Android resources used to show it: a label string, an icon, an
     * icon-unicode string, a marker name and drawable, and background and foreground colours. This
     * is a separate type from Remark.Reason, though the constants match.
     */
    public enum Reason {
        CONSTRUCTION(R.string.remark_reason_construction, R.drawable.ic_under_construction, R.string.remark_reason_construction_icon_unicode, "MARKER_UNDER_CONSTRUCTION", R.drawable.marker_under_construction, R.color.yellow, R.color.black),
        WILDLIFE(R.string.remark_reason_wildlife, R.drawable.ic_bear_paw, R.string.remark_reason_wildlife_icon_unicode, "MARKER_WILDLIFE", R.drawable.marker_wildlife, R.color.yellow, R.color.black),
        NATURE_PRESERVE(R.string.remark_reason_nature, R.drawable.ic_leaf, R.string.remark_reason_nature_icon_unicode, "MARKER_NATURE_PRESERVE", R.drawable.marker_nature, R.color.green, R.color.black),
        SEASONAL(R.string.remark_reason_seasonal, R.drawable.ic_snowflake, R.string.remark_reason_seasonal_icon_unicode, "MARKER_SEASONAL", R.drawable.marker_seasonal, R.color.temperature_1, R.color.black),
        FALLING_ROCKS(R.string.remark_reason_falling_rocks, R.drawable.ic_falling_rocks, R.string.remark_reason_falling_rocks_icon_unicode, "MARKER_FALLING_ROCKS", R.drawable.marker_falling_rocks, R.color.yellow, R.color.black),
        AVALANCHE(R.string.remark_reason_avalanche, R.drawable.ic_avalanche, R.string.remark_reason_avalanche_icon_unicode, "MARKER_AVALANCHE", R.drawable.marker_avalanche, R.color.yellow, R.color.black),
        ATTENTION(R.string.remark_reason_attention, R.drawable.ic_baseline_warning_24, R.string.remark_reason_attention_icon_unicode, "MARKER_ATTENTION", R.drawable.marker_attention, R.color.yellow, R.color.black);

        public final int labelRes;
        public final int iconRes;
        public final int iconUnicodeRes;
        public final String markerName;
        public final int markerRes;
        public final int bgColorRes;
        public final int fgColorRes;

        Reason(final int labelRes, final int iconRes, final int unicodeRes, final String markerName, final int markerRes, final int bgColor, final int fgColor) {
            this.labelRes = labelRes;
            this.iconRes = iconRes;
            this.iconUnicodeRes = unicodeRes;
            this.markerName = markerName;
            this.markerRes = markerRes;
            this.bgColorRes = bgColor;
            this.fgColorRes = fgColor;
        }
    }
}
