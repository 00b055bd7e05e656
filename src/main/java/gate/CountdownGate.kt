package gate

/** Opens (runs onOpen once) when count reaches zero; ActionRunnable kind 22 counts down. */
class CountdownGate(@JvmField var count: Long, private val onOpen: Runnable) {
    @JvmField val lock = Any()
    @JvmField var closed = false
    @JvmField var error: Throwable? = null

    fun open() {
        closed = true
        onOpen.run()
    }
}
