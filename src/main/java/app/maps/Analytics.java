/*
 * Builds Firebase Analytics events and logs them through the FirebaseAnalytics instance for the
 * given context. Each method fills a Bundle with parameters and passes it along with an event
 * name. logEvent is the shared path for item events, and putIfSet leaves out any item parameter
 * that is null. logLinkOpened derives its event name and then goes through logEvent.
 * logLimitExceeded and logScreen fill their own bundles.
 */
package app.maps;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Logs the app's analytics events to Firebase Analytics. Null values are left out of the event.
 */
public class Analytics {

    public static void logEvent(Context context, String event, String itemId, String itemName, String contentType) {
        Bundle bundle = new Bundle();
        putIfSet(bundle, FirebaseAnalytics.Param.ITEM_ID, itemId);
        putIfSet(bundle, FirebaseAnalytics.Param.ITEM_NAME, itemName);
        putIfSet(bundle, FirebaseAnalytics.Param.CONTENT_TYPE, contentType);
        // The same event name can carry an empty bundle when all three item values are null.
        FirebaseAnalytics.getInstance(context).logEvent(event, bundle);
    }

    /**
     * An opened external link; linkType names the kind of page, e.g. "wikipedia".
     */
    public static void logLinkOpened(Context context, String linkType, String itemId, String itemName, String contentType) {
        // The event name is built from the link type, so "wikipedia" logs the event
        // open_wikipedia.
        logEvent(context, "open_" + linkType, itemId, itemName, contentType);
    }

    /**
     * A measured value beyond the limit set in the preferences, e.g. a location accuracy of 48 m
     * against a limit of 30 m.
     */
    public static void logLimitExceeded(Context context, String event, double limit, double value) {
        Bundle bundle = new Bundle();
        // "limit" is a custom parameter name, and the measured value goes into the standard VALUE
        // parameter. In the example above the bundle holds limit 30.0 and value 48.0.
        bundle.putDouble("limit", limit);
        bundle.putDouble(FirebaseAnalytics.Param.VALUE, value);
        FirebaseAnalytics.getInstance(context).logEvent(event, bundle);
    }

    public static void logScreen(Context context, String screenName) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName);
        // The screen name is also used as the screen class.
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, screenName);
        FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }

    private static void putIfSet(Bundle bundle, String key, String value) {
        // Only null is filtered out; an empty string is still put into the bundle.
        if (value != null) {
            bundle.putString(key, value);
        }
    }
}
