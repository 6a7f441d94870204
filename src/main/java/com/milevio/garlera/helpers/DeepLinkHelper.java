package com.milevio.garlera.helpers;

import android.content.Context;
import android.net.Uri;

/**
 * Links into the app under the share host that MainActivity takes as ACTION_VIEW
 * (https://share.example/garlera/...). The last path segment is the entity id.
 */
public class DeepLinkHelper {

    public static final String BASE_URI = "https://share.example/garlera";

    /**
     * The link of a place, e.g. https://share.example/garlera/place/n123.
     */
    public static Uri buildPlaceUri(Context context, String placeId) {
        return Uri.parse(BASE_URI).buildUpon().appendPath("place").appendPath(placeId).build();
    }
}
