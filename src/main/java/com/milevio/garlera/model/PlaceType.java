/*
 * Describes each kind of map place as an enum constant carrying Android resource ids for its
 * label, icon, marker drawable, marker theme, colors and text size, plus a zoom range and a
 * derived marker name. forTags turns a map of key/value tags into one constant by running a fixed
 * series of key checks, where each later match overwrites the earlier result. forName restores a
 * constant from its name() string, with a fallback chosen by the caller. allPlaceTypes,
 * mapSnapshotTypes and mapPeriodTypes build new sets of constant names, and isDriveable and
 * isRenderWithAltitude are per-constant flags. Every field is final and set once, when each
 * constant is constructed at class load.
 */
package com.milevio.garlera.model;

import com.milevio.garlera.R;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Each constant passes nine arguments in constructor order: label string, icon drawable, marker
 * drawable, minimum zoom, maximum zoom, marker theme, color, dark text color, text size dimension.
 * That order differs from the order the fields are declared in, so a new constant must follow the
 * constructor signature, not the field list. forName, markerName and the name sets all work on
 * name(), so renaming a constant changes every string those members produce or accept.
 */
public enum PlaceType {
    // Natural enum values
    NATURAL(R.string.place_natural, R.drawable.ic_natural, R.drawable.marker_natural, 12, 22,  R.style.Theme_OnTrack_Marker_Green, R.color.place_green, R.color.place_dark_secondary, R.dimen.map_text_size_default),
    PEAK(R.string.place_natural_peak, R.drawable.ic_mountain, R.drawable.marker_peak, 11, 22, R.style.Theme_OnTrack_Marker_Rock, R.color.place_rock, R.color.place_dark_primary, R.dimen.map_text_size_default),
    SADDLE(R.string.place_natural_saddle, R.drawable.ic_saddle, R.drawable.marker_saddle, 12, 22, R.style.Theme_OnTrack_Marker_Rock, R.color.place_rock, R.color.place_dark_primary, R.dimen.map_text_size_default),
    BARE_ROCK(R.string.place_natural_rock, R.drawable.ic_stone_pile, R.drawable.marker_stone_pile, 14, 22,  R.style.Theme_OnTrack_Marker_Rock, R.color.place_rock, R.color.place_dark_secondary, R.dimen.map_text_size_default),
    CLIFF(R.string.place_natural_cliff, R.drawable.ic_cliff, R.drawable.marker_cliff, 14, 22,  R.style.Theme_OnTrack_Marker_Rock, R.color.place_rock, R.color.place_dark_secondary, R.dimen.map_text_size_default),
    ARETE(R.string.place_natural_arete, R.drawable.ic_arete, R.drawable.marker_arete, 10, 22,  R.style.Theme_OnTrack_Marker_Rock, R.color.place_ridge, R.color.place_dark_secondary, R.dimen.map_text_size_city),
    RIDGE(R.string.place_natural_ridge, R.drawable.ic_ridge, R.drawable.marker_ridge, 10, 22,  R.style.Theme_OnTrack_Marker_Rock, R.color.place_ridge, R.color.place_dark_secondary, R.dimen.map_text_size_city),
    /**
     * The zoom range is 10 to 11, the narrowest of all constants; most constants end at 22.
     * MOUNTAIN_RANGE shares its icon and marker drawables with RIDGE.
     */
    MOUNTAIN_RANGE(R.string.place_natural_mountain_range, R.drawable.ic_ridge, R.drawable.marker_ridge, 10, 11,  R.style.Theme_OnTrack_Marker_Rock, R.color.place_administrative, R.color.place_dark_primary, R.dimen.map_text_size_region),
    /**
     * ROCK and BARE_ROCK use the same label resource and differ only in icon and marker, so the
     * label alone does not tell them apart.
     */
    ROCK(R.string.place_natural_rock, R.drawable.ic_rock, R.drawable.marker_rock, 14, 22,  R.style.Theme_OnTrack_Marker_Rock, R.color.place_rock, R.color.place_dark_secondary, R.dimen.map_text_size_default),
    STONE(R.string.place_natural_stone,R.drawable.ic_rock, R.drawable.marker_rock, 14, 22,  R.style.Theme_OnTrack_Marker_Rock, R.color.place_rock, R.color.place_dark_secondary, R.dimen.map_text_size_default),
    SINKHOLE(R.string.place_natural_sinkhole, R.drawable.ic_hole, R.drawable.marker_sinkhole, 12, 22,  R.style.Theme_OnTrack_Marker, R.color.place_default, R.color.place_dark_secondary, R.dimen.map_text_size_default),
    SCREE(R.string.place_natural_scree, R.drawable.ic_stone_pile, R.drawable.marker_stone_pile, 14, 22, R.style.Theme_OnTrack_Marker_Rock, R.color.place_scree, R.color.place_dark_secondary, R.dimen.map_text_size_administrative),
    SCRUB(R.string.place_natural_scrub, R.drawable.ic_natural, R.drawable.marker_natural, 14, 22,  R.style.Theme_OnTrack_Marker_Green, R.color.place_green, R.color.place_green, R.dimen.map_text_size_default),
    MEADOW(R.string.place_natural_meadow, R.drawable.ic_grass, R.drawable.marker_grass, 14, 22,  R.style.Theme_OnTrack_Marker_Green, R.color.place_green, R.color.place_green, R.dimen.map_text_size_default),
    FELL(R.string.place_natural_fell, R.drawable.ic_grass, R.drawable.marker_grass, 14, 22,  R.style.Theme_OnTrack_Marker_Green, R.color.place_green, R.color.place_green, R.dimen.map_text_size_default),
    VALLEY(R.string.place_natural_valley, R.drawable.ic_valley, R.drawable.marker_valley, 12, 22,  R.style.Theme_OnTrack_Marker_Rock, R.color.place_green, R.color.place_green, R.dimen.map_text_size_city),
    GLACIER(R.string.place_natural_glacier, R.drawable.ic_snowflake, R.drawable.marker_glacier, 12, 22,  R.style.Theme_OnTrack_Marker_Winter, R.color.place_winter, R.color.place_winter, R.dimen.map_text_size_administrative),
    SPRING(R.string.place_natural_spring, R.drawable.ic_splash, R.drawable.marker_spring, 14, 22,  R.style.Theme_OnTrack_Marker_Waterway, R.color.place_waterway, R.color.place_waterway, R.dimen.map_text_size_default),
    CAVE(R.string.place_natural_cave, R.drawable.ic_cave, R.drawable.marker_cave, 14, 22,  R.style.Theme_OnTrack_Marker_Rock, R.color.place_rock, R.color.place_dark_secondary, R.dimen.map_text_size_default),
    // Tourism enum values
    ALPINE_HUT(R.string.place_tourism_alpine_hut, R.drawable.ic_alpinehut, R.drawable.marker_alpine_hut, 11, 22,  R.style.Theme_OnTrack_Marker_Brown, R.color.place_brown, R.color.place_dark_primary, R.dimen.map_text_size_default),
    ATTRACTION(R.string.place_tourism_attraction, R.drawable.ic_attraction, R.drawable.marker_attraction, 14, 22,  R.style.Theme_OnTrack_Marker_Brown, R.color.place_brown, R.color.place_brown_light, R.dimen.map_text_size_default),
    PICNIC_SITE(R.string.place_tourism_picnic_site, R.drawable.ic_table, R.drawable.marker_table, 17, 22,  R.style.Theme_OnTrack_Marker_Brown, R.color.place_brown, R.color.place_brown_light, R.dimen.map_text_size_default),
    VIEWPOINT(R.string.place_tourism_viewpoint, R.drawable.ic_viewpoint, R.drawable.marker_viewpoint, 12, 22,  R.style.Theme_OnTrack_Marker_Brown, R.color.place_brown, R.color.place_brown_light, R.dimen.map_text_size_default),
    INFORMATION(R.string.place_information, R.drawable.ic_information, R.drawable.marker_information, 14, 22,  R.style.Theme_OnTrack_Marker_Brown, R.color.place_brown, R.color.place_brown_light, R.dimen.map_text_size_default),
    GUIDE_POST(R.string.place_information_guidepost, R.drawable.ic_guidepost, R.drawable.marker_guidepost, 14, 22,  R.style.Theme_OnTrack_Marker_Brown, R.color.place_brown, R.color.place_brown_light, R.dimen.map_text_size_default),
    BOARD(R.string.place_information_board, R.drawable.ic_board, R.drawable.marker_board, 14, 22,  R.style.Theme_OnTrack_Marker_Brown, R.color.place_brown, R.color.place_brown_light, R.dimen.map_text_size_default),
    MAP(R.string.place_information_map, R.drawable.ic_baseline_map_24, R.drawable.marker_map, 14, 22,  R.style.Theme_OnTrack_Marker_Brown, R.color.place_brown, R.color.place_brown_light, R.dimen.map_text_size_default),
    WILDERNESS_HUT(R.string.place_tourism_wilderness_hut, R.drawable.ic_wilderness_hut, R.drawable.marker_wilderness_hut, 12, 22,  R.style.Theme_OnTrack_Marker_Brown, R.color.place_brown, R.color.place_dark_primary, R.dimen.map_text_size_default),
    // Amenity enum values
    PICNIC_TABLE(R.string.place_tourism_picnic_site, R.drawable.ic_table, R.drawable.marker_table, 17, 22, R.style.Theme_OnTrack_Marker_Brown, R.color.place_brown, R.color.place_brown_light, R.dimen.map_text_size_default),
    BENCH(R.string.place_amenity_bench, R.drawable.ic_bench, R.drawable.marker_bench, 17, 22, R.style.Theme_OnTrack_Marker_Brown, R.color.place_brown, R.color.place_brown_light, R.dimen.map_text_size_default),
    PARKING(R.string.place_amenity_parking, R.drawable.ic_baseline_local_parking_24, R.drawable.marker_parking, 14, 22, R.style.Theme_OnTrack_Marker, R.color.place_default, R.color.place_dark_secondary, R.dimen.map_text_size_default),
    MEMORIAL(R.string.place_historic_memorial, R.drawable.ic_monument, R.drawable.marker_monument, 14, 22, R.style.Theme_OnTrack_Marker_Brown, R.color.place_brown, R.color.place_brown_light, R.dimen.map_text_size_default),
    TICKETS(R.string.place_shop_tickets, R.drawable.ic_ticket, R.drawable.marker_ticket, 14, 22, R.style.Theme_OnTrack_Marker_Brown, R.color.place_brown, R.color.place_brown_light, R.dimen.map_text_size_default),
    TOILETS(R.string.place_amenity_toilets, R.drawable.ic_toilet, R.drawable.marker_toilet, 16, 22, R.style.Theme_OnTrack_Marker_Brown, R.color.place_brown, R.color.place_brown_light, R.dimen.map_text_size_default),
    DRINKING_WATER(R.string.place_amenity_drinking_water, R.drawable.ic_drinking_water, R.drawable.marker_drinking_water, 14, 22, R.style.Theme_OnTrack_Marker_Waterway, R.color.place_waterway, R.color.place_dark_secondary, R.dimen.map_text_size_default),
    SHELTER(R.string.place_amenity_shelter, R.drawable.ic_shelter, R.drawable.marker_shelter, 12, 22, R.style.Theme_OnTrack_Marker_Brown, R.color.place_brown, R.color.place_brown_light, R.dimen.map_text_size_default),
    ATM(R.string.place_amenity_atm, R.drawable.ic_atm, R.drawable.marker_atm, 14, 22, R.style.Theme_OnTrack_Marker, R.color.place_default, R.color.place_dark_secondary, R.dimen.map_text_size_default),
    MUSEUM(R.string.place_museum, R.drawable.ic_baseline_museum_24, R.drawable.marker_museum, 14, 22, R.style.Theme_OnTrack_Marker_Brown, R.color.place_brown, R.color.place_brown_light, R.dimen.map_text_size_default),
    // Tourist Attraction enum values
    ARTWORK(R.string.place_artwork, R.drawable.ic_artwork, R.drawable.marker_artwork, 14, 22, R.style.Theme_OnTrack_Marker_Brown, R.color.place_brown, R.color.place_brown_light, R.dimen.map_text_size_default),
    CAMP_SITE(R.string.place_camp_site, R.drawable.ic_campsite, R.drawable.marker_camp_site, 14, 22, R.style.Theme_OnTrack_Marker_Brown, R.color.place_brown, R.color.place_brown_light, R.dimen.map_text_size_default),
    CARAVAN_SITE(R.string.place_caravan_site, R.drawable.ic_caravan, R.drawable.marker_caravan, 14, 22, R.style.Theme_OnTrack_Marker_Brown, R.color.place_brown, R.color.place_brown_light, R.dimen.map_text_size_default),
    // Healthcare enum values
    CLINIC(R.string.place_amenity_clinic, R.drawable.ic_hospital_24, R.drawable.marker_hospital, 14, 22, R.style.Theme_OnTrack_Marker_Healthcare, R.color.place_healthcare, R.color.place_healthcare, R.dimen.map_text_size_default),
    DOCTORS(R.string.place_amenity_doctors, R.drawable.ic_hospital_24, R.drawable.marker_hospital, 14, 22, R.style.Theme_OnTrack_Marker_Healthcare, R.color.place_healthcare, R.color.place_healthcare, R.dimen.map_text_size_default),
    HOSPITAL(R.string.place_amenity_hospital, R.drawable.ic_hospital_24, R.drawable.marker_hospital, 14, 22, R.style.Theme_OnTrack_Marker_Healthcare, R.color.place_healthcare, R.color.place_healthcare, R.dimen.map_text_size_default),
    PHARMACY(R.string.place_amenity_pharmacy, R.drawable.ic_pharmacy, R.drawable.marker_pharmacy, 14, 22, R.style.Theme_OnTrack_Marker_Healthcare, R.color.place_healthcare, R.color.place_healthcare, R.dimen.map_text_size_default),
    // Leisure enum values
    FIRE_PIT(R.string.place_leisure_fire_pit, R.drawable.ic_fire, R.drawable.marker_fire_pit, 14, 22, R.style.Theme_OnTrack_Marker_Brown, R.color.place_brown, R.color.place_brown_light, R.dimen.map_text_size_default),
    PARK(R.string.place_leisure_park, R.drawable.ic_baseline_park_24, R.drawable.marker_park, 14, 22, R.style.Theme_OnTrack_Marker_Green, R.color.place_green, R.color.place_green, R.dimen.map_text_size_default),
    /**
     * Like NATIONAL_PARK and ISLAND, this constant has a maximum zoom below 22: here the range is
     * 12 to 14.
     */
    NATURAL_RESERVE(R.string.place_leisure_natural_reserve, R.drawable.ic_baseline_park_24, R.drawable.marker_park, 12, 14, R.style.Theme_OnTrack_Marker_Green, R.color.place_green, R.color.place_green, R.dimen.map_text_size_default),
    // Landuse enum values
    LANDUSE(R.string.place_landuse, R.drawable.ic_natural, R.drawable.marker_natural, 12, 22, R.style.Theme_OnTrack_Marker_Green, R.color.place_green, R.color.place_dark_secondary, R.dimen.map_text_size_default),
    WINTER_SPORTS(R.string.place_landuse_wintersports, R.drawable.ic_baseline_downhill_skiing_24, R.drawable.marker_winter_sports, 14, 22, R.style.Theme_OnTrack_Marker_Winter, R.color.place_winter, R.color.place_winter, R.dimen.map_text_size_default),
    GRASSLAND(R.string.place_landuse_grassland, R.drawable.ic_grass, R.drawable.marker_grass, 14, 22, R.style.Theme_OnTrack_Marker_Green, R.color.place_green, R.color.place_green, R.dimen.map_text_size_default),
    FOREST(R.string.place_landuse_forrest, R.drawable.ic_baseline_park_24, R.drawable.marker_park, 12, 22, R.style.Theme_OnTrack_Marker_Green, R.color.place_green, R.color.place_green, R.dimen.map_text_size_default),
    // Waterway and water enum values
    WATER(R.string.place_waterway, R.drawable.ic_water, R.drawable.marker_water, 14, 22, R.style.Theme_OnTrack_Marker_Waterway, R.color.place_waterway, R.color.place_waterway, R.dimen.map_text_size_default),
    RAPIDS(R.string.place_waterway_rapids, R.drawable.ic_stream, R.drawable.marker_stream, 14, 22, R.style.Theme_OnTrack_Marker_Waterway, R.color.place_waterway, R.color.place_waterway, R.dimen.map_text_size_default),
    FORD(R.string.place_ford, R.drawable.ic_ford, R.drawable.marker_ford, 14, 22, R.style.Theme_OnTrack_Marker_Waterway, R.color.place_waterway, R.color.place_waterway, R.dimen.map_text_size_default),
    RIVER(R.string.place_waterway_river, R.drawable.ic_river, R.drawable.marker_river, 12, 22, R.style.Theme_OnTrack_Marker_Waterway, R.color.place_waterway, R.color.place_waterway, R.dimen.map_text_size_administrative),
    STREAM(R.string.place_waterway_stream, R.drawable.ic_river, R.drawable.marker_river, 14, 22, R.style.Theme_OnTrack_Marker_Waterway, R.color.place_waterway, R.color.place_waterway, R.dimen.map_text_size_default),
    WATERFALL(R.string.place_waterway_waterfall, R.drawable.ic_waterfall, R.drawable.marker_waterfall, 14, 22, R.style.Theme_OnTrack_Marker_Waterway, R.color.place_waterway, R.color.place_waterway, R.dimen.map_text_size_default),
    DAM(R.string.place_waterway_dam, R.drawable.ic_waterfall, R.drawable.marker_waterfall, 14, 22, R.style.Theme_OnTrack_Marker_Waterway, R.color.place_waterway, R.color.place_waterway, R.dimen.map_text_size_default),
    WEIR(R.string.place_waterway_weir, R.drawable.ic_waterfall, R.drawable.marker_waterfall, 14, 22, R.style.Theme_OnTrack_Marker_Waterway, R.color.place_waterway, R.color.place_waterway, R.dimen.map_text_size_default),
    LAKE(R.string.place_water_lake, R.drawable.ic_water, R.drawable.marker_water, 14, 22, R.style.Theme_OnTrack_Marker_Waterway, R.color.place_waterway, R.color.place_waterway, R.dimen.map_text_size_default),
    RESERVOIR(R.string.place_water_reservoir, R.drawable.ic_water, R.drawable.marker_water, 14, 22, R.style.Theme_OnTrack_Marker_Waterway, R.color.place_waterway, R.color.place_waterway, R.dimen.map_text_size_default),
    STREAM_POOL(R.string.place_water_stream_pool, R.drawable.ic_water, R.drawable.marker_water, 14, 22, R.style.Theme_OnTrack_Marker_Waterway, R.color.place_waterway, R.color.place_waterway, R.dimen.map_text_size_default),
    // Administrative enum values
    PLACE(R.string.place_place, R.drawable.ic_place, R.drawable.marker_other, 12, 22, R.style.Theme_OnTrack_Marker_Administrative, R.color.place_administrative, R.color.place_dark_secondary, R.dimen.map_text_size_administrative),
    /**
     * CITY has the lowest minimum zoom of any constant, 8, followed by TOWN at 9.
     */
    CITY(R.string.place_city, R.drawable.ic_city, R.drawable.marker_city, 8, 22, R.style.Theme_OnTrack_Marker_Administrative, R.color.place_city, R.color.place_dark_primary, R.dimen.map_text_size_city),
    SUBURB(R.string.place_suburb, R.drawable.ic_village, R.drawable.marker_village, 12, 22, R.style.Theme_OnTrack_Marker_Administrative, R.color.place_administrative, R.color.place_dark_secondary, R.dimen.map_text_size_administrative),
    NEIGHBOURHOOD(R.string.place_neighbourhood, R.drawable.ic_village, R.drawable.marker_village, 11, 22, R.style.Theme_OnTrack_Marker_Administrative, R.color.place_administrative, R.color.place_dark_secondary, R.dimen.map_text_size_administrative),
    TOWN(R.string.place_town, R.drawable.ic_town, R.drawable.marker_town, 9, 22, R.style.Theme_OnTrack_Marker_Administrative, R.color.place_city, R.color.place_dark_primary, R.dimen.map_text_size_city),
    VILLAGE(R.string.place_village, R.drawable.ic_village, R.drawable.marker_village, 10, 22, R.style.Theme_OnTrack_Marker_Administrative, R.color.place_city, R.color.place_dark_primary, R.dimen.map_text_size_city),
    HAMLET(R.string.place_hamlet, R.drawable.ic_village, R.drawable.marker_village, 11, 22, R.style.Theme_OnTrack_Marker_Administrative, R.color.place_administrative, R.color.place_dark_secondary, R.dimen.map_text_size_default),
    /**
     * ISLAND spans zooms 11 to 14, while ISLET keeps the common 12 to 22 range.
     */
    ISLAND(R.string.place_island, R.drawable.ic_island, R.drawable.marker_island, 11, 14, R.style.Theme_OnTrack_Marker_Green, R.color.place_green, R.color.place_green, R.dimen.map_text_size_default),
    ISLET(R.string.place_islet, R.drawable.ic_island, R.drawable.marker_island, 12, 22, R.style.Theme_OnTrack_Marker_Green, R.color.place_green, R.color.place_green, R.dimen.map_text_size_default),
    SQUARE(R.string.place_square, R.drawable.ic_place, R.drawable.marker_other, 14, 22, R.style.Theme_OnTrack_Marker, R.color.place_default, R.color.place_dark_secondary, R.dimen.map_text_size_default),
    // Misc enum values
    NATIONAL_PARK(R.string.place_national_park, R.drawable.ic_baseline_park_24, R.drawable.marker_park, 10, 12, R.style.Theme_OnTrack_Marker_Green, R.color.place_green, R.color.place_green, R.dimen.map_text_size_administrative),
    /**
     * OTHER, ACTIVITY_START, COORDINATES and JUNCTION are never returned by forTags. They come
     * only from forName or direct reference. allPlaceTypes leaves OTHER out, and mapSnapshotTypes
     * also drops JUNCTION.
     */
    OTHER(R.string.place_other, R.drawable.ic_baseline_place_24, R.drawable.marker_other, 14, 22, R.style.Theme_OnTrack_Marker, R.color.place_default, R.color.place_dark_secondary, R.dimen.map_text_size_default),
    /**
     * ACTIVITY_START uses the same marker_start drawable for both its icon and its marker.
     */
    ACTIVITY_START(R.string.label_activity_start, R.drawable.marker_start, R.drawable.marker_start, 14, 22, R.style.Theme_OnTrack_Marker, R.color.green, R.color.green, R.dimen.map_text_size_default),
    COORDINATES(R.string.place_coordinates, R.drawable.ic_baseline_my_location_24, R.drawable.marker_background, 14, 22, R.style.Theme_OnTrack_Marker, R.color.place_default, R.color.place_dark_secondary, R.dimen.map_text_size_default),
    JUNCTION(R.string.place_junction, R.drawable.ic_junction, R.drawable.marker_junction, 14, 22, R.style.Theme_OnTrack_Marker, R.color.place_default, R.color.place_dark_secondary, R.dimen.map_text_size_default);

