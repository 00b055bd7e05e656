// Stand-in for the reply object the Flutter engine hands to a channel's handler: b = success,
// c = not implemented, d = error. Each encodes the reply envelope and sends it back once.
package io.flutter.plugin.common;

import ib.BinaryMessenger;

import java.util.concurrent.atomic.AtomicBoolean;

import rb.StandardMethodCodec;

public class a_2 implements MethodChannel.Result {
    public final StandardMethodCodec codec;
    public final BinaryMessenger.BinaryReply reply;
    private final AtomicBoolean done = new AtomicBoolean();

    public a_2(StandardMethodCodec codec, BinaryMessenger.BinaryReply reply) {
        this.codec = codec;
        this.reply = reply;
    }

    public void b(Object result) { send(codec.encodeSuccessEnvelope(result)); }

    public void c() { send(codec.encodeNotImplemented()); }

    public void d(String errorCode, String errorMessage, Object errorDetails) {
        send(codec.encodeErrorEnvelope(errorCode, errorMessage, errorDetails));
    }

    @Override public final void success(Object result) { b(result); }

    @Override public final void error(String errorCode, String errorMessage, Object errorDetails) {
        d(errorCode, errorMessage, errorDetails);
    }

    @Override public final void notImplemented() { c(); }

    private void send(java.nio.ByteBuffer envelope) {
        if (!done.compareAndSet(false, true)) throw new IllegalStateException("Reply already submitted");
        if (reply != null) reply.reply(envelope);
    }
}
