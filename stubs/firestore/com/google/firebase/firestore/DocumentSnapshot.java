// Stand-in for com.google.firebase.firestore.DocumentSnapshot of Cloud Firestore (not served): the
// fields of one document of the in-memory store as read at one moment (no fields when it does not
// exist), readable as values or mapped onto a model class.
package com.google.firebase.firestore;

import java.util.Map;

public class DocumentSnapshot {
    private final FirebaseFirestore firestore;
    private final String path;
    /** The document's fields, or null when it does not exist. */
    final Map<String, Object> data;

    DocumentSnapshot(FirebaseFirestore firestore, String path, Map<String, Object> data) {
        this.firestore = firestore;
        this.path = path;
        this.data = data;
    }

    public boolean exists() {
        return data != null;
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public DocumentReference getReference() {
        return new DocumentReference(path, firestore);
    }

    public SnapshotMetadata getMetadata() {
        return new SnapshotMetadata();
    }

    public Map<String, Object> getData() {
        return Values.copyMap(data);
    }

    /**
     * This one-argument get is private here, while the real DocumentSnapshot offers get(String)
     * publicly, so callers can read a field only through the typed get or getLong.
     */
    private Object get(String field) {
        if (data == null) {
            return null;
        }
        Object value = Values.getField(data, FieldPath.fromDotSeparatedPath(field).segments);
        return value == Values.MISSING ? null : Values.copy(value);
    }

    /** The field's value mapped onto the class, or null when the field is missing or null. */
    public <T> T get(String field, Class<T> valueType) {
        return CustomClassMapper.convertToCustomClass(get(field), valueType, getReference());
    }

    public Long getLong(String field) {
        Number value = (Number) get(field);
        return value == null ? null : value.longValue();
    }

    /** The document mapped onto a new object of the class, or null when it does not exist. */
    public <T> T toObject(Class<T> valueType) {
        return data == null ? null : CustomClassMapper.convertToCustomClass(data, valueType, getReference());
    }
}
