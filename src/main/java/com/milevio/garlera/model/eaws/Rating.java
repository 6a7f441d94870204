/*
 * Holds a region's danger levels and turns the high level into a display colour.
 */
package com.milevio.garlera.model.eaws;

/**
 * Avalanche danger rating of a region.
 */
public class Rating {
    public int overall;
    public int low;
    public int high;

    /**
     * Returns a 24-bit RGB value with no alpha byte, picked from high; any level of 4 or above
     * shares the top colour, and anything below 1 gets grey.
     */
    public int getColor() {
        if (high >= 4)
            return 0xff0000;
        else if (high == 3)
            return 0xff9900;
        else if (high == 2)
            return 0xffff00;
        else if (high == 1)
            return 0xccff66;
        else
            return 0x888888;
    }
}
