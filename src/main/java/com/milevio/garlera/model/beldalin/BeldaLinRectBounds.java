/*
 * Holds an id with a rectangle given by its north, east, south and west edges.
 */
package com.milevio.garlera.model.beldalin;

public class BeldaLinRectBounds {
    public long id;
    public double north;
    public double east;
    public double south;
    public double west;
}
