// Stand-in for com.google.firebase.firestore.FieldValue of Cloud Firestore (not served): sentinel
// values that the in-memory store resolves when a write is applied (server time, increments,
// array removal).
package com.google.firebase.firestore;

import java.util.Arrays;
import java.util.List;

/**
 * Only serverTimestamp, increment and arrayRemove exist in this stub; the real FieldValue also has
 * delete() and arrayUnion().
 */
public class FieldValue {
    enum Kind { SERVER_TIMESTAMP, INCREMENT, ARRAY_REMOVE }

    final Kind kind;
    final Number operand;
    final List<Object> elements;

    private FieldValue(Kind kind, Number operand, List<Object> elements) {
        this.kind = kind;
        this.operand = operand;
        this.elements = elements;
    }

    public static FieldValue serverTimestamp() {
        return new FieldValue(Kind.SERVER_TIMESTAMP, null, null);
    }

    public static FieldValue increment(long l) {
        return new FieldValue(Kind.INCREMENT, l, null);
    }

    public static FieldValue increment(double l) {
        return new FieldValue(Kind.INCREMENT, l, null);
    }

    public static FieldValue arrayRemove(Object... elements) {
        return new FieldValue(Kind.ARRAY_REMOVE, null, Arrays.asList(elements));
    }
}
