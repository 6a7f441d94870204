/*
 * Maps a fixed set of OSM tag keys to string resources so that place properties show a translated
 * label. A key that is not in OsmTag has no label here. Each constant pairs the lowercase key with
 * its label resource.
 */
package com.milevio.garlera.helpers;

import androidx.annotation.StringRes;

import com.milevio.garlera.R;

/**
 * Place helpers of the place sheet.
 */
public final class PlacesHelper {

    /**
     * Private, because the class only holds the nested enum.
     */
    private PlacesHelper() {
    }

    /**
     * OSM tag keys that the properties tab shows under a readable label instead of the raw key.
     */
    public enum OsmTag {
        NAME("name", R.string.osm_tag_name),
        ALT_NAME("alt_name", R.string.osm_tag_alt_name),
        /**
         * ele reuses the app's general altitude label rather than an OSM-specific one.
         */
        ELE("ele", R.string.label_altitude),
        OPENING_HOURS("opening_hours", R.string.osm_tag_opening_hours),
        WEBSITE("website", R.string.osm_tag_website),
        PHONE("phone", R.string.osm_tag_phone),
        EMAIL("email", R.string.osm_tag_email),
        OPERATOR("operator", R.string.osm_tag_operator),
        DESCRIPTION("description", R.string.osm_tag_description),
        WIKIPEDIA("wikipedia", R.string.osm_tag_wikipedia),
        FEE("fee", R.string.osm_tag_fee),
        CAPACITY("capacity", R.string.osm_tag_capacity);

        /** The OSM key, matched ignoring case. */
        public final String key;
        @StringRes
        public final int labelId;

        OsmTag(String key, @StringRes int labelId) {
            this.key = key;
            this.labelId = labelId;
        }
    }
}
