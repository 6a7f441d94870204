/*
 * A bounded FIFO over an ArrayDeque: add evicts from the head once size reaches capacity, and the
 * iterator walks head to tail.
 */
package common;

import java.util.ArrayDeque;
import java.util.Iterator;

/**
 * Keeps the last {@code capacity} items added, oldest first; adding to a full buffer drops the
 * oldest item. Not thread-safe: callers lock around add and iteration.
 */
public class RingBuffer<T> implements Iterable<T> {
    private final int capacity;
    private final ArrayDeque<T> items;

    public RingBuffer(int capacity) {
        this.capacity = capacity;
        this.items = new ArrayDeque<>(capacity);
    }

    public void add(T item) {
        // Checked before adding, so size never exceeds capacity: with capacity 3 holding a, b, c,
        // adding d drops a and leaves b, c, d.
        if (items.size() == capacity) {
            items.removeFirst();
        }
        items.addLast(item);
    }

    public int size() {
        return items.size();
    }

    @Override
    public Iterator<T> iterator() {
        return items.iterator();
    }
}
