package plugin;

import io.flutter.plugin.common.MethodChannel;

import recording.Recorder;

/** The recorder's channel side: its channel gets the recorder's calls to Dart. */
public final class TaskHandler {
    public final MethodChannel channel;
    public final Recorder recorder;

    public TaskHandler(MethodChannel channel, Recorder recorder) {
        this.channel = channel;
        this.recorder = recorder;
        recorder.listener.handler = this;
    }

    /** Answers the reply with the error: code "-1", the message (or text) and the cause's text. */
    public static void reportError(Reply reply, Exception e) {
        String message = e.getMessage() != null ? e.getMessage() : e.toString();
        Throwable cause = e.getCause();
        reply.error("-1", message, cause != null ? cause.toString() : null);
    }
}
