package messages;

import java.util.concurrent.LinkedBlockingQueue;

import platform.PushMessage;

/** Takes the push messages that arrive while the app is in the foreground, in arrival order. */
public final class MessageHandler {
    public static MessageHandler instance;

    public final LinkedBlockingQueue<PushMessage> messages = new LinkedBlockingQueue<>();

    public void handleMessage(PushMessage message) {
        messages.add(message);
    }
}
