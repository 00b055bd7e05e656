/*
 * Encodes outgoing channel messages with Flutter's standard codec, but first rewrites a top-level
 * list so that each element that is not null, a Boolean, Number, String, byte array, List or Map
 * is replaced by its registry identifier. Decoding goes straight to the standard codec.
 */
package webview;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import platform.BasicMessageChannel;

import io.flutter.plugin.common.StandardMethodCodec;

/** Encodes channel messages; a native instance in a list travels as its registry identifier. */
public final class InstanceCodec implements BasicMessageChannel.Codec {
    private final InstanceRegistry registry;

    public InstanceCodec(InstanceRegistry registry) {
        this.registry = registry;
    }

    @Override
    public ByteBuffer encodeMessage(Object message) {
        if (message instanceof List) {
            List<Object> values = new ArrayList<>();
            for (Object value : (List<?>) message) {
                // Only top-level elements are checked, so a native instance nested inside an inner
                // list or map is passed on unchanged. For example, [true, webView] becomes [true,
                // 65536] when webView is the first instance the registry numbers itself.
                boolean plain = value == null || value instanceof Boolean || value instanceof Number || value instanceof String
                        || value instanceof byte[] || value instanceof List || value instanceof Map;
                values.add(plain ? value : registry.identifierFor(value));
            }
            message = values;
        }
        return StandardMethodCodec.INSTANCE.encodeMessage(message);
    }

    @Override
    public Object decodeMessage(ByteBuffer message) {
        return StandardMethodCodec.INSTANCE.decodeMessage(message);
    }
}
