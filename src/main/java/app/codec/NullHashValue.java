package app.codec;

/**
 * Instances cannot be used as hash values or compared with equals.
 */
public final class NullHashValue {

    // Both methods always throw NullPointerException.
    @Override
    public final int hashCode() {
        throw null;
    }

    @Override
    public final boolean equals(Object obj) {
        throw null;
    }
}
