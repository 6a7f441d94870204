/*
 * Holds no state; both its equals and its hashCode throw NullPointerException.
 */
package app.codec;

public final class OpaqueKey {

    @Override
    public final boolean equals(Object obj) {
        throw null;
    }

    @Override
    public final int hashCode() {
        throw null;
    }

}
