package scatter;

import java.util.Arrays;

/**
 * A set kept in open addressing: elements by slot, and metadata with one control byte a slot,
 * eight to a word: below 0x80 (seven bits of the hash) for an occupied slot, 0x80 for an empty
 * one, 0xFF past the last slot. The capacity is 2^n - 1 slots; the last word is all 0xFF.
 */
public final class HashedSet {
    private static final long EMPTY = 0x80L;
    private static final long END = 0xFFL;

    public Object[] elements;
    public long[] metadata;
    public int size;

    public HashedSet() {
        init(7);
    }

    private void init(int capacity) {
        elements = new Object[capacity];
        metadata = new long[(capacity + 1) / 8 + 1];
        Arrays.fill(metadata, -1L);
        for (int i = 0; i < capacity; i++) {
            control(i, EMPTY);
        }
    }

    private void control(int slot, long value) {
        int shift = (slot & 7) << 3;
        metadata[slot >> 3] = (metadata[slot >> 3] & ~(0xFFL << shift)) | (value << shift);
    }

    private long control(int slot) {
        return (metadata[slot >> 3] >>> ((slot & 7) << 3)) & 0xFFL;
    }

    /** Adds the element; false when it is already there. */
    public boolean add(Object element) {
        int capacity = elements.length;
        int hash = element == null ? 0 : element.hashCode() * 0x9E3779B1;
        int slot = (hash >>> 7) % capacity;
        while (control(slot) != EMPTY) {
            if (java.util.Objects.equals(elements[slot], element)) {
                return false;
            }
            slot = (slot + 1) % capacity;
        }
        if ((size + 1) * 8 > capacity * 7) {
            Object[] old = elements;
            long[] oldMetadata = metadata;
            init(capacity * 2 + 1);
            size = 0;
            for (int i = 0; i < old.length; i++) {
                if (((oldMetadata[i >> 3] >>> ((i & 7) << 3)) & 0xFFL) < EMPTY) {
                    add(old[i]);
                }
            }
            return add(element);
        }
        elements[slot] = element;
        control(slot, hash & 0x7FL);
        size++;
        return true;
    }
}
