// Stand-in for com.google.firebase.firestore.EventListener of Cloud Firestore (not served): gets a
// snapshot each time the listened document or query result changes.
package com.google.firebase.firestore;

import androidx.annotation.Nullable;

public interface EventListener<T> {
    void onEvent(@Nullable T value, @Nullable FirebaseFirestoreException error);
}
