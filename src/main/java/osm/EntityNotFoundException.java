/*
 * A checked exception, so lookups such as ShapeOptions.build must catch or declare it.
 */
package osm;

/**
 * Thrown when a node, way or relation asked for by id is not there.
 */
public class EntityNotFoundException extends Exception {

    public EntityNotFoundException(String message) {
        super(message);
    }
}
