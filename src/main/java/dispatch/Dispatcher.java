package dispatch;

import events.StatusSink;

import streams.DataStream;

/** A stream that hands each value dispatched to it to its listener. */
public final class Dispatcher extends DataStream {
    private static Dispatcher instance;

    public static synchronized Dispatcher getInstance() {
        if (instance == null) {
            instance = new Dispatcher();
        }
        return instance;
    }

    public void dispatch(Object message) {
        StatusSink listener = (StatusSink) sink;
        if (listener != null) {
            listener.success(message);
        }
    }
}
