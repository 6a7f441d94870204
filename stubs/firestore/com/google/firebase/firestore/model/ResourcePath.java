// Stand-in for com.google.firebase.firestore.model.ResourcePath of Cloud Firestore (not served): the
// path of a document or collection, as its segments.
package com.google.firebase.firestore.model;

import java.util.List;

public final class ResourcePath extends BasePath<ResourcePath> {
    private ResourcePath(List<String> segments) {
        super(segments);
    }

    public static ResourcePath fromSegments(List<String> segments) {
        return new ResourcePath(segments);
    }
}
