/*
 * Track variant of Sample: its builder's build returns a TrackSample carrying the shared
 * coordinate fields.
 */
package app.model.dto;

public class TrackSample extends Sample {

    public static class TrackSampleBuilder extends SampleBuilder {

        @Override
        public Sample build() {
            return new TrackSample(this);
        }
    }

    public TrackSample(TrackSampleBuilder b) {
        super(b);
    }

}
