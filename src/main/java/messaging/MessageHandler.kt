package messaging

import engine.channels.ResultCallback

/** Handles a message arriving on a channel and answers it through [callback]. */
interface MessageHandler {
    fun handleChannelCall(message: Any?, callback: ResultCallback?)
}
