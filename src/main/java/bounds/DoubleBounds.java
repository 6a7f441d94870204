/*
 * Immutable box of four degree values, taken in the order west, east, south, north; nothing checks
 * that west ≤ east or that south ≤ north.
 */
package bounds;

/**
 * A box in degrees, given as west, east, south, north; a point is a box of size zero.
 */
public class DoubleBounds {

    public final double west;
    public final double east;
    public final double south;
    public final double north;

    public DoubleBounds(double west, double east, double south, double north) {
        this.west = west;
        this.east = east;
        this.south = south;
        this.north = north;
    }
}
