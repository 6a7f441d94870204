/*
 * Declares a final class whose only members override equals and hashCode.
 */
package app.codec;

public final class EqualityStub2 {
    @Override
    public final boolean equals(Object o) {
        throw null;
    }

    @Override
    public final int hashCode() {
        throw null;
    }
}
