/*
 * Records that one way was walked in a given direction during an activity, and is kept in sync
 * through SynchronizableEntity. The calendar fields are computed from completedDate whenever it
 * goes through setCompletedDate, so year, day, week and month stay consistent; assigning
 * completedDate directly skips that. Identity is the way, its direction and the completion time.
 */
package com.milevio.garlera.model.db;

import java.util.Calendar;

public class CompletedWay extends SynchronizableEntity {

    public long completedWayId;
    public long wayId;
    public boolean reverse;
    public long activityId;
    public String activityExternalId;
    public String activityType;
    public String mapRegion;
    public long duration;
    public double distance;
    public Integer accessLevel;
    public long completedDate;

    // derived from completedDate

    public int year;
    public int dayOfYear;
    public int weekOfYear;
    public int monthOfYear;

    public CompletedWay(long wayId, boolean reverse, long activityId, String mapRegion, long startDate, long duration) {
        this.wayId = wayId;
        this.reverse = reverse;
        this.activityId = activityId;
        this.mapRegion = mapRegion;
        setCompletedDate(startDate);
        this.duration = duration;
    }

    public long getCompletedDate() {
        return completedDate;
    }

    /**
     * Uses the default time zone and locale, so the same instant can give different day or week
     * numbers on devices set differently.
     */
    public void setCompletedDate(long completedDate) {
        this.completedDate = completedDate;
        // update derived date fields
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(completedDate);
        year = instance.get(Calendar.YEAR);
        dayOfYear = instance.get(Calendar.DAY_OF_YEAR);
        weekOfYear = instance.get(Calendar.WEEK_OF_YEAR);
        // Calendar.MONTH is zero-based: January gives 0, December 11.
        monthOfYear = instance.get(Calendar.MONTH);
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

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CompletedWay)) return false;
        CompletedWay that = (CompletedWay) o;
        if (wayId != that.wayId) return false;
        if (reverse != that.reverse) return false;
        return completedDate == that.completedDate;
    }

    /**
     * Folds each long into an int by xoring its high and low halves; for wayId 5, reverse true and
     * completedDate 0 the result is (5*31+1)*31 = 4836.
     */
    @Override
    public int hashCode() {
        int result = (int) (wayId ^ (wayId >>> 32));
        result = 31 * result + (reverse ? 1 : 0);
        result = 31 * result + (int) (completedDate ^ (completedDate >>> 32));
        return result;
    }

}
