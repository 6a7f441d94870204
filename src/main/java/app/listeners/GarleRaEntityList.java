/*
 * Serializable holder of a list of entities that can turn away duplicates.
 */
package app.listeners;

import com.milevio.garlera.model.GarleRaEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;

public class GarleRaEntityList implements Serializable {

    public final ArrayList<GarleRaEntity> entities;


    public GarleRaEntityList() {
        entities = new ArrayList<>(Collections.emptyList());
    }

    /**
     * Duplicates are found with contains, so equals decides them. An entity already present
     * returns false and leaves the list unchanged.
     */
    public boolean addUnique(GarleRaEntity entity) {
        if (entities.contains(entity)) {
            return false;
        } else {
            entities.add(entity);
            return true;
        }
    }
}
