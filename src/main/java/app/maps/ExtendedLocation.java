/*
 * Location subclass that keeps the copied or provider-built location fields and adds optional
 * integer, double and float extras.
 */
package app.maps;

public class ExtendedLocation extends android.location.Location {
    public Integer integerExtra;
    public Double doubleExtra;
    public Float floatExtra;

    public ExtendedLocation(android.location.Location location) {
        super(location);
    }

    public ExtendedLocation(String provider) {
        super(provider);
    }
}
