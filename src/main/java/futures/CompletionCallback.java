package futures;

/** Told once how an action ended: its value, or the error it threw. */
public interface CompletionCallback {
    void complete(Object value);

    void fail(Throwable error);
}
