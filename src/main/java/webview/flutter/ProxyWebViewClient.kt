package webview.flutter

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/** A WebViewClient whose answer to shouldOverrideUrlLoading is set from Dart. */
open class ProxyWebViewClient : WebViewClient() {
    var returnValueForShouldOverrideUrlLoading = false

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?) =
        returnValueForShouldOverrideUrlLoading

    companion object {
        /** The value a successful Dart reply yields. */
        @JvmField
        val MARKER: Any = Unit
    }
}
