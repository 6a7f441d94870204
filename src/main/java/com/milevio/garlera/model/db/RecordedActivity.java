/*
 * Recorded activity entity holding metrics, device details and list-valued data, and implementing
 * IActivity over those fields. Subscriptions, photo ids and nearby user ids are stored as
 * comma-joined strings and split again on each read, so no element may contain a comma. Activity
 * type is split between a base type name and an optional specific type name, and status is held as
 * an enum name; both fall back to defaults when parsing fails. Equality uses activityId alone, and
 * summary builds one line of display text from any IActivity.
 */
package com.milevio.garlera.model.db;

import android.content.Context;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.google.firebase.auth.FirebaseAuth;
import com.milevio.garlera.R;
import com.milevio.garlera.helpers.DisplayFormat;
import com.milevio.garlera.model.ActivityType;
import com.milevio.garlera.model.LocationAccessType;
import com.milevio.garlera.model.SacScale;

import subscriptions.ActivityType2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import app.maps.GeoJsonParser;
import app.maps.RandomStringUtil;
import app.maps.RouteStats;

import app.map.MountainRegion;

import com.google.firebase.auth.FirebaseUser;

import org.apache.commons.lang3.StringUtils;

public class RecordedActivity extends SynchronizableEntity implements IActivity {

    public long activityId;

    public String name;
    public String mapRegion;
    public Long departure;
    public Long arrival;

    public String activityType;
    public String activityTypeEx;

    public String timezone;
    public double distance;
    public double elevationGain;
    public double elevationLoss;
    public long duration;
    public int sacScale = -1;

    public int calories;
    public Float backpackWeight;
    public String description;
    public Float metAverage;
    public Float metMax;
    public Float hrAverage;
    public Float hrMax;
    public Integer steps;
    /**
     * New activities default to the friends access level.
     */
    public Integer accessLevel = LocationAccessType.FRIENDS.level;

    public String surfaces;


    public String options;

    public String weather;

    /**
     * Bit mask of IActivity FLAG_ values
     */
    public Long flags = 0L;

    public Integer appVersion;


    /**
     * Holds an ActivityStatus name so it is stored as a plain string.
     */
    public String activityStatus = ActivityStatus.NEW.name();

    public String mobileOperator;

    public String storageId;
    public String platform;
    public String deviceModel;
    public String subscriptions;
    public String deviceManufacturer;
    /**
     * ID's csv
     */
    public String photoIds;
    public String nearbyUsersIds;
    public Integer mapSnapshotVersion;

    /**
     * Returns the signed-in Firebase user's uid, not a stored owner, so every instance gives the
     * same value, and null when nobody is signed in.
     */
    @Override
    public String getUid() {
        FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
        FirebaseUser currentUser = firebaseAuth.getCurrentUser();
        if (currentUser == null) return null;
        return currentUser.getUid();
    }


    /**
     * Constructor for a new recording: tags the platform, the device model and manufacturer from
     * Build, and an app version number; activityId stays 0 here.
     */
    public RecordedActivity(String name, String mapRegion, Long departure) {
        this.name = name;
        this.mapRegion = mapRegion;
        this.departure = departure;

        platform = "android";
        deviceModel = Build.MODEL;
        deviceManufacturer = Build.MANUFACTURER;

        appVersion = 302;
    }

    /**
     * Sets only the id, leaving every other field at its default.
     */
    public RecordedActivity(long activityId) {
        this.activityId = activityId;
    }

