/*
 * Holds an id with its latitude and longitude as plain fields.
 */
package com.milevio.garlera.model.beldalin;

public class BeldaLinLanLonId {
    public long id;
    public double latitude;
    public double longitude;
}
