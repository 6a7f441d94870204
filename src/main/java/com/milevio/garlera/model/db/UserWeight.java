/*
 * Weight entry with its time and source, kept in sync through SynchronizableEntity; the Float
 * constructor stamps the current time as the date.
 */
package com.milevio.garlera.model.db;

public class UserWeight extends SynchronizableEntity {
    public final byte SOURCE_MANUAL = 0;
    public Long date;
    public Float weight;
    /**
     * SOURCE_MANUAL
     */
    public byte source = SOURCE_MANUAL;

    /**
     * Leaves date and weight null.
     */
    public UserWeight() {
    }

    public UserWeight(Float weight) {
        this.weight = weight;
        date = System.currentTimeMillis();
    }


    public UserWeight(Long date, Float weight) {
        this.date = date;
        this.weight = weight;
    }
}
