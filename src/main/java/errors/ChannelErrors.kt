package errors

import android.util.Log
import webview.flutter.ChannelError

/** Builds the errors that channel handlers reply or report. */
object ChannelErrors {
    @JvmStatic
    fun describe(prefix: String, cause: Throwable?, separator: String, stackTrace: String): String =
        prefix + cause + separator + stackTrace

    /** Logs a failed channel exchange and returns it as a [ChannelError]. */
    @JvmStatic
    fun connectionError(code: String, message: String, details: Any?): ChannelError {
        val error = ChannelError(code, message, details)
        Log.e("ChannelErrors", "$code: $message", error)
        return error
    }

    @JvmStatic
    fun report(code: String, message: String, details: Any?): ChannelError = connectionError(code, message, details)
}
