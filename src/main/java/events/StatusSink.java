package events;

/** Receives the events of a stream: values, or an error with code, message and details. */
public interface StatusSink {
    void success(Object event);

    void error(String errorCode, String errorMessage, Object errorDetails);
}
