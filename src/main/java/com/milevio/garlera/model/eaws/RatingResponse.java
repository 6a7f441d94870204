/*
 * Pairs a fetched ratings map with its fetch time and decides whether that data is still current.
 * Both checks truncate times to the calendar day in the default time zone.
 */
package com.milevio.garlera.model.eaws;

import org.apache.commons.lang3.time.DateUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.Map;

public class RatingResponse {
    final public Map<String, Rating> ratings;
    public Date date;

    public RatingResponse(Date date, Map<String, Rating> ratings) {
        this.date = date;
        this.ratings = ratings;
    }

    public boolean isToday() {
        final Object responseDay = DateUtils.truncate(date, Calendar.DATE);
        final Object today = DateUtils.truncate(new Date(), Calendar.DATE);
        return responseDay.equals(today);
    }

    public boolean needsUpdate() {
        final Object responseDay = DateUtils.truncate(date, Calendar.DATE);
        final Object today = DateUtils.truncate(new Date(), Calendar.DATE);
        // Refresh when the data is from another day or over an hour old; fetched at 09:00 and
        // checked at 10:30 gives 5,400,000 ms, above 3,600,000, so it returns true.
        return !responseDay.equals(today) || System.currentTimeMillis() - date.getTime() > 60 * 60 * 1000;
    }
}
