package prefs;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import platform.BasicMessageChannel;

import webview.InstanceCodec;
import webview.InstanceRegistry;

/**
 * The WebView API registrar: the messenger to Dart and the registry of native instances. Made with
 * prefs, key and separator, it stores its entries joined under key (ActionRunnable kind 20).
 */
public final class StringPrefsWriter {
    public final Object messenger;
    public final Object registry;
    public final List<String> entries = new ArrayList<>();
    public final SharedPreferences prefs;
    public final String key;
    public final String separator;
    private BasicMessageChannel.Codec codec;

    public StringPrefsWriter(messaging.Messenger messenger, InstanceRegistry registry) {
        this.messenger = messenger;
        this.registry = registry;
        this.prefs = null;
        this.key = null;
        this.separator = null;
    }

    public StringPrefsWriter(SharedPreferences prefs, String key, String separator) {
        this.messenger = null;
        this.registry = null;
        this.prefs = prefs;
        this.key = key;
        this.separator = separator;
    }

    /** The codec of the API's channels, made once. */
    public synchronized BasicMessageChannel.Codec codec() {
        if (codec == null) {
            codec = new InstanceCodec((InstanceRegistry) registry);
        }
        return codec;
    }
}
