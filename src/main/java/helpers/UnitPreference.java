/*
 * Static helpers over the int access codes. getName runs validate first, so code 0 ends in a
 * NullPointerException before the name lookup.
 */
package helpers;

/**
 * The access values of an OSM conditional restriction (the word before "@"), each kept as an int
 * code: 1 = yes, 2 = permissive, 3 = no. Codes 1 and 2 grant access. 0 is no value.
 */
public final class UnitPreference {
    private static final String[] NAMES = {"yes", "permissive", "no"};

    private UnitPreference() {
    }

    /** Every access code in order. */
    public static int[] com$milevio$garlera$helpers$TagsHelper$Access$s$values() {
        return new int[]{1, 2, 3};
    }

    /** The tag value of the code, e.g. "no" for 3. */
    public static String getName(int access) {
        validate(access);
        // Codes map to NAMES by position, so code 1 reads index 0, and a code above 3 or below 0
        // passes validate and then fails with an index error.
        return NAMES[access - 1];
    }

    /** Fails for the empty code 0, as a null value would. */
    public static void validate(int access) {
        if (access == 0) {
            throw new NullPointerException();
        }
    }
}
