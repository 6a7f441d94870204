/*
 * Keeps a set of long keys in the keys array, with the parallel _states byte array marking each
 * slot free (0), full (1) or removed (2). Lookups and inserts hash the key to a start slot, then
 * step backwards by an interval that depends on the key, wrapping around, until they reach the key
 * or a free slot. add relies on insertIndex to place the key and on the shared added flag to tell
 * the base class whether a never-used slot was taken. Removed slots are skipped by lookups but
 * reused by inserts. rehash rebuilds both arrays from the full slots only.
 */
package longhash;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Arrays;

import app.collections3.LongSet;

import gnu.trove.impl.Constants;
import gnu.trove.impl.HashFunctions;

import gnu.trove.impl.hash.TPrimitiveHash;

/**
 * An open addressing hash set of long values.
 * Slot states: 0 free, 1 full, 2 removed.
 */
public class LongOpenHashSet extends TPrimitiveHash implements LongSet {

    public transient long[] keys;
    /**
     * Set by insertIndex: true only when the key went into a free slot (state 0), false when it
     * reused a removed slot or was already present; add passes it to postInsertHook.
     */
    public boolean added;
    public long noEntryValue = Constants.DEFAULT_LONG_NO_ENTRY_VALUE;

    {
        // A new long array is all zeros, so a nonzero noEntryValue has to be written into every
        // key slot.
        if (noEntryValue != 0) {
            Arrays.fill(keys, noEntryValue);
        }
    }