    /**
     * All fields are public and final and are read directly. Every value except markerName is
     * copied straight from the constant's argument list.
     */
    public final int labelRes;
    public final int iconRes;
    public final int markerRes;
    /**
     * Built as "MARKER_" plus the constant name, for example PEAK gives "MARKER_PEAK". Enum names
     * are unique, so each constant gets a distinct markerName.
     */
    public final String markerName;
    /**
     * The fourth and fifth constructor arguments. In every constant the minimum is below the
     * maximum; minimums range from 8 (CITY) to 17 (PICNIC_SITE, PICNIC_TABLE, BENCH).
     */
    public final int minZoomLevel;
    public final int maxZoomLevel;
    public final int colorResId;
    /**
     * Taken from the eighth constructor argument, after the color and before the text size.
     */
    public final int darTextColorResId;
    public final int textSizeRes;
    /**
     * Declared last but passed as the sixth constructor argument, right after the two zoom levels.
     */
    public final int themeResId;

    /**
     * Does a case-sensitive linear scan of values() comparing each name() to the argument. It
     * returns the match, or else defaultPlaceType unchanged. A null name matches nothing because
     * String.equals(null) is false, so the default comes back, and the default may itself be null.
     * Example: forName("PEAK", OTHER) gives PEAK, but forName("peak", OTHER) gives OTHER.
     */
    public static PlaceType forName(String name, PlaceType defaultPlaceType) {
        for (PlaceType placeType : PlaceType.values()) {
            if (placeType.name().equals(name)) {
                // The parameter is reused as the result holder. The break stops at the first hit,
                // and since names are unique no later constant could match anyway.
                defaultPlaceType = placeType;
                break;
            }
        }
        return defaultPlaceType;
    }

