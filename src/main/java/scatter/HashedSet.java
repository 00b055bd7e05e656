/*
 * An open-addressing set with linear probing. Each slot has a control byte, packed eight to a long
 * in metadata, and bytes past the capacity stay 0xFF. add probes from the hashed home slot until
 * it finds an empty byte or an equal element. When the load would pass 7/8, it rebuilds at 2n+1
 * slots and re-adds everything.
 */
package scatter;

import java.util.Arrays;

/** Open-addressing set; metadata has a control byte a slot: hash bits, 0x80 empty, 0xFF past the end. */
public final class HashedSet {
    private static final long EMPTY = 0x80L;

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
        // This keeps at least one slot empty so the probe loop ends. With capacity 7 and six
        // stored, 7*8=56 > 49, so the set grows to 15.
        if ((size + 1) * 8 > capacity * 7) {
            java.util.ArrayList<Object> all = new java.util.ArrayList<>();
            for (int i = 0; i < capacity; i++) {
                // Occupied slots hold 7-bit hash values, which are below 0x80, so this picks them
                // out.
                if (control(i) < EMPTY) {
                    all.add(elements[i]);
                }
            }
            init(capacity * 2 + 1);
            size = 0;
            all.add(element);
            all.forEach(this::add);
            return true;
        }
        elements[slot] = element;
        // Keeping only seven hash bits keeps the byte clear of the 0x80 empty and 0xFF end
        // markers.
        control(slot, hash & 0x7FL);
        size++;
        return true;
    }
}
