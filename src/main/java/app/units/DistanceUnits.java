/*
 * Supplies the distance unit code that formatting calls receive. current() is fixed at METRIC, so
 * every caller gets the value 1 and no other unit is ever chosen.
 */
package app.units;

/**
 * The unit system distances are shown in, as the int that DisplayFormat.formatDistance takes.
 */
public final class DistanceUnits {

    /** Kilometres and metres (DisplayFormat: 1 means metric, anything else yards and miles). */
    public static final int METRIC = 1;

    private DistanceUnits() {
    }

    /**
     * The program has no unit setting; every other screen formats distances as metric, so the
     * current unit is metric as well.
     */
    public static int current() {
        return METRIC;
    }
}
