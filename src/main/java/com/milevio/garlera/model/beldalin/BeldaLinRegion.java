/*
 * Region record with a name, a timestamp and status text. Equality and hashing use only the name,
 * so two records for one region match whatever their timestamp or status; name must not be null.
 */
package com.milevio.garlera.model.beldalin;

public class BeldaLinRegion {
    public String name;
    public long timestamp;
    public String status;

    public BeldaLinRegion(String name, long timestamp) {
        this.name = name;
        this.timestamp = timestamp;
    }

    public BeldaLinRegion() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BeldaLinRegion)) return false;
        BeldaLinRegion that = (BeldaLinRegion) o;
        return name.equals(that.name);
    }

    /**
     * Turns the status text into a phase, passing NOT_INSTALLED as the fallback.
     */
    public UpdateStatus.Phase getPhase() {
        return UpdateStatus.Phase.forName(status, UpdateStatus.Phase.NOT_INSTALLED);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }
}
