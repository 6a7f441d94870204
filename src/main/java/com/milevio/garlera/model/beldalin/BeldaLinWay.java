/*
 * Holds one way's bounding box, route and highway values, GeoJSON geometry, length and altitude
 * statistics, access and one-way flags, and difficulty names, and interprets them for a given
 * activity. The getters turn the stored difficulty strings into enums with an unknown fallback,
 * choose between simplified and full GeoJSON, and pick the access or one-way flag that matches an
 * activity type.
 */
package com.milevio.garlera.model.beldalin;

import android.text.TextUtils;

import com.milevio.garlera.helpers.DisplayFormat;
import com.milevio.garlera.model.ActivityType;
import com.milevio.garlera.model.MtbScale;
import com.milevio.garlera.model.PisteDifficulty;
import com.milevio.garlera.model.SacScale;

public class BeldaLinWay extends BeldaLinEntity {
    public double north;
    public double south;
    public double east;
    public double west;
    public String route;
    public String highway;
    public String mapIcon;
    public String geoJsonSimplified;
    public boolean hikeAllowed;
    public boolean bicycleAllowed;
    public boolean skiAllowed;
    public boolean oneWay;
    public boolean oneWayHike;
    public boolean oneWayPiste;
    public double totalLength;
    public double minAltitude;
    public double maxAltitude;
    public double altitude;
    public double elevationGain;
    public double elevationLoss;
    public String mtbScale;
    public String pisteDifficulty;
    public String sacScale;

    public BeldaLinWay() {
    }

    public BeldaLinWay(long id, long timestamp, String version) {
        super(id, timestamp, version);
    }

    /**
     * Both null and "" count as missing, and then the inherited full geoJson is returned.
     */
    public String getGeoJsonSimplified() {
        if (!TextUtils.isEmpty(geoJsonSimplified)) {
            return geoJsonSimplified;
        } else {
            return geoJson;
        }
    }

    /**
     * Passes the sum of gain and loss as the height term, so a way that climbs 50 m and then drops
     * 30 m counts as 80 m over totalLength.
     */
    public double getIncline() {
        return DisplayFormat.slopeRatio(totalLength, elevationGain + elevationLoss);
    }

    /**
     * The absolute value makes the span independent of which stored edge is larger.
     */
    public double getLatitudeSpan() {
        return Math.abs(north - south);
    }

    public double getLongitudeSpan() {
        return Math.abs(east - west);
    }

    /**
     * Returns MtbScale.unknown when forName finds no match for the stored name.
     */
    public MtbScale getMtbScale() {
        return MtbScale.forName(mtbScale, MtbScale.unknown);
    }


    public PisteDifficulty getPisteDifficulty() {
        return PisteDifficulty.forName(pisteDifficulty, PisteDifficulty.unknown);
    }

    public SacScale getSacScale() {
        return SacScale.forName(sacScale, SacScale.UNKNOWN);
    }

    /**
     * Any activity other than SKITOUR and BICYCLE, HIKE included, falls back to hikeAllowed.
     */
    public boolean isActivityAllowed(ActivityType activityType) {
        switch (activityType) {
            case SKITOUR: {
                return skiAllowed;
            }
            case BICYCLE: {
                return bicycleAllowed;
            }
            default:
                return hikeAllowed;
        }
    }

    /**
     * Only a null check, so an empty highway string still counts as a highway.
     */
    public boolean isHighway() {
        return highway != null;
    }

    /**
     * BICYCLE and every other activity not listed use the general oneWay flag.
     */
    public boolean isOneWay(ActivityType currentActivity) {
        switch (currentActivity) {
            case SKITOUR:
                return oneWayPiste;
            case HIKE:
                return oneWayHike;
            default:
                return oneWay;
        }
    }

    public boolean isPiste() {
        // Calling equalsIgnoreCase on the literal makes a null route return false instead of
        // throwing.
        return "piste".equalsIgnoreCase(route);
    }

    public boolean isRoute() {
        return route != null;
    }
}
