/*
 * Builder holding boxed latitude and longitude limits, each nullable, passed to the bounds
 * constructor.
 */
package app.model.dto;

public class Bounds {

    public Bounds(BoundsBuilder b) {
    }

    public static class BoundsBuilder {
        public Double minLat;
        public Double maxLat;
        public Double maxLon;
        public Double minLon;
    }

}
