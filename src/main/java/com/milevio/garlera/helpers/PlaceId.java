/*
 * Identifies a map element by a one-letter type and a numeric id, written as text like "w123".
 * toString and the string constructor round-trip that form. Equality and hashing cover both
 * fields, so instances can serve as map keys.
 */
package com.milevio.garlera.helpers;

import java.io.Serializable;
import java.util.Locale;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PlaceId implements Serializable {

    /**
     * The whole id must match: a type letter followed directly by digits, with no sign or spaces.
     */
    public static Pattern idPattern = Pattern.compile("([w|n|r])(\\d+)");

    public final char type;

    public final long number;

    public PlaceId(char type, long number) {
        this.type = type;
        this.number = number;
    }

    /**
     * Digits too long for a long make Long.parseLong throw NumberFormatException, itself an
     * IllegalArgumentException.
     */
    public PlaceId(String id) throws IllegalArgumentException {
        Matcher matcher = idPattern.matcher(id);
        if (matcher.matches()) {
            this.type = matcher.group(1).charAt(0);
            this.number = Long.parseLong(matcher.group(2));
        } else {
            throw new IllegalArgumentException("invalid place id");
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares exact classes, so a subclass instance never equals a plain PlaceId.
        if (o == null || PlaceId.class != o.getClass()) return false;
        PlaceId placeId = (PlaceId) o;
        return type == placeId.type && number == placeId.number;
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, number);
    }

    @Override
    public String toString() {
        // Locale.ENGLISH keeps ASCII digits whatever the device locale, so the output stays
        // parseable.
        return String.format(Locale.ENGLISH, "%c%d", type, number);
    }
}
