/*
 * Declares a single-argument function returning a value of type R.
 */
package functional;

public interface Function1<P1,R> {

    R apply(P1 p1);
}
