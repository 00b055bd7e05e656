package flush

import java.io.Writer

/** Buffers lines and writes them out on flushPending(). */
class Flusher(private val out: Writer) {
    @JvmField val pending = ArrayList<String>()

    fun flushPending() {
        synchronized(pending) {
            pending.forEach(out::write)
            pending.clear()
        }
        out.flush()
    }
}
