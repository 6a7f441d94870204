package app.codec;

/**
 * Value type whose equals and hashCode both throw NullPointerException through throw null.
 */
public final class ThrowingValueObject {
    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        throw null;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        throw null;
    }
}
