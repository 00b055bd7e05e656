package prefs;

import platform.BasicMessageChannel;

import webview.InstanceCodec;
import webview.InstanceRegistry;

/** The WebView API registrar: the messenger to Dart and the registry of native instances. */
public final class StringPrefsWriter {
    public final Object messenger;
    public final Object registry;
    private BasicMessageChannel.Codec codec;

    public StringPrefsWriter(messaging.Messenger messenger, InstanceRegistry registry) {
        this.messenger = messenger;
        this.registry = registry;
    }

    /** The codec of the API's channels, made once. */
    public synchronized BasicMessageChannel.Codec codec() {
        if (codec == null) {
            codec = new InstanceCodec((InstanceRegistry) registry);
        }
        return codec;
    }
}
