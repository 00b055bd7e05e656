package responses

import reporting.ErrorStatus

/** Hands response notifications to its listener. */
open class ResponseHandler(private val listener: (Int, ErrorStatus) -> Unit) {
    fun sendRateLimitListenerNotification(code: Int, status: ErrorStatus) = listener(code, status)
}
