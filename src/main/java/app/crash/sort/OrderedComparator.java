/*
 * Comparator with two fixed orderings chosen by kind: event files by name prefix, or sortable
 * entries by key.
 */
package app.crash.sort;

import java.io.File;
import java.nio.charset.Charset;
import java.util.Comparator;

import entries.SortableEntry;

import navargs.NavArgsSupport;

public final class OrderedComparator implements Comparator {
    public static final OrderedComparator BY_NAME_PREFIX;
    public static final OrderedComparator BY_ORDER;
    public final int kind;

    @Override
    public final int compare(Object first, Object second) {
        switch (kind) {
            case 0:
                File file = (File) first;
                File file2 = (File) second;
                Charset charset = CrashFileStore.UTF_8;
                // Only the first SESSION_ID_LENGTH (15) characters of each name count, so names
                // that differ only later compare equal. A name shorter than 15 characters makes
                // substring throw.
                return file.getName().substring(0, CrashFileStore.SESSION_ID_LENGTH).compareTo(file2.getName().substring(0, CrashFileStore.SESSION_ID_LENGTH));
            default:
                SortableEntry sortableEntry = (SortableEntry) first;
                SortableEntry sortableEntry2 = (SortableEntry) second;
                // Any kind other than 0 compares SortableEntry keys through
                // NavArgsSupport.compareValues.
                return NavArgsSupport.compareValues(sortableEntry.key, sortableEntry2.key);
        }
    }

    static {
        BY_NAME_PREFIX = new OrderedComparator(0);
        BY_ORDER = new OrderedComparator(1);
    }

    public OrderedComparator(int kind) {
        this.kind = kind;
    }
}
