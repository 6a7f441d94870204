/*
 * Models a user profile document in the "users" collection: public fields map straight to document
 * fields, the constants give their names for queries and updates, and uid is kept out of the
 * stored data. Setting the name through setName also stores a lowercase, accent-free, space-free
 * form for searching. The static helpers pick which per-activity distance or time total field to
 * update from an activity's base type. Equality and hashing go by uid alone.
 */
package com.milevio.garlera.model.firestore;

import com.milevio.garlera.model.ActivityType;

import com.google.firebase.Timestamp;

import java.text.Normalizer;
import java.util.Locale;
import java.util.regex.Pattern;

import com.google.firebase.firestore.Exclude;
import com.google.firebase.firestore.ServerTimestamp;

public class User {

    public static final String COLLECTION_NAME = "users";

    public static final String NAME = "name";
    public static final String NORMALIZED_NAME = "normalizedName";
    public static final String PHOTO_ID = "photoId";
    public static final String PHOTO = "photo";
    public static final String PHOTO_THUMB = "photoThumb";
    public static final String COVER_PHOTO_ID = "coverPhotoId";
    public static final String ABOUT = "about";
    public static final String CITY = "city";
    public static final String COUNTRY = "country";
    public static final String SAC_SCALE = "sacScale";
    public static final String REQUESTS = "requests";
    public static final String LAST_ACTIVITY_DATE = "lastActivityDate";
    public static final String FRIENDS = "friends";

    public static final String TOTAL_DISTANCE = "totalDistance";
    public static final String TOTAL_TIME = "totalTime";
    public static final String TOTAL_DISTANCE_HIKE = "totalDistanceHike";
    public static final String TOTAL_TIME_HIKE = "totalTimeHike";
    public static final String TOTAL_DISTANCE_BICYCLE = "totalDistanceBicycle";
    public static final String TOTAL_TIME_BICYCLE = "totalTimeBicycle";
    public static final String TOTAL_DISTANCE_SKITOUR = "totalDistanceSkitour";
    public static final String TOTAL_TIME_SKITOUR = "totalTimeSkitour";
    public static final String TOTAL_CALORIES = "totalCalories";

    public String about;
    public String city;
    public String country;
    public String coverPhotoId;
    public Double totalCalories;
    public Double totalDistance;
    public Double totalDistanceHike;
    public Double totalDistanceBicycle;
    public Double totalDistanceSkitour;
    public Long totalTime;
    public Long totalTimeHike;
    public Long totalTimeBicycle;
    public Long totalTimeSkitour;
    private String name;
    private String normalizedName;
    public String photo;
    public String photoId;
    public String photoThumb;
    public Timestamp lastActivityDate;
    /**
     * Firestore fills this with the server time on write while it is null.
     */
    @ServerTimestamp
    public Timestamp joined;
    public Integer sacScale;

    /**
     * Not written to or read from the document, so callers set it themselves, for example through
     * User(String).
     */
    @Exclude
    public String uid;

    public User() {
    }

    public User(String uid) {
        this.uid = uid;
    }

    /**
     * Decomposes with NFD so accented letters split into a base letter plus combining marks, swaps
     * Ł and ł for L and l because NFD leaves them whole, strips the combining marks, then removes
     * all whitespace and lowercases with the root locale. For example "Ś Łąka" becomes "slaka".
     * Null input returns null.
     */
    public static String normalizeUsername(String username) {
        if (username == null) {
            return null;
        } else {
            Pattern DIACRITICS_AND_FRIENDS
                    = Pattern.compile("\\p{InCombiningDiacriticalMarks}+");
            StringBuilder normalized
                    = new StringBuilder(Normalizer.normalize(username, Normalizer.Form.NFD));
            for (int i = 0; i < normalized.length(); i++) {
                int c = -1;
                // Replacing via deleteCharAt then insert keeps the length unchanged, so the loop
                // index stays valid.
                if (normalized.charAt(i) == '\u0141') c = 'L';
                else if (normalized.charAt(i) == '\u0142') c = 'l';
                if (c != -1) {
                    normalized.deleteCharAt(i);
                    normalized.insert(i, (char) c);
                }
            }
            username = DIACRITICS_AND_FRIENDS.matcher(normalized).replaceAll("");
        }
        // Runs on the normalized text from the else branch, so whitespace is removed after the
        // accents are gone.
        return username.replaceAll("\\s+","").toLowerCase(Locale.ROOT);
    }

    /**
     * Any base type other than SKITOUR or BICYCLE falls to the hike total; activityType must be
     * non-null.
     */
    public static String getTotalDistanceFieldName(ActivityType activityType) {
        switch (activityType.getBaseType()) {
            case SKITOUR:
                return TOTAL_DISTANCE_SKITOUR;
            case BICYCLE:
                return TOTAL_DISTANCE_BICYCLE;
            default:
                return TOTAL_DISTANCE_HIKE;
        }
    }

    /**
     * Same mapping as the distance helper, so a distance field and its time field always belong to
     * the same activity.
     */
    public static String getTotalDurationFieldName(ActivityType activityType) {
        switch (activityType.getBaseType()) {
            case SKITOUR:
                return TOTAL_TIME_SKITOUR;
            case BICYCLE:
                return TOTAL_TIME_BICYCLE;
            default:
                return TOTAL_TIME_HIKE;
        }
    }

    /**
     * Users are equal when their uids match; this object's uid must be non-null, or the comparison
     * throws NullPointerException.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof User)) return false;

        User u = (User) o;

        return uid.equals(u.uid);
    }

    public String getName() {
        return name;
    }

    public String getNormalizedName() {
        return normalizedName;
    }

    /**
     * Keeps normalizedName in step with name, so the search form changes whenever the name is set
     * here.
     */
    public void setName(String name) {
        this.name = name;
        this.normalizedName = normalizeUsername(name);
    }

    @Override
    public int hashCode() {
        return uid.hashCode();
    }

    /**
     * Falls back to the full photo when no thumbnail is set, and returns null when neither is.
     */
    public String thumb() {
        return photoThumb != null ? photoThumb : photo;
    }
}
