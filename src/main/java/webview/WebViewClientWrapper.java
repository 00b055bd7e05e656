package webview;

import webview.flutter.ProxyWebViewClient;

/** A WebViewClient whose callbacks go to the Dart side through api. */
public class WebViewClientWrapper extends ProxyWebViewClient {
    public final WebViewApi api;

    public WebViewClientWrapper(WebViewApi api) {
        this.api = api;
    }
}
