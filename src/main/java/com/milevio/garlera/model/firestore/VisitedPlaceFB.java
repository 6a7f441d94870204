/*
 * Records a visit to a place in the "visited_places" collection. Along with the visit time, it
 * stores the year, day, week and month of that time, and these are always derived together in
 * setVisitedDate.
 */
package com.milevio.garlera.model.firestore;

import com.google.firebase.Timestamp;

import java.util.Calendar;
import java.util.Date;

public class VisitedPlaceFB extends SynchronizedEntity {

    public static final String COLLECTION_NAME = "visited_places";

    public String placeId;
    public String name;
    public String mapRegion;
    public String activityType;
    public String activityExternalId;
    public Integer year;
    public Integer dayOfYear;
    public Integer weekOfYear;
    public Integer monthOfYear;
    public Timestamp visitedDate;

    public VisitedPlaceFB() {
        super(Timestamp.now(), Timestamp.now());
    }

    /**
     * Goes through setVisitedDate so the calendar fields match visitedDate from the start.
     */
    public VisitedPlaceFB(String placeId, String mapRegion, Date visitedDate, String name, Date createdDate, Date modifiedDate, String activityType) {
        super(new Timestamp(createdDate), new Timestamp(modifiedDate));
        this.placeId = placeId;
        this.mapRegion = mapRegion;
        setVisitedDate(visitedDate);
        this.name = name;
        this.activityType = activityType;
    }

    /**
     * Calendar parts use the device's default time zone and locale, so the week number follows
     * local week rules. monthOfYear is zero-based, so March gives 2, while dayOfYear starts at 1.
     */
    public void setVisitedDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        this.visitedDate = new Timestamp(date);
        this.year = calendar.get(Calendar.YEAR);
        this.dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
        this.weekOfYear = calendar.get(Calendar.WEEK_OF_YEAR);
        this.monthOfYear = calendar.get(Calendar.MONTH);
    }
}
