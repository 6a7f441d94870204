/*
 * Catalog freezes its builder's three lists into read-only snapshots. Each list is copied into a
 * new ArrayList and wrapped as unmodifiable, so later edits to the builder's lists never reach the
 * catalog.
 */
package app.model.dto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Catalog {

    public Catalog(CatalogBuilder b) {
        // Each of the three builder lists must be non-null, since copying null throws
        // NullPointerException; an empty list gives an empty field.
        this.pointSamples = Collections.unmodifiableList(new ArrayList<>(b.pointSamples));
        this.sections = Collections.unmodifiableList(new ArrayList<>(b.sections));
        this.groups = Collections.unmodifiableList(new ArrayList<>(b.groups));
    }

    public static class CatalogBuilder {
        public String title;
        public String description;
        public Document document;
        public List<PointSample> pointSamples;
        public List<Section> sections;
        public List<Group> groups;
    }

    final public List<PointSample> pointSamples;

    final public List<Section> sections;

    final public List<Group> groups;


}
