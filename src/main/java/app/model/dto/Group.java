/*
 * Group keeps a read-only snapshot of its builder's track segment list, copied so later builder
 * changes do not show.
 */
package app.model.dto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Group {

    public static class GroupBuilder {
        public String source;
        public String name;
        public String description;
        public String kind;
        public Integer order;
        public String url;
        public Address address;
        public List<TrackSegment> segments;

    }

    public Group(GroupBuilder g) {

        // g.segments must not be null, or the ArrayList copy throws NullPointerException.
        this.segments = Collections.unmodifiableList(new ArrayList<>(g.segments));
    }

    final public List<TrackSegment> segments;


}
