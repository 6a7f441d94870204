/*
 * Declares the single read a list-valued multimap offers: a key's values as a List.
 */
package app.codec;

import java.util.List;

/**
 * A multimap whose values of one key form a list (ListValueMultimap); get never returns null.
 */
public interface ListMultimap {
    List get(Object key);
}
