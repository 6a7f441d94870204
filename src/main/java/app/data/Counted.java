/*
 * Interface for objects that report an int count through count().
 */
package app.data;

public interface Counted
{
    int count();
}
