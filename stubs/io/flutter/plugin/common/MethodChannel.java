// Stand-in for the Flutter engine's MethodChannel: decodes calls arriving through the messenger,
// hands them to the channel's handler with a reply object (a_2), and sends calls to the Dart side.
package io.flutter.plugin.common;

import ib.BinaryMessenger;

import rb.StandardMethodCodec;

public final class MethodChannel {
    public final BinaryMessenger messenger;
    public final String name;
    public final StandardMethodCodec codec;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this(messenger, name, StandardMethodCodec.INSTANCE, null);
    }

    public MethodChannel(BinaryMessenger messenger, String name, StandardMethodCodec codec, Object taskQueue) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    public void setMethodCallHandler(final MethodCallHandler handler) {
        messenger.setMessageHandler(name, handler == null ? null : (message, reply) -> {
            MethodCall call = codec.decodeMethodCall(message);
            a_2 result = new a_2(codec, reply);
            try {
                handler.onMethodCall(call, result);
            } catch (Exception e) {
                result.d("error", e.getMessage(), null);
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
