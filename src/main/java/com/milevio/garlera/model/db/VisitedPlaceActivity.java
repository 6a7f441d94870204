/*
 * Room query result pairing a recorded activity with the visited place whose activityId matches
 * the activity's _id column.
 */
package com.milevio.garlera.model.db;

import androidx.room.Embedded;
import androidx.room.Relation;

public class VisitedPlaceActivity {
    @Embedded public RecordedActivity activity;
    @Relation(
            parentColumn = "_id",
            entityColumn = "activityId"
    )
    public VisitedPlace place;
}