    /**
     * name() can be called here because an enum constant's name is set by the Enum superclass
     * constructor before this body runs. This is what makes the markerName derivation work.
     */
    PlaceType(int labelRes, int iconRes, int markerRes, int minZoomLevel, int maxZoomLevel, int themeResId, int colorResId, int darTextColorResId, int textSizeRes) {
        this.labelRes = labelRes;
        this.iconRes = iconRes;
        this.markerRes = markerRes;
        this.themeResId = themeResId;
        this.minZoomLevel = minZoomLevel;
        this.maxZoomLevel = maxZoomLevel;
        this.colorResId = colorResId;
        this.darTextColorResId = darTextColorResId;
        this.textSizeRes = textSizeRes;
        this.markerName = "MARKER_" + this.name();
    }

    /**
     * Builds a new HashSet of 26 fixed constant names on every call, so a caller can modify the
     * result without affecting later calls. The selection is explicit rather than derived from any
     * field, so a new constant is included only if it is added here by hand.
     */
    public static Set<String> mapPeriodTypes() {
        Set<String> types = new HashSet<>();
        types.add(PEAK.name());
        types.add(SADDLE.name());
        types.add(NATIONAL_PARK.name());
        types.add(ARETE.name());
        types.add(RIDGE.name());
        types.add(MEADOW.name());
        types.add(VALLEY.name());
        types.add(GLACIER.name());
        types.add(CAVE.name());
        types.add(ALPINE_HUT.name());
        types.add(ATTRACTION.name());
        types.add(PARK.name());
        types.add(NATURAL_RESERVE.name());
        types.add(FOREST.name());
        types.add(RIVER.name());
        types.add(STREAM.name());
        types.add(WATERFALL.name());
        types.add(DAM.name());
        types.add(LAKE.name());
        types.add(CITY.name());
        types.add(SUBURB.name());
        types.add(NEIGHBOURHOOD.name());
        types.add(TOWN.name());
        types.add(VILLAGE.name());
        types.add(HAMLET.name());
        types.add(ISLAND.name());
        return types;
    }

