/*
 * Holds ints in a backing array where only the first size slots count as elements; the class
 * defines no add, so elements enter only through the public fields or readExternal. Reads,
 * equality, hashing and text rendering all stop at size. Externalization writes the whole backing
 * array along with size and the version field, so a round trip keeps the capacity and any slots
 * past size.
 */
package collections.primitive;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class IntList implements app.collections2.IntList, Externalizable {

    /**
     * Slots from size up to values.length are spare capacity, yet writeExternal still writes them.
     */
    public int[] values;
    public int size;

    public int version;

    public IntList() {
        values = new int[10];
        size = 0;
        version = 0;
    }

    public IntList(final int initialCapacity) {
        values = new int[initialCapacity];
        size = 0;
        version = 0;
    }

    @Override
    public int get(int index) {
        // Only the upper bound is checked here; a negative index fails on the array access itself,
        // with the same exception type.
        if (index >= size) throw new ArrayIndexOutOfBoundsException(index);
        return values[index];
    }


    @Override
    public int size() {
        return size;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this)
            return true;
        if (!(o instanceof app.collections2.IntList))
            return false;

        if (o instanceof IntList) {
            IntList other = (IntList) o;
            if (other.size != size)
                return false;

            int i = size;
            while (i-- > 0) {
                if (values[i] != other.values[i])
                    return false;
            }

        } else {
            app.collections2.IntList other = (app.collections2.IntList) o;
            if (other.size() != size) {
                return false;
            }
            for (int i = 0; i < size; i++) {
                if (values[i] != other.get(i)) return false;
            }
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Plain sum that wraps on int overflow and ignores order: {1, 2, 3} and {3, 2, 1} both
        // give 6.
        int hashCode = 0;
        int[] valArray = values;
        int i = size;
        while (i-- > 0) {
            int element = valArray[i];
            hashCode += element;
        }
        return hashCode;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        // The last element is appended after the loop so no trailing separator appears: three
        // elements render as "{1, 2, 3}", an empty list as "{}".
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
        // The leading format byte is read and dropped; the reads below must follow writeExternal's
        // order exactly.
        in.readByte();
        size = in.readInt();
        this.version = in.readInt();
        int capacity = in.readInt();
        // The array length comes from the stream, not from size, so the restored list keeps the
        // writer's capacity.
        values = new int[capacity];
        for (int i = 0; i < capacity; i++) {
            values[i] = in.readInt();
        }
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        // This local shadows the version field; the byte written is always 0, not the field's
        // value.
        int version = 0;
        out.writeByte(version);
        // Size and the extra value come first, then the whole backing array

        out.writeInt(size);
        out.writeInt(this.version);
        int capacity = values.length;
        out.writeInt(capacity);
        for (int i = 0; i < capacity; i++) {
            out.writeInt(values[i]);
        }
    }


}
