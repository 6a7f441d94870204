/*
 * Final with a private constructor, so code outside never creates one.
 */
package pelsatro;

/**
 * Only marks the constructors of the message builders of the OSM data format (osmformat.proto);
 * it carries nothing and is passed as null.
 */
public final class BuilderMarker {

    private BuilderMarker() {
    }
}
