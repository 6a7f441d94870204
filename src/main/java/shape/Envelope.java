/*
 * Immutable holder for the four edges of a shape's bounding box, in degrees.
 */
package shape;

/**
 * The bounds of a shape in degrees.
 */
public class Envelope {

    public final double north;
    public final double south;
    public final double east;
    public final double west;

    /**
     * The order is north, south, east, west, and the values are not checked.
     */
    public Envelope(double north, double south, double east, double west) {
        this.north = north;
        this.south = south;
        this.east = east;
        this.west = west;
    }
}
