package com.milevio.garlera.helpers;

/**
 * Map constants shared by the map screens.
 */
public class MapHelper {

    /**
     * Zoom level a place is shown at when the map moves to it (MapboxFragment zooms in to at least
     * this level).
     */
    public static final float DEFAULT_ZOOM = 14f;
}
