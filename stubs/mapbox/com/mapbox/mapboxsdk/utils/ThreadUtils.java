// Stand-in for com.mapbox.mapboxsdk.utils.ThreadUtils (Mapbox Maps SDK for Android 9.x): the SDK
// checks that map objects are used on the thread that made them; the stand-in map has no such
// thread, so the check passes.
package com.mapbox.mapboxsdk.utils;

public class ThreadUtils {

    public static void checkThread(String origin) {
    }
}
