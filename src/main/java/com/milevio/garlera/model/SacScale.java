/*
 * Six difficulty levels plus UNKNOWN, parsed from names or ordinals and mapped to colour
 * resources.
 */
package com.milevio.garlera.model;

import com.milevio.garlera.R;

public enum SacScale implements DifficultyScale {
    HIKING,MOUNTAIN_HIKING, DEMANDING_MOUNTAIN_HIKING, ALPINE_HIKING, DEMANDING_ALPINE_HIKING,
    DIFFICULT_ALPINE_HIKING, UNKNOWN;

    /**
     * Matching ignores case, so "alpine_hiking" gives ALPINE_HIKING; null or no match returns
     * defaultValue.
     */
    public static SacScale forName(String name, SacScale defaultValue){
        if(name == null) return defaultValue;
        for(SacScale ss : SacScale.values())
            if(ss.name().equalsIgnoreCase(name))
                return ss;
        return defaultValue;
    }

    @Override
    public int getColorRes() {
        switch(this){
            case MOUNTAIN_HIKING: return R.color.sac_t2;
            case DEMANDING_MOUNTAIN_HIKING: return R.color.sac_t3;
            case ALPINE_HIKING: return R.color.sac_t4;
            case DEMANDING_ALPINE_HIKING: return R.color.sac_t5;
            case DIFFICULT_ALPINE_HIKING: return R.color.sac_t6;
        }
        // HIKING and UNKNOWN both fall through to the first colour.
        return R.color.sac_t1;
    }

    /**
     * Relies on declaration order: valueFor(1) is MOUNTAIN_HIKING, while -1 or 7 gives UNKNOWN.
     */
    public static SacScale valueFor(int n){
        if(n < 0 || n >= SacScale.values().length) return UNKNOWN;
        return SacScale.values()[n];
    }
}
