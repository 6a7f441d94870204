/*
 * Declares a two-argument function mapping P1 and P2 to R.
 */
package functional;

public interface Function2<P1,P2,R> {

	R apply(P1 p1, P2 p2);
}
