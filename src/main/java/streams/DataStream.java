package streams;

/** One event stream to the Dart side; sink is the listener's events.StatusSink, null while none listens. */
public class DataStream {
    public volatile Object sink;
}
