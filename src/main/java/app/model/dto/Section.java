/*
 * Section keeps a read-only snapshot of its builder's route sample list.
 */
package app.model.dto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Section {

    public static class SectionBuilder {
        public String title;
        public String description;
        public String source;
        public String kind;
        public Integer order;
        public Address address;
        public String url;
        public List<RouteSample> routeSamples;
    }

    public Section(SectionBuilder b) {

        // b.routeSamples must be non-null; because it is copied, later edits to the builder's list
        // leave this section unchanged.
        this.routeSamples = Collections.unmodifiableList(new ArrayList<>(b.routeSamples));
    }

    final public List<RouteSample> routeSamples;


}
