/*
 * Forms a read-only, random-access List whose shared behaviour rests on two subclass methods, get
 * and size. Lookup, equality, hashing, array copying and iteration all walk indices through get,
 * and iterators are IndexedImmutableListIterator instances over this list. Every mutator throws
 * UnsupportedOperationException. The factory of and subList return the shared
 * RegularImmutableList.EMPTY for zero length, and subList otherwise returns ImmutableSubList views
 * over the same elements.
 */
package app.codec;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

import app.mapstyle.MapUtils;

public abstract class ImmutableList extends ImmutableCollection implements List, RandomAccess {
    public final static ImmutableListIterator EMPTY_ITERATOR;

    @Override
    public final ImmutableListIterator listIterator(int index) {
        int siz = size();
        if (index < 0 || index > siz) {
            throw new IndexOutOfBoundsException(CommonUtils.outOfBoundsMessage(index, siz, "index"));

        } else {
            if (this.isEmpty()) {
                return EMPTY_ITERATOR;
            } else {
                return new IndexedImmutableListIterator(this, index);
            }
        }
    }

    /**
     * A length of 0 returns the shared EMPTY whatever elements holds; any other length wraps
     * elements in a RegularImmutableList.
     */
    public static ImmutableList of(Object[] elements, int length) {
        if (length == 0) {
            return RegularImmutableList.EMPTY;
        } else {
            return new RegularImmutableList(elements, length);
        }
    }

    @Override
    public final boolean contains(Object obj) {
        return this.indexOf(obj) >= 0;
    }

    @Override
    public int copyIntoArray(Object[] arr, int offset) {
        // Returns the position after the last element written, which is offset plus size().
        int siz = this.size();
        int i = 0;

        for(; i < siz; ++i) {
            Object element = this.get(i);
            // The caller must size arr for offset plus size() slots; for example, offset 2 with
            // three elements fills arr[2] to arr[4] and returns 5.
            arr[offset + i] = element;
        }

        return offset + siz;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this){
            return true;
        } else if (!(obj instanceof List)) {
            return false;
        } else {
            var other = (List)obj;
            int size = this.size();
            int otherSize = other.size();
            if (size != otherSize) {
                return false;
            } else {
                // Random-access lists are compared by index. Other lists are compared by walking
                // both iterators together, which returns false as soon as one ends early or a pair
                // of elements differs.
                if (other instanceof RandomAccess) {
                    for(int i = 0; i < size; ++i) {
                        Object mine = this.get(i);
                        Object theirs = other.get(i);
                        if (!MapUtils.areEqual(mine, theirs)) {
                            return false;
                        }
                    }
                } else {
                    Iterator iter1 = this.iterator();
                    Iterator iter2 = other.iterator();

                    Object left;
                    Object right;
                    do {
                        if (!iter1.hasNext()) {
                            if (iter2.hasNext()) {
                                return false;
                            }

                            return true;
                        }

                        left = iter1.next();
                        if (!iter2.hasNext()) {
                            return false;
                        }

                        right = iter2.next();
                    } while(MapUtils.areEqual(left, right));

                    return false;
                }

                return true;
            }
        }
    }

    @Override
    public final int hashCode() {
        int result = 1;
        int size = this.size();

        int i;
        for(i = 0; i < size; ++i) {
            Object element = this.get(i);
            int hash =  element.hashCode();
            // This is the List contract formula, so equal lists of other types hash alike; for
            // example, elements hashing to 3 and 5 give 31 * (31 + 3) + 5 = 1059.
            result = 31 * result + hash;
        }

        return result;
    }

    @Override
    public final int indexOf(Object obj) {
        // A null argument returns -1 without scanning, so contains(null) reports absence.
        if (obj == null) {
            return -1;
        } else {
            int size = this.size();
            for (int i = 0; i < size; ++i) {
                if (obj.equals(this.get(i))) {
                    return i;
                }
            }

            return -1;
        }
    }

    @Override
    public final java.util.Iterator iterator() {
        return this.listIterator(0);
    }

    @Override
    public ImmutableList subList(int fromIndex, int toIndex) {
        CommonUtils.checkFromToIndex(fromIndex, toIndex, this.size());
        int length = toIndex - fromIndex;
        // The full range returns this and zero length returns EMPTY. Any other range is a view;
        // for example, subList(1, 3) on five elements is an ImmutableSubList at offset 1 with
        // length 2.
        if (length == this.size()) {
            return this;
        } else {
            return length == 0 ? RegularImmutableList.EMPTY : new ImmutableSubList(this, fromIndex, length);
        }
    }

    @Override
    public final int lastIndexOf(Object obj) {
        if (obj == null) {
            return -1;
        } else {
            for(int i = this.size() - 1; i >= 0; --i) {
                if (obj.equals(this.get(i))) {
                    return i;
                }
            }

            return -1;
        }
    }

    @Override
    public final ListIterator listIterator() {
        return this.listIterator(0);
    }

    @Override
    @Deprecated
    public final void add(int index, Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final boolean addAll(int index, Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final Object remove(int index) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final Object set(int index, Object obj) {
        throw new UnsupportedOperationException();
    }

    static {
        EMPTY_ITERATOR = new IndexedImmutableListIterator(RegularImmutableList.EMPTY, 0);
    }
}
