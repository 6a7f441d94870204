/*
 * Parses piste:difficulty values into constants and maps each to a colour resource. advanced,
 * expert and extreme all share black. unknown, which forName returns only for its own name or as
 * the default, gets the unknown-trail colour.
 */
package com.milevio.garlera.model;

import com.milevio.garlera.R;

/**
 * Values of the OSM "piste:difficulty" tag, easiest first. Colours follow the usual piste marking:
 * green, blue, red, black, with freeride in yellow.
 */
public enum PisteDifficulty implements DifficultyScale {
    novice, easy, intermediate, advanced, expert, freeride, extreme, unknown;

    /**
     * Matching ignores case. A null or unmatched name returns defaultValue.
     */
    public static PisteDifficulty forName(String name, PisteDifficulty defaultValue) {
        // Unlike MtbScale.forName, this does not trim the name, so " easy" returns defaultValue.
        if (name == null) return defaultValue;
        for (PisteDifficulty difficulty : PisteDifficulty.values())
            if (difficulty.name().equalsIgnoreCase(name))
                return difficulty;
        return defaultValue;
    }

    @Override
    public int getColorRes() {
        switch (this) {
            case novice: return R.color.trail_blazer_green;
            case easy: return R.color.trail_blazer_blue;
            case intermediate: return R.color.trail_blazer_red;
            case advanced:
            case expert:
            case extreme: return R.color.black;
            case freeride: return R.color.trail_blazer_yellow;
        }
        return R.color.trail_unknown_color;
    }
}
