/*
 * A class with only a private constructor, so it has no instances outside itself.
 */
package shared;

/**
 * Marks the package-private constructors that the message classes call with null.
 */
public final class AccessMarker {
    private AccessMarker() {
    }
}
