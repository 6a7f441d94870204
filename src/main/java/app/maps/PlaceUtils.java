/*
 * Provides static helpers over place types and tag maps. Fixed groups of PlaceType values become
 * name arrays, either directly or as the complement of all PlaceType values for layer queries. Tag
 * maps are read with a language fallback or parsed into difficulty enums, and altitudes are
 * formatted as text. ImportanceComparator orders places with importance as its leading key.
 */
package app.maps;

import androidx.annotation.NonNull;

import com.milevio.garlera.model.MtbScale;
import com.milevio.garlera.model.PisteDifficulty;
import com.milevio.garlera.model.Place;
import com.milevio.garlera.model.PlaceType;
import org.apache.commons.lang3.ArrayUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

public class PlaceUtils {

    public static Pattern tagPattern = Pattern.compile("(\\w+):(\\w+)");

    public static final PlaceType[] landformTypes = {
            PlaceType.ARETE, PlaceType.RIDGE, PlaceType.VALLEY, PlaceType.RIVER, PlaceType.STREAM
    };

    /**
     * SCREE is listed both here and in amenityTypes, so it appears twice when the groups are
     * combined.
     */
    public static final PlaceType[] settlementAndWaterTypes = {
            PlaceType.PLACE, PlaceType.CITY, PlaceType.SUBURB, PlaceType.NEIGHBOURHOOD, PlaceType.TOWN,
            PlaceType.VILLAGE, PlaceType.HAMLET, PlaceType.MOUNTAIN_RANGE, PlaceType.SCREE,
            PlaceType.WATER, PlaceType.LAKE, PlaceType.RESERVOIR, PlaceType.STREAM_POOL, PlaceType.ISLAND,
            PlaceType.ISLET, PlaceType.SQUARE
    };

    public static final PlaceType[] amenityTypes = {
            PlaceType.ROCK, PlaceType.STONE,
            PlaceType.SCREE, PlaceType.SCRUB, PlaceType.MEADOW,
            PlaceType.PICNIC_SITE, PlaceType.PICNIC_TABLE, PlaceType.MEMORIAL, PlaceType.BENCH, PlaceType.ATM,
            PlaceType.MUSEUM, PlaceType.ARTWORK,
            PlaceType.FIRE_PIT, PlaceType.CAMP_SITE, PlaceType.CARAVAN_SITE
    };

    public static String formatAltitude(@NonNull Place place) {
        // A polygon without an ele tag shows a range; for example, 1200.4 and 1850.6 give "1200m -
        // 1851m". Locale.ROOT keeps the digits the same in every locale.
        if (place.isPolygon() && !place.hasTag("ele")) {
            return String.format(Locale.ROOT, "%.0fm - %.0fm", place.getMinAltitude(), place.getMaxAltitude());
        }
        return String.format(Locale.ROOT, "%.0fm", place.getAltitude());
    }

    public static String getLocalizedValue(String key, Map<String, String> tags) {
        // Looks for "key:lang" first, for example "name:de" under a German default locale, and
        // falls back to the plain key; the result is null when neither is present.
        String language = Locale.getDefault().getLanguage();
        String languageKey = String.format("%1$s:%2$s", key, language);

        if (tags.containsKey(languageKey)) {
            return tags.get(languageKey);
        }
        return tags.get(key);
    }

    @NonNull
    public static String[] getSettlementAndWaterNames() {
        return toNames(settlementAndWaterTypes);
    }

    @NonNull
    public static String[] getNamesExcluding(@NonNull PlaceType... excludes) {
        List<String> items = new ArrayList<>();
        // The result keeps enum declaration order minus the excluded values.
        List<PlaceType> tmp = new ArrayList<>(Arrays.asList(PlaceType.values()));
        for (PlaceType ex: excludes){
            // List.remove drops one occurrence and ignores absent values, so an exclude repeated
            // across groups, such as SCREE, causes no error.
            tmp.remove(ex);
        }
        for (PlaceType item : tmp){
            items.add(item.name());
        }
        return items.toArray(new String[0]);
    }

    @NonNull
    public static String[] getNamesForLayer(boolean isSettlements) {
        // The settlements layer excludes landforms and settlement/water types, so amenity types
        // stay in it; the other layer excludes amenities as well.
        if (isSettlements) {
            return getNamesExcluding(ArrayUtils.addAll(landformTypes, settlementAndWaterTypes));
        }
        return getNamesExcluding(ArrayUtils.addAll(ArrayUtils.addAll(landformTypes, settlementAndWaterTypes), amenityTypes));
    }

    @NonNull
    public static MtbScale parseMtbScale(Map<String, String> tags) {
        // A missing tag gives unknown, and unknown is also the default handed to forName for
        // unrecognized values.
        if (tags.containsKey("mtb:scale")) {
            return MtbScale.forName(tags.get("mtb:scale"), MtbScale.unknown);
        }
        return MtbScale.unknown;
    }

    @NonNull
    public static PisteDifficulty parsePisteDifficulty(Map<String, String> tags) {
        if (tags.containsKey("piste:difficulty")) {
            return PisteDifficulty.forName(tags.get("piste:difficulty"), PisteDifficulty.unknown);
        }
        return PisteDifficulty.unknown;
    }

    @NonNull
    public static String[] getLandformNames() {
        return toNames(landformTypes);
    }

    /**
     * Keeps the input order, including any duplicates.
     */
    public static String[] toNames(PlaceType... types) {
        List<String> items = new ArrayList<>();
        for (PlaceType item : types){
            items.add(item.name());
        }
        return items.toArray(new String[0]);
    }

    /**
     * Uses the same keys as PlaceComparator in a different order: importance, then tag count, then
     * type minZoomLevel, then altitude. Being a raw Comparator, it throws ClassCastException for
     * non-Place arguments.
     */
    public static class ImportanceComparator implements Comparator {

        @Override
        public int compare(Object obj1, Object obj2) {
            Place place1 = (Place)obj1;
            Place place2 = (Place)obj2;
            int cImportance = Integer.compare(place2.getImportance().ordinal(), place1.getImportance().ordinal());

            if (cImportance == 0) {
                int cTags = Integer.compare(place2.getTags().size(), place1.getTags().size());
                if (cTags == 0) {
                    int cTypes = Integer.compare(place1.getPlaceType().minZoomLevel, place2.getPlaceType().minZoomLevel);
                    if (cTypes == 0) {
                        // prefer higher altitude
                        return Double.compare(place2.getAltitude(), place1.getAltitude());
                    }
                    return cTypes;
                }
                else {
                    return cTags;
                }
            }
            return cImportance;
        }
    }
}