    /**
     * Builds text like "label • region • distance ⏱ H:mm:ss ↑N m", then adds the SAC span and the
     * calorie part when present; the region part is skipped when the region is null.
     */
    public static Spannable summary(Context context, IActivity activityName) {
        SpannableStringBuilder result = new SpannableStringBuilder();
        result.append(context.getString(activityName.getActivityType().labelRes));
        final MountainRegion mountainRegion = activityName.getMapRegion();
        if (mountainRegion != null) {
            result.append(" • ");
            result.append(context.getString(
                    GeoJsonParser.displayName(mountainRegion)));
        }

        result.append(" • ");
        result.append(DisplayFormat.formatDistance(1, activityName.getDistance()));
        // Duration is kept in milliseconds, so 5,400,000 is passed on as 5400 seconds.
        result.append(DisplayFormat.formatDuration((int) (activityName.getDuration() / 1000), " ⏱ H:mm:ss"));
        // Elevation is truncated, not rounded: 512.9 shows as ↑512 m.
        result.append(String.format(Locale.getDefault(), " ↑%d m",
                (int) activityName.getElevationGain()));

        // -1 is the unset default, so only real difficulty values get a span.
        if (activityName.getSacScale() >= 0) {
            result.append(" ")
                    .append(RouteStats.createSacScaleSpan(context,
                            SacScale.valueFor(activityName.getSacScale())));
        }
        // Zero or negative calories are left out.
        if (activityName.getCalories() > 0) {
            result.append(String.format(Locale.getDefault(), " \uD83D\uDD25 %d kcal", activityName.getCalories()));
        }
        return result;
    }

    /**
     * Activity lifecycle states, each with a string resource for display.
     */
    public enum ActivityStatus {
        NEW(R.string.activity_status_new),
        RUNNING(R.string.activity_status_running),
        PAUSED(R.string.activity_status_pasued),
        FINISHED(R.string.activity_status_finished),
        DELETED(R.string.activity_status_deleted);

        public final int labelRes;

        ActivityStatus(int labelRes) {
            this.labelRes = labelRes;
        }
    }

    /**
     * Null and names that match no constant both fall back to NEW, so bad stored values never
     * throw.
     */
    @Override
    public ActivityStatus getActivityStatus() {
        if (activityStatus == null) {
            return ActivityStatus.NEW;
        } else {
            try {
                return ActivityStatus.valueOf(activityStatus);
            } catch (IllegalArgumentException e) {
                return ActivityStatus.NEW;
            }
        }
    }

    /**
     * Stores the base type name in activityType and the specific type only when it differs from
     * its base, so activityTypeEx stays null for base types.
     */
    public void setActivityType(ActivityType activityType) {
        final ActivityType baseType = activityType.getBaseType();
        this.activityType = baseType.name();
        this.activityTypeEx = baseType == activityType ? null : activityType.name();
    }

