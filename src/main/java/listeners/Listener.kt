package listeners

/** An event delivered to one listener. */
interface Listener {
    fun invoke(t: Any?)
}
