package messaging

/** Receives Dart's reply to a message sent on a channel. */
interface MessageListener {
    fun handleMessage(message: Any?)
}
