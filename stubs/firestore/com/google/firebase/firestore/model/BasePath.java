// Stand-in for com.google.firebase.firestore.model.BasePath of Cloud Firestore (not served): a path
// as its list of segments.
package com.google.firebase.firestore.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class BasePath<B extends BasePath<B>> {
    final List<String> segments;

    BasePath(List<String> segments) {
        this.segments = Collections.unmodifiableList(new ArrayList<>(segments));
    }

    public int length() {
        return segments.size();
    }

    public String getSegment(int index) {
        return segments.get(index);
    }

    @Override
    public String toString() {
        return String.join("/", segments);
    }
}
