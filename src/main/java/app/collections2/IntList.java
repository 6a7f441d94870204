/*
 * Indexed access to primitive int values, with a count of them.
 */
package app.collections2;

public interface IntList {

	int get(int index);

	int size();

}
