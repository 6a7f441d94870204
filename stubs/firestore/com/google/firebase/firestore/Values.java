// Part of the Cloud Firestore stand-in (firebase-firestore is not served): how stored values are
// copied, compared and ordered (null < booleans < numbers < timestamps < strings < references <
// arrays < maps, numbers compared by value whatever their Java type), and how nested fields are
// read by their dotted path.
package com.google.firebase.firestore;

import com.google.firebase.Timestamp;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class Values {
    /** Marks a field that a document does not hold (as opposed to one that holds null). */
    static final Object MISSING = new Object();

    private Values() {
    }

    static int typeOrder(Object value) {
        if (value == null) return 0;
        if (value instanceof Boolean) return 1;
        if (value instanceof Number) return 2;
        if (value instanceof Timestamp) return 3;
        if (value instanceof String) return 4;
        if (value instanceof byte[]) return 5;
        if (value instanceof DocumentReference) return 6;
        if (value instanceof List) return 8;
        if (value instanceof Map) return 9;
        // Any other type, such as a GeoPoint, ranks here after maps and is compared by its string
        // form; Firestore places geopoints between references and arrays and compares them by
        // latitude, then longitude.
        return 10;
    }

    static int compare(Object left, Object right) {
        int leftType = typeOrder(left);
        int rightType = typeOrder(right);
        if (leftType != rightType) {
            return Integer.compare(leftType, rightType);
        }
        switch (leftType) {
            case 0:
                return 0;
            case 1:
                return Boolean.compare((Boolean) left, (Boolean) right);
            case 2:
                return compareNumbers((Number) left, (Number) right);
            case 3:
                return ((Timestamp) left).compareTo((Timestamp) right);
            case 4:
                return ((String) left).compareTo((String) right);
            case 5: {
                byte[] a = (byte[]) left;
                byte[] b = (byte[]) right;
                for (int i = 0; i < Math.min(a.length, b.length); i++) {
                    int c = Integer.compare(a[i] & 0xff, b[i] & 0xff);
                    if (c != 0) return c;
                }
                return Integer.compare(a.length, b.length);
            }
            case 6:
                return comparePaths(((DocumentReference) left).getPath(), ((DocumentReference) right).getPath());
            case 8: {
                List<?> a = (List<?>) left;
                List<?> b = (List<?>) right;
                for (int i = 0; i < Math.min(a.size(), b.size()); i++) {
                    int c = compare(a.get(i), b.get(i));
                    if (c != 0) return c;
                }
                return Integer.compare(a.size(), b.size());
            }
            case 9: {
                Iterator<? extends Map.Entry<?, ?>> a = new TreeMap<>((Map<?, ?>) left).entrySet().iterator();
                Iterator<? extends Map.Entry<?, ?>> b = new TreeMap<>((Map<?, ?>) right).entrySet().iterator();
                while (a.hasNext() && b.hasNext()) {
                    Map.Entry<?, ?> ea = a.next();
                    Map.Entry<?, ?> eb = b.next();
                    int c = ((String) ea.getKey()).compareTo((String) eb.getKey());
                    if (c != 0) return c;
                    c = compare(ea.getValue(), eb.getValue());
                    if (c != 0) return c;
                }
                return Boolean.compare(a.hasNext(), b.hasNext());
            }
            default:
                return String.valueOf(left).compareTo(String.valueOf(right));
        }
    }

    static boolean equal(Object left, Object right) {
        return typeOrder(left) == typeOrder(right) && compare(left, right) == 0;
    }

    private static int compareNumbers(Number left, Number right) {
        boolean leftIntegral = left instanceof Long || left instanceof Integer;
        boolean rightIntegral = right instanceof Long || right instanceof Integer;
        if (leftIntegral && rightIntegral) {
            return Long.compare(left.longValue(), right.longValue());
        }
        double a = left.doubleValue();
        double b = right.doubleValue();
        if (Double.isNaN(a)) return Double.isNaN(b) ? 0 : -1;
        if (Double.isNaN(b)) return 1;
        return Double.compare(a == 0.0 ? 0.0 : a, b == 0.0 ? 0.0 : b);
    }

    /** Document paths ordered segment by segment, as Firestore orders document keys. */
    static int comparePaths(String left, String right) {
        String[] a = left.split("/");
        String[] b = right.split("/");
        for (int i = 0; i < Math.min(a.length, b.length); i++) {
            int c = a[i].compareTo(b[i]);
            if (c != 0) return c;
        }
        return Integer.compare(a.length, b.length);
    }

    /** The value at a field path of a document's data, or MISSING. */
    static Object getField(Map<String, Object> data, List<String> segments) {
        Object current = data;
        for (String segment : segments) {
            if (!(current instanceof Map)) {
                return MISSING;
            }
            Map<?, ?> map = (Map<?, ?>) current;
            if (!map.containsKey(segment)) {
                return MISSING;
            }
            current = map.get(segment);
        }
        return current;
    }

    /** A deep copy of a stored value, so callers never share maps or lists with the store. */
    @SuppressWarnings("unchecked")
    static Object copy(Object value) {
        if (value instanceof Map) {
            Map<String, Object> copy = new LinkedHashMap<>();
            for (Map.Entry<String, Object> entry : ((Map<String, Object>) value).entrySet()) {
                copy.put(entry.getKey(), copy(entry.getValue()));
            }
            return copy;
        }
        if (value instanceof List) {
            List<Object> copy = new ArrayList<>();
            for (Object item : (List<Object>) value) {
                copy.add(copy(item));
            }
            return copy;
        }
        if (value instanceof byte[]) {
            return ((byte[]) value).clone();
        }
        return value;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> copyMap(Map<String, Object> value) {
        return value == null ? null : (Map<String, Object>) copy(value);
    }
}
