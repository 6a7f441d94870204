/*
 * Holds a nullable height in meters, copied once from its builder.
 */
package app.model.dto;

public class Elevation {
    public final Double meters;

    public Elevation(ElevationBuilder b) {

        this.meters = b.meters;
    }

    public static class ElevationBuilder {
        public Double meters;
    }
}
