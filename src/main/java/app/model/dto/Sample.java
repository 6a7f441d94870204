/*
 * Base for the point, route and track samples. Each subclass builder fills the shared public
 * fields, and its build method passes the builder to the matching constructor, which ends here to
 * copy latitude, longitude, accuracy, timestamp and elevation into final fields.
 */
package app.model.dto;

import org.joda.time.DateTime;

public abstract class Sample {

    abstract public static class SampleBuilder {
        public Double accuracy;
        public Double longitude;
        public Double latitude;
        public String note;
        public String label;
        public String source;
        public DateTime timestamp;
        public Elevation elevation;

        public abstract Sample build();
    }


    public final Double latitude;
    public final Double longitude;
    public final Double accuracy;
    public final DateTime timestamp;
    public final Elevation elevation;

    /**
     * Boxed values are copied as set, so any builder field left unset stays null here.
     */
    public Sample(SampleBuilder b) {
        this.latitude = b.latitude;
        this.longitude = b.longitude;
        this.accuracy = b.accuracy;
        this.timestamp = b.timestamp;
        this.elevation = b.elevation;
    }

}
