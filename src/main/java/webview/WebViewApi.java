package webview;

import prefs.StringPrefsWriter;

/** The Dart side's WebViewClient API, reached through the registrar (writer). */
public final class WebViewApi {
    public final StringPrefsWriter writer;

    public WebViewApi(StringPrefsWriter writer) {
        this.writer = writer;
    }
}
