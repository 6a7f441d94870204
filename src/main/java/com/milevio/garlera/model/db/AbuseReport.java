/*
 * Firestore document model for a user's abuse report; the two constants name the collection and
 * the status field for queries, while the public fields map straight to document fields. Two
 * reports are equal when they share document path and reporter.
 */
package com.milevio.garlera.model.db;

import java.util.Date;
import java.util.Objects;

import com.google.firebase.firestore.Exclude;
import com.google.firebase.firestore.ServerTimestamp;

public class AbuseReport {
    public static final String FIELD_STATUS = "status";
    public static final String COLLECTION_NAME = "abuse";
    /**
     * Excluded from Firestore serialization, so it is never written as a field and has to be set
     * in code.
     */
    @Exclude
    public String documentPath;
    /**
     * Left null on write so Firestore fills in the server time.
     */
    public @ServerTimestamp
    Date reportedTime;
    public String reporter;
    public String reportDescription;
    /**
     * new, closed
     */
    public String status = "new";


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AbuseReport that = (AbuseReport) o;
        return Objects.equals(documentPath, that.documentPath) &&
                Objects.equals(reporter, that.reporter);
    }

    @Override
    public int hashCode() {
        return Objects.hash(documentPath, reporter);
    }

}
