/*
 * Stores one visit to a place during a recorded activity as a Room row, with the visit time split
 * into year, month, week and day columns that are indexed for grouping. The constructor sets the
 * time through setVisitedDate, so those calendar columns are derived at construction and stay in
 * step with visitedDate. Equality and hashing look only at placeId.
 */
package com.milevio.garlera.model.db;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.Calendar;
import java.util.Objects;

@Entity
public class VisitedPlace extends SynchronizableEntity {
    @ColumnInfo(index = true)
    public long activityId;

    @ColumnInfo(index = true)
    public String activityExternalId;

    @ColumnInfo(index = true)
    public String activityType;

    @ColumnInfo(index = true)
    public String placeId;

    public String mapRegion;
    public String name;

    @ColumnInfo(index = true)
    public long visitedDate;

    @ColumnInfo(index = true)
    public int year;
    @ColumnInfo(index = true)
    public int dayOfYear;
    @ColumnInfo(index = true)
    public int weekOfYear;
    @ColumnInfo(index = true)
    public int monthOfYear;

    @PrimaryKey(autoGenerate = true)
    public long visitedPlaceId;

    public VisitedPlace(String placeId, long activityId, String name, String mapRegion, long visitedDate) {
        this.placeId = placeId;
        this.activityId = activityId;
        this.mapRegion = mapRegion;
        setVisitedDate(visitedDate);
        this.name = name;
    }

    /**
     * Derives the calendar columns from epoch milliseconds using the device's default time zone
     * and locale; assign the time through this method rather than the field, or the columns drift
     * out of step. Calendar.MONTH is zero-based, so a January visit stores 0.
     */
    public void setVisitedDate(long visitedDate) {
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(visitedDate);

        this.visitedDate = visitedDate;
        this.year = instance.get(Calendar.YEAR);
        this.dayOfYear = instance.get(Calendar.DAY_OF_YEAR);
        // Week numbering follows the default locale's first day of the week, so the same instant
        // can get a different week number on another device.
        this.weekOfYear = instance.get(Calendar.WEEK_OF_YEAR);
        this.monthOfYear = instance.get(Calendar.MONTH);
    }

    public long getVisitedDate() {
        return visitedDate;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        VisitedPlace that = (VisitedPlace) o;
        // Two visits to the same place from different activities compare equal, so a HashSet keeps
        // one entry per placeId.
        return Objects.equals(placeId, that.placeId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(placeId);
    }

    public int getYear() {
        return year;
    }
    public int getDayOfYear() {
        return dayOfYear;
    }
    public int getWeekOfYear() {
        return weekOfYear;
    }
    public int getMonthOfYear() {
        return monthOfYear;
    }
}
