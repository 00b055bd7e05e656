// Stand-in for the Flutter engine's DartExecutor, the engine's binary messenger. It has two ends:
// this one for the platform side and getDartSide() for the Dart side. A message sent from one end
// reaches the handler set for its channel at the other end, and the handler's reply comes back to
// the sender's callback; with no handler, or when the handler throws, the sender gets a null
// (empty) reply. Delivery is synchronous.
package io.flutter.embedding.engine.dart;

import android.util.Log;

import io.flutter.plugin.common.BinaryMessenger;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public final class DartExecutor implements messaging.Messenger {
    private final Map<String, BinaryMessageHandler> handlers = new HashMap<>();
    private final DartExecutor peer;

    public DartExecutor() {
        this.peer = new DartExecutor(this);
    }

    private DartExecutor(DartExecutor peer) {
        this.peer = peer;
    }

    /** The messenger the Dart side uses: its sends reach the platform side's handlers. */
    public BinaryMessenger getDartSide() {
        return peer;
    }

    @Override
    public void send(String channel, ByteBuffer message, BinaryReply callback) {
        BinaryMessageHandler handler = peer.handlers.get(channel);
        BinaryReply reply = callback != null ? callback : r -> { };
        if (handler == null) {
            reply.reply(null);
            return;
        }
        try {
            handler.onMessage(message, reply);
        } catch (Exception e) {
            // As the engine does: an exception the handler lets out is logged and answered empty.
            Log.e("DartExecutor", "Uncaught exception in message handler of " + channel, e);
            reply.reply(null);
        }
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        if (handler == null) handlers.remove(channel);
        else handlers.put(channel, handler);
    }
}
