/*
 * Grades audiences in three steps, each carrying a label and an icon resource for display. getName
 * and forName round-trip the constant name, and forName matches ignoring case, so "friends" gives
 * FRIENDS. As a level check, PUBLIC.level 2 >= FRIENDS.level 1 holds, while PRIVATE.level 0 >= 1
 * fails.
 */
package com.milevio.garlera.model;

import com.milevio.garlera.R;

/**
 * Who may see a shared location or photo. level grows with the audience, so a check such as
 * "at least PUBLIC" compares levels. Stored by constant name.
 */
public enum LocationAccessType {
    PRIVATE(0, R.string.photo_unpublished, R.drawable.ic_baseline_block_red_24),
    FRIENDS(1, R.string.friends, R.drawable.ic_baseline_group_24),
    PUBLIC(2, R.string.access_type_public, R.drawable.ic_baseline_public_24);

    public final int level;
    public final int labelRes;
    public final int iconRes;

    LocationAccessType(int level, int labelRes, int iconRes) {
        this.level = level;
        this.labelRes = labelRes;
        this.iconRes = iconRes;
    }

    public String getName() {
        return name();
    }

    /**
     * The constant with that name, or defaultValue when the name is null or unknown.
     */
    public static LocationAccessType forName(String name, LocationAccessType defaultValue) {
        if (name != null) {
            for (LocationAccessType type : values()) {
                if (type.name().equalsIgnoreCase(name)) {
                    return type;
                }
            }
        }
        // An empty or misspelled name lands here too.
        return defaultValue;
    }
}
