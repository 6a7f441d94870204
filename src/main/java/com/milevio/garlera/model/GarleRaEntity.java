package com.milevio.garlera.model;

import java.io.Serializable;

/**
 * Anything the map can show and the user can tap: places, ways, routes, remarks, posts, users.
 * Lists of them travel in fragment arguments, hence Serializable.
 */
public interface GarleRaEntity extends Serializable {
}
