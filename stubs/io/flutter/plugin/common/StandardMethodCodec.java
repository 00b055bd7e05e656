// Stand-in for the Flutter engine's standard method codec. It encodes method calls and reply
// envelopes with Java serialization instead of Flutter's wire format; the values channels carry
// (null, booleans, numbers, strings, byte arrays, lists, maps) all pass.
package io.flutter.plugin.common;

import io.flutter.plugin.common.MethodCall;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.ByteBuffer;

public final class StandardMethodCodec {
    public static final StandardMethodCodec INSTANCE = new StandardMethodCodec();

    public ByteBuffer encodeMethodCall(MethodCall call) {
        return encode(new Object[]{call.method, call.arguments});
    }

    public MethodCall decodeMethodCall(ByteBuffer message) {
        Object[] parts = (Object[]) decode(message);
        return new MethodCall((String) parts[0], parts[1]);
    }

    public ByteBuffer encodeSuccessEnvelope(Object result) {
        return encode(new Object[]{result});
    }

    public ByteBuffer encodeErrorEnvelope(String code, String message, Object details) {
        return encode(new Object[]{code, message, details});
    }

    /** An empty reply means the method is not implemented. */
    public ByteBuffer encodeNotImplemented() {
        return ByteBuffer.allocateDirect(0);
    }

    /**
     * The envelope's parts: [result] for success, [code, message, details] for an error; null for
     * not implemented.
     */
    public Object[] decodeEnvelope(ByteBuffer envelope) {
        if (envelope == null || envelope.remaining() == 0) return null;
        return (Object[]) decode(envelope);
    }

    /** A plain message of a message channel. */
    public ByteBuffer encodeMessage(Object message) {
        return encode(message);
    }

    /** Null for an empty message. */
    public Object decodeMessage(ByteBuffer message) {
        return message == null || message.remaining() == 0 ? null : decode(message);
    }

    private static ByteBuffer encode(Object value) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            out.close();
            byte[] array = bytes.toByteArray();
            ByteBuffer buffer = ByteBuffer.allocateDirect(array.length);
            buffer.put(array);
            buffer.flip();
            return buffer;
        } catch (java.io.IOException e) {
            throw new IllegalArgumentException("Unsupported value: " + value, e);
        }
    }

    private static Object decode(ByteBuffer buffer) {
        byte[] array = new byte[buffer.remaining()];
        buffer.duplicate().get(array);
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(array))) {
            return in.readObject();
        } catch (Exception e) {
            throw new IllegalArgumentException("Message corrupted", e);
        }
    }
}
