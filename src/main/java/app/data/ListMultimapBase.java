/*
 * Gives an m_2 multimap list-valued access. b takes the collection stored in v for the key, falls
 * back to c() when there is none, and wraps the result through d.
 */
package app.data;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.RandomAccess;

import app.data.h0_2;
import app.data.h_2;
import app.data.l_2;
import app.data.m_2;

public class ListMultimapBase extends m_2
    implements h0_2 {

        @Override
        public final List b(Object key) {
            Collection coll = (Collection) v.get(key);
            // c() here throws AbstractMethodError, so a subclass must override it or any lookup of
            // a key missing from v fails.
            if (coll == null) coll = c();

            return (List) d(key, coll);
        }

        // Wraps the values of one key in a list view, keeping random access where the list has it.
        @Override
        public final Collection d(Object key, Collection collection) {
            List list = (List) collection;
            // For example, an ArrayList, which is RandomAccess, is wrapped in h_2, and a
            // LinkedList is wrapped in l_2.
            return list instanceof RandomAccess
                   ? new h_2(this, key, list, null)
                   : new l_2(this, key, list, null);
        }

        public ListMultimapBase(Map map) {
            super(map);
        }

        protected Collection c() {
            throw new AbstractMethodError();
        }

    }
