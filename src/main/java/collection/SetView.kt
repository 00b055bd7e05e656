package collection

import iteration.IndexCursor
import scatter.HashedSet

/** The elements of [set]; its iterator walks the occupied slots in slot order. */
class SetView(val set: HashedSet) : Iterable<Any?> {
    override fun iterator(): Iterator<Any?> = iterator(elementScan(this, IndexCursor()))
}
