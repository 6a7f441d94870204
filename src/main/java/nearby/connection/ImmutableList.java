/*
 * Base of a read-only, random-access list: mutators throw UnsupportedOperationException, iteration
 * goes through ListItr over get and size, and sublists are SubListView objects that read through
 * to the source. Static helpers build lists from arrays and share one empty list and one empty
 * iterator for length zero. Elements are expected to be non-null, since of rejects nulls and
 * hashCode calls each element's hashCode.
 */
package nearby.connection;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

import app.codec.y7_2;

public abstract class ImmutableList<E> extends AbstractImmutableList<E> implements List<E>, RandomAccess {
    public static final ListIteratorBase EMPTY_ITERATOR = new ListItr(EmptyImmutableList.EMPTY, 0);

    @Override
    public int copyInto(Object[] objArr, int index) {
        int size = size();
        for (int i = 0; i < size; i++) {
            objArr[index + i] = get(i);
        }
        return index + size;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof List) {
            List list = (List) obj;
            int size = size();
            if (size != list.size()) {
                return false;
            }
            // Random-access lists are compared by index; other lists are compared by walking both
            // iterators, and the final check confirms the other iterator is used up.
            if (list instanceof RandomAccess) {
                for (int i = 0; i < size; i++) {
                    // Each pair is checked with the imported helper, and the first mismatch
                    // returns false.
                    if (!y7_2.q(get(i), list.get(i))) {
                        return false;
                    }
                }
                return true;
            }
            Iterator it = iterator();
            Iterator otherIt = list.iterator();
            while (it.hasNext()) {
                if (!otherIt.hasNext() || !y7_2.q(it.next(), otherIt.next())) {
                    return false;
                }
            }
            return !otherIt.hasNext();
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int size = size();
        int hash = 1;
        for (int i = 0; i < size; i++) {
            // Follows the List.hashCode scheme: for elements with hashes 5 and 7 the result is (31
            // + 5) * 31 + 7 = 1123.
            hash = (hash * 31) + get(i).hashCode();
        }
        return hash;
    }

    @Override
    @Deprecated
    public final void add(int index, E element) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final boolean addAll(int index, Collection collection) {
        throw new UnsupportedOperationException();
    }

    /**
     * Already immutable, so it returns itself.
     */
    @Override
    @Deprecated
    public final ImmutableList asImmutable() {
        return this;
    }

    @Override
    public final ListIteratorBase iteratorAtStart() {
        return listIterator(0);
    }

    @Override
    public final ListIteratorBase listIterator(int index) {
        int size = size();
        if (index >= 0 && index <= size) {
            // An empty list gets the shared iterator; when the size is 0, only index 0 passes the
            // check above.
            return isEmpty() ? EMPTY_ITERATOR : new ListItr(this, index);
        }
        throw new IndexOutOfBoundsException(Preconditions.badIndexMessage(index, size, "index"));
    }

    @Override
    public final ListIterator listIterator() {
        return listIterator(0);
    }

    @Override
    public final Iterator iterator() {
        return listIterator(0);
    }

    @Override
    @Deprecated
    public final E remove(int index) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final E set(int index, E element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean contains(Object obj) {
        return indexOf(obj) >= 0;
    }

    @Override
    public final int indexOf(Object obj) {
        // Null always gives -1, so contains(null) is false.
        if (obj == null) {
            return -1;
        }
        int size = size();
        for (int i = 0; i < size; i++) {
            if (obj.equals(get(i))) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public final int lastIndexOf(Object obj) {
        if (obj == null) {
            return -1;
        }
        for (int i = size() - 1; i >= 0; i--) {
            if (obj.equals(get(i))) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public ImmutableList<E> subList(int fromIndex, int toIndex) {
        // Returns this when the range covers the whole list and the shared empty list when the
        // range is empty; for size 10, subList(2, 5) yields a view with offset 2 and length 3.
        Preconditions.checkRangeBounds(fromIndex, toIndex, size());
        int length = toIndex - fromIndex;
        if (length == size()) {
            return this;
        }
        if (length == 0) {
            return EmptyImmutableList.EMPTY;
        }
        return new SubListView(this, fromIndex, length);
    }

    public static ImmutableList wrapArray(Object[] objArr, int length) {
        // Zero length maps to the shared empty instance; otherwise an EmptyImmutableList is built
        // over the array and length.
        return length == 0 ? EmptyImmutableList.EMPTY : new EmptyImmutableList(objArr, length);
    }

    @SafeVarargs
    public static <E> ImmutableList<E> of(E e1, E e2, E e3, E e4, E e5, E e6, E e7, E e8, E e9, E e10, E e11, E e12, E... others) {
        // The twelve fixed arguments fill slots 0 to 11 and the varargs follow; with 13 arguments
        // the length is 13 and others[0] lands in slot 12.
        int length = others.length + 12;
        Object[] objArr = new Object[length];
        objArr[0] = e1;
        objArr[1] = e2;
        objArr[2] = e3;
        objArr[3] = e4;
        objArr[4] = e5;
        objArr[5] = e6;
        objArr[6] = e7;
        objArr[7] = e8;
        objArr[8] = e9;
        objArr[9] = e10;
        objArr[10] = e11;
        objArr[11] = e12;
        System.arraycopy(others, 0, objArr, 12, others.length);
        // A null in any slot throws NullPointerException naming its index before any list is
        // built.
        ArrayUtils.requireNonNullElements(objArr, length);
        return wrapArray(objArr, length);
    }
}
