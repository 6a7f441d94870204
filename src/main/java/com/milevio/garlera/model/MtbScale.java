/*
 * Parses mtb:scale values into the constants s0 to s6 and maps each to one of the SAC colour
 * resources. unknown is matched only by its own name.
 */
package com.milevio.garlera.model;

import com.milevio.garlera.R;

/**
 * Grades of the OSM "mtb:scale" tag, 0 (easiest) to 6. The tag holds the bare number, optionally
 * with a + or - suffix, which forName drops.
 */
public enum MtbScale implements DifficultyScale {
    s0, s1, s2, s3, s4, s5, s6, unknown;

    /**
     * Accepts the tag value ("2", "2+") or the constant name ("s2"), ignoring case. A null or
     * unmatched name returns defaultValue.
     */
    public static MtbScale forName(String name, MtbScale defaultValue) {
        if (name == null) return defaultValue;
        // Trimmed first, so " 3+ " still loses its suffix. Only one trailing sign is dropped, so
        // "3++" becomes "3+" and matches nothing.
        String grade = name.trim();
        if (grade.endsWith("+") || grade.endsWith("-")) {
            grade = grade.substring(0, grade.length() - 1);
        }
        // Each constant is tried against the bare grade and against the grade with s prefixed: "2"
        // matches s2 through "s2", and "S2" matches s2 directly.
        for (MtbScale scale : MtbScale.values())
            if (scale.name().equalsIgnoreCase(grade) || scale.name().equalsIgnoreCase("s" + grade))
                return scale;
        return defaultValue;
    }

    @Override
    public int getColorRes() {
        // s0 and unknown fall through to sac_t1, as the lowest SAC grade.
        switch (this) {
            case s1: return R.color.sac_t2;
            case s2: return R.color.sac_t3;
            case s3: return R.color.sac_t4;
            case s4: return R.color.sac_t5;
            case s5:
            case s6: return R.color.sac_t6;
        }
        return R.color.sac_t1;
    }
}
