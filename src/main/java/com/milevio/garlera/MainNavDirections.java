/*
 * Builds the navigation requests for the app's global actions: each request pairs a fixed action
 * id with a map of named arguments. Static factory methods create the requests. A request whose
 * arguments are all required takes them in its constructor and rejects null. A request with
 * optional arguments exposes chained setters that fill the same map. When the navigation library
 * asks for the arguments, Action.getArguments() converts the map into a Bundle, so a wrongly typed
 * value is only detected at navigation time, not when it is stored.
 */
package com.milevio.garlera;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.milevio.garlera.model.Route;
import com.milevio.garlera.model.Way;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import com.milevio.garlera.model.firestore.Remarks;

/**
 * The global actions of res/xml/main_nav.xml, in the form the navigation safe-args plugin
 * generates them. Each action keeps its arguments in a public map that callers may fill before
 * navigating.
 */
public class MainNavDirections {

    /**
     * Everything here is static, so instances are never needed.
     */
    private MainNavDirections() {
    }

    /**
     * An action with its arguments. getArguments() turns the map into a Bundle the way the
     * generated code does: Parcelable before Serializable, arrays by their element type.
     */
    public abstract static class Action implements NavDirections {
        /**
         * Raw and public, so any caller can put any key and value; nothing is checked until
         * getArguments() runs. A repeated put under one key keeps only the last value, so calling
         * a setter twice leaves the second argument.
         */
        public final HashMap arguments = new HashMap();

        /**
         * Every subclass passes one fixed constant here, so within a class the id never varies;
         * equals() and hashCode() rely on that.
         */
        private final int actionId;

        Action(int actionId) {
            this.actionId = actionId;
        }

        @Override
        public int getActionId() {
            return actionId;
        }

