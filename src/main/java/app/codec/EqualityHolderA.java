/*
 * Final class that overrides equals and hashCode from Object.
 */
package app.codec;

public final class EqualityHolderA {
    @Override
    public final boolean equals(Object obj) {
        throw null;
    }
    
    @Override
    public final int hashCode() {
        throw null;
    }
}
