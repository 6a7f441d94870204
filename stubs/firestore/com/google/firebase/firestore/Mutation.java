// Part of the Cloud Firestore stand-in (firebase-firestore is not served): one write of a batch,
// transaction or single call (set, set with merge, update, delete), applied to a document's stored
// fields by the in-memory store.
package com.google.firebase.firestore;

import com.google.firebase.Timestamp;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Mutation {
    enum Kind { SET, MERGE, UPDATE, DELETE }

    final Kind kind;
    final String path;
    /** SET and MERGE: the new fields (nested maps); UPDATE: field path -> value. */
    final Map<String, Object> data;
    final Map<FieldPath, Object> updates;

    private Mutation(Kind kind, String path, Map<String, Object> data, Map<FieldPath, Object> updates) {
        this.kind = kind;
        this.path = path;
        this.data = data;
        this.updates = updates;
    }

    @SuppressWarnings("unchecked")
    static Mutation set(DocumentReference reference, Object data, SetOptions options) {
        if (data == null) {
            throw new NullPointerException("Provided data must not be null.");
        }
        Object parsed = CustomClassMapper.serialize(data);
        if (!(parsed instanceof Map)) {
            throw new IllegalArgumentException("Invalid data. Data must be a Map<String, Object> or a suitable POJO object, but it was of type: " + data.getClass().getName());
        }
        return new Mutation(options.merge ? Kind.MERGE : Kind.SET, reference.getPath(), (Map<String, Object>) parsed, null);
    }

    static Mutation update(DocumentReference reference, Map<String, Object> data) {
        Map<FieldPath, Object> updates = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : data.entrySet()) {
            updates.put(FieldPath.fromDotSeparatedPath(entry.getKey()), CustomClassMapper.serialize(entry.getValue()));
        }
        return new Mutation(Kind.UPDATE, reference.getPath(), null, updates);
    }

    /** field, value, then more field/value pairs; a field is a dotted String or a FieldPath. */
    static Mutation update(DocumentReference reference, Object field, Object value, Object[] moreFieldsAndValues) {
        if (moreFieldsAndValues.length % 2 != 0) {
            throw new IllegalArgumentException("Missing value in call to update(). There must be an even number of arguments that alternate between field names and values");
        }
        Map<FieldPath, Object> updates = new LinkedHashMap<>();
        updates.put(toFieldPath(field), CustomClassMapper.serialize(value));
        for (int i = 0; i < moreFieldsAndValues.length; i += 2) {
            updates.put(toFieldPath(moreFieldsAndValues[i]), CustomClassMapper.serialize(moreFieldsAndValues[i + 1]));
        }
        return new Mutation(Kind.UPDATE, reference.getPath(), null, updates);
    }

    static Mutation delete(DocumentReference reference) {
        return new Mutation(Kind.DELETE, reference.getPath(), null, null);
    }

    private static FieldPath toFieldPath(Object field) {
        if (field instanceof FieldPath) {
            return (FieldPath) field;
        }
        if (field instanceof String) {
            return FieldPath.fromDotSeparatedPath((String) field);
        }
        throw new IllegalArgumentException("Excepted field name at argument position but got " + field + " in call to update.");
    }

    /** The document's fields after this write, or null when it is deleted. */
    @SuppressWarnings("unchecked")
    Map<String, Object> apply(Map<String, Object> current, Timestamp commitTime) throws FirebaseFirestoreException {
        switch (kind) {
            case DELETE:
                return null;
            case SET:
                return (Map<String, Object>) resolve(data, null, commitTime);
            case MERGE: {
                Map<String, Object> result = current == null ? new LinkedHashMap<>() : Values.copyMap(current);
                merge(result, data, commitTime);
                return result;
            }
            default: {
                if (current == null) {
                    throw new FirebaseFirestoreException("No document to update: " + path, FirebaseFirestoreException.Code.NOT_FOUND);
                }
                Map<String, Object> result = Values.copyMap(current);
                for (Map.Entry<FieldPath, Object> entry : updates.entrySet()) {
                    List<String> segments = entry.getKey().segments;
                    Map<String, Object> parent = result;
                    for (int i = 0; i < segments.size() - 1; i++) {
                        Object child = parent.get(segments.get(i));
                        if (!(child instanceof Map)) {
                            child = new LinkedHashMap<String, Object>();
                            parent.put(segments.get(i), child);
                        }
                        parent = (Map<String, Object>) child;
                    }
                    String last = segments.get(segments.size() - 1);
                    parent.put(last, resolve(entry.getValue(), parent.get(last), commitTime));
                }
                return result;
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static void merge(Map<String, Object> target, Map<String, Object> source, Timestamp commitTime) {
        for (Map.Entry<String, Object> entry : source.entrySet()) {
            Object value = entry.getValue();
            Object existing = target.get(entry.getKey());
            if (value instanceof Map && existing instanceof Map) {
                merge((Map<String, Object>) existing, (Map<String, Object>) value, commitTime);
            } else {
                target.put(entry.getKey(), resolve(value, existing, commitTime));
            }
        }
    }

    /** A stored value with its FieldValue sentinels worked out against the old value. */
    @SuppressWarnings("unchecked")
    private static Object resolve(Object value, Object old, Timestamp commitTime) {
        if (value instanceof FieldValue) {
            FieldValue fieldValue = (FieldValue) value;
            switch (fieldValue.kind) {
                case SERVER_TIMESTAMP:
                    // A server timestamp becomes the local commit time at once; the real client
                    // gives null for the field, by default, until the server has set it.
                    return commitTime;
                case INCREMENT: {
                    Number operand = fieldValue.operand;
                    if (!(old instanceof Number)) {
                        return operand;
                    }
                    if (old instanceof Long && operand instanceof Long) {
                        return (Long) old + (Long) operand;
                    }
                    return ((Number) old).doubleValue() + operand.doubleValue();
                }
                default: {
                    List<Object> result = new ArrayList<>();
                    if (old instanceof List) {
                        for (Object item : (List<Object>) old) {
                            boolean removed = false;
                            for (Object element : fieldValue.elements) {
                                if (Values.equal(item, CustomClassMapper.serialize(element))) {
                                    removed = true;
                                    break;
                                }
                            }
                            if (!removed) {
                                result.add(Values.copy(item));
                            }
                        }
                    }
                    return result;
                }
            }
        }
        if (value instanceof Map) {
            Map<String, Object> result = new LinkedHashMap<>();
            Map<String, Object> oldMap = old instanceof Map ? (Map<String, Object>) old : null;
            for (Map.Entry<String, Object> entry : ((Map<String, Object>) value).entrySet()) {
                result.put(entry.getKey(), resolve(entry.getValue(), oldMap == null ? null : oldMap.get(entry.getKey()), commitTime));
            }
            return result;
        }
        return Values.copy(value);
    }
}