        @NonNull
        @Override
        public Bundle getArguments() {
            Bundle bundle = new Bundle();
            // The map's iteration order is unspecified, but a Bundle is keyed by name, so the
            // order does not change the result.
            for (Object entry : arguments.entrySet()) {
                String key = (String) ((Map.Entry) entry).getKey();
                Object value = ((Map.Entry) entry).getValue();
                // Null is written as a null String, so the key is present in the Bundle with no
                // value. This differs from a key that was never put, which is absent altogether.
                // Boxed numbers and Boolean are also Serializable, so their tests must stay ahead
                // of the Serializable test; otherwise an int would arrive as a serialized Integer
                // rather than through putInt.
                if (value == null || value instanceof String) {
                    bundle.putString(key, (String) value);
                } else if (value instanceof Integer) {
                    // An int argument such as waypointPosition 3 is autoboxed to Integer when
                    // stored, so it lands here and becomes putInt("waypointPosition", 3).
                    bundle.putInt(key, (Integer) value);
                } else if (value instanceof Long) {
                    // A long argument such as activityId is autoboxed to Long by the setter or
                    // constructor, so it arrives here rather than in the Integer branch.
                    bundle.putLong(key, (Long) value);
                } else if (value instanceof Boolean) {
                    bundle.putBoolean(key, (Boolean) value);
                } else if (value instanceof long[]) {
                    bundle.putLongArray(key, (long[]) value);
                } else if (value instanceof String[]) {
                    bundle.putStringArray(key, (String[]) value);
                } else if (value instanceof Parcelable) {
                    // android.net.Uri implements Parcelable, so the Uri arguments of the crop and
                    // GPX import requests take this branch.
                    bundle.putParcelable(key, (Parcelable) value);
                } else if (value instanceof Serializable) {
                    bundle.putSerializable(key, (Serializable) value);
                } else {
                    // Reached only by a non-null value that is neither Parcelable nor
                    // Serializable. Java enums are always Serializable, so they are handled by the
                    // branch above.
                    throw new UnsupportedOperationException(value.getClass().getName()
                            + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return bundle;
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            // Comparing classes instead of action ids is enough because each class has one fixed
            // id. The user page and the user bottom sheet both store a "uid" argument, yet two
            // requests with the same uid are still unequal because their classes differ.
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            // Map equality compares the boxed values, so Integer 3 equals Integer 3. An Integer
            // never equals a Long holding the same number.
            return arguments.equals(((Action) object).arguments);
        }

        @Override
        public int hashCode() {
            // This agrees with equals(): equal requests share a class, so they share actionId, and
            // they have equal maps. For example, an empty map has hash 0, so the hash is just 31
            // times the id.
            return 31 * actionId + arguments.hashCode();
        }
    }

    public static ActionGlobalNavPlace actionGlobalNavPlace(@NonNull String placeId) {
        return new ActionGlobalNavPlace(placeId, null);
    }

    public static ActionGlobalDeviceLocationFragment actionGlobalDeviceLocationFragment() {
        return new ActionGlobalDeviceLocationFragment(null);
    }

    public static ActionGlobalSearchPlacesFragment actionGlobalSearchPlacesFragment(@NonNull String requestKey) {
        return new ActionGlobalSearchPlacesFragment(requestKey, null);
    }

    public static ActionGlobalSubscriptionDetailsFragment actionGlobalSubscriptionDetailsFragment(@NonNull String subscriptionName) {
        return new ActionGlobalSubscriptionDetailsFragment(subscriptionName, null);
    }

    /**
     * These targets take no arguments, so they use the library's ActionOnlyNavDirections, which
     * carries only the id, instead of an Action subclass.
     */
    public static NavDirections toSubscriptions() {
        return new ActionOnlyNavDirections(R.id.action_global_subscriptionsFragment);
    }

    public static ActionGlobalNavSettings actionGlobalNavSettings() {
        return new ActionGlobalNavSettings(null);
    }

    public static ActionGlobalUserFragment actionGlobalUserFragment(@NonNull String uid) {
        return new ActionGlobalUserFragment(uid, null);
    }

    public static ActionGlobalUserBottomSheet actionGlobalUserBottomSheet(@NonNull String uid) {
        return new ActionGlobalUserBottomSheet(uid, null);
    }

    public static ActionGlobalUserActivitiesFragment actionGlobalUserActivitiesFragment() {
        return new ActionGlobalUserActivitiesFragment(null);
    }

    public static ActionGlobalUserPhotosFragment actionGlobalUserPhotosFragment() {
        return new ActionGlobalUserPhotosFragment(null);
    }

    public static ActionGlobalHike actionGlobalHike() {
        return new ActionGlobalHike(null);
    }

    public static ActionGlobalCommentsFragment actionGlobalCommentsFragment(@NonNull String documentPath) {
        return new ActionGlobalCommentsFragment(documentPath, null);
    }

    public static ActionGlobalReactionsFragment actionGlobalReactionsFragment(@NonNull String documentPath) {
        return new ActionGlobalReactionsFragment(documentPath, null);
    }

    public static ActionGlobalRemarkFragment actionGlobalRemarkFragment(@NonNull String remarkId) {
        return new ActionGlobalRemarkFragment(remarkId, null);
    }

    public static ActionGlobalRemarksFragment actionGlobalRemarksFragment(@NonNull Remarks remarks) {
        return new ActionGlobalRemarksFragment(remarks, null);
    }

    public static ActionGlobalRemarkEditFragment actionGlobalRemarkEditFragment(@NonNull String mapRegion) {
        return new ActionGlobalRemarkEditFragment(mapRegion, null);
    }

    /**
     * Only an int, so there is no null check; every int value is accepted, including negative
     * ones.
     */
    public static ToReplaceWaypoint toReplaceWaypoint(int waypointPosition) {
        return new ToReplaceWaypoint(waypointPosition, null);
    }

    public static ActionGlobalWayDetailsFragment actionGlobalWayDetailsFragment() {
        return new ActionGlobalWayDetailsFragment(null);
    }

    public static NavDirections actionGlobalSunsetInfo() {
        return new ActionOnlyNavDirections(R.id.action_global_sunsetInfo);
    }

    public static NavDirections toMap() {
        return new ActionOnlyNavDirections(R.id.action_global_map);
    }

    public static NavDirections toPopupToDiscover() {
        return new ActionOnlyNavDirections(R.id.action_popup_to_discover);
    }

    public static class ActionGlobalNavPlace extends Action {
        public ActionGlobalNavPlace(String placeId, Object unused) {
            super(R.id.action_global_nav_place);
            // The check runs before put, so a failed construction never leaves a half-filled map
            // behind.
            if (placeId == null) {
                throw new IllegalArgumentException("Argument \"placeId\" is marked as non-null but was passed a null value.");
            }
            arguments.put("placeId", placeId);
        }
    }

    public static class ActionGlobalDeviceLocationFragment extends Action {
        public ActionGlobalDeviceLocationFragment(Object unused) {
            super(R.id.action_global_deviceLocationFragment);
        }
    }

    public static class ActionGlobalSearchPlacesFragment extends Action {
        public ActionGlobalSearchPlacesFragment(String requestKey, Object unused) {
            super(R.id.action_global_searchPlacesFragment);
            if (requestKey == null) {
                throw new IllegalArgumentException("Argument \"requestKey\" is marked as non-null but was passed a null value.");
            }
            arguments.put("requestKey", requestKey);
        }
    }

    public static class ActionGlobalSubscriptionDetailsFragment extends Action {
        public ActionGlobalSubscriptionDetailsFragment(String subscriptionName, Object unused) {
            super(R.id.action_global_subscriptionDetailsFragment);
            if (subscriptionName == null) {
                throw new IllegalArgumentException("Argument \"subscriptionName\" is marked as non-null but was passed a null value.");
            }
            arguments.put("subscriptionName", subscriptionName);
        }
    }

    public static class ActionGlobalNavSettings extends Action {
        public ActionGlobalNavSettings(Object unused) {
            super(R.id.action_global_nav_settings);
        }
    }

    public static class ActionGlobalUserFragment extends Action {
        public ActionGlobalUserFragment(String uid, Object unused) {
            super(R.id.action_global_userFragment);
            if (uid == null) {
                throw new IllegalArgumentException("Argument \"uid\" is marked as non-null but was passed a null value.");
            }
            arguments.put("uid", uid);
        }
    }

    public static class ActionGlobalUserBottomSheet extends Action {
        public ActionGlobalUserBottomSheet(String uid, Object unused) {
            super(R.id.action_global_userBottomSheet);
            if (uid == null) {
                throw new IllegalArgumentException("Argument \"uid\" is marked as non-null but was passed a null value.");
            }
            arguments.put("uid", uid);
        }
    }

    public static class ActionGlobalUserActivitiesFragment extends Action {
        public ActionGlobalUserActivitiesFragment(Object unused) {
            super(R.id.action_global_userActivitiesFragment);
        }

        /**
         * Optional arguments are added only when a setter is called. setUid(null) still stores the
         * key, which getArguments() then writes as a null String.
         */
        public ActionGlobalUserActivitiesFragment setUid(String uid) {
            arguments.put("uid", uid);
            return this;
        }

        /**
         * Both numbers are stored boxed as Integer and become putInt entries.
         */
        public ActionGlobalUserActivitiesFragment setActivityType(int activityType) {
            arguments.put("activityType", activityType);
            return this;
        }

        public ActionGlobalUserActivitiesFragment setSac(int sac) {
            arguments.put("sac", sac);
            return this;
        }
    }

    public static class ActionGlobalUserPhotosFragment extends Action {
        public ActionGlobalUserPhotosFragment(Object unused) {
            super(R.id.action_global_userPhotosFragment);
        }

        public ActionGlobalUserPhotosFragment setUid(String uid) {
            arguments.put("uid", uid);
            return this;
        }
    }

    public static class ActionGlobalPickPhotosFragment extends Action {
        public ActionGlobalPickPhotosFragment(Object unused) {
            super(R.id.action_global_pickPhotosFragment);
        }
    }

    public static class ActionGlobalHike extends Action {
        public ActionGlobalHike(Object unused) {
            super(R.id.action_global_hike);
        }

        /**
         * The popup variant below fills the same "activityId" key, but it has its own class and
         * action id, so the two never compare equal.
         */
        public ActionGlobalHike setActivityId(long activityId) {
            arguments.put("activityId", activityId);
            return this;
        }
    }

    public static class ActionGlobalHikePopupToDiscover extends Action {
        public ActionGlobalHikePopupToDiscover(Object unused) {
            super(R.id.action_global_hike_popup_to_discover);
        }

        public ActionGlobalHikePopupToDiscover setActivityId(long activityId) {
            arguments.put("activityId", activityId);
            return this;
        }
    }

    public static class ActionGlobalEditActivity extends Action {
        /**
         * activityId is a required long with no null case; it is boxed to Long and always present
         * in the Bundle.
         */
        public ActionGlobalEditActivity(long activityId, Object unused) {
            super(R.id.action_global_editActivity);
            arguments.put("activityId", activityId);
        }
    }

    public static class ActionGlobalCommentsFragment extends Action {
        public ActionGlobalCommentsFragment(String documentPath, Object unused) {
            super(R.id.action_global_commentsFragment);
            if (documentPath == null) {
                throw new IllegalArgumentException("Argument \"documentPath\" is marked as non-null but was passed a null value.");
            }
            arguments.put("documentPath", documentPath);
        }
    }

    public static class ActionGlobalReactionsFragment extends Action {
        public ActionGlobalReactionsFragment(String documentPath, Object unused) {
            super(R.id.action_global_reactionsFragment);
            if (documentPath == null) {
                throw new IllegalArgumentException("Argument \"documentPath\" is marked as non-null but was passed a null value.");
            }
            arguments.put("documentPath", documentPath);
        }
    }

    public static class ActionGlobalRemarkFragment extends Action {
        public ActionGlobalRemarkFragment(String remarkId, Object unused) {
            super(R.id.action_global_remarkFragment);
            if (remarkId == null) {
                throw new IllegalArgumentException("Argument \"remarkId\" is marked as non-null but was passed a null value.");
            }
            arguments.put("remarkId", remarkId);
        }
    }

    public static class ActionGlobalRemarksFragment extends Action {
        /**
         * The Remarks object is stored as given. getArguments() needs it to be Parcelable or
         * Serializable, or navigation throws UnsupportedOperationException.
         */
        public ActionGlobalRemarksFragment(Remarks remarks, Object unused) {
            super(R.id.action_global_remarksFragment);
            if (remarks == null) {
                throw new IllegalArgumentException("Argument \"remarks\" is marked as non-null but was passed a null value.");
            }
            arguments.put("remarks", remarks);
        }
    }

    public static class ActionGlobalRemarkEditFragment extends Action {
        public ActionGlobalRemarkEditFragment(String mapRegion, Object unused) {
            super(R.id.action_global_remarkEditFragment);
            if (mapRegion == null) {
                throw new IllegalArgumentException("Argument \"mapRegion\" is marked as non-null but was passed a null value.");
            }
            arguments.put("mapRegion", mapRegion);
        }
    }

    public static class ToReplaceWaypoint extends Action {
        public ToReplaceWaypoint(int waypointPosition, Object unused) {
            super(R.id.action_global_replaceWaypointFragment);
            arguments.put("waypointPosition", waypointPosition);
        }
    }

    public static class ToSurfaceList extends Action {
        /**
         * The same type rule applies to Route: whether it goes through putParcelable or
         * putSerializable depends on which interface it implements.
         */
        public ToSurfaceList(Route route, Object unused) {
            super(R.id.action_global_surfaceListFragment);
            if (route == null) {
                throw new IllegalArgumentException("Argument \"route\" is marked as non-null but was passed a null value.");
            }
            arguments.put("route", route);
        }
    }

    public static class ActionGlobalWayDetailsFragment extends Action {
        public ActionGlobalWayDetailsFragment(Object unused) {
            super(R.id.action_global_wayDetailsFragment);
        }

        /**
         * setWay(null) is allowed and stored as a null String entry; a non-null Way must meet the
         * same Parcelable or Serializable rule.
         */
        public ActionGlobalWayDetailsFragment setWay(Way way) {
            arguments.put("way", way);
            return this;
        }
    }

    public static class ActionGlobalConfirmationDialog extends Action {
        public ActionGlobalConfirmationDialog(Object unused) {
            super(R.id.action_global_confirmationDialog);
        }
    }

    public static class ActionGlobalCropImageFragment extends Action {
        /**
         * Only requestKey is checked. imageUri may be null, in which case the Bundle carries a
         * null "imageUri" entry instead of omitting it.
         */
        public ActionGlobalCropImageFragment(String requestKey, Uri imageUri, Object unused) {
            super(R.id.action_global_cropImageFragment);
            if (requestKey == null) {
                throw new IllegalArgumentException("Argument \"requestKey\" is marked as non-null but was passed a null value.");
            }
            arguments.put("requestKey", requestKey);
            arguments.put("imageUri", imageUri);
        }
    }

    public static class ActionGlobalImportActivityGPXFragment extends Action {
        /**
         * Unlike the crop request, this Uri is required and is checked for null before it is
         * stored.
         */
        public ActionGlobalImportActivityGPXFragment(Uri uri, Object unused) {
            super(R.id.action_global_importActivityGPXFragment);
            if (uri == null) {
                throw new IllegalArgumentException("Argument \"uri\" is marked as non-null but was passed a null value.");
            }
            arguments.put("uri", uri);
        }
    }
}
