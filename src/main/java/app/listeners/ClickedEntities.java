/*
 * Collects the entities found under one map tap in the inherited entities list, exposes the same
 * list as items, and refuses duplicates on add through addUnique.
 */
package app.listeners;

import com.milevio.garlera.model.GarleRaEntity;

import java.util.ArrayList;

/**
 * The entities under one map tap, as MapClickListener collects them. It is the GarleRaEntityList
 * that ClickedFeaturesDialog reads from its "entities" argument, under the names the listener uses.
 */
public class ClickedEntities extends GarleRaEntityList {

    /**
     * The same list as entities.
     */
    public final ArrayList<GarleRaEntity> items = entities;

    /**
     * Adds the entity unless an equal one is already there.
     */
    public boolean add(GarleRaEntity entity) {
        return addUnique(entity);
    }
}
