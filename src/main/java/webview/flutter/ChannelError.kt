package webview.flutter

/** An error replied to Dart as [code, errorMessage, details]. */
class ChannelError(val code: String, val errorMessage: String?, val details: Any?) : RuntimeException(errorMessage)
