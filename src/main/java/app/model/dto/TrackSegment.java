/*
 * Holds an immutable list of track samples copied from a builder.
 */
package app.model.dto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TrackSegment {

    public static class SegmentBuilder {
        public List<TrackSample> trackSamples;
    }


    public TrackSegment(SegmentBuilder segmentBuilder) {

        // A read-only copy of the builder's list; a null trackSamples throws here.
        this.trackSamples = Collections.unmodifiableList(new ArrayList<>(segmentBuilder.trackSamples));
    }

    /**
     * Later changes to the builder's list do not reach this list.
     */
    final public List<TrackSample> trackSamples;


}
