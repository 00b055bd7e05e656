package webview;

import android.webkit.WebViewClient;

/** A WebViewClient whose callbacks go to the Dart side through api. */
public class WebViewClientWrapper extends WebViewClient {
    public final WebViewApi api;

    public WebViewClientWrapper(WebViewApi api) {
        this.api = api;
    }
}
