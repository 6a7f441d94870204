/*
 * Point variant of Sample: its builder's build returns a PointSample carrying the shared
 * coordinate fields.
 */
package app.model.dto;

public class PointSample extends Sample {

    public static class PointSampleBuilder extends SampleBuilder {

        @Override
        public Sample build() {
            return new PointSample(this);
        }
    }

    public PointSample(PointSampleBuilder b) {
        super(b);
    }
}
