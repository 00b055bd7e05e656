package platform;

import java.nio.ByteBuffer;

import messaging.Messenger;

/** Sends messages to the Dart side on a named channel, encoded by the channel's codec. */
public final class BasicMessageChannel {
    public final Messenger messenger;
    public final String name;
    public final Codec codec;

    public BasicMessageChannel(Messenger messenger, String name, Codec codec, Object taskQueue) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    /** Sends message; callback (may be null) gets the decoded reply. */
    public void send(Object message, final messaging.MessageListener callback) {
        messenger.send(name, codec.encodeMessage(message), callback == null ? null : reply -> callback.handleMessage(codec.decodeMessage(reply)));
    }

    public interface Codec {
        ByteBuffer encodeMessage(Object message);

        Object decodeMessage(ByteBuffer message);
    }
}
