package engine.channels

/** Receives the reply a channel handler sends back to the Dart caller. */
fun interface ResultCallback {
    fun reply(reply: Any?)
}
