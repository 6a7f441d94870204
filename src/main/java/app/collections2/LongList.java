package app.collections2;

/**
 * List of primitive long values.
 */
public interface LongList {

	/**
	 * Reads one value by index; valid indexes depend on size().
	 */
	long get(int index);

	boolean isEmpty();

	int size();

}
