/*
 * An immutable list over a shared array that holds its elements in every second slot. get(i)
 * checks 0 <= i < length, then reads elements[2*i + offset]: with offset 1 and i = 2 it reads slot
 * 5. A null slot throws NullPointerException.
 */
package app.data;

import app.check.Checks;

import java.util.Objects;

public final class ImmutableArrayList extends ImmutableList {
    public final transient Object[] elements;
    public final transient int offset;
    public final transient int length;

    public ImmutableArrayList(Object[] objArr, int i, int i2) {
        this.elements = objArr;
        this.offset = i;
        this.length = i2;
    }

    @Override
    public final Object get(int i) {
        Checks.checkElementIndex(i, this.length, "index");
        Object obj = this.elements[i + i + this.offset];
        Objects.requireNonNull(obj);
        return obj;
    }

    @Override
    public final int size() {
        return this.length;
    }
}
