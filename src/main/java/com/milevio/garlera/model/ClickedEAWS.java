/*
 * Carries an entry's id, name, url, rating and date. Identity rests only on eawsId: two instances
 * with null ids are equal and both hash to 0. The instanceof test lets a subclass instance compare
 * equal to a base instance.
 */
package com.milevio.garlera.model;

import java.util.Date;

public class ClickedEAWS implements GarleRaEntity {

    public String eawsId;
    public String name;
    public String url;
    public int rating;
    public Date date;

    public ClickedEAWS(String eawsId, String name, String url, int rating, Date date) {
        this.eawsId = eawsId;
        this.name = name;
        this.url = url;
        this.rating = rating;
        this.date = date;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ClickedEAWS)) return false;
        ClickedEAWS that = (ClickedEAWS) o;
        return eawsId != null ? eawsId.equals(that.eawsId) : that.eawsId == null;
    }

    @Override
    public int hashCode() {
        return eawsId != null ? eawsId.hashCode() : 0;
    }
}