    /**
     * Adds the name of every constant except OTHER, in no guaranteed order since the result is a
     * HashSet. Each call returns a new mutable set, which mapSnapshotTypes relies on.
     */
    public static Set<String> allPlaceTypes() {
        Set<String> types = new HashSet<>();
        for (PlaceType placeType : PlaceType.values()) {
            // The comparison is on enum identity, so only the OTHER constant itself is skipped.
            if (!placeType.equals(OTHER)) {
                types.add(placeType.name());
            }
        }
        return types;
    }

    /**
     * Takes the fresh set from allPlaceTypes and removes JUNCTION. The result is every constant
     * name except OTHER and JUNCTION. Because the set is newly built, the removal cannot leak into
     * other callers of allPlaceTypes.
     */
    public static Set<String> mapSnapshotTypes() {
        Set<String> types = allPlaceTypes();
        types.remove(JUNCTION.name());
        return types;
    }

    /**
     * Returns true only for the constants listed in the cases below. The default branch returns
     * false for every other constant, including any constant added later that is not added to this
     * list. For example, OTHER and JUNCTION give true, while FOREST, ISLET and PEAK give false.
     */
    public boolean isDriveable() {
        switch (this) {
            case NATIONAL_PARK:
            case NATURAL_RESERVE:
            case WINTER_SPORTS:
            case PARK:
            case WATERFALL:
            case CITY:
            case SUBURB:
            case NEIGHBOURHOOD:
            case TOWN:
            case VILLAGE:
            case HAMLET:
            case PARKING:
            case BENCH:
            case TOILETS:
            case SHELTER:
            case ATM:
            case MUSEUM:
            case ARTWORK:
            case ATTRACTION:
            case VIEWPOINT:
            case GUIDE_POST:
            case BOARD:
            case MAP:
            case TICKETS:
            case MEMORIAL:
            case PICNIC_TABLE:
            case HOSPITAL:
            case CLINIC:
            case PHARMACY:
            case DOCTORS:
            case SQUARE:
            case PLACE:
            case JUNCTION:
            case OTHER:
                return true;
            default:
                return false;
        }
    }

