/*
 * Holds longs in a growable backing array where only the first size slots count as elements; add
 * appends and grows the array when it is full. Reads, equality, hashing and text rendering stop at
 * size. Externalization writes the whole backing array together with size and the long version
 * field, and readExternal rebuilds them in the same order.
 */
package collections.primitive;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;


public class LongList implements app.collections2.LongList, Externalizable {

    public long[] values;
    public int size;

    public long version;

    public LongList() {
        values = new long[10];
        size = 0;
        version = 0;
    }

    public LongList(final int initialCapacity) {
        values = new long[initialCapacity];
        size = 0;
        version = 0;
    }

    @Override
    public boolean isEmpty() {
        return size == 0;
    }

    @Override
    public long get(int index) {
        // Only the upper bound is checked; a negative index fails on the array access itself.
        if (index >= size) throw new ArrayIndexOutOfBoundsException(index);
        return values[index];
    }

    /**
     * Always returns true. Example: a full list with capacity 10 grows to max(20, 11) = 20, while
     * a list built with capacity 0 grows to max(0, 1) = 1.
     */
    public boolean add(long l) {
        int newSize = this.size + 1;
        long[] first = this.values;
        if (newSize > (long) first.length) {
            // Grow to at least double the current capacity
            long[] second = new long[Math.max(first.length << 1, newSize)];
            // When growth is needed, size has reached the old length, so the whole old array is
            // live data and is copied.
            System.arraycopy(this.values, 0, second, 0, this.values.length);
            this.values = second;
        }

        // Post-increment stores at the old size, then bumps the count.
        this.values[size++] = l;
        return true;
    }

    @Override
    public int size() {
        return size;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this)
            return true;
        if (!(o instanceof app.collections2.LongList))
            return false;

        // Two lists of this class are compared through their arrays; other implementations are
        // read through size() and get(i).
        if (o instanceof LongList) {
            LongList longArray = (LongList) o;
            if (longArray.size != size)
                return false;

            int i = size;
            while (i-- > 0) {
                if (values[i] != longArray.values[i])
                    return false;
            }

        } else {
            app.collections2.LongList longArray = (app.collections2.LongList) o;
            if (longArray.size() != size) {
                return false;
            }
            for (int i = 0; i < size; i++) {
                if (values[i] != longArray.get(i)) return false;
            }
        }

        return true;
    }

    @Override
    public int hashCode() {
        int hashCode = 0;
        long[] valArray = values;
        int i = size;
        while (i-- > 0) {
            long element = valArray[i];
            // Long.hashCode folds the high and low 32 bits into an int; the sum wraps on overflow
            // and ignores element order.
            hashCode += Long.hashCode(element);
        }
        return hashCode;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        for (int i = 0, n = size - 1; i < n; i++) {
            sb.append(values[i]);
            sb.append(", ");
        }
        if (size > 0)
            sb.append(values[size - 1]);
        sb.append("}");
        return sb.toString();
    }

    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        // The format byte is read and dropped; the reads below mirror writeExternal's order.
        in.readByte();
        size = in.readInt();
        this.version = in.readLong();
        int capacity = in.readInt();
        values = new long[capacity];
        for (int i = 0; i < capacity; i++) {
            values[i] = in.readLong();
        }
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        // This local shadows the version field; the byte written is always 0.
        int version = 0;
        out.writeByte(version);
        // Size and the extra value come first, then the whole backing array

        out.writeInt(size);
        out.writeLong(this.version);
        int capacity = values.length;
        out.writeInt(capacity);
        for (int i = 0; i < capacity; i++) {
            out.writeLong(values[i]);
        }
    }


}
