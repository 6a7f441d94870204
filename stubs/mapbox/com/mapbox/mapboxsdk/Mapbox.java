// Stand-in for com.mapbox.mapboxsdk.Mapbox (Mapbox Maps SDK for Android 9.x): the Mapbox map draws
// through native code that cannot load on a JVM, so the SDK's entry point only keeps the context
// and the access token it is given.
package com.mapbox.mapboxsdk;

import android.content.Context;

public final class Mapbox {

    private static Mapbox INSTANCE;

    private final Context context;
    private String accessToken;

    private Mapbox(Context context, String accessToken) {
        this.context = context;
        this.accessToken = accessToken;
    }

    public static synchronized Mapbox getInstance(Context context, String accessToken) {
        if (INSTANCE == null) {
            INSTANCE = new Mapbox(context.getApplicationContext(), accessToken);
        } else {
            INSTANCE.accessToken = accessToken;
        }
        return INSTANCE;
    }
}
