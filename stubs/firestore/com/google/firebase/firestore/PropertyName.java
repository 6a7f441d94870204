// Stand-in for com.google.firebase.firestore.PropertyName of Cloud Firestore (not served): gives the
// stored name of the property that an accessor reads or writes in the in-memory store's mapping.
package com.google.firebase.firestore;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.FIELD})
public @interface PropertyName {
    String value();
}
