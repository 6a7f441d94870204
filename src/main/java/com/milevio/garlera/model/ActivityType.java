/*
 * Enumerates the activity types the app supports. Each constant carries its display resources
 * (label, icon, map marker, trail drawable and color), a pair of rate values, a MET value, a
 * location update interval in milliseconds and a top speed in km/h. getBaseType sorts the subtypes
 * into HIKE, SKITOUR, BICYCLE or ANY, and getCompatibleTypes and usesStepsCount build on that
 * grouping. forName turns stored names back into constants, with a fallback. The speed limits come
 * from the nested Speeds holder, so constants with the same limit share one value.
 */
package com.milevio.garlera.model;

import android.text.TextUtils;

import com.milevio.garlera.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public enum ActivityType {

    // hike
    HIKE(
            R.string.activity_type_hike,
            R.drawable.ic_baseline_hiking_24,
            4.0,
            6.0,
            7.0,
            "MARKER_HIKE",
            R.drawable.marker_hike,
            5 * 1000,
            Speeds.MAX_SPEED_HIKE,
            R.drawable.trail_blazer_hike,
            R.color.hike_color),

    /**
     * WALK and NORDIC_WALK copy HIKE's numbers and differ only in label and icon; the icon
     * drawable is also reused as the map marker.
     */
    WALK(
            R.string.activity_type_walk,
            R.drawable.ic_baseline_directions_walk_24,
            4.0,
            6.0,
            7.0,
            "MARKER_HIKE",
            R.drawable.ic_baseline_directions_walk_24,
            5 * 1000,
            Speeds.MAX_SPEED_HIKE,
            R.drawable.trail_blazer_hike,
            R.color.hike_color),

    NORDIC_WALK(
            R.string.activity_type_nordic_walk,
            R.drawable.ic_baseline_nordic_walking_24,
            4.0,
            6.0,
            7.0,
            "MARKER_HIKE",
            R.drawable.ic_baseline_nordic_walking_24,
            5 * 1000,
            Speeds.MAX_SPEED_HIKE,
            R.drawable.trail_blazer_hike,
            R.color.hike_color),

    //running
    RUN(
            R.string.activity_type_run,
            R.drawable.ic_baseline_directions_run_24,
            4.0,
            6.0,
            7.0,
            "MARKER_HIKE",
            R.drawable.ic_baseline_directions_run_24,
            5 * 1000,
            Speeds.MAX_SPEED_RUN,
            R.drawable.trail_blazer_hike,
            R.color.hike_color),

    /**
     * Identical to RUN except for the label; both take the 15 km/h running limit instead of the 8
     * km/h hiking one.
     */
    TRAIL_RUN(
            R.string.activity_type_trail_run,
            R.drawable.ic_baseline_directions_run_24,
            4.0,
            6.0,
            7.0,
            "MARKER_HIKE",
            R.drawable.ic_baseline_directions_run_24,
            5 * 1000,
            Speeds.MAX_SPEED_RUN,
            R.drawable.trail_blazer_hike,
            R.color.hike_color),

    //dog walk
    DOG_WALK(
            R.string.activity_type_dog_walk,
            R.drawable.ic_dog_walking,
            4.0,
            6.0,
            2,
            "MARKER_HIKE",
            R.drawable.ic_dog_walking,
            5 * 1000,
            Speeds.MAX_SPEED_HIKE,
            R.drawable.trail_blazer_hike,
            R.color.hike_color),

    // ski touring
    SKITOUR(
            R.string.activity_type_skitour,
            R.drawable.ic_ski_nordic,
            4.0,
            10.0,
            6.8,
            "MARKER_SKITOUR",
            R.drawable.marker_skitour,
            5 * 1000,
            Speeds.MAX_SPEED_SKI,
            R.drawable.trail_blazer_skitour,
            R.color.ski_color),

    /**
     * Same values as SKITOUR apart from the label string.
     */
    BACK_COUNTRY_SKI(
            R.string.activity_type_backcountry_ski,
            R.drawable.ic_ski_nordic,
            4.0,
            10.0,
            6.8,
            "MARKER_SKITOUR",
            R.drawable.marker_skitour,
            5 * 1000,
            Speeds.MAX_SPEED_SKI,
            R.drawable.trail_blazer_skitour,
            R.color.ski_color),

    /**
     * Uses a 2000 ms location interval, where the touring-style ski types use 5000 ms, and reuses
     * its icon as the marker.
     */
    ALPINE_SKI(
            R.string.activity_type_alpine_ski,
            R.drawable.ic_baseline_downhill_skiing_24,
            4.0,
            10.0,
            6.8,
            "MARKER_SKITOUR",
            R.drawable.ic_baseline_downhill_skiing_24,
            2 * 1000,
            Speeds.MAX_SPEED_SKI,
            R.drawable.trail_blazer_skitour,
            R.color.ski_color),

    NORDIC_SKI(
            R.string.activity_type_nordic_ski,
            R.drawable.ic_ski_nordic,
            4.0,
            10.0,
            6.8,
            "MARKER_SKITOUR",
            R.drawable.marker_skitour,
            5 * 1000,
            Speeds.MAX_SPEED_SKI,
            R.drawable.trail_blazer_skitour,
            R.color.ski_color),

    /**
     * Like ALPINE_SKI, it updates location every 2000 ms.
     */
    SNOWBOARD(
            R.string.activity_type_snowboard,
            R.drawable.ic_baseline_snowboarding_24,
            4.0,
            10.0,
            6.8,
            "MARKER_SKITOUR",
            R.drawable.ic_baseline_snowboarding_24,
            2 * 1000,
            Speeds.MAX_SPEED_SKI,
            R.drawable.trail_blazer_skitour,
            R.color.ski_color),

    /**
     * Keeps the 5000 ms interval of the touring types even though it shares SNOWBOARD's icon.
     */
    SPLITBOARD(
            R.string.activity_type_splitboard,
            R.drawable.ic_baseline_snowboarding_24,
            4.0,
            10.0,
            6.8,
            "MARKER_SKITOUR",
            R.drawable.ic_baseline_snowboarding_24,
            5 * 1000,
            Speeds.MAX_SPEED_SKI,
            R.drawable.trail_blazer_skitour,
            R.color.ski_color),

    // bicycle
    BICYCLE(
            R.string.activity_type_bicycle,
            R.drawable.ic_baseline_directions_bike_24,
            10.0,
            20.0,
            7.5,
            "MARKER_BICYCLE",
            R.drawable.marker_bicycle,
            2 * 1000,
            Speeds.MAX_SPEED_BIKE,
            R.drawable.trail_blazer_bicycle,
            R.color.bike_color),

    /**
     * Differs from BICYCLE in its icon and in taking MAX_SPEED_ROAD_BIKE (40 km/h) rather than 30.
     */
    ROAD_BIKE(
            R.string.activity_type_road_bike,
            R.drawable.ic_road_bike,
            10.0,
            20.0,
            7.5,
            "MARKER_BICYCLE",
            R.drawable.ic_road_bike,
            2 * 1000,
            Speeds.MAX_SPEED_ROAD_BIKE,
            R.drawable.trail_blazer_bicycle,
            R.color.bike_color),

    /**
     * Shares the 40 km/h road bike limit but uses the generic bike icon and marker.
     */
    GRAVEL(
            R.string.activity_type_gravel,
            R.drawable.ic_baseline_directions_bike_24,
            10.0,
            20.0,
            7.5,
            "MARKER_BICYCLE",
            R.drawable.marker_bicycle,
            2 * 1000,
            Speeds.MAX_SPEED_ROAD_BIKE,
            R.drawable.trail_blazer_bicycle,
            R.color.bike_color),

    /**
     * Identical to BICYCLE apart from the label.
     */
    MTB(
            R.string.activity_type_mtb,
            R.drawable.ic_baseline_directions_bike_24,
            10.0,
            20.0,
            7.5,
            "MARKER_BICYCLE",
            R.drawable.marker_bicycle,
            2 * 1000,
            Speeds.MAX_SPEED_BIKE,
            R.drawable.trail_blazer_bicycle,
            R.color.bike_color),

    BIKEPACKING(
            R.string.activity_type_bikepacking,
            R.drawable.ic_baseline_directions_bike_24,
            10.0,
            20.0,
            7.5,
            "MARKER_BICYCLE",
            R.drawable.marker_bicycle,
            2 * 1000,
            Speeds.MAX_SPEED_BIKE,
            R.drawable.trail_blazer_bicycle,
            R.color.bike_color),

    // any
    ANY(
            R.string.trails_all,
            R.drawable.ic_baseline_navigation_24,
            4.0,
            6.0,
            7.0,
            "MARKER_HIKE",
            R.drawable.marker_hike,
            5 * 1000,
            Speeds.MAX_SPEED_HIKE,
            R.drawable.trail_blazer_hike,
            R.color.bike_color),

    ;

    /**
     * labelRes, iconRes, markerRes, trailblazerDrawable and colorRes hold generated R resource
     * ids, not values, so they must be resolved through Android resources before use.
     */
    public final int labelRes;
    public final int iconRes;
    /**
     * The rate pairs go by group: hike, walk and run types use 4.0 up and 6.0 down, ski and board
     * types use 4.0 and 10.0, and cycling types use 10.0 and 20.0.
     */
    public final double munterUpHillRate;
    public final double munterDownHillRate;
    /**
     * DOG_WALK passes the int literal 2, which is widened to 2.0.
     */
    public final double MET; // metabolic equivalent of task
    /**
     * A string key rather than a resource; every constant uses one of MARKER_HIKE, MARKER_SKITOUR
     * or MARKER_BICYCLE, so many types resolve to the same key.
     */
    public final String markerName;
    public final int markerRes;
    /**
     * Only two values occur, 5000 and 2000; downhill ski, snowboard and all cycling constants use
     * 2000.
     */
    public final long locationUpdateInterval; // location update interval in millis
    public final int maxSpeedKmh; // maximum speed for activity type
    public final int trailblazerDrawable;
    public final int colorRes;

    /**
     * Arguments are positional and several share a type, so swapping two doubles or two ints in a
     * constant still compiles but silently changes its meaning.
     */
    ActivityType(int labelRes, int iconRes, double munterUpHillRate, double munterDownHillRate, double MET, String markerName, int markerRes, long locationUpdateInterval, int maxSpeedKmh, int trailblazerDrawable, int colorRes) {
        this.labelRes = labelRes;
        this.iconRes = iconRes;
        this.munterUpHillRate = munterUpHillRate;
        this.munterDownHillRate = munterDownHillRate;
        this.MET = MET;
        this.markerName = markerName;
        this.markerRes = markerRes;
        this.locationUpdateInterval = locationUpdateInterval;
        this.maxSpeedKmh = maxSpeedKmh;
        this.trailblazerDrawable = trailblazerDrawable;
        this.colorRes = colorRes;
    }

    /**
     * Builds a new HashSet on every call, so its iteration order is not the declaration order; use
     * values() or allTypesString when order matters.
     */
    public static Set<ActivityType> allTypesSet() {
        HashSet<ActivityType> out = new HashSet<>();
        for (ActivityType type : values()) {
            out.add(type);
        }
        return out;
    }

    /**
     * Returns the constant names in declaration order, in the form forName reads back.
     */
    public static List<String> allTypesString() {
        ArrayList<String> out = new ArrayList<>();
        for (ActivityType type : values()) {
            out.add(type.name());
        }
        return out;
    }

    /**
     * Unknown, null or empty names fall back to HIKE.
     */
    public static ActivityType forName(String activityType) {
        return forName(activityType, HIKE);
    }

    /**
     * TextUtils.isEmpty covers both null and "", and both return defaultValue. Matching ignores
     * case, so "road_bike" gives ROAD_BIKE, while "kayak" matches nothing and gives defaultValue.
     * At most one constant can match because the names differ even without case.
     */
    public static ActivityType forName(String activityType, ActivityType defaultValue) {
        if (TextUtils.isEmpty(activityType)) {
            return defaultValue;
        } else {
            ActivityType out = defaultValue;
            for (ActivityType type : values()) {
                if (type.name().equalsIgnoreCase(activityType)) {
                    out = type;
                }
            }
            return out;
        }
    }

    /**
     * For given activity returns list with itself and activity types
     * that are compatible (of the same base type)
     *
     * @param activityType type to check compatible activities for
     * @return list of activity types
     */
    public static ArrayList<ActivityType> getCompatibleTypes(ActivityType activityType) {
        // The result follows declaration order; for example SNOWBOARD gives SKITOUR,
        // BACK_COUNTRY_SKI, ALPINE_SKI, NORDIC_SKI, SNOWBOARD and SPLITBOARD, and ANY gives only
        // ANY. A null argument throws NullPointerException when getBaseType is called on it.
        var out = new ArrayList<ActivityType>();
        for (var type : values()) {
            if (type.getBaseType() == activityType.getBaseType()) {
                out.add(type);
            }
        }
        return out;
    }

    /**
     * Lists the three group heads that getBaseType can return besides ANY.
     */
    public static ActivityType[] BASE_TYPES = new ActivityType[]{
            ActivityType.HIKE,
            ActivityType.BICYCLE,
            ActivityType.SKITOUR
    };

    /**
     * ANY maps to itself, so it is never grouped with hiking. Ski and board types map to SKITOUR
     * and the four listed cycling types map to BICYCLE. Every other constant falls to default and
     * gets HIKE, including the walking and running types.
     */
    public ActivityType getBaseType() {
        switch (this) {
            case ANY:
                return ANY;
            case SKITOUR:
            case ALPINE_SKI:
            case NORDIC_SKI:
            case BACK_COUNTRY_SKI:
            case SNOWBOARD:
            case SPLITBOARD:
                return SKITOUR;
            case BICYCLE:
            case ROAD_BIKE:
            case GRAVEL:
            case MTB:
                return BICYCLE;
            case HIKE:
            default:
                return HIKE;
        }
    }

    public boolean usesPace() {
        return switch (getBaseType()) {
            default -> {
                yield false;
            }
        };
    }

    /**
     * Returns false only when the base type is BICYCLE, so ski types and ANY report true.
     */
    public boolean usesStepsCount() {
        return switch (getBaseType()) {
            case BICYCLE -> {
                yield false;
            }
            default -> {
                yield true;
            }
        };
    }

    /**
     * Holds the speed limits as private compile-time constants in km/h. The enum constants can
     * read them because nested classes share private access within the same top-level type, and
     * the private constructor stops the holder from being instantiated.
     */
    public static class Speeds {
        private static final int MAX_SPEED_HIKE = 8;
        private static final int MAX_SPEED_SKI = 80;
        private static final int MAX_SPEED_BIKE = 30;
        private static final int MAX_SPEED_ROAD_BIKE = 40;
        private static final int MAX_SPEED_RUN = 15;

        private Speeds() {}
    }
}
