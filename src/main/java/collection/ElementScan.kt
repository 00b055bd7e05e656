package collection

import iteration.IndexCursor

/**
 * Body of an `iterator { }` builder over the occupied slots of [view]'s set:
 * each slot index is stored in [cursor] before the element in that slot is yielded.
 */
internal fun elementScan(view: SetView, cursor: IndexCursor): suspend SequenceScope<Any?>.() -> Unit = scan@{
    val metadata = view.set.metadata
    val lastIndex = metadata.size - 2
    if (lastIndex < 0) return@scan
    for (i in 0..lastIndex) {
        var slot = metadata[i]
        // Skip groups of eight slots in which no slot is occupied.
        if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
            // The last group holds only seven slots.
            val slotCount = 8 - ((i - lastIndex).inv() ushr 31)
            for (j in 0 until slotCount) {
                if ((slot and 0xFFL) < 0x80L) {
                    // For example, i=2 and j=3 give 19.
                    val index = (i shl 3) + j
                    // Set before yielding, so the consumer sees the index of the element it just
                    // received.
                    cursor.index = index
                    yield(view.set.elements[index])
                }
                slot = slot shr 8
            }
            if (slotCount != 8) return@scan
        }
    }
}
