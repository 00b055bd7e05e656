package dispatch;

import events.StatusSink;

import streams.DataStream;

/** A stream that keeps the last value dispatched to it and hands each value to its listener. */
public final class Dispatcher extends DataStream {
    private static Dispatcher instance;

    public Object value;

    public static synchronized Dispatcher getInstance() {
        if (instance == null) {
            instance = new Dispatcher();
        }
        return instance;
    }

    public void dispatch(Object message) {
        value = message;
        StatusSink listener = (StatusSink) sink;
        if (listener != null) {
            listener.success(message);
        }
    }
}
