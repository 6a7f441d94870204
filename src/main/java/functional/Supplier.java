package functional;

/**
 * @param <R> result value of the operation.
 */
public interface Supplier<R> {

	/**
	 * Produces a result without taking any argument.
	 */
	R get();

}
