/*
 * Immutable two-value holder; without equals or hashCode, pairs compare by identity.
 */
package entries;

/**
 * Two values kept together, as given.
 */
public class Pair<A, B> {

    public final A first;
    public final B second;

    public Pair(A first, B second) {
        this.first = first;
        this.second = second;
    }
}
