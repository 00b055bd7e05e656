// Stand-in for the Flutter engine's MethodChannel: decodes calls arriving through the messenger,
// hands them to the channel's handler with a Result that replies once, and sends calls to the Dart
// side.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

public final class MethodChannel {
    public final BinaryMessenger messenger;
    public final String name;
    public final StandardMethodCodec codec;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this(messenger, name, StandardMethodCodec.INSTANCE, null);
    }

    /**
     * taskQueue is ignored in this stub, unlike Flutter, which runs incoming calls for the handler
     * on that queue.
     */
    public MethodChannel(BinaryMessenger messenger, String name, StandardMethodCodec codec, Object taskQueue) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    public void setMethodCallHandler(final MethodCallHandler handler) {
        messenger.setMessageHandler(name, handler == null ? null : (message, reply) -> {
            MethodCall call = codec.decodeMethodCall(message);
            Result result = new Result() {
                private final AtomicBoolean done = new AtomicBoolean();

                @Override public void success(Object value) { send(codec.encodeSuccessEnvelope(value)); }

                @Override public void error(String errorCode, String errorMessage, Object errorDetails) {
                    send(codec.encodeErrorEnvelope(errorCode, errorMessage, errorDetails));
                }

                @Override public void notImplemented() { send(codec.encodeNotImplemented()); }

                private void send(ByteBuffer envelope) {
                    if (!done.compareAndSet(false, true)) throw new IllegalStateException("Reply already submitted");
                    if (reply != null) reply.reply(envelope);
                }
            };
            try {
                handler.onMethodCall(call, result);
            } catch (Exception e) {
                // In this stub, an exception from the handler becomes an error reply with no stack
                // trace, unlike Flutter, which attaches the stack trace to that error.
                result.error("error", e.getMessage(), null);
            }
        });
    }

    /** Sends a call to the other side; the callback (may be null) gets its reply. */
    public void invokeMethod(String method, Object arguments, final Result callback) {
        messenger.send(name, codec.encodeMethodCall(new MethodCall(method, arguments)), callback == null ? null : reply -> {
            Object[] parts = codec.decodeEnvelope(reply);
            if (parts == null) callback.notImplemented();
            else if (parts.length == 1) callback.success(parts[0]);
            else callback.error((String) parts[0], (String) parts[1], parts[2]);
        });
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }
}