    /**
     * True only for PEAK, SADDLE and ALPINE_HUT; every other constant falls to the default and
     * returns false.
     */
    public boolean isRenderWithAltitude() {
        switch (this) {
            case PEAK:
            case SADDLE:
            case ALPINE_HUT:
                return true;
            default:
                return false;
        }
    }

    /**
     * Maps key/value tags to one constant. The tag blocks run in a fixed order with no early
     * return, so the last block that assigns a value wins. Precedence from lowest to highest:
     * place, tourism, information, landuse, natural, amenity, waterway, water, ford, historic,
     * shop, leisure, boundary. If no block assigns, the result is null. A null map throws
     * NullPointerException at the first containsKey call.
     */
    public static PlaceType forTags(Map<String, String> tags) {
        // The result stays null only if no block below assigns it, for example for {highway=path}.
        PlaceType placeType = null;
        // The key's presence alone sets PLACE before the value is checked. A present key with a
        // null or unknown value, such as place=locality, still yields PLACE.
        if (tags.containsKey("place")) {
            placeType = PLACE;
            String place = tags.get("place");
            if ("city".equals(place)) {
                placeType = CITY;
            }
            // borough, suburb, quarter and city_block all collapse to the same SUBURB constant.
            if ("borough".equals(place)) {
                placeType = SUBURB;
            }
            if ("suburb".equals(place)) {
                placeType = SUBURB;
            }
            if ("quarter".equals(place)) {
                placeType = SUBURB;
            }
            if ("city_block".equals(place)) {
                placeType = SUBURB;
            }
            if ("neighbourhood".equals(place)) {
                placeType = NEIGHBOURHOOD;
            }
            if ("town".equals(place)) {
                placeType = TOWN;
            }
            if ("village".equals(place)) {
                placeType = VILLAGE;
            }
            if ("hamlet".equals(place)) {
                placeType = HAMLET;
            }
            if ("island".equals(place)) {
                placeType = ISLAND;
            }
            if ("islet".equals(place)) {
                placeType = ISLET;
            }
            if ("square".equals(place)) {
                placeType = SQUARE;
            }
        }
        // Unlike place, the tourism block has no fallback. An unrecognized tourism value keeps
        // whatever earlier blocks chose, so {place=town, tourism=hotel} yields TOWN.
        if (tags.containsKey("tourism")) {
            String tourism = tags.get("tourism");
            if ("alpine_hut".equals(tourism)) {
                placeType = ALPINE_HUT;
            }
            if ("viewpoint".equals(tourism)) {
                placeType = VIEWPOINT;
            }
            if ("picnic_site".equals(tourism)) {
                placeType = PICNIC_SITE;
            }
            if ("wilderness_hut".equals(tourism)) {
                placeType = WILDERNESS_HUT;
            }
            if ("attraction".equals(tourism)) {
                placeType = ATTRACTION;
            }
            if ("museum".equals(tourism)) {
                placeType = MUSEUM;
            }
            if ("artwork".equals(tourism)) {
                placeType = ARTWORK;
            }
            if ("camp_site".equals(tourism)) {
                placeType = CAMP_SITE;
            }
            if ("caravan_site".equals(tourism)) {
                placeType = CARAVAN_SITE;
            }
        }
        // Presence of "information" sets INFORMATION even for unknown values, overriding any
        // tourism result. Example: {tourism=attraction, information=board} gives BOARD, and
        // {tourism=attraction, information=office} gives INFORMATION.
        if (tags.containsKey("information")) {
            String information = tags.get("information");
            placeType = INFORMATION;
            if ("guidepost".equals(information)) {
                placeType = GUIDE_POST;
            }
            if ("board".equals(information)) {
                placeType = BOARD;
            }
            if ("map".equals(information)) {
                placeType = MAP;
            }
        }
        // Any landuse key sets LANDUSE first, so it overrides place, tourism and information
        // results. Example: {tourism=viewpoint, landuse=residential} yields LANDUSE.
        if (tags.containsKey("landuse")) {
            placeType = LANDUSE;
            String landuse = tags.get("landuse");
            if ("winter_sports".equals(landuse)) {
                placeType = WINTER_SPORTS;
            }
            if ("grass".equals(landuse)) {
                placeType = GRASSLAND;
            }
            // landuse=meadow yields the same MEADOW constant that natural=meadow produces further
            // down.
            if ("meadow".equals(landuse)) {
                placeType = MEADOW;
            }
            if ("forest".equals(landuse)) {
                placeType = FOREST;
            }
        }
        // The natural block runs after tourism and landuse, so its fallback or specific value
        // replaces theirs. Example: {tourism=alpine_hut, natural=peak} yields PEAK, and
        // {landuse=forest, natural=wood} yields NATURAL.
        if (tags.containsKey("natural")) {
            placeType = NATURAL;
            String natural = tags.get("natural");
            if ("peak".equals(natural)) {
                placeType = PEAK;
            }
            if ("bare_rock".equals(natural)) {
                placeType = BARE_ROCK;
            }
            if ("saddle".equals(natural)) {
                placeType = SADDLE;
            }
            if ("cave_entrance".equals(natural)) {
                placeType = CAVE;
            }
            if ("spring".equals(natural)) {
                placeType = SPRING;
            }
            if ("water".equals(natural)) {
                placeType = WATER;
            }
            if ("arete".equals(natural)) {
                placeType = ARETE;
            }
            if ("cliff".equals(natural)) {
                placeType = CLIFF;
            }
            if ("rock".equals(natural)) {
                placeType = ROCK;
            }
            if ("ridge".equals(natural)) {
                placeType = RIDGE;
            }
            if ("mountain_range".equals(natural)) {
                placeType = MOUNTAIN_RANGE;
            }
            if ("stone".equals(natural)) {
                placeType = STONE;
            }
            if ("sinkhole".equals(natural)) {
                placeType = SINKHOLE;
            }
            if ("scree".equals(natural)) {
                placeType = SCREE;
            }
            if ("scrub".equals(natural)) {
                placeType = SCRUB;
            }
            if ("meadow".equals(natural)) {
                placeType = MEADOW;
            }
            if ("valley".equals(natural)) {
                placeType = VALLEY;
            }
            // natural=grassland maps to GRASSLAND, the same constant landuse=grass produces.
            if ("grassland".equals(natural)) {
                placeType = GRASSLAND;
            }
            if ("fell".equals(natural)) {
                placeType = FELL;
            }
            if ("glacier".equals(natural)) {
                placeType = GLACIER;
            }
        }
        // The amenity block has no fallback, so only the listed values override earlier results.
        // Example: {natural=peak, amenity=bench} gives BENCH, but {natural=peak,
        // amenity=restaurant} stays PEAK.
        if (tags.containsKey("amenity")) {
            String amenity = tags.get("amenity");
            if ("bench".equals(amenity)) {
                placeType = BENCH;
            }
            if ("parking".equals(amenity)) {
                placeType = PARKING;
            }
            if ("toilets".equals(amenity)) {
                placeType = TOILETS;
            }
            if ("drinking_water".equals(amenity)) {
                placeType = DRINKING_WATER;
            }
            if ("shelter".equals(amenity)) {
                placeType = SHELTER;
            }
            if ("atm".equals(amenity)) {
                placeType = ATM;
            }
            if ("clinic".equals(amenity)) {
                placeType = CLINIC;
            }
            if ("doctors".equals(amenity)) {
                placeType = DOCTORS;
            }
            if ("hospital".equals(amenity)) {
                placeType = HOSPITAL;
            }
            if ("pharmacy".equals(amenity)) {
                placeType = PHARMACY;
            }
        }
        // Any waterway key sets WATER before checking values, replacing everything decided above,
        // including natural=water and amenity results.
        if (tags.containsKey("waterway")) {
            placeType = WATER;
            String waterway = tags.get("waterway");
            if ("waterfall".equals(waterway)) {
                placeType = WATERFALL;
            }
            if ("dam".equals(waterway)) {
                placeType = DAM;
            }
            if ("weir".equals(waterway)) {
                placeType = WEIR;
            }
            if ("river".equals(waterway)) {
                placeType = RIVER;
            }
            if ("stream".equals(waterway)) {
                placeType = STREAM;
            }
            if ("rapids".equals(waterway)) {
                placeType = RAPIDS;
            }
        }
        // The local variable named waterway holds the "water" tag's value here. river, stream and
        // rapids are checked again in this block, so a "water" tag decides the result even after a
        // "waterway" tag. Example: {waterway=dam, water=reservoir} yields RESERVOIR.
        if (tags.containsKey("water")) {
            placeType = WATER;
            String waterway = tags.get("water");
            if ("river".equals(waterway)) {
                placeType = RIVER;
            }
            if ("stream".equals(waterway)) {
                placeType = STREAM;
            }
            if ("rapids".equals(waterway)) {
                placeType = RAPIDS;
            }
            if ("lake".equals(waterway)) {
                placeType = LAKE;
            }
            if ("reservoir".equals(waterway)) {
                placeType = RESERVOIR;
            }
            if ("stream_pool".equals(waterway)) {
                placeType = STREAM_POOL;
            }
        }
        // Only the key's presence is tested and its value is never read, so any ford tag yields
        // FORD.
        if (tags.containsKey("ford")) {
            placeType = FORD;
        }
        // Only historic=memorial is recognized; other historic values leave the earlier result in
        // place.
        if (tags.containsKey("historic") && "memorial".equals(tags.get("historic"))) {
            placeType = MEMORIAL;
        }
        // Only shop=ticket is recognized; other shop values leave the earlier result in place.
        if (tags.containsKey("shop") && "ticket".equals(tags.get("shop"))) {
            placeType = TICKETS;
        }
        // The leisure block has no fallback. bird_hide and wildlife_hide both map to
        // WILDERNESS_HUT, the same constant tourism=wilderness_hut gives.
        if (tags.containsKey("leisure")) {
            String leisure = tags.get("leisure");
            if ("picnic_table".equals(leisure)) {
                placeType = PICNIC_SITE;
            }
            if ("bird_hide".equals(leisure)) {
                placeType = WILDERNESS_HUT;
            }
            if ("wildlife_hide".equals(leisure)) {
                placeType = WILDERNESS_HUT;
            }
            if ("park".equals(leisure)) {
                placeType = PARK;
            }
            if ("nature_reserve".equals(leisure)) {
                placeType = NATURAL_RESERVE;
            }
            if ("firepit".equals(leisure)) {
                placeType = FIRE_PIT;
            }
            if ("outdoor_seating".equals(leisure)) {
                placeType = PICNIC_TABLE;
            }
        }
        // This is the last check, so boundary=national_park beats every other tag. Example:
        // {leisure=nature_reserve, boundary=national_park} yields NATIONAL_PARK rather than
        // NATURAL_RESERVE.
        if (tags.containsKey("boundary") && "national_park".equals(tags.get("boundary"))) {
            placeType = NATIONAL_PARK;
        }
        // May be null when no known key is present, so callers need to handle that case, for
        // instance by falling back to OTHER.
        return placeType;
    }
}
