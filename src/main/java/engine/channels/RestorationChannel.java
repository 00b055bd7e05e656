/*
 * Holds the restoration channel's state: whether restoration is enabled, a pending reply and the
 * latest data bytes. Incoming calls go to a RestorationHandler built with this object, so handler
 * and channel share these public fields.
 */
package engine.channels;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.StandardMethodCodec;

import java.util.HashMap;

public final class RestorationChannel
{
    public final MethodChannel channel;
    public final boolean restorable;
    public boolean enabled;
    public boolean pending;

    public MethodChannel.Result pendingResult;

    public byte[] data;

    public RestorationChannel(final BinaryMessenger messenger, final boolean restorable)
    {
        final MethodChannel methodChannel = new MethodChannel(/* messenger = */ messenger, "flutter/restoration", StandardMethodCodec.INSTANCE, /* taskQueue = */ null);
        this.enabled = false;
        this.pending = false;

        final RestorationHandler handler = new RestorationHandler(this);

        this.channel = methodChannel;
        this.restorable = restorable;
        // The handler is registered last, so no call can be dispatched before every field above is
        // assigned.
        this.channel.setMethodCallHandler(handler);
    }

    // Wraps restoration data in the map sent over the channel.
    public static HashMap encodeRestoration(byte[] data) {
        HashMap result = new HashMap();
        result.put("enabled", Boolean.TRUE);
        result.put("data", data);
        return result;
    }

}
