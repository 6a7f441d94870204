/*
 * Activity progress snapshot that also carries an optional departure time.
 */
package com.milevio.garlera.model.db;

public class CroppedActivityData extends ActivityProgress {
    public Long departure;

    public CroppedActivityData(long activityId, long arrival) {
        super(activityId, arrival);
    }

}
