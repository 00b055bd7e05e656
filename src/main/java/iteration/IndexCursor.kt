package iteration

/** The slot index of the element an iteration handed out last, -1 before the first. */
class IndexCursor {
    var index: Int = -1
}