    @Override
    public boolean remove(final long k_) {
        int i = indexOf(k_);
        if (i >= 0) {
            // The key is overwritten with noEntryValue before removeAt handles the slot's state.
            keys[i] = noEntryValue;
            removeAt(i);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int setUp(int capacity_) {
        // The base class picks the actual capacity, which may differ from the one requested; keys
        // is sized to the returned value so slot indexes line up with _states.
        int capacity_2 = super.setUp(capacity_);
        keys = new long[capacity_2];
        return capacity_2;
    }

    @Override
    public boolean add(final long k_) {
        int i = insertIndex(k_);
        // A negative index means the key was already present and nothing was stored, so
        // postInsertHook is skipped and false is returned.
        if (i < 0) {
            return false;
        }
        postInsertHook(added);
        return true;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Sums the hashes of full slots only; addition ignores slot order, so two sets holding the
        // same keys in different layouts give the same value.
        for (int i = _states.length; i-- > 0;) {
            if (_states[i] == 1) {
                hash += HashFunctions.hash(keys[i]);
            }
        }
        return hash;
    }

    public int indexOf(long k_) {
        byte[] st = _states;
        long[] ks = keys;
        // Clearing the sign bit keeps hash non-negative, so the modulus gives a valid start slot.
        int hash = HashFunctions.hash(k_) & 0x7FFFFFFF;
        int index = hash % st.length;
        byte state = st[index];
        // A free start slot ends the search, because an insert of this key would have stopped
        // there.
        if (state == 0) {
            return -1;
        }

        if ((state == 1) && (ks[index] == k_)) {
            return index;
        }

        int length = keys.length;
        // The step runs from 1 to length - 2, is never zero, and needs at least 3 slots. Example:
        // length 11 and hash 25 give start slot 3 and step 1 + 25 % 9 = 8, visiting 3, 6, 9, 1 and
        // so on.
        final int intv = 1 + (hash % (length - 2));
        final int last = index;
        do {
            index -= intv;
            if (index < 0) {
                index += length;
            }
            state = st[index];
            if (state == 0) {
                return -1;
            }

            // A removed slot can still hold a value equal to k_, such as noEntryValue, so state 2
            // is excluded from a match but does not stop the probe.
            if ((k_ == ks[index]) && (state != 2)) {
                return index;
            }
        } while (index != last);

        // Back at the start slot without meeting a free slot: every slot on the probe path was
        // checked and the key is absent.
        return -1;
    }

    // Returns the slot the key was stored in, or -(slot + 1) if the key is already present.
    public int insertIndex(final long k_) {
        int hash = HashFunctions.hash(k_) & 0x7FFFFFFF;
        byte[] st = _states;
        int index = hash % st.length;
        byte state = st[index];
        // Reset on every call so add never reads a value left over from an earlier insert.
        added = false;
        if (state == 0) {
            added = true;
            setSlot(index, k_);
            return index;
        }

        if ((state == 1) && (keys[index] == k_)) {
            // Example: a key found in slot 5 returns -6 and one in slot 0 returns -1, so any
            // negative result means already present.
            return -index - 1;
        }

        int length = keys.length;
        // Holds the first removed slot seen. It is used only once the probe proves the key absent,
        // by reaching a free slot or coming full circle.
        int deletedSlot = -1;
        final int intv = 1 + (hash % (length - 2));
        final int last = index;
        do {
            if ((state == 2) && (deletedSlot == -1)) {
                deletedSlot = index;
            }
            index -= intv;
            if (index < 0) {
                index += length;
            }
            state = st[index];
            if (state == 0) {
                if (deletedSlot == -1) {
                    added = true;
                    setSlot(index, k_);
                    return index;
                } else {
                    // Reusing a removed slot leaves added false, since no free slot was used up.
                    setSlot(deletedSlot, k_);
                    return deletedSlot;
                }
            }
            if ((state == 1) && (keys[index] == k_)) {
                return -index - 1;
            }
            // Full circle with no free slot: fall back to a removed slot, or throw when every slot
            // on the path is full.
            if (index == last) {
                if (deletedSlot != -1) {
                    setSlot(deletedSlot, k_);
                    return deletedSlot;
                }
                throw new IllegalStateException("No free or removed slots available. Key set full?!!");
            }
        } while (true);
    }

    public void setSlot(int index_, long k_) {
        keys[index_] = k_;
        _states[index_] = 1;
    }

    @Override
    public boolean contains(final long k_) {
        return indexOf(k_) >= 0;
    }

    @Override
    public void rehash(int newCapacity_) {
        int oldCapacity = keys.length;
        long oldKeys[] = keys;
        byte oldStates[] = _states;

        // The fresh _states array starts with every state 0, so removed markers are dropped and
        // only full slots are reinserted. insertIndex is called directly, so postInsertHook does
        // not run and the size is unchanged.
        keys = new long[newCapacity_];
        _states = new byte[newCapacity_];

        for (int i = oldCapacity; i-- > 0; ) {
            if (oldStates[i] == 1) {
                insertIndex(oldKeys[i]);
            }
        }
    }

    @Override
    public boolean equals(Object obj_) {
        // Accepts any LongSet, not just this class: the sizes must match and every key of this set
        // must be contained in the other.
        if (!(obj_ instanceof LongSet)) {
            return false;
        }
        final LongSet sourceSet = (LongSet) obj_;
        if (sourceSet.size() != _size) {
            return false;
        }

        for (int i = _states.length; i-- > 0; ) {
            if (_states[i] == 1) {
                if (!sourceSet.contains(keys[i])) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void readExternal(ObjectInput in_) throws IOException, ClassNotFoundException {

        // Fields are read in the order writeExternal writes them: version byte, base-class state,
        // entry count, then for version 1 and later the load factor and noEntryValue, then the
        // keys. A version 0 stream carries neither, so the current values are kept.
        final byte version = in_.readByte();
        super.readExternal(in_);

        final int entries = in_.readInt();
        if (version >= 1) {
            _loadFactor = in_.readFloat();
            noEntryValue = in_.readLong();
            if (noEntryValue != 0) {
                Arrays.fill(keys, noEntryValue);
            }
        }
        // The table is sized from the entry count, and each key then goes through add, so the slot
        // states and size are rebuilt rather than read.
        setUp(entries);

        for (int i = entries; i-- > 0; ) {
            add(in_.readLong());
        }
    }

    @Override
    public String toString() {
        final StringBuilder buf = new StringBuilder(2 * _size + 2);
        buf.append("{");
        // i counts printed keys from 1, so a comma follows every key except the _size-th; with 3
        // keys, commas follow the first and second.
        for (int i = 1, j = _states.length; j-- > 0; ) {
            if (_states[j] == 1) {
                buf.append(keys[j]);
                if (i++ < _size) {
                    buf.append(",");
                }
            }
        }
        return buf.append("}").toString();
    }

    @Override
    public void writeExternal(ObjectOutput out_) throws IOException {
        // Version 1 tells readExternal that a load factor and noEntryValue follow the size; the
        // keys of full slots are then written from the highest slot down.
        out_.writeByte(1);
        super.writeExternal(out_);
        out_.writeInt(_size);
        out_.writeFloat(_loadFactor);
        out_.writeLong(noEntryValue);
        for (int i = _states.length; i-- > 0; ) {
            if (_states[i] == 1) {
                out_.writeLong(keys[i]);
            }
        }

    }

}
