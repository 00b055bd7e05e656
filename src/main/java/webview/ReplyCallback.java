package webview;

import java.util.List;

import kotlin.jvm.functions.Function1;

import lang.Outcome;

import errors.ChannelErrors;

import webview.flutter.ChannelError;

/**
 * Reads a Dart reply to a callback: a list of more than one element is [code, message, details]
 * of an error, a shorter list is success, anything else a failed connection. The outcome goes to
 * callback.
 */
public final class ReplyCallback implements messaging.MessageListener {
    public final Function1 callback;

    public ReplyCallback(int kind, Function1 callback) {
        this.callback = callback;
    }

    @Override
    public void handleMessage(Object reply) {
        Outcome outcome;
        if (reply instanceof List) {
            List<?> list = (List<?>) reply;
            outcome = list.size() > 1
                    ? new Outcome(null, new ChannelError((String) list.get(0), (String) list.get(1), (String) list.get(2)))
                    : new Outcome(kotlin.Unit.INSTANCE, null);
        } else {
            outcome = new Outcome(null, ChannelErrors.connectionError("channel-error", "Unable to establish connection on channel.", ""));
        }
        callback.invoke(outcome);
    }
}
