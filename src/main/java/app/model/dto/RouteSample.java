/*
 * Route variant of Sample: its builder's build returns a RouteSample carrying the shared
 * coordinate fields.
 */
package app.model.dto;

public class RouteSample extends Sample {

    public static class RouteSampleBuilder extends SampleBuilder {

        @Override
        public Sample build() {
            return new RouteSample(this);
        }
    }


    public RouteSample(RouteSampleBuilder b) {
        super(b);
    }
}
