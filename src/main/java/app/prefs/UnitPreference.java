/*
 * Maps a stats period code to the shape of its chart: how many steps to go back, which Calendar
 * field each step moves and by how much, and the axis label pattern. It also gives the distance
 * unit, which it takes from DistanceUnits.
 */
package app.prefs;

import java.util.Calendar;

import app.units.DistanceUnits;

/**
 * The statistics periods of my stats (codes 1 to 5: one month by days, three months by weeks, six
 * and twelve months by months, the last calendar year by months) and the distance unit the stats
 * are shown in.
 */
public final class UnitPreference {

    private UnitPreference() {
    }

    /** The period's index, code - 1. */
    public static int ordinal(int period) {
        return period - 1;
    }

    /** Steps taken back from the start of the current unit; the chart gets stepCount + 1 intervals. */
    public static int stepCount(int period) {
        // Period 1 gives 29 day steps, so 30 daily intervals; period 2 gives 13 weekly intervals
        // and period 3 gives 6 monthly ones. Codes 4 and 5, and any other code, fall through to 11
        // month steps, which is 12 intervals.
        switch (period) {
            case 1:
                return 29;
            case 2:
                return 12;
            case 3:
                return 5;
            default:
                return 11;
        }
    }

    /** The calendar field a step moves back. */
    public static int calendarField(int period) {
        switch (period) {
            case 1:
                return Calendar.DAY_OF_YEAR;
            case 2:
                return Calendar.WEEK_OF_YEAR;
            default:
                return Calendar.MONTH;
        }
    }

    /** Units per step. */
    public static int stepAmount(int period) {
        return 1;
    }

    /** The pattern of the date labels of the period's axis. */
    public static String getDatePattern(int period) {
        // Codes 1 and 2 label each point with day and month numbers, e.g. 3.7. for 3 July; higher
        // codes show the short month name.
        return period <= 2 ? "d.M." : "MMM";
    }

    /** The distance unit (DisplayFormat's unit code). */
    public static int getUnit() {
        return DistanceUnits.current();
    }

    public static int getCurrent() {
        return DistanceUnits.current();
    }
}
