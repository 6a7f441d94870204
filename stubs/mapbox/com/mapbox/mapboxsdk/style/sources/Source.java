// Stand-in for com.mapbox.mapboxsdk.style.sources.Source (Mapbox Maps SDK for Android 9.x): the
// Mapbox map draws through native code that cannot load on a JVM, so a source only keeps what it is
// given.
package com.mapbox.mapboxsdk.style.sources;

public abstract class Source {

    private final String id;
    private Boolean isVolatile = Boolean.FALSE;

    protected Source(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /**
     * Always empty here, whereas the SDK returns the attribution the native source carries.
     */
    public String getAttribution() {
        return "";
    }

    public void setVolatile(Boolean value) {
        this.isVolatile = value;
    }
}