    /**
     * Tries the specific type first with a null default, so an unparsable name falls through to
     * the base type instead of failing.
     */
    @Override
    public ActivityType getActivityType() {
        if (activityTypeEx != null) {
            // nothing may be parsed
            final ActivityType orNull = ActivityType.forName(activityTypeEx, null);
            if (orNull != null) return orNull;
        }
        return ActivityType.forName(activityType);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Long getDeparture() {
        return departure;
    }

    @Override
    public Long getArrival() {
        return arrival;
    }

    /**
     * Wall-clock span from departure to arrival, unlike getDuration, which returns the stored
     * duration; 0 while either end is missing.
     */
    @Override
    public long getClockDuration() {
        if (getArrival() != null && getDeparture() != null)
            return getArrival() - getDeparture();
        return 0;
    }

    /**
     * Resolves the stored key on every call; a null key gives null without a lookup.
     */
    @Override
    public MountainRegion getMapRegion() {
        if (mapRegion == null) return null;
        return MountainRegion.findByKey(mapRegion);
    }

    @Override
    public double getDistance() {
        return distance;
    }

    @Override
    public Integer getAppVersion() {
        return appVersion;
    }

    @Override
    public int getSacScale() {
        return sacScale;
    }

    @Override
    public int getCalories() {
        return calories;
    }

    @Override
    public Float getBackpackWeight() {
        return backpackWeight;
    }

    @Override
    public double getElevationGain() {
        return elevationGain;
    }

    @Override
    public double getElevationLoss() {
        return elevationLoss;
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public Float getMetAverage() {
        return metAverage;
    }

    @Override
    public Float getMetMax() {
        return metMax;
    }

    /**
     * ORs the bits into the mask and returns the new mask, so flags set earlier stay set.
     */
    public long setFlag(long flag) {
        return flags |= flag;
    }
    @Override
    public Float getHrAverage() {
        return hrAverage;
    }

    @Override
    public Float getHrMax() {
        return hrMax;
    }

    /**
     * StringUtils.split treats adjacent commas as one and drops empty tokens; the list from
     * Arrays.asList is fixed-size.
     */
    @Override
    public List<String> getSubscriptions() {
        if (hasSubscriptions())
            return Arrays.asList(StringUtils.split(subscriptions, ","));
        else
            return Collections.emptyList();
    }


    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public Integer getSteps() {
        return steps;
    }

    @Override
    public String getMobileOperator() {
        return mobileOperator;
    }

    @Override
    public String getTimezone() {
        return timezone;
    }

    /**
     * True only when every bit of flag is set: with flags 0x03, hasFlag(0x02) is true; with flags
     * 0x01, hasFlag(0x03) is false. A null mask counts as no flags.
     */
    @Override
    public boolean hasFlag(long flag) {
        if (flags == null) return false;

        return (flags & flag) == flag;
    }

    /**
     * StringUtils.join puts commas between elements; an empty list gives an empty string, which
     * hasSubscriptions treats as none.
     */
    public void setSubscriptions(List<String> subscriptions) {
        this.subscriptions = StringUtils.join(subscriptions, ",");
    }

    @Override
    public boolean hasSubscriptions() {
        return !TextUtils.isEmpty(subscriptions);
    }

    @Override
    public boolean hasSubscription(ActivityType2 subscription) {
        // Compares against the constant's name, so entries must be stored as ActivityType2 names.
        return hasSubscriptions() && getSubscriptions().contains(subscription.name());
    }

    @Override
    public List<String> getNearbyUsersIds() {
        if (!TextUtils.isEmpty(nearbyUsersIds))
            return Arrays.asList(StringUtils.split(nearbyUsersIds, ","));
        else
            return Collections.emptyList();
    }

    public void setNearbyUsersIds(List<String> nearbyUsersIds) {
        this.nearbyUsersIds = StringUtils.join(nearbyUsersIds, ",");
    }

    @Override
    public boolean hasPhotos() {
        return !TextUtils.isEmpty(photoIds);
    }

    @Override
    public List<String> getPhotoIds() {
        if (hasPhotos())
            return Arrays.asList(StringUtils.split(photoIds, ","));
        else
            return Collections.emptyList();
    }

    public void setPhotoIds(List<String> photoIds) {
        this.photoIds = StringUtils.join(photoIds, ",");
    }



    /**
     * Copies into an ArrayList because the list from getPhotoIds is fixed-size or immutable and
     * cannot grow, then writes the joined string back.
     */
    public void addPhotoId(String id) {
        final List<String> photoIds = new ArrayList<>(getPhotoIds());
        photoIds.add(id);
        setPhotoIds(photoIds);
    }

    /**
     * Distance per second, with duration taken in milliseconds: 3000 over 1,200,000 ms gives 2.5.
     * Zero distance or zero duration returns 0 rather than dividing.
     */
    @Override
    public double getAvgSpeed() {
        if (distance != 0 && duration != 0)
            return distance / (duration / 1000.0);
        return 0;
    }

    /**
     * Gives the entity a 38-character storage id and a fresh externalId for its cloud document.
     */
    public void generateFirebaseIds() {
        storageId = RandomStringUtil.randomString(38);
        externalId = RandomStringUtil.randomToken();
    }

    /**
     * Compares activityId only, matching hashCode.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        RecordedActivity that = (RecordedActivity) o;
        return activityId == that.activityId;
    }

    @Override
    public int hashCode() {
        return Objects.hash(activityId);
    }
}
