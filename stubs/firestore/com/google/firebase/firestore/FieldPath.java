// Stand-in for com.google.firebase.firestore.FieldPath of Cloud Firestore (not served): a path to
// a (nested) field of a document, or the document id itself.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class FieldPath {
    static final String DOCUMENT_ID = "__name__";

    final List<String> segments;

    private FieldPath(List<String> segments) {
        this.segments = Collections.unmodifiableList(new ArrayList<>(segments));
    }

    public static FieldPath of(String... fieldNames) {
        // Only an empty argument list is rejected here; the real FieldPath.of also throws for a
        // null or empty field name.
        if (fieldNames.length == 0) {
            throw new IllegalArgumentException("Invalid field path. Provided path must not be empty.");
        }
        return new FieldPath(Arrays.asList(fieldNames));
    }

    public static FieldPath documentId() {
        return new FieldPath(Collections.singletonList(DOCUMENT_ID));
    }

    /** A field given as "a.b.c" names the nested field c of b of a. */
    static FieldPath fromDotSeparatedPath(String path) {
        if (path == null || path.isEmpty() || path.startsWith(".") || path.endsWith(".") || path.contains("..")) {
            throw new IllegalArgumentException("Invalid field path (" + path + "). Paths must not be empty, begin with '.', end with '.', or contain '..'");
        }
        return new FieldPath(Arrays.asList(path.split("\\.")));
    }

    boolean isDocumentId() {
        return segments.size() == 1 && DOCUMENT_ID.equals(segments.get(0));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FieldPath && segments.equals(((FieldPath) o).segments);
    }

    @Override
    public int hashCode() {
        return segments.hashCode();
    }

    @Override
    public String toString() {
        return String.join(".", segments);
    }
}
