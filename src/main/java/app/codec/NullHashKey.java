package app.codec;

/**
 * Instances cannot be used as hash keys or compared with equals.
 */
public final class NullHashKey {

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
